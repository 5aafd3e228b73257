/*
 * Lets users whom the splash screen sent here register, log in or skip to the main screen. init
 * runs the guide first when SettingUtil says it is due, and otherwise fades the content in. It
 * also requests a token and hides the skip button for one channel. onActivityResult acts only on
 * RESULT_OK: after the guide it goes to main if the user logged in there and otherwise shows the
 * content, and a REQUEST_LOGIN_CODE result goes straight to main.
 */
package com.zalbera.cycling.module.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.SystemUtils;
import com.zalbera.cycling.module.common.controller.BaseActivity;
import com.zalbera.cycling.module.common.mvp.statistics.StatisticsContract;
import com.zalbera.cycling.module.common.mvp.statistics.StatisticsPresenter;
import com.zalbera.cycling.module.person.model.impl.TokenModelImpl;
import com.zalbera.cycling.module.person.view.PersonLoginNewActivity;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.MobclickAgentUtils;
import com.zalbera.cycling.utils.SettingUtil;
import com.zalbera.cycling.utils.view.ViewUtils;

public class WhereToGoActivity extends BaseActivity {

    /**
     * Request codes that onActivityResult uses to tell the guide's result apart from the login
     * result.
     */
    private static final int REQUEST_SHOW_GUIDE_CODE = 1111;
    private static final int REQUEST_LOGIN_CODE = 11011;
    private StatisticsContract.Presenter statisticsPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is set before super.onCreate and before the content view is
        // attached.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_where_to_go);
        ButterKnife.bind(this);

        init();
    }

    void init() {
        statisticsPresenter=new StatisticsPresenter();
        getSupportActionBar().hide();
        // The content is faded in either here or when the guide returns without a login.
        if (SettingUtil.isShowGuide(this)) {
            IntentUtil.startActivityForResult(this, new Intent(this, GuideActivity.class), REQUEST_SHOW_GUIDE_CODE);
            IntentUtil.overridePendingTransition3(this);
        } else {
            ViewUtils.fadeIn(findViewById(R.id.content));
        }
        //获取token
        TokenModelImpl tokenModel = new TokenModelImpl();
        // The token is requested on every creation, whichever path is taken.
        tokenModel.getToken(null);
        String channel = SystemUtils.getAppMetaData(this, "UMENG_CHANNEL");
        // For this one channel the skip button is removed, leaving only register and login.
        if(channel.equals("qumi")){
            findViewById(R.id.next_btn).setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.register_btn, R.id.next_btn, R.id.login_btn})
    void click(View view) {
        switch (view.getId()) {
            case R.id.register_btn:
                MobclickAgentUtils.registerEventInWelcome(this);
                PersonLoginNewActivity.newInstanceRegister(this);
                break;
            case R.id.login_btn:
                PersonLoginNewActivity.newInstanceLogin(this);
                break;
            // Skipping logs both a statistics event and an analytics event before going to main.
            case R.id.next_btn:
                if (statisticsPresenter != null) {
                    statisticsPresenter.sendEvent("skip_reg", "click", null, null);
                }
                MobclickAgentUtils.unloginEventInWelcome(this);
                IntentUtil.startToMain(this, false);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, and super still receives every result.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_SHOW_GUIDE_CODE) {
                // 如果用户在引导页面登录了
                if (BtApplication.getInstance().isLogin()) {
                    IntentUtil.startToMain(this, false);
                } else {
                    ViewUtils.fadeIn(findViewById(R.id.content));
                }
            } else if (requestCode == REQUEST_LOGIN_CODE) {
                IntentUtil.startToMain(this, false);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Here the presenter is destroyed after super.onDestroy.
        super.onDestroy();
        if (statisticsPresenter != null) {
            statisticsPresenter.destroy();
        }
    }
}
