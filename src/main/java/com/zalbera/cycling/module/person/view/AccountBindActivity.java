/*
 * Shows which sign-in methods (phone, QQ, Weibo, WeChat) are attached to the account, and lets the
 * user bind or unbind each one. The UserInfo comes from the launch bundle and setData renders it.
 * A tap on a row either opens BindPhoneActivity for a result or starts a third-party helper, and
 * unbinding first asks for confirmation in a dialog. A UserInfo posted on the bus replaces the
 * held copy and redraws the labels, and onActivityResult either applies a new mobile number or
 * passes the result to the QQ and Weibo helpers.
 */
package com.zalbera.cycling.module.person.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.controller.SlideFinishBaseActivity;
import com.zalbera.cycling.module.common.widget.CommonAlertDialog;
import com.zalbera.cycling.module.person.bean.UserInfo;
import com.zalbera.cycling.module.person.contract.PersonThirdLoginContract;
import com.zalbera.cycling.qqapi.TencentQQLoginHelper;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.wbapi.WeiboLoginHelper;
import com.zalbera.cycling.wxapi.WeChatUtils;
import com.squareup.otto.Subscribe;

/**
 * ====================================================
 * 描述：账户安全
 * <p/>
 * ====================================================
 */
public class AccountBindActivity extends SlideFinishBaseActivity implements PersonThirdLoginContract.View {

    /**
     * init reads the bundle back from the extra key "bundle", with the user info stored under
     * "info".
     */
    public static void startActivity(Context context, Bundle bundle) {
        IntentUtil.startActivity(context, AccountBindActivity.class, bundle);
    }

    @BindView(R.id.tv_phone_bind)
    TextView tvPhoneBind;
    @BindView(R.id.tv_weixin_bind)
    TextView tvWeixinBind;
    @BindView(R.id.tv_weibo_bind)
    TextView tvWeiboBind;
    @BindView(R.id.tv_qq_bind)
    TextView tvQqBind;
    /**
     * Null until init or onSuccessUser supplies a value; onClick ignores every tap while it is
     * null.
     */
    UserInfo userInfo;
    /**
     * Kept as a field so the confirm listener and onActivityResult reach the same instance that
     * started the flow; it stays null until the QQ row is tapped.
     */
    TencentQQLoginHelper tencentQQLoginHelper;
    /**
     * Same pattern as the QQ helper: it is replaced on each Weibo tap and is null until the first
     * one.
     */
    WeiboLoginHelper weiboLoginHelper;

    /**
     * If there is no bundle or no extra, userInfo stays null and the labels keep whatever the
     * layout shows.
     */
    void init() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getBundleExtra("bundle");
            if (bundle != null) {
                userInfo = (UserInfo) bundle.getSerializable("info");
                setData(userInfo);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_setting);
        // Binding has to happen before init, because setData writes to the bound TextViews.
        ButterKnife.bind(this);
        // Registering here lets onSuccessUser receive UserInfo posts until onDestroy unregisters.
        BusProvider.getInstance().register(this);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    /**
     * The phone row depends on whether the mobile text is non-empty, and the other rows depend on
     * their has-flags. For example, a mobile of "" shows never_bind, while a QQ flag of true shows
     * the QQ username.
     */
    private void setData(UserInfo userInfo) {
        if (userInfo == null) return;
        if (!TextUtils.isEmpty(userInfo.getMobile())) {
            tvPhoneBind.setText(userInfo.getMobile());
        } else {
            tvPhoneBind.setText(R.string.never_bind);
        }
        if (userInfo.isHasQQ()) {
            tvQqBind.setText(userInfo.getQqUsername());
        } else {
            tvQqBind.setText(R.string.never_bind);
        }
        if (userInfo.isHasWeibo()) {
            tvWeiboBind.setText(userInfo.getWeiboUsername());
        } else {
            tvWeiboBind.setText(R.string.never_bind);
        }
        if (userInfo.isHasWeixin()) {
            tvWeixinBind.setText(userInfo.getWeixinUsername());
        } else {
            tvWeixinBind.setText(R.string.never_bind);
        }
    }

    @OnClick({R.id.layout_phone, R.id.layout_qq, R.id.layout_weibo, R.id.layout_weixin})
    public void onClick(View v) {
        if (userInfo == null) return;
        // A dialog is built on every tap, although the phone case never shows it.
        CommonAlertDialog dialog = new CommonAlertDialog(this);
        switch (v.getId()) {
            case R.id.layout_phone:
                // isChange is true when a number already exists, so BindPhoneActivity switches to
                // the change-phone wording.
                BindPhoneActivity.startActivity(this, !TextUtils.isEmpty(userInfo.getMobile()));
                break;
            case R.id.layout_qq:
                // A new helper on each tap replaces the earlier one, so onActivityResult forwards
                // only to the latest.
                tencentQQLoginHelper = new TencentQQLoginHelper(this);
                if (userInfo.isHasQQ()) {
                    // Unbinding runs only from the dialog's confirm listener, never directly on
                    // tap.
                    dialog.showAlert(getString(R.string.unbind_qq_tips), null, null, null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tencentQQLoginHelper.thirdDisConnect();
                        }
                    });
                } else {
                    // The loading dialog is hidden by onHideLoading, loginError, onSuccessUser or
                    // onStop.
                    showLoadingDialog();
                    tencentQQLoginHelper.requestLogin(true);
                }
                break;
            case R.id.layout_weibo:
                weiboLoginHelper = new WeiboLoginHelper(this);
                if (userInfo.isHasWeibo()) {
                    dialog.showAlert(getString(R.string.unbind_weibo_tips), null, null, null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            weiboLoginHelper.thirdDisconnect();
                        }
                    });
                } else {
                    showLoadingDialog();
                    weiboLoginHelper.requestLogin(true);
                }
                break;
            case R.id.layout_weixin:
                if (userInfo.isHasWeixin()) {
                    dialog.showAlert(getString(R.string.unbind_weixin_tips), null, null, null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WeChatUtils.thirdDisconnect(AccountBindActivity.this);
                        }
                    });
                } else {
                    showLoadingDialog();
                    // WeChat has no helper field here, so onActivityResult passes nothing to it.
                    WeChatUtils.requestLogin(this, false, true);
                }
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the loading dialog whenever the activity stops, so it does not stay up after the
        // screen leaves the foreground.
        hideLoadingDialog();
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    public void onShowLoading() {

    }

    @Override
    public void onHideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void loginSuccess() {
        // Only a toast; the labels are not redrawn here.
        ToastUtils.showShort("绑定成功");
    }

    @Override
    public void loginError() {
        hideLoadingDialog();
    }

    @Override
    @Subscribe
    public void onSuccessUser(UserInfo userInfo) {
        if (userInfo == null) return;
        this.userInfo = userInfo;
        hideLoadingDialog();
        setData(userInfo);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 2 with RESULT_OK carries the new number under "mobile". The model and the label are
        // updated in place, without fetching the user again.
        if (requestCode == BindPhoneActivity.REQUEST_CODE && resultCode == RESULT_OK) {
            if (data != null) {
                String mobile = data.getStringExtra("mobile");
                userInfo.setMobile(mobile);
                if (tvPhoneBind != null) {
                    tvPhoneBind.setText(mobile);
                }
            }
        } else {
            // Every other result goes to each helper that exists; a helper that was never created
            // is skipped.
            if (tencentQQLoginHelper != null) {
                tencentQQLoginHelper.resultHandle(requestCode, resultCode, data);
            }
            if (weiboLoginHelper != null) {
                weiboLoginHelper.resultHandle(requestCode, resultCode, data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
