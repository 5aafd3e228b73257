/*
 * Shows one paged list of friends, followed users or followers, chosen by the type int in the
 * launching intent's bundle, for either the current user (empty uid, titled 我的) or another user
 * (titled TA的). init reads the bundle, builds the adapter and title, then requests page 1. The
 * shared callBack parses each page into the adapter, and onLoadMore fetches the next page by
 * advancing currentPage. Tapping a row opens that person's data screen, while the adapter's click
 * hook opens a popup whose action removes the entry through the delete call for that type. Every
 * successful delete resets currentPage to 1 and reloads, so the list is rebuilt from the server.
 */
package com.zalbera.cycling.module.person.controller;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zalbera.cycling.R;
import com.zalbera.cycling.api.UserApi;
import com.zalbera.cycling.module.common.controller.SlideFinishBaseActivity;
import com.zalbera.cycling.module.common.view.xlistview.XListView;
import com.zalbera.cycling.module.person.adapter.QuickFriendAdapter;
import com.zalbera.cycling.module.person.bean.FriendItem;
import com.zalbera.cycling.module.person.bean.PersonDataBase;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.overall.BtHttpCallBack;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 好友、关注、粉丝列表的共用类
 */
@EActivity(R.layout.activity_person_friend_list)
public class PersonFriendListActivity extends SlideFinishBaseActivity implements XListView.IXListViewListener {
    private static final String TAG = "PersonFriendListActivity";
    /** 好友关注粉丝标识符（参数） */
    public static final int FRIEND = 0, FOLLOWING = 1, FOLLOWER = 2;

    private int type;// 类型
    private String uid = "";// 用户ID
    private String typeName;// 类型名称描述
    private QuickFriendAdapter adapter;
    /**
     * 1-based page number that callBack reads to decide whether to clear the adapter; onLoadMore
     * increments it and each successful delete resets it to 1.
     */
    private int currentPage = 1;// 当前页

    @ViewById(R.id.contentlist)
    XListView xListView;

    @AfterViews
    void init() {
        // initData must run first because it sets type and uid, which initActionBar and
        // getFriendList both read.
        initData();
        initActionBar();

        showLoadingLayout();

        getFriendList(1);
        // Pull-down refresh is switched off, matching the empty onRefresh, and load-more is
        // switched on so that onLoadMore supplies further pages.
        xListView.setPullRefreshEnable(false);
        xListView.setAutoLoadEnable(true);
        xListView.setPullLoadEnable(true);
        xListView.setXListViewListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // A missing uid defaults to the empty string, which the title, the empty-list text and
        // canDelete all treat as viewing one's own list.
        uid = bundle.getString("uid", "");
        type = bundle.getInt("type");

        // 是否可以删除的判断
        boolean canDelete = false;
        if (TextUtils.isEmpty(uid)) {// 显示个人好友是可以删除
            canDelete = true;
        }
        adapter = new QuickFriendAdapter(this, new ArrayList<FriendItem>(), canDelete);
        adapter.setListener(new QuickFriendAdapter.OnAdapterClickListener() {
            @Override
            public void onAdapterClick(int position, View view) {
                // The position is passed on unchanged and showPopWindow indexes the adapter with
                // it directly, unlike the row click below, which subtracts one.
                showPopWindow(position, view);
            }
        });
        xListView.setAdapter(adapter);
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The row click position is one higher than the adapter index here, so clicking
                // position 3 reads item 2; only that person's uid is passed on.
                bundle.putString("uid", adapter.getItem(position - 1).getUid());
                IntentUtil.startActivity(PersonFriendListActivity.this, PersonFriendDataActivity_.class, bundle);
            }
        });
    }

    /**
     * 设置actionbar的标题
     */
    private void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        switch (type) {
            case FRIEND:
                typeName = "好友";
                break;
            case FOLLOWING:
                typeName = "关注";
                break;
            case FOLLOWER:
                typeName = "粉丝";
                break;
        }
        // Example: empty uid with FOLLOWER gives 我的粉丝, while any other uid with FRIEND gives
        // TA的好友.
        actionBar.setTitle((uid.equals("") ? "我的" : "TA的") + typeName);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    /**
     * 根据类型选择获取对应的列表
     * 
     * @param currentPage
     */
    private void getFriendList(int currentPage) {
        // The parameter, not the field, picks the page; all three branches share callBack, so
        // every list type lands in the same adapter.
        switch (type) {
            case FRIEND:
                UserApi.getFriendList(uid, currentPage, callBack);
                break;
            case FOLLOWER:
                UserApi.getFollowerList(uid, currentPage, callBack);
                break;
            case FOLLOWING:
                UserApi.getFollowingList(uid, currentPage, callBack);
                break;
        }
    }

    private BtHttpCallBack callBack = new BtHttpCallBack() {
        public void onSucceed(String result) {
            super.onSucceed(result);
            Log.e(TAG, result);
            List<FriendItem> list = null;
            PersonDataBase<FriendItem> friendList = null;
            try {
                // A parse failure is only printed: friendList stays null, no rows are added, and
                // the empty-adapter check below can still show the error layout.
                friendList = JSON.parseObject(result, new TypeReference<PersonDataBase<FriendItem>>() {
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (friendList != null && friendList.getVariables() != null) {
                // 因为好友列表与关注列表Json的解析名称不一致，所以这里判断一下
                if(type == FRIEND){
                    list = friendList.getVariables().getList();
                }else{
                    list = friendList.getVariables().getData();
                }
                // An empty or missing page turns off further loading; each delete turns it back on
                // before reloading.
                if (list == null || list.size() == 0) {
                    xListView.setPullLoadEnable(false);
                }
                // 如果有数据或者说是第一页，刷新数据
                if (list != null || currentPage == 1) {
                    // The field currentPage, not the page that was requested, decides the
                    // clearing, so a page-1 response replaces the whole list and later pages
                    // append to it.
                    if (currentPage == 1) {
                        adapter.clear();
                    }
                    adapter.addAll(list);
                }
            }

            // Checked after merging, so an empty later page leaves earlier rows visible; only a
            // fully empty adapter shows the error, worded for the user themself when uid is empty.
            if (adapter.getCount() == 0) {
                showErrorLayout(R.mipmap.ic_error_no_friends, (TextUtils.isEmpty(uid) ? "您" : "无权查看或者TA") + "还没有任何" + typeName, false);
            }
            Log.e(TAG, result);
            hideLoadingLayout();
        }

        @Override
        public void onFailed(Throwable t, String strMsg) {
            super.onFailed(t, strMsg);
            hideLoadingLayout();
        };
    };

    /**
     * 删除关注
     */
    private void deleteFollow(String fuid) {
        showLoadingDialog();
        UserApi.deleteFollow(fuid, new BtHttpCallBack() {
            @Override
            public void onSucceed(String result) {
                super.onSucceed(result);
                PersonDataBase<String> personDataBase = JSON.parseObject(result, new TypeReference<PersonDataBase<String>>() {
                });
                // A non-null message node counts as success: paging goes back to page 1 and is
                // re-enabled, the list reloads so the removed entry disappears, and the server's
                // text is shown as a toast.
                if (personDataBase.getMessage() != null) {
                    currentPage = 1;
                    xListView.setPullLoadEnable(true);
                    getFriendList(currentPage);
                    ToastUtil.showSuperToast(personDataBase.getMessage().getMessagestr());
                } else {
                    ToastUtil.showErrorSuperToast(R.string.server_error);
                }
                hideLoadingDialog();
            }

            @Override
            public void onFailed(Throwable t, String strMsg) {
                super.onFailed(t, strMsg);
                hideLoadingDialog();
            }
        });
    }

    /**
     * 删除好友
     */
    private void deleteFriend(String fuid) {
        showLoadingDialog();
        // Unlike the other two deletes, this call also sends the formhash from the application's
        // user info.
        UserApi.deleteFriend(fuid, BtApplication.getInstance().getUserInfo().getFormhash(), new BtHttpCallBack() {
            @Override
            public void onSucceed(String result) {
                super.onSucceed(result);
                PersonDataBase<String> personDataBase = JSON.parseObject(result, new TypeReference<PersonDataBase<String>>() {
                });
                if (personDataBase.getMessage() != null) {
                    currentPage = 1;
                    xListView.setPullLoadEnable(true);
                    getFriendList(currentPage);
                    ToastUtil.showSuperToast(personDataBase.getMessage().getMessagestr());
                } else {
                    ToastUtil.showErrorSuperToast(R.string.server_error);
                }
                hideLoadingDialog();
            }

            @Override
            public void onFailed(Throwable t, String strMsg) {
                super.onFailed(t, strMsg);
                hideLoadingDialog();
            }
        });
    }

    // 移除粉丝
    private void deleteFollower(String fid) {
        showLoadingDialog();
        // Same reload flow as deleteFollow, but through the follower removal call.
        UserApi.deleteFollower(fid, new BtHttpCallBack() {
            @Override
            public void onSucceed(String result) {
                super.onSucceed(result);
                PersonDataBase<String> personDataBase = JSON.parseObject(result, new TypeReference<PersonDataBase<String>>() {
                });
                if (personDataBase.getMessage() != null) {
                    currentPage = 1;
                    xListView.setPullLoadEnable(true);
                    getFriendList(currentPage);
                    ToastUtil.showSuperToast(personDataBase.getMessage().getMessagestr());
                } else {
                    ToastUtil.showErrorSuperToast(R.string.server_error);
                }
                hideLoadingDialog();
            }

            @Override
            public void onFailed(Throwable t, String strMsg) {
                super.onFailed(t, strMsg);
                hideLoadingDialog();
            }
        });
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // The field is advanced before the request, so after pages 1 and 2 have loaded, the next
        // call asks for page 3.
        currentPage++;
        getFriendList(currentPage);
    }

    @Override
    public void onStateChange(boolean refreshing, int loading) {

    }

    private void showPopWindow(final int position, View anchor) {
        // 38 dp converted to pixels gives the popup a fixed height; its width wraps the single
        // action label.
        final int popHeight = DisplayUtils.dip2px(this, 38);
        View view = getLayoutInflater().inflate(R.layout.popwindow_friend, null);
        final PopupWindow popupWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, popHeight);

        TextView pop_edit = (TextView) view.findViewById(R.id.pop_edit);
        pop_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item is looked up at click time by the position captured when the popup
                // opened, and the popup is dismissed as soon as the request has started.
                switch (type) {
                    case FRIEND:
                        deleteFriend(adapter.getItem(position).getUid());
                        break;
                    case FOLLOWING:
                        deleteFollow(adapter.getItem(position).getUid());
                        break;
                    case FOLLOWER:
                        deleteFollower(adapter.getItem(position).getUid());
                        break;
                }
                popupWindow.dismiss();
            }
        });

        switch (type) {
            case FRIEND:
                pop_edit.setText("删除好友");
                break;
            case FOLLOWING:
                pop_edit.setText("取消关注");
                break;
            case FOLLOWER:
                pop_edit.setText("移除粉丝");
                break;
        }

        // Focus, a background and outside touch together let a tap outside the popup dismiss it;
        // the negative y offset of the anchor's height lifts the popup from below the anchor up
        // onto it.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        // 弹出框覆盖在点击的视图上
        popupWindow.showAsDropDown(anchor, 0, -anchor.getHeight());
    }
}
