/*
 * Shows a launch screen built from the start-page advert that the previous run cached: its
 * disk-cached image fades in, and a fresh advert is requested and cached for the next launch.
 * First-run users, and logged-out users from certain channels, are sent on to WelcomeActivity_.
 * Everyone else waits 2200 ms and is routed to a deep-linked article or to the main screen.
 * Tapping the advert opens its target and sets isJump, so the delayed task then only finishes this
 * screen. The network handler holds the activity weakly and writes only to the cache, so each
 * launch shows the advert fetched during an earlier one.
 */
package com.zalbera.cycling.module.common.controller;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.zalbera.cycling.R;
import com.zalbera.cycling.api.FindApi;
import com.zalbera.cycling.module.common.bean.CacheHelper;
import com.zalbera.cycling.module.find.AdvertisementDataModel;
import com.zalbera.cycling.module.find.DiscoverEntity;
import com.zalbera.cycling.module.find.InsuranceWebViewActivity_;
import com.zalbera.cycling.module.find.bikestore.controller.StoreDetailActivity_;
import com.zalbera.cycling.module.forum.controller.ForumPostActivity_;
import com.zalbera.cycling.module.information.controller.CommonListActivity_;
import com.zalbera.cycling.module.information.controller.InformationDetail2Activity;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.utils.DisplayUtil;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.SettingUtil;
import com.zalbera.cycling.utils.SystemUtils;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.io.File;
import java.lang.ref.WeakReference;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Fullscreen;
import org.androidannotations.annotations.ViewById;
import org.apache.http.Header;

@EActivity(R.layout.activity_welcome_2)
@Fullscreen
public class WelcomeVersion2Activity extends BaseActivity {
    private static final String CACHE_KEY = "welcome_page";
    private static final String TAG = WelcomeVersion2Activity.class.getSimpleName();
    @ViewById
    ImageView image;
    @ViewById
    ImageView iv_store;

    /**
     * entity is whatever the last successful response saved; it is null until one has been cached,
     * and while it is null a tap does nothing.
     */
    private CacheHelper<DiscoverEntity> cacheHelper;
    private DiscoverEntity entity;
    /**
     * Set by jumpToWeb and read by the delayed task, so that a tap replaces the normal routing.
     */
    private boolean isJump;
    private int width;
    /**
     * A static nested class with a weak reference, so a request still in flight does not keep this
     * activity alive.
     */
    private final STextHttpResponseHandler textHttpResponseHandler = new STextHttpResponseHandler(this);

    @AfterViews
    void init() {
        // cacheHelper, entity and width must be set before initImageView and getImageUrlOnNet read
        // them.
        cacheHelper = new CacheHelper<>(this, CACHE_KEY);
        entity = cacheHelper.getCacheData();
        width = DisplayUtil.getScreenWidth(this);
        hideNavigationBar();
        initStatusBar();
        initImageView();
        // The advert request goes out even when the screen is about to redirect, so the cache
        // still refreshes for the next launch.
        getImageUrlOnNet();
        initStoreImg();
        if (isShowLoginActivity()) {
            IntentUtil.startActivity(this, WelcomeActivity_.class);
            finish();
        } else {
            image.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // After a tap the target screens are already open, so this screen only closes.
                    if (isJump) {
                        finish();
                    } else {
                        Intent i = getIntent();
                        String scheme = i.getScheme();
                        Uri uri = i.getData();
                        // Handles a deep link the same way WelcomeActivity does: an empty aid goes
                        // to the main screen, otherwise the article detail opens.
                        if (uri != null && scheme.equals("zalbera")) {
                            String newsAid = uri.getQueryParameter("aid");
                            String newsClassId = uri.getQueryParameter("classid");
                            String type = uri.getQueryParameter("type");
                            if (TextUtils.isEmpty(newsAid)) {
                                gotoMainActivity();
                            } else {
                                InformationDetail2Activity.newInstance(WelcomeVersion2Activity.this, newsAid, newsClassId);
                                finish();
                            }
                        } else {
                            gotoMainActivity();
                        }
                    }
                }
            }, 2200);
        }
    }

    private void initStoreImg() {
        String channel = SystemUtils.getAppMetaData(this, "UMENG_CHANNEL");
        // The store badge appears only for one channel value; for all others it is hidden.
        if (channel.equals("letv")) {
            iv_store.setImageResource(R.mipmap.ic_store_leshi);
        } else {
            iv_store.setVisibility(View.GONE);
        }
    }

    @Click(R.id.image)
    void jumpToWeb(View view) {
        if (entity != null) {
            Bundle bundle = new Bundle();
            Class<?> targetActivity = null;
            // For example, type "2" with id "88" opens ForumPostActivity_ with tid=88, and type
            // "7" passes the id as store_id.
            if (entity.getType().equalsIgnoreCase("1")) {// 文章
                // The article is opened below, once the main screen has started.
            } else if (entity.getType().equalsIgnoreCase("2")) {// 帖子
                bundle.putString("tid", entity.getId());
                targetActivity = ForumPostActivity_.class;
            } else if (entity.getType().equalsIgnoreCase("6")) {// 网页
                String webUrl = entity.getUrl();
                if (TextUtils.isEmpty(webUrl)) {
                    return;
                }
                // A URL ending in "access_token=" gets the current user's token appended, for
                // example ".../page?access_token=" followed by the token.
                if (webUrl.endsWith("access_token=")) {
                    webUrl += BtApplication.getInstance().getUserInfo()
                            .getAccess_token();
                }
                bundle.putString("URL_KEY", webUrl);
                targetActivity = InsuranceWebViewActivity_.class;
            } else if (entity.getType().equalsIgnoreCase("7")) {// 车店
                bundle.putString("store_id", entity.getId());
                targetActivity = StoreDetailActivity_.class;
            } else if (entity.getType().equalsIgnoreCase("3")) {
                bundle.putString("key_subject_id", entity.getId());
                targetActivity = CommonListActivity_.class;
            }
            // MainActivity_ starts first, so the advert's target sits on top of it and Back leads
            // to the main screen.
            IntentUtil.startActivity(this, MainActivity_.class);
            if (entity.getType().equalsIgnoreCase("1")) {
                InformationDetail2Activity.newInstance(this, entity.getId(), entity.getClassid());
            }
            // Records the click under the advert's adid before opening the target.
            FindApi.recordAdvetisementClick(entity.getAdid());
            IntentUtil.startActivity(this, targetActivity, bundle);
            // This screen is left open here; the delayed task in init finishes it.
            isJump = true;
        }
    }

    private void initStatusBar() {
        // Hides the action bar, makes the navigation bar translucent, and tints it with a fully
        // transparent colour (alpha 00).
        getSupportActionBar().hide();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        tintManager.setNavigationBarTintColor(Color.parseColor("#00ffffff"));
    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // The flag set here is the translucent navigation flag, not the status flag.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    private void gotoMainActivity() {
        IntentUtil.startActivity(this, MainActivity_.class);
        IntentUtil.overridePendingTransition2(this);
        finish();
    }

    /**
     * 获取服务器的启动图片并保存到设备上
     */
    private static void getPhotoByUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            // Downloads only when the URL is not yet in the disk cache; the cacheOnDisk option
            // stores the file there for getCacheBitmap on a later launch, and the listener ignores
            // the result.
            File file = ImageLoader.getInstance().getDiskCache().get(url);
            if (file == null || !file.exists()) {
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .cacheOnDisk(true).build();
                ImageLoader.getInstance().loadImage(url, options,
                        new SimpleImageLoadingListener());
            }
        }
    }


    /**
     * 从磁盘缓存中读取启动图片的bitmap
     */
    private Bitmap getCacheBitmap() {
        Bitmap bm = null;
        if (entity != null && !TextUtils.isEmpty(entity.getPicurl())) {
            String url = entity.getPicurl();
            File file = ImageLoader.getInstance().getDiskCache().get(url);
            // Decodes only when the file is already on disk; loadImageSync runs on the calling
            // thread, which is the UI thread from init.
            if (file != null && file.exists()) {
                bm = ImageLoader.getInstance().loadImageSync(url);
            }
        }
        return bm;
    }


    private void initImageView() {
        Bitmap bm = getCacheBitmap();
        // With no cached bitmap, the image view keeps the visibility set by the layout.
        if (bm != null) {
            AlphaAnimation aanim = new AlphaAnimation(0.0f, 1.0f);
            aanim.setDuration(850);
            image.startAnimation(aanim);
            image.setImageBitmap(bm);
            //显示缓存图片
            image.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 从服务器获取图片的地址
     */
    private void getImageUrlOnNet() {
        FindApi.getStartPic(width, textHttpResponseHandler);
    }

    /**
     * 隐藏虚拟按键
     */
    public void hideNavigationBar() {
        // Hides the status and navigation bars while laying content out as if both were present.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiOptions |= 0x00001000;
        } else {
            // Below KitKat, low-profile mode is added instead.
            uiOptions |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }

    /**
     * 是否展示免注册登录页面
     */
    private boolean isShowLoginActivity() {
        String channel = SystemUtils.getAppMetaData(this, "UMENG_CHANNEL");
        //首次打开时，或来自“区米手机”、“腾讯应用”渠道且未登录时，显示免注册登录页面
        return SettingUtil.isShowGuide(this)
                || (channel.contains("qumi") || channel.contains("tencent"))
                && !BtApplication.getInstance().isLogin();
    }

    private static class STextHttpResponseHandler extends
            TextHttpResponseHandler {
        private final WeakReference<WelcomeVersion2Activity> weakReference;

        public STextHttpResponseHandler(WelcomeVersion2Activity context) {
            weakReference = new WeakReference<>(context);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            WelcomeVersion2Activity c = weakReference.get();
            // If the activity has already been collected, the response is dropped.
            if (c != null) {
                try {
                    AdvertisementDataModel dataModel = JSON.parseObject(responseString,
                            AdvertisementDataModel.class);
                    // Only the first start-page entry is used; an empty list or unparsable JSON
                    // throws, is caught below, and leaves the cache unchanged.
                    DiscoverEntity entity = dataModel.getStartpage()
                            .get(0);
                    String photoUrl = entity.getPicurl();
                    if (!TextUtils.isEmpty(entity.getPicurl())) {
                        getPhotoByUrl(photoUrl);
                    }
                    if (c.cacheHelper != null) {
                        // Only the cache is updated, not c.entity, so the current screen keeps the
                        // advert it loaded at start.
                        c.cacheHelper.saveCacheData(entity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }
}
