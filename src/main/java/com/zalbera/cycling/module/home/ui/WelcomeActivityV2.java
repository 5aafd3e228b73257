/*
 * Runs the launch sequence from onCreate: fullscreen window setup, a cookie check, reading the
 * cached ad, view setup and a background request for the newest start ad, then a gate on the
 * stored user-agreement flag before permissions, push and analytics start. The cached ADBean is
 * shown at once through Glide, while LoadADCallback downloads the newest ad, saves it to the same
 * CacheHelper for a later launch and may swap it in on screen. Navigation converges on toMain,
 * reached from the skip view or a delayed post and guarded by isToMain so it runs once. Tapping
 * the ad sets isClickAD, and toMain then only finishes this activity.
 */
package com.zalbera.cycling.module.home.ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.AppOpsManagerCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.AppUtils;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.lib.utils.SPreferencesUtils;
import com.zalbera.cycling.lib.utils.SystemUtils;
import com.zalbera.cycling.module.common.bean.CacheHelper;
import com.zalbera.cycling.module.common.controller.BaseActivity;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.statistics.StatisticsContract;
import com.zalbera.cycling.module.common.mvp.statistics.StatisticsPresenter;
import com.zalbera.cycling.module.find.bean.ADBean;
import com.zalbera.cycling.module.find.bean.ADListBean;
import com.zalbera.cycling.module.find.model.AdModelImpl;
import com.zalbera.cycling.module.find.model.IAdModel;
import com.zalbera.cycling.module.home.view.UserAgreementDialogsKt;
import com.zalbera.cycling.module.information.controller.GotoManager;
import com.zalbera.cycling.module.information.controller.InformationDetailActivityV2;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.overall.ConfigData;
import com.zalbera.cycling.push.PushHelper;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.SettingUtil;
import com.zalbera.cycling.utils.UserUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.huawei.hms.push.HmsMessaging;
import com.orhanobut.logger.Logger;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.umeng.commonsdk.UMConfigure;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.cookie.CookieJarImpl;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;

/**
 * Splash screen. It shows the ad cached from an earlier launch and fetches the latest one for the
 * next launch. It asks for storage permission, then goes to WhereToGoActivity, to an article from
 * a "zalbera" link, or to MainActivity.
 */
public class WelcomeActivityV2 extends BaseActivity {
    /**
     * Key under which CacheHelper stores the last fetched start ad; initCache reads it and
     * LoadADCallback writes it.
     */
    private static final String CACHE_KEY = "welcome_page";
    /**
     * Delay in milliseconds before goToMain's posted call to toMain, so 4000 gives four seconds of
     * splash once the permission step is settled.
     */
    private static final int TOTAL_TIME = 4000;
    private static final String KEY_URL = "key_welcome_url";
    private static final String KEY_PATH = "key_welcome_path";

    @BindView(R.id.image_welcome)
    ImageView imageWelcome;
    @BindView(R.id.iv_store)
    ImageView ivStore;
    @BindView(R.id.ll_store_container)
    LinearLayout llStoreContainer;
    /**
     * Skip control. It is hidden while the permission dialog is up and shown again only when the
     * timed path to toMain starts.
     */
    @BindView(R.id.tv_jump)
    View vJump;
    @BindView(R.id.tv_activity_welcome_copyright)
    TextView mTvCopyRight;


    private Activity mActivity;
    /**
     * Set on the first entry to toMain, so a skip tap and the delayed post cannot both navigate.
     */
    private boolean isToMain;
    /**
     * Set by the first ad tap; toMain then finishes without opening another screen, because
     * clickAD has already started MainActivity and the ad target.
     */
    private boolean isClickAD;

    private StatisticsContract.Presenter statisticsPresenter;
    private IAdModel adModel;

    private CacheHelper<ADBean> cacheHelper;
    /**
     * Ad on screen, or the one read from cache at start. It is null when nothing was cached, which
     * makes clickAD ignore taps, and setupADBean replaces it when a newer ad image is shown.
     */
    private ADBean cacheADBean;


    @OnClick(R.id.tv_jump)
    void onClick() {
        toMain();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is set before super.onCreate and before the content view is
        // attached.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // Binding must happen before init, because initView and initPermissions use the bound
        // views.
        ButterKnife.bind(this);

        init();
    }

    /**
     * Order matters: initCache must run before initView and initData, because showImageWelcome
     * reads cacheADBean and loadADImage hands cacheHelper and cacheADBean to the callback.
     */
    void init() {
        mActivity = this;
        initHuaweiSDK();
        initCookie();
        initCache();
        initView();
        initData();
        // On a new install the user agreement comes first: permission, navigation and push wait for it.
        if (SPreferencesUtils.getBoolean(this, "KEY_SP_USER_AGREEMENT")) {
            onAgreed();
        } else {
            // The callback is a Kotlin function type, so the lambda has to return Unit.INSTANCE.
            // onAgreed runs when the agreement dialog calls it back.
            UserAgreementDialogsKt.showUserAgreement(this, () -> {
                onAgreed();
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Reached either right away, when the agreement flag is already stored, or from the agreement
     * dialog's callback. Permission handling, push and analytics setup therefore never run before
     * that point.
     */
    private void onAgreed() {
        initPermissions();
        PushHelper.init(getApplicationContext());
        UMConfigure.init(getApplicationContext(), UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    private void initData() {
        statisticsPresenter = new StatisticsPresenter();
        // A start event is sent on each creation, before the agreement check.
        statisticsPresenter.sendEvent("start", null, null, null);
        adModel = new AdModelImpl();
        // The fetch starts now, alongside the display of the cached ad. Its result shows on this
        // launch only if its image loads while the activity is still alive.
        loadADImage();
    }

    private void initView() {
        initBar();
        initStoreImg();
        showImageWelcome();
        mTvCopyRight.setText(getResources().getString(R.string.txt_zalbera_copy_right, new SimpleDateFormat("yyyy", Locale.getDefault()).format(new Date())));
    }

    /**
     * Sets the ad view to screen width and scales its height to keep the image's aspect ratio. For
     * example, a screen 1080 wide and a 750x1334 image give 1080*1334/750 = 1920 with integer
     * division. An image width of 0 falls back to a 9:16 box, so 1080 wide gives 1080*16/9 = 1920.
     */
    private void resetImageWelcome(int imageWidth, int imageHeight) {
        ViewGroup.LayoutParams layoutParams = imageWelcome.getLayoutParams();
        int screenWidth = DisplayUtils.getScreenWidth(this);
        if (imageWidth == 0) {
            layoutParams.width = screenWidth;
            layoutParams.height = screenWidth * 16 / 9;
            imageWelcome.requestLayout();
            return;
        }
        if (layoutParams != null) {
            layoutParams.width = screenWidth;
            // The multiplication comes before the division so integer division does not drop the
            // ratio's fraction first.
            layoutParams.height = screenWidth * imageHeight / imageWidth;
            imageWelcome.requestLayout();
        }
    }


    private void initCache() {
        // Loads the ad saved by a previous launch's LoadADCallback. The callers null-check the
        // result, because it may be absent on a first launch.
        cacheHelper = new CacheHelper<>(getApplicationContext(), CACHE_KEY);
        cacheADBean = cacheHelper.getCacheData();
    }

    /**
     * If OkHttpUtils' client uses CookieJarImpl and its store holds no cookies, UserUtils.logout
     * is called, so the local login state matches the empty cookie store.
     */
    private void initCookie() {
        OkHttpClient okHttpClient = OkHttpUtils.getInstance().getOkHttpClient();
        CookieJar cookieJar = okHttpClient.cookieJar();
        if (cookieJar instanceof CookieJarImpl && ((CookieJarImpl) cookieJar).getCookieStore().getCookies().isEmpty()) {
            UserUtils.logout();
        }
    }

    /**
     * With storage write permission already granted, it goes straight to goToMain. Otherwise it
     * shows a non-cancelable explanation whose only button starts the runtime request with code
     * 140. The rationale listener sends the user to quitOrSetting instead of asking again.
     */
    private void initPermissions() {
        if (AndPermission.hasPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            goToMain();
        } else {
            // Hidden so the user cannot skip past the permission dialog into toMain.
            vJump.setVisibility(View.GONE);
            new AlertDialog.Builder(mActivity).setTitle(R.string.txt_permission_dialog_title).setMessage(R.string.txt_permission_dialog_message)
                    .setPositiveButton(R.string.agree, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Request code 140 must match the check in onRequestPermissionsResult;
                            // any other code is not acted on there.
                            AndPermission.with(mActivity).requestCode(140).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE).rationale(new RationaleListener() {
                                @Override
                                public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                                    quitOrSetting();
                                }
                            }).send();
                        }
                    }).setCancelable(false).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system result to AndPermission, which reports back through onSucceed or
        // onFailed.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                // 可能用户设置权限失败，这时需要提示用户重新设置
                if (requestCode == 140) {
                    // permissionToOp maps the permission to its app-op name, and noteProxyOp
                    // returns that op's current mode for this package.
                    String op = AppOpsManagerCompat.permissionToOp(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    int mode = AppOpsManagerCompat.noteProxyOp(mActivity, op, getPackageName());
                    // The fallback dialog is shown only on Android M and later; on older versions
                    // an ignored mode still leads to goToMain.
                    if (mode == AppOpsManagerCompat.MODE_IGNORED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // 有些时候允许了读写权限，但是仍然无法写入磁盘，因此这里再检查一次，如果仍然无法写入，提示用户去设置或继续使用
                        quitOrSetting();
                    } else {
                        goToMain();
                    }
                }
            }

            @Override
            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                // A denial offers the same choice as a rationale: carry on without the permission,
                // or open app settings.
                quitOrSetting();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 120 is the return from the app-info screen opened by quitOrSetting. Permission is
        // checked again, so granting it there leads to goToMain and refusing brings the dialogs
        // back. Other request codes are not handled here.
        if (requestCode == 120) {
            initPermissions();
            return;
        }
    }

    /**
     * Both buttons move on: continuing calls goToMain, and the settings button opens the app info
     * screen for result 120. The dialog is not cancelable, so the user has to pick one of them.
     */
    private void quitOrSetting() {
        new AlertDialog.Builder(mActivity).setTitle(R.string.txt_permission_title).setMessage(R.string.txt_permission_denied_message)
                .setNegativeButton(R.string.txt_goon_app, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        goToMain();
                    }
                }).setPositiveButton(R.string.txt_go_setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        AppUtils.openAppInfoForResult(mActivity, 120);
                    }
                }).setCancelable(false).show();
    }


    /**
     * Shows a store badge when ConfigData has an entry with isStart set for the install channel
     * read from the UMENG_CHANNEL manifest metadata. With gravity 1 the container stacks
     * vertically with a 25dp bottom margin, and the badge gets a 2dp top margin, 28dp height and
     * wrap-content width.
     */
    private void initStoreImg() {
        String channel = SystemUtils.getAppMetaData(mActivity, "UMENG_CHANNEL");
        ConfigData.Store store = ConfigData.getStoreConfig().get(channel);
        if (store == null) {
            return;
        }
        if (!store.isStart) {
            return;
        }
        ivStore.setImageResource(store.iconRes);
        ivStore.setVisibility(View.VISIBLE);
        if (store.gravity == 1) {
            // This cast requires the container's parent to be a RelativeLayout.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) llStoreContainer.getLayoutParams();
            lp.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin, DisplayUtils.dip2px(mActivity, 25));
            llStoreContainer.setLayoutParams(lp);
            ViewGroup.MarginLayoutParams lp2 = (ViewGroup.MarginLayoutParams) ivStore.getLayoutParams();
            lp2.setMargins(0, DisplayUtils.dip2px(mActivity, 2), 0, 0);
            lp2.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp2.height = DisplayUtils.dip2px(mActivity, 28);
            ivStore.setLayoutParams(lp2);
            llStoreContainer.setOrientation(LinearLayout.VERTICAL);
        }
    }

    /**
     * Users for whom isShowLoginActivity is true go straight to WhereToGoActivity. The rest see
     * the skip view and reach toMain after TOTAL_TIME.
     */
    private void goToMain() {
        if (isShowLoginActivity()) {
            gotoWhereActivity();
        } else {
            vJump.setVisibility(View.VISIBLE);
            // Posted on the ad view, so it runs on the main thread. If the skip view was tapped
            // first, isToMain turns this call into a no-op.
            imageWelcome.postDelayed(() -> toMain(), TOTAL_TIME);
        }
    }

    /**
     * Runs at most once per activity. A "zalbera" link with an aid opens that article. Any other
     * launch opens MainActivity on tab 0.
     */
    private void toMain() {
        if (isToMain) {
            return;
        }
        // The flag is set before the finishing check, so a call made while finishing still blocks
        // every later call.
        isToMain = true;
        if (isFinishing()) {
            return;
        }
        if (isClickAD) {
            // 如果点击了广告，需要等待广告退出时再跳转页面
            finish();
            return;
        }
        // When the app is opened from a link with its own scheme, the launching intent carries
        // that link. The aid query parameter selects the article and classid is passed along, so
        // aid=12 with classid=3 opens article 12 with class 3.
        Intent intent = getIntent();
        String scheme = intent.getScheme();
        Uri uri = intent.getData();
        Log.d("haha", "uri:" + uri);

        if (uri != null && scheme.equals("zalbera")) {
            String aid = uri.getQueryParameter("aid");
            String classid = uri.getQueryParameter("classid");
            String type = uri.getQueryParameter("type");
            // An empty or missing aid falls back to MainActivity.
            if (TextUtils.isEmpty(aid)) {
                gotoMainActivity();
            } else {
                gotoInformationActivity(aid, classid);
            }
        } else {
            gotoMainActivity();
        }
    }

    /**
     * 如果没有登录状态，那么去选择你要去的地方
     */
    private void gotoWhereActivity() {
        IntentUtil.startActivity(mActivity, WhereToGoActivity.class);
        finish();
    }

    /**
     * 查看资讯详情
     */
    private void gotoInformationActivity(String aid, String classid) {
        InformationDetailActivityV2.newInstance(mActivity, aid, classid);
        finish();
    }

    private void gotoMainActivity() {
        MainActivity.newInstance(mActivity, 0);
        // The custom transition is applied after MainActivity is started and before this activity
        // finishes.
        IntentUtil.overridePendingTransition2(mActivity);
        finish();
    }

    @OnClick(R.id.image_welcome)
    void clickAD(View view) {
        // Ignored when there is no ad or when a tap has already been handled.
        if (cacheADBean == null || isClickAD) {
            return;
        }
        // MainActivity is started first, then the ad target through GotoManager. The flag set
        // afterwards makes a later toMain only finish this activity.
        MainActivity.newInstance(mActivity, 0);
        GotoManager.getInstance().adGoto(mActivity, cacheADBean);
        isClickAD = true;
    }

    private void showImageWelcome() {
        if (cacheADBean != null) {
            // The cached ad's picture is loaded with full disk caching, so an image that an
            // earlier LoadADCallback fetched with the same strategy can come from disk. A
            // successful load goes through setupADBean.
            Glide.with(this).load(cacheADBean.getPicurl()).diskCacheStrategy(DiskCacheStrategy.ALL).into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    Log.d("haha","cache clear");
                    setupADBean(cacheADBean, resource);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                    Log.d("haha","WelcomeActivity onLoadCleared");
                }
            });
        }
    }

    /**
     * 加载开机广告
     */
    private void loadADImage() {
        // The screen width in pixels goes to loadStartPic together with a callback that holds the
        // cache helper.
        int widthPixels = DisplayUtils.getScreenWidth(mActivity);
        // The callback keeps the ad read at startup, even if setupADBean later replaces the
        // cacheADBean field.
        adModel.loadStartPic(widthPixels, new LoadADCallback(this, cacheHelper, cacheADBean));
    }

    /**
     * Holds the activity only through a WeakReference, so the pending request does not keep the
     * activity reachable. Only the first start-page ad in a reply is used.
     */
    private static class LoadADCallback implements ModelCallback<ADListBean> {
        private WeakReference<WelcomeActivityV2> welcomeActivity;
        private ADBean currentADBean;
        private CacheHelper<ADBean> adBeanCacheHelper;


        private LoadADCallback(WelcomeActivityV2 activity, CacheHelper<ADBean> cacheHelper, ADBean adBean) {
            adBeanCacheHelper = cacheHelper;
            welcomeActivity = new WeakReference<WelcomeActivityV2>(activity);
            currentADBean = adBean;
        }

        @Override
        public void onSuccess(ADListBean adListBean, Object... objects) {
            ArrayList<ADBean> startpage = adListBean.getStartpage();
            if (startpage == null || startpage.isEmpty()) {
                return;
            }
            // Only index 0 matters; a null first entry ends the work.
            ADBean adBean = startpage.get(0);
            if (adBean == null) {
                return;
            }
            onGetLatestAD(adBean);
        }

        @Override
        public void onFailure(String msg) {
            Logger.i("onFailure: " + msg);
        }

        /**
         * An ad with the same adid as the startup ad is skipped entirely: it is neither reloaded
         * nor saved again. Otherwise the image is fetched and the bean is saved at once, before
         * the image has loaded.
         */
        private void onGetLatestAD(ADBean adBean) {
            if (currentADBean != null && adBean.getAdid().equals(currentADBean.getAdid())) {
                return;
            }
            // Uses the application context, so the request is not tied to this activity's
            // lifecycle.
            Glide.with(BtApplication.getInstance()).load(adBean.getPicurl()).diskCacheStrategy(DiskCacheStrategy.ALL).into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    // If the activity is gone or finishing, the image is simply left in Glide's
                    // cache.
                    if (welcomeActivity.get() == null || welcomeActivity.get().isFinishing()) {
                        return;
                    }
                    // The new ad is put on screen only when there was no startup ad, or when the
                    // startup ad's endtime is still in the future. endtime counts seconds: 1000L
                    // turns it into long milliseconds, so 1,700,000,000 becomes 1,700,000,000,000
                    // for the comparison with currentTimeMillis.
                    if (currentADBean == null || currentADBean.getEndtime() * 1000L > System.currentTimeMillis()) {
                        welcomeActivity.get().setupADBean(adBean, resource);
                    }
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                    Log.d("haha","new ad img clear");
                }
            });
            // Saved even if the image never loads, so the next launch's initCache returns this ad.
            if (adBeanCacheHelper != null) {
                adBeanCacheHelper.saveCacheData(adBean);
            }
        }
    }

    /**
     * 展示广告图片，并记录当前广告
     */
    private void setupADBean(ADBean adBean, Drawable resource) {
        imageWelcome.setImageDrawable(resource);
        // Animated drawables must be started explicitly to play.
        if (resource instanceof Animatable) {
            ((Animatable) resource).start();
        }
        resetImageWelcome(resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
        // Recording the ad here means a later tap in clickAD opens the ad that is actually shown.
        cacheADBean = adBean;
    }

    private boolean isShowLoginActivity() {
        String channel = SystemUtils.getAppMetaData(mActivity, "UMENG_CHANNEL");
        // && binds tighter than ||, so a pending guide alone makes this true. Otherwise it is true
        // only when the channel contains either of the two names and nobody is logged in.
        return SettingUtil.isShowGuide(mActivity) || (channel.contains("qumi") || channel.contains("tencent")) && (!BtApplication.getInstance().isLogin());
    }

    @Override
    protected void onDestroy() {
        // The presenter is destroyed before super.onDestroy.
        if (statisticsPresenter != null) {
            statisticsPresenter.destroy();
        }
        super.onDestroy();
    }

    private void initBar() {
        // Hides the navigation and action bars, adds the translucent window flag on KitKat and
        // later, and tints the system bars with a colour whose alpha is 00, which makes them fully
        // transparent.
        hideNavigationBar();
        getSupportActionBar().hide();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(mActivity);
        tintManager.setStatusBarTintEnabled(true);// 显示沉浸式状态栏
        tintManager.setNavigationBarTintEnabled(true); // 虚拟按键背景设置颜色
        tintManager.setNavigationBarTintColor(Color.parseColor("#00FFFFFF"));
    }


    /**
     * Toggles only the translucent navigation flag: on ORs the bit in, off clears it with AND NOT,
     * and other window flags stay untouched.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    private void hideNavigationBar() {
        int uiFlags;
        // 隐藏状态栏和导航栏，KITKAT 及以上使用粘性沉浸模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat and later, the immersive sticky flag lets bars revealed by a swipe hide
            // again by themselves.
            uiFlags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            uiFlags = View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        View rootView = getWindow().getDecorView();
        rootView.setSystemUiVisibility(uiFlags);
    }

    private void initHuaweiSDK() {
        // Turns on automatic push token setup. This runs in init, before the agreement check.
        HmsMessaging.getInstance(this).setAutoInitEnabled(true);
    }
}
