package com.zalbera.cycling.module.common.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.ActionBar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalbera.cycling.R;
import com.zalbera.cycling.push.jpushapi.JPushSetAliasAndTagModelImpl;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.lib.utils.SPreferencesUtils;
import com.zalbera.cycling.lib.utils.StringUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.adapter.FragmentAdapter;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.view.MainBar;
import com.zalbera.cycling.module.find.ui.FindMainFragment;
import com.zalbera.cycling.module.forum.bean.Notice;
import com.zalbera.cycling.module.forum.controller.ForumFragment;
import com.zalbera.cycling.module.forum.model.ForumModelImpl;
import com.zalbera.cycling.module.forum.model.IForumModel;
import com.zalbera.cycling.module.home.ui.GuideActivity;
import com.zalbera.cycling.module.information.bean.InfoMessageModel;
import com.zalbera.cycling.module.information.controller.InformationDrawer1Fragment;
import com.zalbera.cycling.module.information.controller.InformationSearchActivity;
import com.zalbera.cycling.module.information.event.InfoMessageEvent;
import com.zalbera.cycling.module.information.model.IInformationListModel;
import com.zalbera.cycling.module.information.model.InformationListModelImpl;
import com.zalbera.cycling.module.person.bean.Token;
import com.zalbera.cycling.module.person.controller.PersonActivity;
import com.zalbera.cycling.module.person.model.IPersonModel;
import com.zalbera.cycling.module.person.model.impl.PersonModelImpl;
import com.zalbera.cycling.module.product.controller.BrandFragment;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.SettingUtil;
import com.zalbera.cycling.utils.SystemBarUtils;
import com.zalbera.cycling.utils.UserUtils;
import com.orhanobut.logger.Logger;
import com.squareup.otto.Subscribe;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_main0)
public class Main0Activity extends ToolbarActivity {
    public static final String KEY_MAIN_POSITION = "main_position";
    public static final String KEY_FROM_TYPE = "KEY_FROM_TYPE";
    public static final int VALUE_FROM_TYPE_REGISTER = 1;
    @ViewById(R.id.main_viewpager)
    public ViewPager viewPager;
    private InformationDrawer1Fragment informationFragment;
    private ForumFragment forumFragment;
    private FindMainFragment findMainFragment;
    private BrandFragment productBrandFragment;
    private List<Fragment> fragmentList;
    private MainBar mainBar;
    private static boolean isExit = false;
    private final Timer timer = new Timer();
    private final MessageHandler messageHandler = new MessageHandler(this);
    private IForumModel forumModel;
    private IInformationListModel informationListModel;
    private IPersonModel personModel;

    public static void newInstance(Context context) {
        IntentUtil.startActivity(context, Main0Activity_.class);
    }

    public static void newInstance(Context context, int position) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_MAIN_POSITION, position);
        IntentUtil.startActivity(context, Main0Activity_.class, bundle);
    }

    public static void newInstanceRegister(Context context) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_FROM_TYPE, VALUE_FROM_TYPE_REGISTER);
        IntentUtil.startActivity(context, Main0Activity_.class, bundle);
    }

    @Override
    protected void onAfterViews() {
        super.onAfterViews();
        forumModel = new ForumModelImpl();
        informationListModel = new InformationListModelImpl();
        personModel = new PersonModelImpl();
        if (SettingUtil.isShowGuide(this)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    IntentUtil.startActivity(Main0Activity.this, GuideActivity.class);
                    IntentUtil.overridePendingTransition3(Main0Activity.this);
                }
            }, 500);
        }
        initActionBar();
        initUI();
        initMessage();
        checkToken();
        new JPushSetAliasAndTagModelImpl().setTags(null);
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null && intent.getBundleExtra("bundle") != null) {
            Bundle bundle = intent.getBundleExtra("bundle");
            viewPager.setCurrentItem(bundle.getInt(KEY_MAIN_POSITION, 0));
        }
    }

    private void initUI() {
        informationFragment = InformationDrawer1Fragment.newInstance();
        forumFragment = ForumFragment.newInstance();
        findMainFragment = FindMainFragment.newInstance();
        productBrandFragment = BrandFragment.newInstance();
        fragmentList = new ArrayList<>();
        fragmentList.add(informationFragment);
        fragmentList.add(forumFragment);
        fragmentList.add(productBrandFragment);
        fragmentList.add(findMainFragment);
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragmentList));
        viewPager.setOffscreenPageLimit(4);//四个fragment均保持加载
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        mainBar.setActionSelected(1);
                        break;
                    case 1:
                        mainBar.setActionSelected(2);
                        break;
                    case 2:
                        mainBar.setActionSelected(6);
                        break;
                    case 3:
                        mainBar.setActionSelected(5);
                        break;
                    default:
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
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mToolbar.getLayoutParams();
            layoutParams.setMargins(0, DisplayUtils.getStatusBarHeight(this), 0, 0);
            mToolbar.setLayoutParams(layoutParams);
        }
        SystemBarUtils.initStatusOrNavigation(this, true, true);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        mainBar = new MainBar(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
        mainBar.setLayoutParams(params);
        mainBar.setListener(new MainBar.CustomListener() {
            @Override
            public void onClick(View v, int actionId) {
                switch (actionId) {
                    case 0:
                        InformationSearchActivity.newInstance(Main0Activity.this);
                        break;
                    case 1:
                        showFragment(0);
                        break;
                    case 2:
                        showFragment(1);
                        break;
                    case 5:
                        showFragment(3);
                        break;
                    case 6:
                        showFragment(2);
                        break;
                    case 4:
                        PersonActivity.launch(Main0Activity.this);
                        break;
                    default:
                        break;
                }
            }
        });
        mToolbar.addView(mainBar, params);
        mainBar.setActionSelected(1);
    }

    private void showFragment(int fragmentID) {
        viewPager.setCurrentItem(fragmentID);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Notice notice = BtApplication.getInstance().getUserInfo().getNotice();
        updateMessageCount(notice.getNumLoginAll());
    }

    /**
     * 更新消息数量
     *
     * @param sum 消息数量
     */
    public void updateMessageCount(int sum) {
        if (sum > 0) {
            mainBar.showUserMessageCount(StringUtils.getMaxCount99(sum));
        } else {
            mainBar.hideUserMessage();
        }
    }


    private void exitBy2Click() {
        if (!isExit) {
            isExit = true;
            ToastUtils.showShort("再按一次退出程序");
            final Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);
        } else {
            BtApplication.getInstance().exitApp();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result = true;
        if (ev.getY() < viewPager.getY() && informationFragment.isOpenColumn()) {
            informationFragment.closeColumn();
            result = false;
        } else {
            result = super.dispatchTouchEvent(ev);
        }
        return result;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (informationFragment.isOpenColumn()) {
                informationFragment.closeColumn();
            } else {
                exitBy2Click();      //调用双击退出函数
            }
        }
        return false;
    }

    @Subscribe
    public void onMessageEvent(InfoMessageEvent event) {
        if (event != null) {
            updateMessageCount(event.messageSum);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
        //去除定时器
        timer.cancel();
        timerTask.cancel();
        onOkHttpCancel();
    }

    private void onOkHttpCancel() {
        //停止网络请求
        OkHttpUtils.getInstance().cancelTag(forumModel);
        OkHttpUtils.getInstance().cancelTag(informationListModel);
        OkHttpUtils.getInstance().cancelTag(personModel);
    }

    @Override
    public boolean canSlideFinish() {
        return false;
    }

    /**
     * 检查token失效
     */
    private void checkToken() {
        if (BtApplication.getInstance().isLogin()) {
            if (Token.isTokenInvalid()) {
                refreshToken();
            }
        }
    }

    private void reLogin() {
        ToastUtils.showShort("当前登录用户已过期，请重新登录");
        BtApplication.getInstance().getUserInfo().clearCache();
        SPreferencesUtils.clearKey(BtApplication.getInstance(), "key_cache_person");
        UserUtils.gotoLoginForResult(this);
    }

    private void refreshToken() {
        String refresh_token = BtApplication.getInstance().getUserInfo().getRefresh_token();
        if (!TextUtils.isEmpty(refresh_token)) {
            personModel.refreshToken(refresh_token, new ModelCallback<Token>() {
                @Override
                public void onSuccess(Token token, Object... args) {
                    BtApplication.getInstance().getUserInfo().setAccess_token(token.getAccess_token());
                    BtApplication.getInstance().getUserInfo().setRefresh_token(token.getRefresh_token());
                    addTokenToForum(token.getAccess_token());
                }

                @Override
                public void onFailure(String msg) {
                    reLogin();
                }
            });
        } else {
            reLogin();
        }
    }

    private void addTokenToForum(String access_token) {
        forumModel.addTokenToForum(access_token, new ModelCallback<String>() {
            @Override
            public void onSuccess(String o, Object... args) {

            }

            @Override
            public void onFailure(String msg) {
                reLogin();
            }
        });
    }

    /*inits  消息中心*/
    private void initMessage() {
        timer.schedule(timerTask, 5 * 60 * 1000, 5 * 60 * 1000);
    }

    /**
     * 处理消息事件
     */
    private static class MessageHandler extends Handler {
        private final WeakReference<Main0Activity> weakReference;

        public MessageHandler(Main0Activity activity) {
            this.weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Main0Activity activity = weakReference.get();
            if (activity != null && msg.obj instanceof InfoMessageModel) {
                InfoMessageModel model = (InfoMessageModel) msg.obj;
                Notice notice = BtApplication.getInstance().getUserInfo().getNotice();
                int msgNum = 0;
                int systemNum = 0;
                if (model.getUnread() != null) {
                    msgNum = model.getUnread().getComment();
                    systemNum = model.getUnread().getSystem();
                }
                notice.setInfoMsgNum(msgNum);
                notice.setSystemNum(systemNum);
                activity.updateMessageCount(notice.getNumLoginAll());
                BusProvider.getInstance().post(model);
            }
        }
    }

    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            String token = BtApplication.getInstance().getUserInfo().getAccess_token();
            informationListModel.getInfoMessage(true, token, new ModelCallback<InfoMessageModel>() {
                @Override
                public void onSuccess(InfoMessageModel model, Object... args) {
                    if (model == null) return;
                    if (model.isStatus() && model.getUnread() != null && model.getUnread().getTotal() != 0) {
                        Message msg = new Message();
                        msg.obj = model;
                        messageHandler.sendMessage(msg);
                    }
                }

                @Override
                public void onFailure(String msg) {
                    Logger.i("onFailure: " + msg);
                }
            });
        }
    };
}
