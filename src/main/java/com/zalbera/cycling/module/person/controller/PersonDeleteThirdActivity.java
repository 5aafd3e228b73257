/*
 * Lists three actions that remove a WeChat, QQ or Weibo binding from the signed-in account.
 * initData builds the fixed item list, the adapter shows it, and a tap maps the item's icon id to
 * a type string that is passed to thirdDelete with the stored access token. The reply, on success
 * or on failure, is shown as a toast and the list does not change.
 */
package com.zalbera.cycling.module.person.controller;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.controller.SlideFinishBaseActivity;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.person.adapter.PersonQuickAdapter;
import com.zalbera.cycling.module.person.bean.SettingItem;
import com.zalbera.cycling.module.person.model.IPersonModel;
import com.zalbera.cycling.module.person.model.impl.PersonModelImpl;
import com.zalbera.cycling.overall.BtApplication;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 第三方删除
 */
@EActivity(R.layout.activity_person_delete_third)
public class PersonDeleteThirdActivity extends SlideFinishBaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Negative values stored as icon ids to tell the three items apart; onItemClick compares
     * against them rather than against the row position.
     */
    public static final int WECHAT = -1;
    public static final int QQ = -2;
    public static final int WEIBO = -3;
    @ViewById(R.id.listview)
    ListView listView;

    private PersonQuickAdapter mAdapter;
    private ArrayList<SettingItem> list;
    private IPersonModel personModel;

    @AfterViews
    void init() {
        personModel = new PersonModelImpl();
        initData();
        mAdapter = new PersonQuickAdapter(this, list);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    private void initData() {
        list = new ArrayList<>();
        SettingItem weChat = new SettingItem();
        weChat.setIconId(WECHAT);
        weChat.setTitle("删除微信绑定");
        list.add(weChat);
        SettingItem qq = new SettingItem();
        qq.setIconId(QQ);
        qq.setTitle("删除QQ绑定");
        list.add(qq);
        SettingItem weibo = new SettingItem();
        weibo.setIconId(WEIBO);
        weibo.setTitle("删除微博绑定");
        // The last row drops its bottom line.
        weibo.setHasBottomLine(false);
        list.add(weibo);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Because the match is on the icon id, reordering the items in initData does not change
        // which type each row deletes; an id matching none of the three does nothing.
        if (list.get(position).getIconId() == WEIBO) {
            deleteThird("weibo");
        } else if (list.get(position).getIconId() == WECHAT) {
            deleteThird("weixin");
        } else if (list.get(position).getIconId() == QQ) {
            deleteThird("qq");
        }
    }

    private void deleteThird(String type) {
        showLoadingDialog();
        // The access token is read at tap time from the application's user info.
        personModel.thirdDelete(BtApplication.getInstance().getUserInfo().getAccess_token(), type, new ModelCallback<String>() {
            @Override
            public void onSuccess(String s, Object... args) {
                hideLoadingDialog();
                ToastUtils.showShort(s);
            }

            @Override
            public void onFailure(String msg) {
                hideLoadingDialog();
                ToastUtils.showShort(msg);
            }
        });
    }
}
