/*
 * Hosts web pages in an app screen, mainly insurance and shop pages, and lets those pages talk to
 * the app. The static launchers put the URL and display flags into a Bundle, which initData reads
 * back under the "bundle" extra to style the toolbar and load the first page. CustomWebViewClient
 * sets isOwnPage on each navigation, and every WebAppInterface method checks it before acting. The
 * page-to-app calls log in, go back, close or share, and they feed shareBean, which action_share
 * prefers over the current page's URL and title. Long-press image saving, file downloads and the
 * options menu hang off the same WebView.
 */
package com.zalbera.cycling.module.find.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.AppUtils;
import com.zalbera.cycling.lib.utils.CookieUtils;
import com.zalbera.cycling.lib.utils.FileUtils;
import com.zalbera.cycling.lib.utils.SystemUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.bean.ShareBean;
import com.zalbera.cycling.module.common.controller.ToolbarActivity;
import com.zalbera.cycling.module.common.ui.CommonWebViewActivity;
import com.zalbera.cycling.module.common.view.CommonDialog;
import com.zalbera.cycling.module.common.view.ShareDialogFragment;
import com.zalbera.cycling.module.common.widget.html.HtmlTextUtils;
import com.zalbera.cycling.module.download.DownloadService;
import com.zalbera.cycling.module.download.TaskBean;
import com.zalbera.cycling.module.find.contract.BananaCoinContract;
import com.zalbera.cycling.module.find.presenter.BananaCoinPresenter;
import com.zalbera.cycling.module.find.presenter.BananaCoinRunnable;
import com.zalbera.cycling.module.person.view.PersonLoginNewActivity;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.overall.Url;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.PermissionUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.kennyc.view.MultiStateView;
import com.orhanobut.logger.Logger;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Marked deprecated, but still the target of the launchers below for any URL that is not routed to
 * BuyWebViewActivity.
 */
@Deprecated
public class InsuranceWebViewActivity extends ToolbarActivity {
    /**
     * Bundle keys shared by the launchers and by setColorPrimary and initData; the two sides must
     * use the same strings.
     */
    public static final String URL_KEY = "URL_KEY";
    public static final String HIDE_TOP = "HIDE_TOP";
    public static final String KEY_TYPE = "TYPE";
    public static final String KEY_COLOR = "key_color";

    /**
     * Values stored under KEY_TYPE; both also switch the status bar colour and the progress bar
     * drawable.
     */
    public static final int TYPE_RACE_GOOD = 1;
    public static final int TYPE_BAO_XIAN = 2;

    /**
     * Substrings that raceGoodControl and the launchers search for anywhere in a URL, including
     * path and query.
     */
    private static final String RACE_GOOD = "racegood";
    private static final String BAO_XIAN = "bx";
    private static final String VALUE_BICYC_CONTAINS = "shop.example";

    /**
     * JavaScript sees the bridge under this global name, e.g.
     * window.ANDROID.didClickLoginFromWebView().
     */
    private static final String KEY_JS_BRIDGE = "ANDROID";
    /**
     * Request code for the login screen started from the bridge; onActivityResult matches it to
     * refresh the page with the new token.
     */
    private static final int REQUEST_CODE = 50;
    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Set from the bundle; when true the toolbar is hidden for the whole life of the screen.
     */
    boolean hideTop = false;
    int type;
    private String initUrl;
    /**
     * First .png or .jpg the current page loads; action_share uses it as the share image when the
     * page supplied no ShareBean.
     */
    private String cacheFirstLoadImageUrl;
    /**
     * Built lazily by getHeader and reused for every loadUrl call.
     */
    private Map<String, String> headers;
    private ShareDialogFragment shareDialogFragment;
    /**
     * Share data the page pushes through the bridge; once set it wins over the page URL and title
     * in action_share.
     */
    private ShareBean shareBean;
    /**
     * Location 3 from the share dialog calls the page's asyncAfterShare function; other locations
     * do nothing here.
     */
    private ShareDialogFragment.ShareClickListener shareClickListener = new ShareDialogFragment.ShareClickListener() {
        @Override
        public void onShareClick(int location) {
            if (location == 3) {
                if (webView != null)
                    webView.loadUrl("javascript:asyncAfterShare()");
            }
        }
    };
    /**
     * Optional id from the three-argument launcher; when present, the first finished page starts a
     * BananaCoinRunnable.
     */
    private String rssId;
    private BananaCoinContract.Presenter bananaCoinPresenter;
    private BananaCoinRunnable bananaCoinRunnable;
    /**
     * Whether the page now showing is on one of the app's own hosts. Only such a page may use the
     * JS bridge; a page that a link leads to elsewhere may not.
     */
    private volatile boolean isOwnPage;

    /**
     * If parserZalbeRaUrl returns true the URL is considered handled and no screen is opened. URLs
     * containing VALUE_BICYC_CONTAINS open BuyWebViewActivity with only the URL, so any hide-top
     * or type flags are not passed on.
     */
    public static void launchWithUrl(Context context, String url) {
        if (HtmlTextUtils.parserZalbeRaUrl(context, url)) return;

        Bundle bundle = new Bundle();
        bundle.putString(URL_KEY, url);
        raceGoodControl(bundle, url);
        if (url.contains(VALUE_BICYC_CONTAINS)) {
            BuyWebViewActivity.launch(context, url);
        } else {
            IntentUtil.startActivity(context, InsuranceWebViewActivity.class, bundle);
        }
    }

    /**
     * Unlike launchWithUrl, the caller chooses the type and the toolbar is always hidden, whatever
     * the URL contains.
     */
    public static void launchWithUrlHideTop(Context context, String url, int raceGood) {
        if (HtmlTextUtils.parserZalbeRaUrl(context, url)) return;
        Bundle bundle = new Bundle();
        bundle.putString(URL_KEY, url);
        bundle.putBoolean(HIDE_TOP, true);
        bundle.putInt(KEY_TYPE, raceGood);
        if (url.contains(VALUE_BICYC_CONTAINS)) {
            BuyWebViewActivity.launch(context, url);
        } else {
            IntentUtil.startActivity(context, InsuranceWebViewActivity.class, bundle);
        }
    }

    /**
     * Same routing as launchWithUrl, but also carries rssId, under "rss_id" here and as an
     * argument to BuyWebViewActivity.
     */
    public static void launchWithUrl(Context context, String url, String rssId) {
        if (HtmlTextUtils.parserZalbeRaUrl(context, url)) return;

        Bundle bundle = new Bundle();
        bundle.putString(URL_KEY, url);
        bundle.putString("rss_id", rssId);
        raceGoodControl(bundle, url);
        if (url.contains(VALUE_BICYC_CONTAINS)) {
            BuyWebViewActivity.launch(context, url, rssId);
        } else {
            IntentUtil.startActivity(context, InsuranceWebViewActivity.class, bundle);
        }
    }

    /**
     * Skips the parserZalbeRaUrl check. FLAG_ACTIVITY_NEW_TASK lets the call start from a context
     * that is not an Activity. The bundle is attached under "bundle", the key initData reads, even
     * when the target is BuyWebViewActivity.
     */
    public static void launchNewTaskWithUrl(Context context, String url) {
        Bundle bundle = new Bundle();
        bundle.putString(URL_KEY, url);
        Intent intent = new Intent(context, InsuranceWebViewActivity.class);
        if (url.contains(VALUE_BICYC_CONTAINS)) {
            intent = new Intent(context, BuyWebViewActivity.class);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        raceGoodControl(bundle, url);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    /**
     * RACE_GOOD is tested first, so a URL holding both substrings gets TYPE_RACE_GOOD. Because
     * "bx" is only two letters, any URL containing them anywhere, e.g. "/bxs/list", hides the top
     * bar and gets TYPE_BAO_XIAN. Other URLs leave both keys unset.
     */
    private static void raceGoodControl(Bundle bundle, String url) {
        if (url.contains(RACE_GOOD)) {
            bundle.putBoolean(HIDE_TOP, true);
            bundle.putInt(KEY_TYPE, TYPE_RACE_GOOD);
        } else if (url.contains(BAO_XIAN)) {
            bundle.putBoolean(HIDE_TOP, true);
            bundle.putInt(KEY_TYPE, TYPE_BAO_XIAN);
        }
    }

    /**
     * The window flags and status bar colour are applied before the layout is inflated by super.
     * Window.setStatusBarColor needs API 21, hence the version check.
     */
    @Override
    public void setContentView(int layoutResID) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setColorPrimary();
        }
        super.setContentView(layoutResID);
    }

    /**
     * A known type overrides any KEY_COLOR value: type 1 gives #0079bf and type 2 gives #467ee5.
     * With neither a type nor a colour, color stays 0 and the window is left untouched. Otherwise
     * translucent bars are cleared and the layout is drawn behind the system bars, so the bar
     * background shows the chosen colour.
     */
    private void setColorPrimary() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle == null) return;
        int color = bundle.getInt(KEY_COLOR, 0);
        int type = bundle.getInt(KEY_TYPE, 0);
        if (type == TYPE_RACE_GOOD) {
            color = Color.parseColor("#0079bf");
        } else if (type == TYPE_BAO_XIAN) {
            color = Color.parseColor("#467ee5");
        }
        if (color == 0) return;
        Window setStatusBarColor = getWindow();
        setStatusBarColor.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        setStatusBarColor.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setStatusBarColor.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        setStatusBarColor.setStatusBarColor(color);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind needs the inflated layout, and init uses the bound views, so these
        // three calls must stay in this order.
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);

        init();
    }

    /**
     * initUI must run before initData, because initData loads the first URL into the WebView that
     * initUI configures.
     */
    void init() {
        initUI();
        initData();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initUI() {
        // Both User-Agent tokens get the app version name; with no AppInfo the version is blank,
        // giving e.g. "ZalbeRa/ (Droid)".
        AppUtils.AppInfo appInfo = AppUtils.getAppInfo(this);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        StringBuilder ua = new StringBuilder(webView.getSettings().getUserAgentString())
                .append(" ")
                .append("ZalbeRa/{v} (Droid)".replace("{v}", appInfo == null ? "" : appInfo.getVersionName()))
                .append(" ").append("AliBaichuan(2014_0_APP_KEY@baichuan_h5_0.1.1/{v})".replace("{v}", appInfo == null ? "" : appInfo.getVersionName()));
        settings.setUserAgentString(ua.toString());

        webView.setWebChromeClient(new CustomWebChromeClient());
        webView.setWebViewClient(new CustomWebViewClient());
        // Pages reach the bridge only through WebAppInterface, which holds the activity weakly and
        // checks isOwnPage on every call.
        webView.addJavascriptInterface(new WebAppInterface(this), KEY_JS_BRIDGE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            // Remote debugging of the page is turned on only when the app is built debuggable.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Clears the WebView cache, including files on disk, each time this screen is created.
        webView.clearCache(true);
        // Download links do not go to the WebView itself; the URL is wrapped in a TaskBean and the
        // user confirms before DownloadService starts.
        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                TaskBean taskBean = new TaskBean();
                taskBean.setNetPath(url);
                //自定义的下载对话框
                showDownloadDialog(taskBean);
            }
        });
        // Long presses on the WebView now reach onCreateContextMenu.
        InsuranceWebViewActivity.this.registerForContextMenu(webView);
    }

    /**
     * Only image hits add the menu entry; the image's URL or data URI is stored in imageData,
     * because the item is selected later in onContextItemSelected.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        if (v instanceof WebView) {
            WebView.HitTestResult result = ((WebView) v).getHitTestResult();
            int type = result.getType();
            if (type == WebView.HitTestResult.IMAGE_TYPE) {
                // Group 1, item id 1; onContextItemSelected dispatches on this id.
                menu.addSubMenu(1, 1, 1, "保存图片");
                this.imageData = result.getExtra();
            }

        }
    }

    /**
     * Last long-pressed image source; also read again in onRequestPermissionsResult after the user
     * grants storage access.
     */
    String imageData;

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                save(imageData);
                return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * With storage permission the save happens at once. Otherwise a request with code 140 is sent
     * and nothing is saved now; onRequestPermissionsResult saves imageData if the first result is
     * a grant.
     */
    private void save(final String url) {
        //判断是否有权限
        if (AndPermission.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            //执行操作
            hasPermissionSavedBitmap(url);
        } else {
            AndPermission.with(this)
                    .requestCode(140)
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .rationale(new RationaleListener() {
                        @Override
                        public void showRequestPermissionRationale(int i, final Rationale rationale) {
                            PermissionUtils.showRequestPermissionRationale(InsuranceWebViewActivity.this, rationale
                                    , R.string.txt_dialog_storage_permission_rationale);

                        }
                    }).send();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 140 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            hasPermissionSavedBitmap(imageData);
        }
    }

    /**
     * Handles only http(s) URLs and JPEG base64 data URIs; any other source, or an empty one,
     * returns without a message.
     */
    private void hasPermissionSavedBitmap(final String url) {
        if (TextUtils.isEmpty(url)) return;
        if (url.startsWith("http")) {
            // Glide downloads and decodes the image; onResourceReady then runs on the main thread
            // with the bitmap.
            Glide.with(this).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                    try {
                        File file = FileUtils.getOutputMediaFile(url.substring(url.lastIndexOf("/")));
                        if (file == null) {
                            ToastUtils.showShort("保存失败");
                        } else {
                            if (file.exists()) {
                                ToastUtils.showShort("图片已经存在");
                            } else {
                                FileUtils.saveBitmap(resource, file);
                                ToastUtils.showShort("图片已保存至 " + file.getParent() + " 文件夹");
                                // Tells the media scanner about the new file so it appears in
                                // gallery apps.
                                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        ToastUtils.showShort("保存失败");
                    }
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {

                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    ToastUtils.showShort("保存失败");
                }
            });

        } else if (url.startsWith("data:image/jpeg;base64,")) {
            try {
                url.lastIndexOf("data:image/jpeg;base64,");
                // Removing the prefix leaves the raw base64 payload. The file is named from the
                // current time in milliseconds, so each save gets a new name.
                String base64 = url.replace("data:image/jpeg;base64,", "");
                File file = FileUtils.getOutputMediaFile(System.currentTimeMillis() + ".jpeg");
                if (file == null) {
                    ToastUtils.showShort("保存失败");
                } else {
                    if (file.exists()) {
                        ToastUtils.showShort("图片已经存在");
                    } else {
                        FileUtils.saveBase64Bitmap(base64, file);
                        ToastUtils.showShort("图片已保存至 " + file.getParent() + " 文件夹");
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShort("保存失败");
            }
        }
    }


    /**
     * Without the "bundle" extra the method returns early: no URL is loaded and no presenter is
     * created.
     */
    private void initData() {
        if (getIntent() == null) {
            return;
        }
        Bundle bundleExtra = getIntent().getBundleExtra("bundle");
        if (bundleExtra == null) {
            return;
        }
        hideTop = bundleExtra.getBoolean(HIDE_TOP);
        if (hideTop) {
            findViewById(R.id.toolbar).setVisibility(View.GONE);
        }
        initUrl = bundleExtra.getString(URL_KEY);
        if (bundleExtra.containsKey(KEY_COLOR)) {
            int color = bundleExtra.getInt(KEY_COLOR, 0);
            toolbar.setBackgroundColor(color);
        }
        rssId = bundleExtra.getString("rss_id");
        bananaCoinPresenter = new BananaCoinPresenter();
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            // Pages on these hosts and the law page get the stock back arrow; every other page
            // gets the white one.
            if (initUrl.contains("cps.hzins.com/") || initUrl.contains("bx.ridesite.example/mobile") || TextUtils.equals(
                    "https://www.ridesite.example/m-law.html", initUrl)) {
                supportActionBar.setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_material);
            } else {
                supportActionBar.setHomeAsUpIndicator(R.mipmap.ic_back_white);
            }
        }
        if (initUrl.contains("tourFrance2017") && CommonWebViewActivity.isTrustedHost(initUrl)) {
            initUrl = new StringBuilder(initUrl).append(initUrl.contains("?") ? "&" : "?").append("access_token=").append(BtApplication.getInstance().getUserInfo().getAccess_token()).toString();
        }
        type = bundleExtra.getInt(KEY_TYPE, 0);
        if (type == TYPE_RACE_GOOD || type == TYPE_BAO_XIAN) {
            progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.bg_progressbar_horizontal_blue));
        }
        loadUrl(initUrl);
    }

    /**
     * Every app-started load carries the custom headers. Links the page follows itself do not,
     * since shouldOverrideUrlLoading returns false for them.
     */
    private void loadUrl(String url) {
        webView.loadUrl(url, getHeader());
    }

    /**
     * The version header is a fixed string, not taken from AppInfo as the User-Agent version is.
     */
    private Map<String, String> getHeader() {
        if (headers == null) {
            headers = new HashMap<>();
            headers.put("zalbera-version", "5.8.2");
            headers.put("zalbera-channel", "android");
        }
        return headers;
    }

    private void showDownloadDialog(final TaskBean taskBean) {
        new CommonDialog.Builder(this)
                .setTitle("提示")
                .setMessage("是否下载文件？")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DownloadService.startDownloadService(InsuranceWebViewActivity.this, taskBean);
                        dialog.dismiss();
                    }
                }).create().show();
    }

    /**
     * Called once, from the first onPageFinished. The runnable is kept so onDestroy can stop it.
     */
    private void pageFinished() {
        if (webView != null && !TextUtils.isEmpty(rssId)) {
            bananaCoinRunnable = new BananaCoinRunnable(webView, rssId, true, bananaCoinPresenter);
        }
    }

    /**
     * After a successful login the page's refreshPage function receives the new token. initUrl
     * gets the token only if it ends with "access_token="; it is stored, not reloaded here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            if (webView == null) return;
            String access_token = BtApplication.getInstance().getUserInfo().getAccess_token();
            if (initUrl.endsWith("access_token=")) {
                initUrl += access_token;
            }
            webView.loadUrl("javascript:refreshPage('" + access_token + "')");
        }
    }

    /**
     * The checks run in order and the first match sets the title. The specific insurance paths
     * therefore come before the general host test, e.g. a ".../policy" URL gets the policy title
     * rather than the generic insurance one. A URL matching nothing keeps the page's own title.
     */
    private void changeTitle(String url, String title) {
        if (TextUtils.isEmpty(url)) return;
        if (TextUtils.equals("https://www.ridesite.example/m-law.html", url)) {
            title = "用户协议";
        } else if (url.contains("product/detail")) {
            title = "产品详情";
        } else if (url.contains("cps.hzins.com/m/PARTNER_ID/policy")) {
            title = "保单查询";
        } else if (url.contains("cps.hzins.com/m/PARTNER_ID/claims")) {
            title = "理赔中心";
        } else if (url.contains("cps.hzins.com/m/PARTNER_ID/about")) {
            title = "关于我们";
        } else if (url.contains("cps.hzins.com/m/PARTNER_ID/faq")) {
            title = "常见问题";
        } else if (url.contains("cps.hzins.com/m/PARTNER_ID/html/insSearchList.html?keywords=")) {
            title = "更多产品";
        } else if (url.contains("cps.qixin18.com") || url.contains("cps.hzins.com") || url.contains("bx.ridesite.example")) {
            title = "美骑保险";
        } else if (TextUtils.equals(url, Url.BICYC_OPEN_AND_LOGIN)
                || TextUtils.equals(url, Url.BICYC_HOME) || TextUtils.equals(url, Url.BICYC_HOME + "#")) {
            title = "美骑易购";
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    /**
     * Returns true for URLs containing "platformapi/startapp". Above API 23 it also returns true
     * when "platformapi" and "startapp" appear separately.
     */
    public boolean parseScheme(String url) {
        if (url.contains("platformapi/startapp")) {
            return true;
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && url.contains("platformapi") && url.contains("startapp")) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    public boolean canSlideFinish() {
        return false;
    }

    @Override
    public void onErrorClickTryAgain() {
        super.onErrorClickTryAgain();
        webView.reload();
    }

    /**
     * Goes back through the WebView history first; the screen closes only when no earlier page
     * remains.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Runs again after each page finishes, because onPageFinished calls invalidateOptionsMenu.
     * Before any URL is known it falls back to initUrl. With neither, it shows no menu items but
     * still returns true. The law page gets only the base class menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        String url = webView.getUrl();
        if (TextUtils.isEmpty(url)) url = initUrl;
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        if (TextUtils.equals("https://www.ridesite.example/m-law.html", url)) {
            return super.onCreateOptionsMenu(menu);
        }
        getMenuInflater().inflate(R.menu.menu_webview, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        String url = webView.getUrl();
        // On the listed hosts, home behaves like back and steps through history; anywhere else it
        // closes the screen. When the URL is empty, home is not handled here and falls through to
        // the switch and then super.
        if (!TextUtils.isEmpty(url) && item.getItemId() == android.R.id.home) {
            if (url.contains("cps.hzins.com/") || url.contains("bx.ridesite.example/mobile")) {
                onBackPressed();
            } else {
                finish();
            }
            return true;
        }
        int id = item.getItemId();
        switch (id) {
            case R.id.action_browser:
                action_browser();
                return true;
            case R.id.action_copy:
                action_copy();
                return true;
            case R.id.action_share:
                action_share();
                return true;
            case R.id.action_refresh:
                action_refresh();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Any failure, such as no app for the URL or a null URL, ends in a toast instead of a crash.
     */
    protected final void action_browser() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webView.getUrl())));
        } catch (Exception e) {
            ToastUtils.showLong("用浏览器打开失败");
        }
    }

    protected final void action_copy() {
        String url = webView.getUrl();
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(
                Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText(null, url);
        clipboardManager.setPrimaryClip(clipData);
        ToastUtils.showShort(url + " 已复制");
    }

    /**
     * Page-supplied shareBean wins. Otherwise the current URL and title are used, with the first
     * cached image and an insurance description on the listed hosts. The welfare turntable URL is
     * swapped for a fixed page, or emptied on the "letv" channel, and an empty URL means no
     * dialog.
     */
    protected final void action_share() {
        String remoteUrl;
        String title;
        String imageUrl;
        String subtitle = "";
        if (shareBean == null) {
            remoteUrl = webView.getUrl();
            if (remoteUrl != null && remoteUrl.contains("m=welfare&a=turntable")) {
                String UMENG_CHANNEL = SystemUtils.getAppMetaData(this, "UMENG_CHANNEL");
                if (UMENG_CHANNEL.equals("letv")) {
                    remoteUrl = "";
                } else {
                    remoteUrl = "http://www.ridesite.example/page/welfare/index.html";
                }
            }
            if (TextUtils.isEmpty(remoteUrl)) {
                return;
            }
            title = webView.getTitle();
            imageUrl = cacheFirstLoadImageUrl;
            if (remoteUrl.contains("cps.qixin18.com") || remoteUrl.contains("cps.hzins.com") || remoteUrl.contains("bx.ridesite.example")) {
                subtitle = getString(R.string.txt_insurance_des);
            }
        } else {
            title = shareBean.getZalbera_title();
            imageUrl = shareBean.getZalbera_imageurl();
            subtitle = shareBean.getZalbera_subtitle();
            remoteUrl = shareBean.getZalbera_url();
        }
        // The fragment is created once with the first values; later calls pass fresh values to
        // show, so they are not read from newInstance again.
        if (shareDialogFragment == null) {
            shareDialogFragment = ShareDialogFragment.newInstance(remoteUrl, title, imageUrl, subtitle);
            shareDialogFragment.setShareClickListener(shareClickListener);
        }
        shareDialogFragment.show(getSupportFragmentManager(), remoteUrl, title, imageUrl, subtitle);
    }

    protected final void action_refresh() {
        webView.reload();
    }

    /**
     * The BananaCoin objects are torn down before super.onDestroy. The WebView's clients are
     * detached before destroy so no callback reaches the finishing activity.
     */
    @Override
    protected void onDestroy() {
        if (bananaCoinRunnable != null) {
            bananaCoinRunnable.destroy();
            bananaCoinRunnable = null;
        }
        if (bananaCoinPresenter != null) {
            bananaCoinPresenter.destroy();
        }
        super.onDestroy();
        if (webView != null) {
            // destroy
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.removeAllViews();
            webView.destroy();
        }
    }

    /**
     * The weak reference keeps the bridge from holding the activity alive. Bridge methods run on a
     * WebView background thread, not the main thread, so UI work is posted with runOnUiThread and
     * isOwnPage is volatile. Every method does nothing once the activity is gone or the page fails
     * the isOwnPage check.
     */
    private static class WebAppInterface {
        private final WeakReference<InsuranceWebViewActivity> weakReference;

        public WebAppInterface(InsuranceWebViewActivity activity) {
            this.weakReference = new WeakReference<>(activity);
        }

        @JavascriptInterface
        public void didClickLoginFromWebView() {
            InsuranceWebViewActivity activity = weakReference.get();
            if (activity != null && activity.isOwnPage) {
                PersonLoginNewActivity.newInstanceLoginForResult(activity, REQUEST_CODE);
            }
        }

        @JavascriptInterface
        public void didsetParamFromWebView(String arg) {
            Log.e("webView", "json = " + arg);
            final InsuranceWebViewActivity activity = weakReference.get();
            if (activity == null || !activity.isOwnPage) return;
            try {
                activity.shareBean = JSON.parseObject(arg, ShareBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void didClickBackFromWebView() {
            Log.e("webView", "didClickBackFromWebView");
            final InsuranceWebViewActivity activity = weakReference.get();
            if (activity == null || !activity.isOwnPage) return;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.onBackPressed();
                }
            });
        }

        @JavascriptInterface
        public void didClickCloseFromWebView() {
            Log.e("webView", "didClickCloseFromWebView");
            final InsuranceWebViewActivity activity = weakReference.get();
            if (activity == null || !activity.isOwnPage) return;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.finish();
                }
            });
        }

        @JavascriptInterface
        public void didClickShareFromWebView(String arg) {
            final InsuranceWebViewActivity activity = weakReference.get();
            if (activity == null || !activity.isOwnPage) return;
            try {
                activity.shareBean = JSON.parseObject(arg, ShareBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.action_share();
                }
            });
        }

    }

    private class CustomWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            String url = view.getUrl();
            changeTitle(url, title);
        }
    }

    private class CustomWebViewClient extends WebViewClient {
        /**
         * True until the first page finishes; it separates the initial page from later
         * navigations.
         */
        private boolean isFirst = true;

        @Override
        public void onPageStarted(WebView view, String remoteUrl, Bitmap favicon) {
            Logger.e("onPageStarted remoteUrl= " + remoteUrl);
            // Set before the new page's scripts run, so a page on another host cannot use the
            // bridge with the previous page's status.
            isOwnPage = CommonWebViewActivity.isTrustedHost(remoteUrl);
            if (!TextUtils.isEmpty(remoteUrl)) {
                // A logout URL clears the app's cookies as well as the session in the page.
                if (remoteUrl.contains("/member/logout")) {//退出登录清除cookie
                    CookieUtils.removeCookie(view.getContext());
                }
            }

            super.onPageStarted(view, remoteUrl, favicon);
            // Cleared on each navigation so the share image always comes from the page now shown.
            cacheFirstLoadImageUrl = null;
        }

        @Override
        public void onLoadResource(WebView view, String remoteUrl) {
            Logger.d("onLoadResource,remoteUrl=" + remoteUrl);
            super.onLoadResource(view, remoteUrl);
            // 缓存第一个出现的jpg，png图片
            if (cacheFirstLoadImageUrl == null && !TextUtils.isEmpty(remoteUrl) &&
                    (remoteUrl.endsWith(".png")
                            || remoteUrl.endsWith(".jpg"))) {
                cacheFirstLoadImageUrl = remoteUrl;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Logger.e("onPageFinished remoteUrl= " + url);

            // Injected scripts hide each site's own header or logo, since the toolbar already
            // shows a title; the first matching host wins.
            if (TextUtils.equals("https://www.ridesite.example/m-law.html", url)) {
                view.loadUrl("javascript:(function() { " +
                        "var header=document.getElementsByClassName('bar bar-nav')[0];" +
                        "header.parentNode.removeChild(header);" +
                        "})()");
            } else if (url.contains("bx.ridesite.example/mobile/")) {
                view.loadUrl("javascript:(function() { " +
                        "var header=document.getElementsByClassName('main-top')[0];" +
                        "header.parentNode.removeChild(header);" +
                        "})()");
            } else if (url.contains("cps.hzins.com/")) {
                view.loadUrl("javascript:(function() { " +
                        "var header=document.getElementsByClassName('nav-bar')[0];" +
                        "header.parentNode.removeChild(header);" +
                        "})()");
            } else if (url.contains(Url.BICYC_HOME)) {
                view.loadUrl("javascript:(function() { var header=document.getElementById('mobile_logo');" +
                        "header.style.display='none';" +
                        "})()");
            } else if ((url.contains(Url.FORUM_HOST)) && (url.contains("report.php?action=delthread") || url.contains("report.php?action=banpost"))) {
                view.loadUrl("javascript:(function() { document.getElementById('button').style.display='none';" +
                        "})()");
            }
            changeTitle(url, webView.getTitle());
            InsuranceWebViewActivity.this.invalidateOptionsMenu();
            // The page's showClose function hides its close control on the first page, and later
            // shows it only while there is history to go back to.
            if (isFirst) {
                isFirst = false;
                pageFinished();
                view.loadUrl("javascript:showClose(false)");
            } else {
                if (view.canGoBack()) {
                    view.loadUrl("javascript:showClose(true)");
                } else {
                    view.loadUrl("javascript:showClose(false)");
                }
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Non-http(s) schemes are handed to external apps, and only when an app can handle
            // them; returning true keeps the WebView from loading them. If starting fails and the
            // URL contains "mqqwpa", it is tried again with its first "intent" replaced.
            if (!url.startsWith("http:") && !url.startsWith("https:")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (url.contains("mqqwpa")) {
                        try {
                            String qq = url.replaceFirst("intent", "mqqwpa");
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(qq));
                            startActivity(intent);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                return true;
            }
            // A true result from parserZalbeRaUrl means the app handled the link; false lets the
            // WebView load it normally.
            if (HtmlTextUtils.parserZalbeRaUrl(view.getContext(), url)) {
                return true;
            }
            return false;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Shows the error layout with the WebView's description; its retry button ends in
            // onErrorClickTryAgain, which reloads.
            showErrorLayout(R.mipmap.ic_defult_avatar, description, true);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The request is cancelled, so a page with a certificate error does not load.
            handler.cancel();
        }
    }
}
