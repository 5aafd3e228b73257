/*
 * Runs a splash screen that animates the logo and, on a first run, shows the guide before the
 * background animation starts. Two seconds after the background animation starts, it routes the
 * user: a "zalbera" link with an aid opens that article, a logged-in user goes to the main screen,
 * and anyone else sees the login layout. That layout offers Weibo, QQ and WeChat login,
 * registration, password login, or skipping straight to the main screen. onActivityResult handles
 * the guide and login results itself and passes every other result to the QQ and Weibo helpers
 * created in init.
 */
package com.zalbera.cycling.module.common.controller;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.information.controller.InformationDetail2Activity;
import com.zalbera.cycling.module.person.controller.PersonRegister1Activity_;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.qqapi.TencentQQLoginHelper;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.LoginUtil;
import com.zalbera.cycling.utils.MobclickAgentUtils;
import com.zalbera.cycling.utils.SettingUtil;
import com.zalbera.cycling.utils.SharePreferencUtils;
import com.zalbera.cycling.utils.SystemUtils;
import com.zalbera.cycling.wbapi.WeiboLoginHelper;
import com.zalbera.cycling.wxapi.WeChatUtils;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_welcome)
public class WelcomeActivity extends BaseActivity {

    @ViewById(R.id.main_bg)
    ImageView mainBgImageView;

    @ViewById(R.id.welcome_logo)
    ImageView logo;

    @ViewById(R.id.login_layout)
    RelativeLayout loginLayout;

    /**
     * These two codes let onActivityResult pick out the guide and login results; any other result
     * falls through to the social login helpers.
     */
    private static final int REQUEST_SHOW_GUIDE_CODE = 0x457;
    private static final int REQUEST_LOGIN_CODE = 0x2B03;
    private TencentQQLoginHelper tencentQQLoginHelper;
    private WeiboLoginHelper weiboLoginHelper;

    @AfterViews
    void init() {
        initStatusBar();
        getSupportActionBar().hide();
        Animation logoAnim = AnimationUtils.loadAnimation(this, R.anim.welcome_logo);
        logo.startAnimation(logoAnim);
        // Both helpers are created before any click or onActivityResult can reach them, including
        // the guide's result, which arrives later.
        weiboLoginHelper = new WeiboLoginHelper(this);
        tencentQQLoginHelper = new TencentQQLoginHelper(this);
        // When the guide is shown, bgAnimation waits for its RESULT_OK; any other guide result
        // goes to the login helpers instead, so no timed routing starts.
        if (SettingUtil.isShowGuide(this)) {
            IntentUtil.startActivityForResult(this, new Intent(this, GuideActivity_.class), REQUEST_SHOW_GUIDE_CODE);
            IntentUtil.overridePendingTransition3(this);
        } else {
            bgAnimation();
        }

        // For one distribution channel read from the UMENG_CHANNEL meta-data, the skip-login
        // button is removed.
        if (SystemUtils.getAppMetaData(this, "UMENG_CHANNEL").equals("qumi")) {//区米手机应用市场，隐藏免注册登录按钮
            findViewById(R.id.welcome_not_login).setVisibility(View.GONE);
        }
    }

    private void bgAnimation() {
        Animation bgAnim = AnimationUtils.loadAnimation(this, R.anim.welcome_bg);
        mainBgImageView.startAnimation(bgAnim);
        // The routing waits 2000 ms so the background animation can play first.
        mainBgImageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent i=getIntent();
                String scheme = i.getScheme();
                Uri uri=i.getData();
                System.out.println("scheme:"+scheme);
                if (uri!=null&&scheme.equals("zalbera")) {
                    String newsAid = uri.getQueryParameter("aid");
                    String newsClassId = uri.getQueryParameter("classid");
                    String type = uri.getQueryParameter("type");
                    if (TextUtils.isEmpty(newsAid)){
                        gotoMainActivity();
                    }else {
                        InformationDetail2Activity.newInstance(WelcomeActivity.this, newsAid, newsClassId);
                        finish();
                    }
                } else {
                    // Without a link, logged-out users see the login layout and stay here; its
                    // buttons are handled in click.
                    if (!BtApplication.getInstance().isLogin()) {
                        loginLayout.setVisibility(View.VISIBLE);
                    } else {
                        gotoMainActivity();
                    }
                }
            }
        }, 2000);
    }

    private void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // Sets or clears only FLAG_TRANSLUCENT_STATUS and leaves the other window flags as
            // they are; callers guard it with a KitKat check to match the @TargetApi(19).
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Click({R.id.weibo_login, R.id.qq_login, R.id.wechat_login, R.id.btn_register, R.id.btn_login, R.id.welcome_not_login})
    void click(View view) {
        // Weibo and QQ logins complete through onActivityResult; registration opens on top without
        // finishing this screen, while password login reports back through REQUEST_LOGIN_CODE.
        switch (view.getId()) {
            case R.id.weibo_login:
                weiboLoginHelper.requestLogin();
                break;
            case R.id.qq_login:
                tencentQQLoginHelper.requestLogin();
                break;
            case R.id.wechat_login:
                WeChatUtils.requestLogin(this);
                break;
            case R.id.btn_register:
                MobclickAgentUtils.registerEventInWelcome(this);
                IntentUtil.startActivity(this, PersonRegister1Activity_.class);
                break;
            case R.id.btn_login:
                LoginUtil.gotoLoginForResult(this, REQUEST_LOGIN_CODE);
                break;
            case R.id.welcome_not_login:
                MobclickAgentUtils.unloginEventInWelcome(this);
                gotoMainActivity();
                break;
        }
    }

    void gotoMainActivity() {
        IntentUtil.startActivity(this, MainActivity_.class);
        IntentUtil.overridePendingTransition2(this);
        // Finishing here keeps Back on the main screen from returning to the splash.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SHOW_GUIDE_CODE && resultCode == RESULT_OK) {
            bgAnimation();
        } else if (requestCode == REQUEST_LOGIN_CODE && resultCode == RESULT_OK) {
            gotoMainActivity();
        } else {
            tencentQQLoginHelper.resultHandle(requestCode, resultCode, data);
            weiboLoginHelper.resultHandle(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // 清除登录层的显示状态
        SharePreferencUtils.setBoolean(this, "showLoginLayout", false);
        super.onDestroy();
    }


}
