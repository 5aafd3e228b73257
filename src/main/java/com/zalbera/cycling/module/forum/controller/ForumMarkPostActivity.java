/*
 * Lets the user rate a forum post with two counters and a reason. The thread and post ids come
 * from the "bundle" intent extra. init then asks the post model for the allowed ranges, which set
 * the bounds that the plus and minus buttons respect and the tips shown. Submitting from the menu
 * item or the issue view sends both counts, the reason and the user's formhash, and the screen
 * closes on a rate-success reply.
 */
package com.zalbera.cycling.module.forum.controller;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.controller.ToolbarActivity;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.forum.bean.ForumDataBase;
import com.zalbera.cycling.module.forum.bean.RqMessage;
import com.zalbera.cycling.module.forum.model.IPostModel;
import com.zalbera.cycling.module.forum.model.PostModelImpl;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.utils.SystemBarUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.ViewById;

/**
 * 论坛评分
 */
@OptionsMenu(R.menu.menu_comm)
@EActivity(R.layout.activity_forum_mark)
public class ForumMarkPostActivity extends ToolbarActivity implements View.OnClickListener {

    @ViewById(R.id.reason)
    EditText editText;

    @ViewById(R.id.ww_scope)
    TextView ww_scope;
    @ViewById(R.id.ww_tip)
    TextView wwTip;

    @ViewById(R.id.bb_coin)
    TextView bb_coin;
    @ViewById(R.id.bb_tip)
    TextView bbTip;

    @ViewById(R.id.ll_tip)
    View tipView;

    @ViewById(R.id.ll_ww)
    View wwView;

    @OptionsMenuItem(R.id.menu_common)
    MenuItem menuItem;

    private String pid, tid;
    private IPostModel postModel;
    /**
     * All default to 0, so when the reply has no block for a counter, its min and max stay 0 and
     * that counter cannot move away from 0.
     */
    private int minScope = 0, maxScope = 0, leftScope = 0;
    private int minCoin = 0, maxCoin = 0, leftCoin = 0;
    /**
     * Both counters start at 0 whatever the range; with min -5 and max 5, five presses of minus
     * reach -5 and a sixth leaves it there.
     */
    private int currentScope = 0, currentCoin = 0;

    @AfterViews
    void init() {
        postModel = new PostModelImpl();
        SystemBarUtils.initStatusOrNavigation(this, true, false);
        initData();
        getMarkScope();
    }

    private void initData() {
        // Requires the "bundle" extra; missing pid or tid keys fall back to "".
        Bundle bundle = getIntent().getBundleExtra("bundle");
        pid = bundle.getString("pid", "");
        tid = bundle.getString("tid", "");
    }

    @Override
    public void onClick(View v) {
        // The issue view submits the rating, just as the menu item does.
        switch (v.getId()) {
            case R.id.issue:
                markPost();
                break;
        }
    }

    @Click({R.id.ww_sub, R.id.ww_add, R.id.bb_sub, R.id.bb_add})
    void click(View v) {
        switch (v.getId()) {
            case R.id.ww_sub:
                // Score stops at minScope, while coins stop at minCoin. Both
                // stop at their max.
                if (currentScope > minScope) currentScope--;
                break;
            case R.id.ww_add:
                if (currentScope < maxScope) currentScope++;
                break;
            case R.id.bb_sub:
                if (currentCoin > minCoin) currentCoin--;
                break;
            case R.id.bb_add:
                if (currentCoin < maxCoin) currentCoin++;
                break;
        }
        // Both labels are rewritten after every press, even when a bound blocked the change.
        ww_scope.setText(currentScope + "");
        bb_coin.setText(currentCoin + "");
    }

    private void markPost() {
        // Only the case where both counters are zero is rejected; negative values pass, so a score
        // of -2 with 0 coins is sent.
        if (currentCoin == 0 && currentScope == 0) {
            ToastUtils.showShort(getString(R.string.mark_post_tip));
            return;
        }
        showLoadingDialog();
        String reason = editText.getText().toString();
        // A blank or whitespace-only reason is replaced by the so_great string.
        if (TextUtils.isEmpty(reason.trim()))
            reason = getString(R.string.so_great);
        // The current user's formhash is sent together with the ids, the reason and both counts.
        postModel.markPost(tid, pid, reason, currentScope, currentCoin, BtApplication.getInstance().getUserInfo().getFormhash(), new ModelCallback<ForumDataBase>() {
            @Override
            public void onSuccess(ForumDataBase forumDataBase, Object... args) {
                hideLoadingDialog();
                RqMessage message = forumDataBase.getMessage();
                if (message != null) {
                    String status = message.getMessageval();
                    // Only this messageval counts as success and closes the screen; any other
                    // value shows the server's messagestr and keeps the screen open.
                    if (status.equals("thread_rate_succeed")) {
                        ToastUtils.showShort("评分成功");
                        finish();
                    } else {
                        ToastUtils.showShort(message.getMessagestr());
                    }
                } else {
                    // A reply without a message block is reported with a generic toast.
                    ToastUtils.showShort("未知异常，无法评分");
                }
            }

            @Override
            public void onFailure(String msg) {
                hideLoadingDialog();
                ToastUtils.showShort(msg);
            }
        });
    }

    private void getMarkScope() {
        showLoadingLayout();
        postModel.getRateScope(tid, pid, new ModelCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject, Object... args) {
                hideLoadingLayout();
                // Expects the ranges under Variables.data, keyed "2" and "5", each with min, max
                // and mrpd values.
                if (jsonObject.getJSONObject("Variables") != null && jsonObject.getJSONObject("Variables").getJSONObject("data") != null) {
                    JSONObject json = jsonObject.getJSONObject("Variables").getJSONObject("data");
                    JSONObject jsonObj1 = json.getJSONObject("2");
                    JSONObject jsonObj2 = json.getJSONObject("5");
                    // Each row is hidden first and shown only when its block exists, so a missing
                    // block leaves its row hidden and its counter at 0.
                    wwView.setVisibility(View.GONE);
                    if (jsonObj1 != null) {
                        wwView.setVisibility(View.VISIBLE);
                        minScope = jsonObj1.getIntValue("min");
                        maxScope = jsonObj1.getIntValue("max");
                        leftScope = jsonObj1.getIntValue("mrpd");
                        // The tip shows min, max and the mrpd value; the left values appear only
                        // here, and the counters are bounded by min and max alone.
                        wwTip.setText(String.format(getString(R.string.rate_scope), minScope, maxScope, leftScope));
                    }
                    tipView.setVisibility(View.GONE);
                    if (jsonObj2 != null) {
                        tipView.setVisibility(View.VISIBLE);
                        minCoin = jsonObj2.getIntValue("min");
                        maxCoin = jsonObj2.getIntValue("max");
                        leftCoin = jsonObj2.getIntValue("mrpd");
                        bbTip.setText(String.format(getString(R.string.rate_scope), minCoin, maxCoin, leftCoin));
                    }
                } else if (jsonObject.getJSONObject("Message") != null) {
                    ToastUtils.showShort(jsonObject.getJSONObject("Message").getString("messagestr"));
                    finish();
                } else {
                    // With neither block the server_error toast is shown and the screen stays
                    // open.
                    ToastUtils.showShort(getString(R.string.server_error));
                }
            }

            @Override
            public void onFailure(String msg) {
                hideLoadingLayout();
                // The error layout offers a retry, which reaches onErrorClickTryAgain and requests
                // the ranges again.
                showErrorLayout(msg);
            }
        });

    }

    @OptionsItem(R.id.menu_common)
    void menuPost() {
        markPost();
    }

    @Override
    public boolean canBack() {
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Checked because the injected menu item can still be unset when this runs.
        if (menuItem != null) {
            menuItem.setTitle(R.string.ok);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onErrorClickTryAgain() {
        super.onErrorClickTryAgain();
        getMarkScope();
    }

}
