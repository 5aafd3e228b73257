/*
 * Splash screen that shows a start-page ad cached on an earlier launch, fetches the next ad in the
 * background, and routes the user on once two permissions are granted. init runs its steps in a
 * fixed order: cookie check, cache load, views, data fetch, then the permission check. The ad
 * shown and made clickable is always the cached one; the newly fetched ad only replaces the cache
 * for a later launch. Permission handling can loop through the system settings screen until both
 * permissions are granted or the app exits, and only then does goToMain choose the guide screen
 * or, after a delay, the main or article screen.
 */
package com.zalbera.cycling.module.home.ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import androidx.core.app.AppOpsManagerCompat;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.AppUtils;
import com.zalbera.cycling.lib.utils.DisplayUtils;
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
import com.zalbera.cycling.module.information.controller.GotoManager;
import com.zalbera.cycling.module.information.controller.InformationDetailActivityV2;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.overall.ConfigData;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.SettingUtil;
import com.zalbera.cycling.utils.UserUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.orhanobut.logger.Logger;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.cookie.CookieJarImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.CookieJar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Fullscreen;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_welcome)
@Fullscreen
public class WelcomeActivity extends BaseActivity {

    /**
     * Key under which CacheHelper stores the start-page ADBean between launches.
     */
    private static final String CACHE_KEY = "welcome_page";

    private IAdModel adModel;
    private CacheHelper<ADBean> cacheHelper;

    @ViewById(R.id.image_welcome)
    ImageView imageWelcome;
    @ViewById(R.id.iv_store)
    ImageView ivStore;
    @ViewById(R.id.ll_store_container)
    LinearLayout llStoreContainer;

    /**
     * Ad read from the cache at start; null when nothing was cached yet, which disables both the
     * image fade-in and the click handler.
     */
    private ADBean cacheADBean;

    private StatisticsContract.Presenter statisticsPresenter;
    /**
     * Set once the ad is tapped so a second tap does nothing and the delayed navigation only
     * finishes this activity.
     */
    private boolean isClickAD;
    private Activity mActivity;
    /**
     * Kept in a field so onDestroy can remove the pending navigation; stays null when goToMain
     * went straight to WhereToGoActivity.
     */
    private Runnable goToMainRunnable;

    @AfterViews
    void init(){
        mActivity = this;
        // Runs before initPermissions because initPermissions can reach the login check in
        // isShowLoginActivity.
        initCookie();
        // Must precede initView, since showImageWelcome reads cacheADBean.
        initCache();
        initView();
        initData();
        initPermissions();
    }

    private void initData() {
        statisticsPresenter = new StatisticsPresenter();
        // Records one "start" event per splash launch.
        statisticsPresenter.sendEvent("start", null, null, null);
        adModel = new AdModelImpl();

        // The result is only cached for a later launch; it never changes the image on screen.
        loadADImage();
    }

    private void initView() {
        initBar();

        initStoreImg();
        showImageWelcome();
    }

    private void initCache() {
        cacheHelper = new CacheHelper<ADBean>(mActivity,CACHE_KEY);
        cacheADBean = cacheHelper.getCacheData();
    }

    private void initCookie(){
        // Logout happens only when the OkHttp client uses CookieJarImpl and its store holds no
        // cookies; any other cookie jar leaves the login state alone.
        CookieJar cookieJar = OkHttpUtils.getInstance().getOkHttpClient().cookieJar();
        if(cookieJar instanceof CookieJarImpl){
            CookieJarImpl cookiejarImpl = (CookieJarImpl) cookieJar;
            if (cookiejarImpl.getCookieStore().getCookies().isEmpty()){
                UserUtils.logout();
            }
        }
    }

    private void initPermissions(){
        // Both permissions must already be held to skip the dialog; holding just one still shows
        // it.
        if(AndPermission.hasPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)){
            goToMain();
        }else{
            // Not cancelable, so the user can only continue by pressing the button that starts the
            // request.
            new AlertDialog.Builder(mActivity)
                    .setTitle(R.string.txt_permission_dialog_title)
                    .setMessage(R.string.txt_permission_dialog_message)
                    .setPositiveButton(R.string.next, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            AndPermission.with(mActivity)
                                    .requestCode(140)
                                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
                                    .rationale(new RationaleListener() {
                                        @Override
                                        public void showRequestPermissionRationale(int i, Rationale rationale) {
                                            // Called when the system would show a rationale, that
                                            // is, after an earlier denial; it goes straight to the
                                            // quit-or-settings dialog instead of asking again.
                                            quitOrSetting();
                                        }
                                    })
                                    .send();
                        }
                    })
                    .setCancelable(false)
                    .show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the raw result to AndPermission, which calls onSucceed or onFailed with the same
        // request code.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, List<String> grantPermissions) {
                switch (requestCode){
                    case 140:
                        String permissionStorage = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                        String permissionPhone =  Manifest.permission.READ_PHONE_STATE;
                        String opStorage = AppOpsManagerCompat.permissionToOp(permissionStorage);
                        String opPhone = AppOpsManagerCompat.permissionToOp(permissionPhone);
                        // A granted permission can still be blocked by its app op, so each op is
                        // checked separately; MODE_IGNORED on either one counts as a denial.
                        int resultStorage = AppOpsManagerCompat.noteProxyOp(mActivity, opStorage, getPackageName());
                        int resultPhone = AppOpsManagerCompat.noteProxyOp(mActivity, opPhone, getPackageName());
                        // The app-op result only counts on Android 6.0 and later; on older
                        // versions a success always continues to goToMain.
                        if((resultStorage == AppOpsManagerCompat.MODE_IGNORED || resultPhone == AppOpsManagerCompat.MODE_IGNORED) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                            quitOrSetting();
                        }else{
                            goToMain();
                        }
                        break;
                }
            }

            @Override
            public void onFailed(int requestCode, List<String> deniedPermissions) {
                quitOrSetting();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            // 120 is the code passed to openAppInfoForResult in quitOrSetting; on return from the
            // app-info screen the check runs again, so the dialogs repeat until both permissions
            // are granted or the user quits.
            case  120:
                initPermissions();
                break;
        }
    }

    /**
     * Only exits are quitting the app or opening this app's system settings; the dialog cannot be
     * dismissed otherwise.
     */
    private void quitOrSetting(){
        new AlertDialog.Builder(mActivity)
                .setTitle(R.string.txt_permission_title)
                .setMessage(R.string.txt_permission_denied_message)
                .setNegativeButton(R.string.txt_quit_app, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        BtApplication.getInstance().exitApp();
                    }
                }).setPositiveButton(R.string.txt_go_setting, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                AppUtils.openAppInfoForResult(mActivity,120);
            }
        }).setCancelable(false).show();
    }

    /**
     * Looks up the build's UMENG_CHANNEL manifest value in the store config; the store icon
     * appears only when that channel has an entry with isStart true.
     */
    private void initStoreImg(){
        String channel = SystemUtils.getAppMetaData(mActivity,"UMENG_CHANNEL");
        Map<String, ConfigData.Store> maps = ConfigData.getStoreConfig();
        ConfigData.Store store = maps.get(channel);
        if(store != null && store.isStart){
            ivStore.setImageResource(store.iconRes);
            ivStore.setVisibility(View.VISIBLE);
            // Gravity 1 stacks the container vertically, lifts it 25dp from the bottom and gives
            // the icon a 28dp height with a 2dp top gap; other values keep the layout's own
            // settings.
            if(store.gravity == 1){
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) llStoreContainer.getLayoutParams();
                lp.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin, DisplayUtils.dip2px(mActivity,25));
                llStoreContainer.setLayoutParams(lp);

                ViewGroup.MarginLayoutParams lpStore = (ViewGroup.MarginLayoutParams) ivStore.getLayoutParams();
                lpStore.setMargins(0,DisplayUtils.dip2px(mActivity,2),0,0);
                lpStore.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                lpStore.height = DisplayUtils.dip2px(mActivity,28);
                ivStore.setLayoutParams(lpStore);

                llStoreContainer.setOrientation(LinearLayout.VERTICAL);
            }
        }
    }

    private void goToMain() {
        // The guide/login route opens at once, with no splash delay.
        if(isShowLoginActivity()){
            gotoWhereActivity();
        }else {
            // After 2200 ms the runnable picks the next screen; onDestroy removes it if the
            // activity dies first.
            imageWelcome.postDelayed(goToMainRunnable = new Runnable() {
                @Override
                public void run() {
                    if(isClickAD){
                        // clickAD has already started MainActivity, so only this screen needs
                        // closing.
                        finish();
                    }else {
                        Intent intent = getIntent();
                        String action = intent.getScheme();
                        Uri data = intent.getData();
                        // Only intents with data and the "zalbera" scheme are read as links; every
                        // other launch opens the main screen.
                        if (data != null && action.equals("zalbera")) {
                            String aid = data.getQueryParameter("aid");
                            String classid = data.getQueryParameter("classid");
                            data.getQueryParameter("type");
                            // A "zalbera" link without aid opens the home page; with aid it opens
                            // that article, passing classid along.
                            if(TextUtils.isEmpty(aid)){//跳到首页
                                gotoMainActivity();
                            }else {//跳到资讯详情页
                                gotoInformationActivity(aid,classid);
                            }
                        } else {
                            gotoMainActivity();
                        }
                    }
                }
            }, 2200);

        }
    }

    private void gotoWhereActivity(){
        IntentUtil.startActivity(mActivity,WhereToGoActivity.class);
        finish();
    }

    private void gotoInformationActivity(String aid,String classid) {
        InformationDetailActivityV2.newInstance(mActivity,aid,classid);
        finish();
    }

    private void gotoMainActivity() {
        MainActivity.newInstance(mActivity,0);
        // Applies the custom transition right after the start call so it covers the switch to
        // MainActivity.
        IntentUtil.overridePendingTransition2(mActivity);
        finish();
    }

    @Click(R.id.image_welcome)
    void clickAD(View view) {
        // Needs a cached ad; a fresh ad fetched in this session has no effect until it is cached
        // and read on a later launch.
        if (cacheADBean != null && !isClickAD) {
            // MainActivity is started before the ad target is handled, so the delayed runnable
            // then only has to call finish.
            MainActivity.newInstance(mActivity,0);
            GotoManager.getInstance().adGoto(mActivity, cacheADBean);
            isClickAD = true;
        }
    }

    /**
     * Starts a background download with disk caching when the image is not already on disk; the
     * empty listener ignores the result, so the file is simply there for getCacheBitmap next time.
     * Any exception is printed and swallowed.
     */
    private static void savePhotoDisk(String imgUrl) {
        if (TextUtils.isEmpty(imgUrl)) {
            return;
        }
        try {
            File file = ImageLoader.getInstance().getDiskCache().get(imgUrl);
            if (file == null || !file.exists()) {
                DisplayImageOptions loadingOptions = new DisplayImageOptions.Builder()
                        .cacheOnDisk(true).build();

                ImageLoader.getInstance().loadImage(imgUrl,loadingOptions,new SimpleImageLoadingListener());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when there is no cached ad, its URL is empty, or the image file is not in the
     * disk cache, so a missing file is skipped rather than downloaded here.
     */
    private Bitmap getCacheBitmap() {
        if (cacheADBean == null || TextUtils.isEmpty(cacheADBean.getPicurl())) {
            return null;
        }
        Bitmap bitmap = null;
        String url = cacheADBean.getPicurl();
        try{
            File file = ImageLoader.getInstance().getDiskCache().get(url);
            if (file != null && file.exists()) {
                // Loads synchronously, which is acceptable only because the file is already on
                // disk.
                bitmap = ImageLoader.getInstance().loadImageSync(url);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return bitmap;
    }

    private void showImageWelcome() {
        Bitmap bitmap = getCacheBitmap();
        if (bitmap != null) {
            AlphaAnimation alphaShowAnimation = new AlphaAnimation(0.0f, 1.0f);
            // Fades the image from fully transparent to opaque over 850 ms; with no bitmap the
            // view keeps its layout state.
            alphaShowAnimation.setDuration(850);
            imageWelcome.startAnimation(alphaShowAnimation);
            imageWelcome.setImageBitmap(bitmap);
            imageWelcome.setVisibility(View.VISIBLE);
        }
    }

    private void loadADImage() {
        // Requests the picture sized to the current screen width in pixels.
        int picWidth = DisplayUtils.getScreenWidth(mActivity);
        adModel.loadStartPic( picWidth,new ModelCallback<ADListBean>() {
            @Override
            public void onSuccess(ADListBean result, Object... params) {
                ArrayList<ADBean> adList = result.getStartpage();
                if (adList != null && !adList.isEmpty()) {
                    // Only the first start-page entry is kept; an empty or null list leaves the
                    // old cached ad in place.
                    final ADBean adBean = adList.get(0);
                    if (adBean != null) {
                        savePhotoDisk(adBean.getPicurl());
                        if(cacheHelper != null)
                            cacheHelper.saveCacheData(adBean);
                    }
                }

            }

            @Override
            public void onFailure(String msg) {
                // Failure is only logged; the splash flow continues with whatever was cached.
                Logger.i("onFailure: "+msg);
            }
        });
    }

    private boolean isShowLoginActivity(){
        String channel = SystemUtils.getAppMetaData(mActivity,"UMENG_CHANNEL");
        // True when the guide should show, or when the channel contains "qumi" or "tencent" and no
        // user is logged in; for example channel "tencent_store" with nobody logged in returns
        // true.
        return SettingUtil.isShowGuide(mActivity) || ((channel.contains("qumi") || channel.contains("tencent"))  && !BtApplication.getInstance().isLogin());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels HTTP calls tagged with adModel so the ad callback does not run after the screen
        // is gone.
        OkHttpUtils.getInstance().cancelTag(adModel);
        // Drops the pending navigation so a destroyed splash cannot start the next screen.
        imageWelcome.removeCallbacks(goToMainRunnable);
        if(statisticsPresenter != null)
            statisticsPresenter.destroy();
    }

    /**
     * Hides the system navigation bar and action bar, makes the navigation bar translucent where
     * supported and tints it fully transparent.
     */
    private void initBar() {
        //隐藏导航栏
        hideNavigationBar();
        //隐藏标题栏
        getSupportActionBar().hide();
        //半透明导航栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(mActivity);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        //导航栏着色透明
        tintManager.setNavigationBarTintColor(Color.parseColor("#00FFFFFF"));
    }

    @TargetApi(19)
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
        // Base system-UI flags; one more flag is added below, chosen by whether the device is on
        // KitKat or later.
        int uiFlags = 0x00000706;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiFlags |= 0x00001000;
        } else {
            uiFlags |= 0x00000001;
        }
        // Applied to the decor view, so the setting covers the whole window.
        getWindow().getDecorView().setSystemUiVisibility(uiFlags);
    }

}
