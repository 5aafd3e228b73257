package com.zalbera.cycling.module.common.controller;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.android.pushservice.PushManager;
import com.zalbera.cycling.R;
import com.zalbera.cycling.api.ForumApi;
import com.zalbera.cycling.api.InformationApi;
import com.zalbera.cycling.api.UserApi;
import com.zalbera.cycling.bdapi.Utils;
import com.zalbera.cycling.module.common.adapter.FragmentAdapter;
import com.zalbera.cycling.module.common.view.MainActionBar;
import com.zalbera.cycling.module.find.FindMainFragment;
import com.zalbera.cycling.module.find.FindMainFragment_;
import com.zalbera.cycling.module.find.newyear.AtyBean;
import com.zalbera.cycling.module.find.newyear.NewYearActivity;
import com.zalbera.cycling.module.find.newyear.NewYearNetModel;
import com.zalbera.cycling.module.find.product.controller.BrandFragment;
import com.zalbera.cycling.module.find.product.controller.BrandFragment_;
import com.zalbera.cycling.module.forum.bean.Notice;
import com.zalbera.cycling.module.forum.controller.HotPostFragment;
import com.zalbera.cycling.module.forum.controller.HotPostFragment_;
import com.zalbera.cycling.module.information.bean.InfoMessageModel;
import com.zalbera.cycling.module.information.controller.InformationFragment;
import com.zalbera.cycling.module.information.controller.InformationFragment_;
import com.zalbera.cycling.module.person.bean.Token;
import com.zalbera.cycling.module.person.controller.PersonActivity_;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.overall.BtHttpCallBack;
import com.zalbera.cycling.utils.DisplayUtil;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.LoginUtil;
import com.zalbera.cycling.utils.SettingUtil;
import com.zalbera.cycling.utils.SharePreferencUtils;
import com.zalbera.cycling.utils.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.TextHttpResponseHandler;
import com.umeng.update.UmengUpdateAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.http.Header;

@EActivity(R.layout.activity_main)
public class MainActivity extends BaseActivity {
    public static final String FROM_TYPE = "FROM_TYPE";
    public static final int FROM_TYPE_REGISTER = 1;
    private final Timer timer = new Timer();
    private final MessageHandler handler = new MessageHandler(this);
    @ViewById(R.id.toolbar)
    public Toolbar toolbar;
    @ViewById(R.id.main_viewpager)
    public ViewPager viewPager;
    private HotPostFragment forumFragment;
    private InformationFragment informationFragment;
    private FindMainFragment findMainFragment;
    private MainActionBar mainActionBar;
    private List<Fragment> fragmentList;
    private BrandFragment productBrandFragment;

    @AfterViews
    void init() {
        if (SettingUtil.isShowGuide(this)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    IntentUtil.startActivity(MainActivity.this, GuideActivity_.class);
                    IntentUtil.overridePendingTransition3(MainActivity.this);
                }
            }, 500);
        }
        UmengUpdateAgent.setUpdateCheckConfig(false);
        UmengUpdateAgent.update(this);
        try {
            // 百度自带推送服务
            PushManager.startWork(getApplicationContext(), 0, Utils
                    .getMetaValue(this, "api_key"));
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showErrorSuperToast("美骑推送服务启动失败！");
        }
        initActionBar();
        initUI();
        initMessage();
        checkToken();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initNewUserAty(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initNewUserAty(getIntent());
    }

    /**
     * Opens the new-year activity page once for a logged-in user.
     */
    private void initNewUserAty(Intent intent) {
        if (!BtApplication.getInstance().isLogin() || !SettingUtil.hasNewYearAry(this)) {
            return;
        }
        NewYearNetModel newYearNetModel = new NewYearNetModel();
        newYearNetModel.getNewYearAty(BtApplication.getInstance().getUserInfo().getAccess_token(), new NewYearNetModel.Callback() {
            @Override
            public void onSuccess(AtyBean atyBean) {
                if (atyBean == null || 0 == atyBean.getOpen()) {
                    return;
                }
                NewYearActivity.openWithUrl(MainActivity.this, atyBean.getUrl());
            }

            @Override
            public void onFail(String failMsg) {

            }
        });
        SettingUtil.closeNewYearAry(this);
    }

    private void initMessage() {
        timer.schedule(timerTask, 1000 * 60 * 5, 1000 * 60 * 5);
    }

    private void updateMsgCount(TextView tvMainMore, int sum) {
        if (sum > 0) {
            tvMainMore.setText(sum > 99 ? "99+" : sum + "");
            tvMainMore.setVisibility(View.VISIBLE);
        } else {
            tvMainMore.setVisibility(View.GONE);
        }
    }

    private static class MessageHandler extends Handler {

        private final WeakReference<MainActivity> weakReference;

        public MessageHandler(MainActivity activity) {
            weakReference = new WeakReference<MainActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MainActivity activity = weakReference.get();
            if (activity == null) {
                return;
            }
            if (msg.obj instanceof InfoMessageModel) {
                InfoMessageModel model = (InfoMessageModel) msg.obj;
                TextView tvMainMore = (TextView) activity.mainActionBar.findViewById(R.id.tv_main_more);
                Notice notice = BtApplication.getInstance().getUserInfo().getNotice();
                int msgNum = 0;
                if (model.getUnread() != null)
                    msgNum = model.getUnread().getComment();
                notice.setInfoMsgNum(msgNum);
                activity.updateMsgCount(tvMainMore, notice.getMessageNum());
            }
        }
    }

    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            String token = BtApplication.getInstance().getUserInfo().getAccess_token();
            InformationApi.getInfoMessage(true, token, new AsyncHttpResponseHandler(getMainLooper()) {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String responseString = TextHttpResponseHandler.getResponseString(responseBody, getCharset());
                    Log.i(TAG, "msgCount:" + responseString);
                    InfoMessageModel model = JSON.parseObject(responseString, InfoMessageModel.class);
                    if (model.isStatus() && model.getUnread() != null && model.getUnread().getTotal() != 0) {
                        Message msg = new Message();
                        msg.obj = model;
                        handler.sendMessage(msg);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                }
            });
        }
    };

    private void initUI() {
        forumFragment = new HotPostFragment_();
        informationFragment = new InformationFragment_();
        findMainFragment = new FindMainFragment_();
        productBrandFragment = new BrandFragment_();
        fragmentList = new ArrayList<>();
        fragmentList.add(informationFragment);
        fragmentList.add(forumFragment);
        fragmentList.add(productBrandFragment);
        fragmentList.add(findMainFragment);
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragmentList));
        viewPager.setOffscreenPageLimit(4);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        mainActionBar.setActionSelected(1);
                        break;
                    case 1:
                        mainActionBar.setActionSelected(2);
                        forumFragment.update();
                        break;
                    case 2:
                        mainActionBar.setActionSelected(6);
                        break;
                    case 3:
                        mainActionBar.setActionSelected(5);
                        findMainFragment.update();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    void initActionBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) toolbar.getLayoutParams();
            layoutParams.setMargins(0, DisplayUtil.getStatusBarHeight(this), 0, 0);
            toolbar.setLayoutParams(layoutParams);
        }
        initStatusOrNavigation(true, true);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            //去掉默认的ActionBar图标
            actionBar.setDisplayUseLogoEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.mipmap.btn_home_search);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);

            mainActionBar = new MainActionBar(this);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mainActionBar.setLayoutParams(params);
            mainActionBar.setLinstener(new MainActionBar.CustomLinstener() {
                @Override
                public void onClick(View view, int position) {
                    switch (position) {
                        case 1:
                            showFragment(0);
                            break;
                        case 2://论坛
                            showFragment(1);
                            break;
                        case 6:
                            showFragment(2);
                            break;
                        case 5:
                            showFragment(3);
                            break;
                        case 4://更多
                            IntentUtil.startActivity(MainActivity.this, PersonActivity_.class);
                            break;
                        case 0:
                            IntentUtil.startActivity(MainActivity.this, SearchActivity_.class);
                            break;
                    }
                }
            });
            toolbar.addView(mainActionBar, params);
            mainActionBar.setActionSelected(1);
        }
    }

    private void showFragment(int FragmentID) {
        viewPager.setCurrentItem(FragmentID);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            IntentUtil.startActivity(this, SearchActivity_.class);
        } else if (id == R.id.main_more) {
            IntentUtil.startActivity(this, PersonActivity_.class);
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Notice notice = BtApplication.getInstance().getUserInfo().getNotice();
        TextView tvMainMore = (TextView) mainActionBar.findViewById(R.id.tv_main_more);
        updateMsgCount(tvMainMore, notice.getMessageNum());
    }

    private static boolean isExit = false;

    private void exitBy2Click() {
        if (!isExit) {
            isExit = true;
            ToastUtil.showSuperToast("再按一次退出程序");
            Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                }
            }, 2000); // 时差为2秒
        } else {
            BtApplication.getInstance().exitApp();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        //决定是否要显示圆点
        mainActionBar.update();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
        timerTask.cancel();
    }

    private void checkToken() {
        if (!BtApplication.getInstance().isLogin())
            return;
        boolean invalid = Token.isTokenInvalid();
        if (invalid) {//refresh token
            refreshToken();
        }
    }

    /*************************************************
     * 跳转登录
     ************************************************/
    private void reLogin() {
        ToastUtil.showSuperToast("当前登录用户已过期，请重新登录");
        BtApplication.getInstance().getUserInfo().clearCache();
        SharePreferencUtils.clearKey(BtApplication.getInstance(), "person");
        LoginUtil.gotoLoginForResult(this);
    }

    private void refreshToken() {
        String refresh_token = BtApplication.getInstance().getUserInfo().getRefresh_token();
        if (!TextUtils.isEmpty(refresh_token)) {
            UserApi.refreshToken(refresh_token, new BtHttpCallBack() {
                @Override
                public void onSucceed(String data) {
                    super.onSucceed(data);
                    try {
                        Token tokenData = JSON.parseObject(data, Token.class);
                        BtApplication.getInstance().getUserInfo().setAccess_token(tokenData.getAccess_token());
                        BtApplication.getInstance().getUserInfo().setRefresh_token(tokenData.getRefresh_token());
                        addTokenToForum(tokenData.getAccess_token());
                    } catch (Exception e) {
                        e.printStackTrace();
                        reLogin();
                    }
                }

                @Override
                public void onFailed(Throwable throwable, String msg) {
                    super.onFailed(throwable, msg);
                    reLogin();
                }
            });
        } else {
            reLogin();
        }
    }

    private void addTokenToForum(String access_token) {
        ForumApi.addTokenToForum(access_token, new BtHttpCallBack() {
            @Override
            public void onFailed(Throwable throwable, String msg) {
                super.onFailed(throwable, msg);
                reLogin();
            }
        });
    }
}
