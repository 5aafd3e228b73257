/*
 * Personal centre for the lease module. The toolbar is set as the action bar and shifted down by
 * the status bar height. Four entries open the order list, messages, collections and feedback, and
 * the bike protocol text opens LeaseOrderCommentActivity_. The logout menu item clears the stored
 * login result and then opens LeaseLoginActivity.
 */
package com.zalbera.cycling.module.find.leasebike.controller;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.controller.SlideFinshBaseActivity;
import com.zalbera.cycling.module.find.leasebike.LeaseUserUtils;
import com.zalbera.cycling.utils.DisplayUtil;
import com.zalbera.cycling.utils.IntentUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_lease_person)
@OptionsMenu(R.menu.menu_lease_login_out)
public class LeasePersonActivity extends SlideFinshBaseActivity {

    @ViewById(R.id.toolbar) Toolbar toolbar;

    @AfterViews
    void init() {
        initActionBar();
    }
    /**
     * The cast needs the toolbar's parent to be a RelativeLayout, otherwise it throws
     * ClassCastException. The top margin equal to the status bar height keeps the toolbar below
     * the status bar.
     */
    void initActionBar(){
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        getSupportActionBar().setTitle("");
        initStatusOrNavigation(true,false,0);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) toolbar.getLayoutParams();
        layoutParams.setMargins(0, DisplayUtil.getStatusBarHeight(this), 0, 0);
        toolbar.setLayoutParams(layoutParams);
    }

    @Click({R.id.fl_order,R.id.fl_message,R.id.fl_collect,R.id.fl_feedback})
    void click(View view){
        switch (view.getId()){
            case R.id.fl_order:// 我的全部订单
                IntentUtil.startActivity(this, LeaseAllOrderActivity_.class);
                break;
            case R.id.fl_message: // 消息通知
                IntentUtil.startActivity(this, LeaseMessageActivity_.class);
                break;
            case R.id.fl_collect: // 我的收藏
                IntentUtil.startActivity(this,LeaseCollectActivity_.class);
                break;
            case R.id.fl_feedback:
                IntentUtil.startActivity(this,LeaseFeedbackActivity_.class);
                break;
        }
    }
    /**
     * The bike protocol text opens the order comment screen.
     */
    @Click(R.id.tv_bikeProtocol) void test(){
        IntentUtil.startActivity(this,LeaseOrderCommentActivity_.class);
    }
    /**
     * The login result is cleared first so that the login screen starts with no stored session.
     */
    @OptionsItem(R.id.action_login_out) void loginOut(){
        LeaseUserUtils.setLoginResult(null);
        LeaseLoginActivity.newInstance(this, false);
    }
}
