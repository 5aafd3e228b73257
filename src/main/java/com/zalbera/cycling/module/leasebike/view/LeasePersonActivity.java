/*
 * Personal page for the logged-in lease account. It shows the avatar and mobile number from
 * LeaseUserUtils, refreshes a new-message dot on every resume, and opens the order, collection,
 * message and feedback screens from its rows. The logout menu item confirms first, then clears the
 * login, opens the lease main screen and then the login screen.
 */
package com.zalbera.cycling.module.leasebike.view;

import android.content.DialogInterface;
import android.os.Build;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.module.common.controller.SlideFinishBaseActivity;
import com.zalbera.cycling.module.common.view.CommonDialog;
import com.zalbera.cycling.module.leasebike.util.LeaseUserUtils;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.SystemBarUtils;
import com.bumptech.glide.Glide;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_lease_person)
@OptionsMenu(R.menu.menu_lease_login_out)
public class LeasePersonActivity extends SlideFinishBaseActivity {

    @ViewById(R.id.toolbar)
    Toolbar toolbar;
    @ViewById(R.id.head_pic)
    ImageView ivAvatar;
    @ViewById(R.id.tv_name)
    TextView tvName;
    @ViewById(R.id.v_msg_new)
    View vMsgNew;

    @AfterViews
    void init() {
        initActionBar();
        initUI();
    }

    /**
     * The toolbar becomes the action bar with a back arrow and an empty title. On KitKat and later
     * its top margin is set to the status bar height, so it sits below the status bar after
     * SystemBarUtils runs. The cast requires the toolbar's parent to be a RelativeLayout.
     */
    void initActionBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_material);
        getSupportActionBar().setTitle("");
        SystemBarUtils.initStatusOrNavigation(this, true, false, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) toolbar.getLayoutParams();
            params.setMargins(0, DisplayUtils.getStatusBarHeight(this), 0, 0);
            toolbar.setLayoutParams(params);
        }
    }

    void initUI() {
        // With no login result the views keep their layout defaults. The avatar loads only when
        // its URL is non-empty and falls back to the default header image on load or error.
        if (LeaseUserUtils.getLoginResult() != null) {
            if (!TextUtils.isEmpty(LeaseUserUtils.getLoginResult().getAvatar()))
                Glide.with(this).load(LeaseUserUtils.getLoginResult().getAvatar()).dontAnimate().placeholder(R.mipmap.ic_header_person).error(R.mipmap.ic_header_person).into(ivAvatar);
            tvName.setText(LeaseUserUtils.getLoginResult().getMobile());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so returning from the message screen clears or shows the dot.
        // The dot is hidden when there is no login result.
        vMsgNew.setVisibility(LeaseUserUtils.getLoginResult() != null && LeaseUserUtils.getLoginResult().hasNotice() ? View.VISIBLE : View.GONE);
    }

    @Click({R.id.fl_order, R.id.fl_message, R.id.fl_collect, R.id.fl_feedback})
    void click(View view) {
        switch (view.getId()) {
            case R.id.fl_order://所有预约
                IntentUtil.startActivity(this, LeaseAllOrderActivity_.class);
                break;
            case R.id.fl_collect://收藏
                IntentUtil.startActivity(this, LeaseCollectActivity_.class);
                break;
            case R.id.fl_message://消息
                IntentUtil.startActivity(this, LeaseMessageActivity_.class);
                break;
            case R.id.fl_feedback://意见反馈
                LeaseFeedbackActivity.openComplain(this);
                break;
        }
    }

    @OptionsItem(R.id.action_login_out)
    void loginOut() {
        new CommonDialog.Builder(this).setMessage("是否退出租车账号？").setTitle("提示").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The login is cleared before navigation. The main screen is started before the
                // login screen, so the login screen ends up on top of it.
                LeaseUserUtils.loginOut();
                IntentUtil.startActivity(LeasePersonActivity.this, LeaseMainActivity_.class);
                LeaseLoginActivity.newInstance(LeasePersonActivity.this, false);
            }
        }).setHasCancel(true).create().show();
    }
}
