/*
 * Opens web pages inside the app in a WebView, wrapped in a toolbar whose title, colour, back icon
 * and menu depend on the URL being shown. The static launchers first offer the URL to two other
 * handlers and only then start this activity with a bundle under the "bundle" extra, which
 * setContentView, initData and onCreateOptionsMenu read back. The WebViewClient and
 * WebChromeClient drive the progress bar, the title, the share image and the injected page
 * scripts. Page JavaScript calls back through WebAppInterface for login, share data, back and
 * close. The login result and the share dialog feed values back into the page by loading
 * javascript: URLs.
 */
package com.zalbera.cycling.module.common.ui;

import android.Manifest;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.zalbera.cycling.module.common.view.CommonDialog;
import com.zalbera.cycling.module.common.view.ShareDialogFragment;
import com.zalbera.cycling.module.common.widget.html.HtmlTextUtils;
import com.zalbera.cycling.module.download.DownloadService;
import com.zalbera.cycling.module.download.TaskBean;
import com.zalbera.cycling.module.find.contract.BananaCoinContract;
import com.zalbera.cycling.module.find.presenter.BananaCoinPresenter;
import com.zalbera.cycling.module.find.presenter.BananaCoinRunnable;
import com.zalbera.cycling.module.person.view.PersonLoginNewActivity;
import com.zalbera.cycling.module.youzan.YouzanActivityKt;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.overall.Url;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.PermissionUtils;
import com.zalbera.cycling.utils.SystemBarUtils;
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

public class CommonWebViewActivity extends ToolbarActivity {
    //hideTop parameter
    public static final String HIDE_TOP = "HIDE_TOP";
    /**
     * Bundle key for the page type, one of TYPE_RACE_GOOD or TYPE_BAO_XIAN, with 0 meaning a plain
     * page; raceGoodControl sets it from the URL.
     */
    public static final String KEY_TYPE = "TYPE";
    public static final int TYPE_RACE_GOOD = 1;
    public static final int TYPE_BAO_XIAN = 2;
    /**
     * Optional bundle key for a colour int, used for the status bar and the toolbar background.
     */
    public static final String KEY_COLOR = "key_color";
    public static final String URL_KEY = "URL_KEY";
    private static final int REQUEST_CODE = 50;
    /**
     * Name under which WebAppInterface is exposed to page JavaScript, so a page calls its methods
     * as ANDROID.methodName(...).
     */
    private static final String KEY_JS_BRIDGE = "ANDROID";
    private static final String RACE_GOOD = "racegood";
    private static final String BAO_XIAN = "bx";

    /**
     * Set from the HIDE_TOP bundle flag in initData; when true the toolbar is GONE.
     */
    boolean hideTop = false;

    /**
     * Extra request headers for webView.loadUrl, built lazily by getHeader and reused for every
     * later load.
     */
    private Map<String, String> headers;
    private ShareDialogFragment shareDialogFragment;

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private ShareBean shareBean;
    /**
     * URL of the first .png or .jpg resource the current page loaded; cleared on each
     * onPageStarted and used as the share image when the page has supplied no ShareBean.
     */
    private String cacheFirstLoadImageUrl;

    /**
     * Created in pageFinished once the first page has loaded and an rssId is present; released in
     * onDestroy.
     */
    private BananaCoinRunnable bananaCoinRunnable;
    private BananaCoinContract.Presenter bananaCoinPresenter;
    /**
     * 初始地址
     */
    private String initUrl;
    /**
     * 赛事type  0 default常规type
     */
    int type;
    /**
     * Optional id passed by the three-argument launcher; with no value, pageFinished creates no
     * BananaCoinRunnable.
     */
    private String rssId;

    /**
     * Returns at once, without opening this activity, if HtmlTextUtils or YouzanActivityKt reports
     * that it handled the URL itself. Otherwise it passes the URL plus any HIDE_TOP/KEY_TYPE flags
     * from raceGoodControl to IntentUtil.
     */
    public static void launchWithUrl(Context context, String url) {
        if (HtmlTextUtils.parserZalbeRaUrl(context, url)) {
            return;
        }
        if(YouzanActivityKt.openYouzan(url, context)){
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString(URL_KEY, url);
        raceGoodControl(bundle, url);
        IntentUtil.startActivity(context, CommonWebViewActivity.class, bundle);
    }

    /**
     * Same routing as launchWithUrl(Context, String), except the bundle also carries the rssId
     * that later enables the BananaCoinRunnable.
     */
    public static void launchWithUrl(Context context, String url, String rssId) {
        if (HtmlTextUtils.parserZalbeRaUrl(context, url)) {
            return;
        }
        if(YouzanActivityKt.openYouzan(url, context)){
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString(URL_KEY, url);
        bundle.putString("rss_id", rssId);
        raceGoodControl(bundle, url);
        IntentUtil.startActivity(context, CommonWebViewActivity.class, bundle);
    }

    /**
     * 使用新的任务栈开启
     */
    public static void launchNewTaskWithUrl(Context context, String url) {
        Bundle bundle = new Bundle();
        bundle.putString(URL_KEY, url);
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        raceGoodControl(bundle, url);
        // Stored under "bundle", the key that setColorPrimary and initData read.
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    /**
     * The URL must be non-null. Plain substring tests decide the type, and RACE_GOOD is tested
     * first, so a URL holding both markers gets TYPE_RACE_GOOD. BAO_XIAN matches any "bx" anywhere
     * in the URL, for example inside a path segment such as "/abx/".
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
     * Runs before super.setContentView so the window flags and status bar colour are set before
     * the layout is inflated. The colour call needs API 21 or later.
     */
    @Override
    public void setContentView(int layoutResID) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setColorPrimary();
        }
        super.setContentView(layoutResID);
    }

    /**
     * A non-zero type overrides any KEY_COLOR, so a bundle with a red KEY_COLOR and TYPE_BAO_XIAN
     * still gets the fixed blue. A result of 0, meaning no colour and no known type, leaves the
     * window untouched.
     */
    private void setColorPrimary() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle == null)
            return;
        int color = bundle.getInt(KEY_COLOR, 0);
        int type = bundle.getInt(KEY_TYPE, 0);

        if (type == TYPE_RACE_GOOD) {
            //赛事
            color = Color.parseColor("#0079bf");
        }else if(type == TYPE_BAO_XIAN){
            //保险
            color = Color.parseColor("#467ee5");
        }


        if (color == 0) {
            return;
        }
        Window window = getWindow();
        // 透明状态栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // Translucent status bar
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, which runs ToolbarActivity's own setup. The later
        // setContentView may then replace the status bar colour when the bundle asks for one.
        SystemBarUtils.whiteStatusBar(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_white_scheme);
        init();
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    /**
     * 是否支持滑动退出
     */
    @Override
    public boolean canSlideFinish() {
        return false;
    }

    /**
     * The order matters. initUI binds the views and configures the WebView. initData then reads
     * the bundle, uses the bound toolbar and progress bar, and starts the first load. initToolbar
     * runs last.
     */
    void init() {
        initUI();
        initData();
        initToolbar();
    }

    private void initUI() {
        // Binding must come before any use of webView, progressBar or toolbar below and in
        // initData.
        ButterKnife.bind(this);
        final AppUtils.AppInfo appInfo = AppUtils.getAppInfo(this);
        final WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Appends two tokens to the default user agent, each with "{v}" replaced by the app
        // version name. When AppUtils returns no info the version is left empty.
        String userAgent = webView.getSettings().getUserAgentString() + " " + "CycleApp/{v} (Droid)".replace("{v}", appInfo == null ? "" : appInfo.getVersionName()) + " " + "AliBaichuan(2014_0_YOUR_APP_KEY@baichuan_h5_0.1.1/{v})".replace("{v}", appInfo == null ? "" : appInfo.getVersionName());
        webSettings.setUserAgentString(userAgent);
        webView.setWebChromeClient(new CustomWebChromeClient());
        webView.setWebViewClient(new CustomWebViewClient());
        // Lets page scripts call the @JavascriptInterface methods of WebAppInterface under the
        // name ANDROID.
        webView.addJavascriptInterface(new WebAppInterface(this), KEY_JS_BRIDGE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging through the browser dev tools is enabled only when the installed
            // app is built debuggable.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an HTTPS page load some HTTP subresources, such as images,
            // instead of blocking all mixed content.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.clearCache(true);
        // Every download the page triggers goes through a confirmation dialog and then
        // DownloadService; only the URL is kept, and the MIME type and length are dropped.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                TaskBean taskBean = new TaskBean();
                taskBean.setNetPath(url);
                showDownloadDialog(taskBean);
            }
        });
        registerForContextMenu(webView);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        if (v instanceof WebView) {
            WebView.HitTestResult result = ((WebView) v).getHitTestResult();
            if (result.getType() == WebView.HitTestResult.IMAGE_TYPE) {
                menu.addSubMenu(1, 1, 1, "保存图片");
                imageData = result.getExtra();
            }
        }
    }

    /**
     * Source of the image last long-pressed, either an http(s) URL or a data URI. It is read again
     * after the permission prompt returns.
     */
    String imageData;

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Item id 1 is the one added in onCreateContextMenu.
        switch (item.getItemId()) {
            case 1:
                save(imageData);
                return true;
            default:
                return super.onContextItemSelected(item);
        }

    }

    private void save(final String url) {
        // With the permission already granted it saves at once. Otherwise the save resumes in
        // onRequestPermissionsResult with request code 140.
        if (AndPermission.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            hasPermissionSavedBitmap(url);
        } else {
            AndPermission.with(this)
                    .requestCode(140)
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .rationale(new RationaleListener() {
                        @Override
                        public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
                            PermissionUtils.showRequestPermissionRationale(CommonWebViewActivity.this, rationale, R.string.txt_dialog_storage_permission_rationale);
                        }
                    })
                    .send();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 140 with the first permission granted resumes the save, using
        // imageData because the url argument is no longer at hand.
        if (requestCode == 140 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            hasPermissionSavedBitmap(imageData);
        }
    }

    /**
     * Handles two kinds of source. http(s) URLs are fetched as a Bitmap through Glide and written
     * under their last path segment. JPEG data URIs are decoded from base64 into a timestamp-named
     * file. Any other source, such as a PNG data URI, is ignored without a message.
     */
    private void hasPermissionSavedBitmap(final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("http")) {
            Glide.with(this).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }

                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    try {
                        // The name keeps the leading slash: for ".../img/pic.jpg" the argument is
                        // "/pic.jpg". An existing file of that name is kept and not overwritten.
                        File file = FileUtils.getOutputMediaFile(url.substring(url.lastIndexOf("/")));
                        if (file != null) {
                            if (file.exists()) {
                                ToastUtils.showShort("图片已经存在");
                                return;
                            }
                            FileUtils.saveBitmap(resource, file);
                        } else {
                            ToastUtils.showShort("保存失败");
                            return;
                        }
                        ToastUtils.showShort("图片已保存至 " + file.getParent() + " 文件夹");
                        // Tells the media scanner about the new file so that gallery apps can list
                        // it.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                    } catch (IOException e) {
                        e.printStackTrace();
                        ToastUtils.showShort("保存失败");
                    }
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    ToastUtils.showShort("保存失败");
                }
            });
        } else if (url.startsWith("data:image/jpeg;base64,")) {
            try {
                String faces = "data:image/jpeg;base64,";
                int index = url.lastIndexOf(faces);
                // Removes the prefix to leave only the base64 payload for
                // FileUtils.saveBase64Bitmap.
                String bitString = url.replace(faces, "");
                // Named by the current time in milliseconds, for example 1700000000000.jpeg, so
                // the exists check below only fires if two saves fall in the same millisecond.
                File file = FileUtils.getOutputMediaFile(System.currentTimeMillis() + ".jpeg");
                if (file != null) {
                    if (file.exists()) {
                        ToastUtils.showShort("图片已经存在");
                        return;
                    }
                    FileUtils.saveBase64Bitmap(bitString, file);
                } else {
                    ToastUtils.showShort("保存失败");
                    return;
                }
                ToastUtils.showShort("图片已保存至 " + file.getParent() + " 文件夹");
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShort("保存失败");
            }
        }
    }

    /**
     * Without an intent or a "bundle" extra the page is never loaded. The code below also needs
     * URL_KEY present, since initUrl is searched with contains.
     */
    private void initData() {
        if (getIntent() == null) return;
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle == null) return;

        hideTop = bundle.getBoolean(HIDE_TOP);
        if (hideTop) {
            findViewById(R.id.toolbar).setVisibility(View.GONE);
        }
        initUrl = bundle.getString(URL_KEY);
        // A KEY_COLOR entry holding 0 still paints the toolbar transparent, because the test is
        // for the key's presence, not its value.
        if(bundle.containsKey(KEY_COLOR)){
            int color = bundle.getInt(KEY_COLOR, 0);
            toolbar.setBackgroundColor(color);
        }
        rssId = bundle.getString("rss_id");
        bananaCoinPresenter = new BananaCoinPresenter();
        ActionBar supportActionBar = getSupportActionBar();

        if (supportActionBar != null) {
            // These pages get the standard back arrow; every other page gets the grey one.
            if (initUrl.contains("cps.hzins.com/") || initUrl.contains("bx.cycling.example/mobile")
                    || TextUtils.equals("https://www.cycling.example/m-law.html", initUrl)) {
                supportActionBar.setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_material);
            } else {
                supportActionBar.setHomeAsUpIndicator(R.mipmap.ic_toolbar_back_grey);
            }
        }
        //替换公共参数
        if (initUrl.contains("tourFrance2017") && isTrustedHost(initUrl)) {
            initUrl = initUrl + (initUrl.contains("?") ? "&" : "?") + "access_token=" + BtApplication.getInstance().getUserInfo().getAccess_token();
        }
        type = bundle.getInt(KEY_TYPE, 0);
        // Both special types share one blue progress drawable in place of the layout default.
        if (type == TYPE_RACE_GOOD || type == TYPE_BAO_XIAN) {
            progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.bg_progressbar_horizontal_blue));
        }
        loadUrl(initUrl);
    }

    private void loadUrl(String remoteUrl) {
        // The headers go only with this request; links followed inside the page do not carry them.
        webView.loadUrl(remoteUrl, getHeader());
    }

    /**
     * Accepts the base host "cycling.example" and any of its subdomains. For the other two domains
     * it accepts only subdomains, not the bare domain. The leading dot stops lookalikes:
     * "evilcycling.example" fails while "m.cycling.example" passes. Null, empty or hostless URLs
     * return false.
     */
    public static boolean isTrustedHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && (host.equals("cycling.example") || host.endsWith(".cycling.example")
                || host.endsWith(".cycleportal.example") || host.endsWith(".cycleportal-cn.example"));
    }

    /**
     * Built on first use and cached in headers, so every loadUrl sends the same two version and
     * channel values.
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
        // Only the confirm button starts DownloadService; there is no cancel button.
        new CommonDialog.Builder(this)
                .setTitle("提示")
                .setMessage("是否下载文件？")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DownloadService.startDownloadService(CommonWebViewActivity.this, taskBean);
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    /**
     * Called only once, after the first page finishes. Pages opened without an rssId never create
     * the runnable.
     */
    private void pageFinished() {
        if (webView != null && !TextUtils.isEmpty(rssId)) {
            bananaCoinRunnable = new BananaCoinRunnable(webView, rssId, true, bananaCoinPresenter);
        }
    }

    private class CustomWebViewClient extends WebViewClient {

        /**
         * One client is created per activity, so this flag tells the first onPageFinished apart
         * from the later ones.
         */
        private boolean isFirst = true;

        @Override
        public void onPageStarted(WebView view, String remoteUrl, Bitmap favicon) {
            Logger.e("onPageStarted remoteUrl= " + remoteUrl);
            // Loading the logout path also clears the app's stored cookies, so the native side
            // drops the session along with the page.
            if (!TextUtils.isEmpty(remoteUrl) && remoteUrl.contains("/member/logout")) {
                CookieUtils.removeCookie(view.getContext());
            }
            super.onPageStarted(view, remoteUrl, favicon);
            // Resets the share image so onLoadResource records the first image of the new page,
            // not one left from the previous page.
            cacheFirstLoadImageUrl = null;
        }

        @Override
        public void onLoadResource(WebView view, String remoteUrl) {
            Logger.d("onLoadResource,remoteUrl=" + remoteUrl);
            super.onLoadResource(view, remoteUrl);
            // Only the first matching resource is kept. A URL with a query after the extension,
            // such as "a.jpg?x=1", does not match.
            if (cacheFirstLoadImageUrl == null && !TextUtils.isEmpty(remoteUrl) && (remoteUrl.endsWith(".png") || remoteUrl.endsWith(".jpg"))) {
                cacheFirstLoadImageUrl = remoteUrl;
            }
        }

        @Override
        public void onPageFinished(WebView view, String remoteUrl) {
            super.onPageFinished(view, remoteUrl);
            Logger.e("onPageFinished remoteUrl= " + remoteUrl);
            // Each branch injects a script that removes the page's own first header element of a
            // given class, since the native toolbar already gives navigation. If no such element
            // exists the script fails inside the page and nothing else changes.
            if (TextUtils.equals("https://www.cycling.example/m-law.html", remoteUrl)) {
                String js = "javascript:(function() { " +
                        "var header=document.getElementsByClassName('bar bar-nav')[0];" +
                        "header.parentNode.removeChild(header);" +
                        "})()";
                view.loadUrl(js);
            } else if (remoteUrl.contains("bx.cycling.example/mobile/")) {
                String js = "javascript:(function() { " +
                        "var header=document.getElementsByClassName('main-top')[0];" +
                        "header.parentNode.removeChild(header);" +
                        "})()";
                view.loadUrl(js);
            } else if (remoteUrl.contains("cps.hzins.com/")) {
                String js = "javascript:(function() { " +
                        "var header=document.getElementsByClassName('nav-bar')[0];" +
                        "header.parentNode.removeChild(header);" +
                        "})()";
                view.loadUrl(js);
            } else if (remoteUrl.contains(Url.FORUM_HOST)) {
                // On these forum report pages the element with id "button" is hidden.
                if (remoteUrl.contains("report.php?action=delthread") || remoteUrl.contains("report.php?action=banpost")) {
                    view.loadUrl("javascript:(function() { document.getElementById('button').style.display='none';})()");
                }
            }
            changeTitle(remoteUrl, webView.getTitle());
            // Re-runs onCreateOptionsMenu, because whether the menu is shown depends on the page
            // now loaded.
            invalidateOptionsMenu();
            // The page's showClose function is told whether a close control makes sense. After the
            // first load it is always false. After later loads it is true only when there is
            // WebView history to go back to.
            if (isFirst) {
                isFirst = false;
                CommonWebViewActivity.this.pageFinished();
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
        public boolean shouldOverrideUrlLoading(WebView view, String remoteUrl) {
            // For http(s), the WebView loads the page itself by returning false, unless
            // HtmlTextUtils opens the link natively. Every other scheme returns true, so the
            // WebView never tries to load it.
            if (remoteUrl.startsWith("http:") || remoteUrl.startsWith("https:")) {
                if (HtmlTextUtils.parserZalbeRaUrl(view.getContext(), remoteUrl)) {
                    return true;
                }
                return false;
            }
            try {

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(remoteUrl));
                // The activity is started only when some installed app resolves the intent;
                // otherwise the link is dropped quietly.
                if (intent.resolveActivity(CommonWebViewActivity.this.getPackageManager()) != null) {
                    CommonWebViewActivity.this.startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Only for URLs containing "mqqwpa", the first "intent" in the URL is replaced
                // with "mqqwpa" and the result is tried once more as a VIEW intent.
                if (remoteUrl.contains("mqqwpa")) {
                    try {
                        //打开qq
                        String realUrl = remoteUrl.replaceFirst("intent", "mqqwpa");
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(realUrl));
                        CommonWebViewActivity.this.startActivity(intent);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Shows the ToolbarActivity error layout in place of the page; its retry action
            // reloads through onErrorClickTryAgain.
            showErrorLayout(R.mipmap.ic_defult_avatar, description, true);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // A page with a certificate error does not load, because the request is cancelled.
            handler.cancel();
        }
    }

    private class CustomWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar is hidden at 100 and shown with the current value at every lower value, so a
            // new navigation shows it again.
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
            // view.getUrl() is used because the title callback does not pass a URL, and
            // changeTitle needs one to pick any fixed title.
            String url = view.getUrl();
            changeTitle(url, title);
        }
    }

    /**
     * Conditions are tested in order and the first match wins. A URL ending in ".../policy" on the
     * partner host gets its own title rather than the generic one tested last. URLs matching
     * nothing keep the page's title. An empty URL leaves the toolbar title unchanged.
     */
    private void changeTitle(String url, String title) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (TextUtils.equals("https://www.cycling.example/m-law.html", url)) {
            title = "用户协议";
        } else if (url.contains("product/detail")) {
            title = "产品详情";
        } else if (url.contains("cps.hzins.com/m/71823/policy")) {
            title = "保单查询";
        } else if (url.contains("cps.hzins.com/m/71823/claims")) {
            title = "理赔中心";
        } else if (url.contains("cps.hzins.com/m/71823/about")) {
            title = "关于我们";
        } else if (url.contains("cps.hzins.com/m/71823/faq")) {
            title = "常见问题";
        } else if (url.contains("cps.hzins.com/m/71823/html/insSearchList.html?keywords=")) {
            title = "更多产品";
        } else if (url.contains("cps.qixin18.com") || url.contains("cps.hzins.com") || url.contains("bx.cycling.example")) {
            title = "美骑保险";
        }
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle(title);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //登录授权返回
        if (requestCode == 50 && resultCode == RESULT_OK) {
            if (null == webView)
                return;
            String access_token = BtApplication.getInstance().getUserInfo()
                    .getAccess_token();
            // Completes an initUrl that ends in an empty access_token parameter, so later readers
            // of initUrl, such as onCreateOptionsMenu, see it with the token.
            if (initUrl.endsWith("access_token=")) {
                StringBuilder accessToken = new StringBuilder();
                initUrl = accessToken.append(initUrl).append(access_token).toString();
            }
            // The new token reaches the page's refreshPage function only when the page now shown
            // is on a trusted host.
            if (!isTrustedHost(webView.getUrl()))
                return;
            String refreshToken = "javascript:refreshPage('" + access_token + "')";
            webView.loadUrl(refreshToken);
        }
    }

    /**
     * True for any URL containing "platformapi/startapp". On API levels above 23 it is also true
     * when "platformapi" and "startapp" both appear anywhere, for example
     * "platformapi/x?startapp=1".
     */
    public boolean parseScheme(String url) {
        if(url.contains("platformapi/startapp")){
            return true;
        }else if(Build.VERSION.SDK_INT > Build.VERSION_CODES.M){
            if(url.contains("platformapi") && url.contains("startapp")){
                return true;
            }else{
                return false;
            }
        }else{
            return false;
        }
    }

    /**
     * Holds the activity weakly, so this bridge does not keep a finished activity alive. Each
     * method returns quietly once the activity is gone. The WebView calls these methods on a
     * background thread, so UI actions are posted with runOnUiThread.
     */
    private static class WebAppInterface {
        private final WeakReference<CommonWebViewActivity> weakReference;

        public WebAppInterface(CommonWebViewActivity activity) {
            this.weakReference = new WeakReference<>(activity);
        }

        @JavascriptInterface
        public void didClickLoginFromWebView() {
            CommonWebViewActivity activity = this.weakReference.get();
            if (activity != null) {
                // Starts login with request code 50, so the result arrives in onActivityResult,
                // which then hands the token back to the page.
                PersonLoginNewActivity.newInstanceLoginForResult(activity, 50);
            }
        }

        @JavascriptInterface
        public void didsetParamFromWebView(String json) {
            Log.e("webView", "json = " + json);
            CommonWebViewActivity activity = this.weakReference.get();
            if (activity == null) {
                return;
            }
            try {
                // Stores the page's share data for action_share. Bad JSON leaves the earlier
                // shareBean in place.
                activity.shareBean = JSON.parseObject(json, ShareBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void didClickBackFromWebView() {
            Log.e("webView", "didClickBackFromWebView");
            final CommonWebViewActivity activity = this.weakReference.get();
            if (activity == null) {
                return;
            }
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
            final CommonWebViewActivity activity = this.weakReference.get();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.finish();
                }
            });
        }

        @JavascriptInterface
        public void didClickShareFromWebView(String json) {
            final CommonWebViewActivity activity = this.weakReference.get();
            if (activity == null) {
                return;
            }
            try {
                // Even if parsing fails the dialog still opens, using the previous shareBean. If
                // there is none, it uses data taken from the page.
                activity.shareBean = JSON.parseObject(json, ShareBean.class);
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

    /**
     * 错误页面 点击再试一次
     */
    @Override
    public void onErrorClickTryAgain() {
        super.onErrorClickTryAgain();
        webView.reload(); // 刷新
    }

    /**
     * 截取系统返回键来控制 webview回退
     */
    @Override
    public void onBackPressed() {
        // Steps back through WebView history first and closes the activity only when there is no
        // page to go back to.
        if (webView.canGoBack()) {
            webView.goBack(); // goBack()表示返回webView的上一页面
        } else {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home acts as back only when a URL is loaded; otherwise it falls through to the menu ids
        // and then to super.
        if (!TextUtils.isEmpty(webView.getUrl())) {
            if (item.getItemId() == android.R.id.home) {
                onBackPressed();
                return true;
            }
        }
        int itemId = item.getItemId();
        if (itemId == R.id.action_browser) {
            action_browser();
            return true;
        } else if (itemId == R.id.action_copy) {
            action_copy();
            return true;
        } else if (itemId == R.id.action_share) {
            action_share();
            return true;
        } else if (itemId == R.id.action_refresh) {
            action_refresh();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Falls back to initUrl before the first page reports a URL. With neither URL there are no
        // items, but true is still returned so a menu is created.
        String url = webView.getUrl();
        if (TextUtils.isEmpty(url)) {
            url = initUrl;
        }
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        if (TextUtils.equals("https://www.cycling.example/m-law.html", url)) {
            // The agreement page shows none of the web menu actions.
            return super.onCreateOptionsMenu(menu);
        }
        getMenuInflater().inflate(R.menu.menu_webview, menu);
        return true;
    }

    protected final void action_browser() {
        try {
            // Any failure, for example no app able to open the URL, ends in a toast instead of a
            // crash.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webView.getUrl()));
            startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showLong("用浏览器打开失败");
        }
    }

    protected final void action_copy() {
        final String curUrl = webView.getUrl();
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the current page URL as plain text with no label.
        cmb.setPrimaryClip(ClipData.newPlainText(null, curUrl));
        ToastUtils.showShort(curUrl + " 已复制");
    }

    private ShareDialogFragment.ShareClickListener shareClickListener = new ShareDialogFragment.ShareClickListener() {
        @Override
        public void onShareClick(int platform) {
            // Only platform code 3 triggers the page's asyncAfterShare function after sharing.
            if (platform == 3 && webView != null) {
                webView.loadUrl("javascript:asyncAfterShare()");
            }
        }
    };

    /**
     * 分享
     */
    protected final void action_share() {
        String url;
        String title;
        String image;
        String subtitle = "";
        if (shareBean == null) {
            url = webView.getUrl();
            // The turntable page is shared as a fixed page URL. For one UMENG_CHANNEL value it
            // becomes empty, and then nothing is shared.
            if (url != null && url.contains("m=welfare&a=turntable")) {
                if (SystemUtils.getAppMetaData(this, "UMENG_CHANNEL").equals("letv")) {
                    url = "";
                } else {
                    url = "http://www.cycling.example/page/welfare/index.html";
                }
            }
            if (TextUtils.isEmpty(url)) {
                return;
            }
            title = webView.getTitle();
            image = cacheFirstLoadImageUrl;
            if (url.contains("cps.qixin18.com") || url.contains("cps.hzins.com") || url.contains("bx.cycling.example")) {
                subtitle = getString(R.string.txt_insurance_des);
            }
        } else {
            url = shareBean.getZalbera_url();
            title = shareBean.getZalbera_title();
            image = shareBean.getZalbera_imageurl();
            subtitle = shareBean.getZalbera_subtitle();
        }

        // The fragment and its listener are created once. Each later call passes the current
        // values to show instead of creating a new fragment.
        if (null == shareDialogFragment) {
            shareDialogFragment = ShareDialogFragment.newInstance(url, title, image, subtitle);
            shareDialogFragment.setShareClickListener(shareClickListener);
        }
        shareDialogFragment.show(getSupportFragmentManager(), url, title, image, subtitle);
    }

    /**
     * 刷新页面
     */
    protected final void action_refresh() {
        webView.reload();
    }

    @Override
    protected void onDestroy() {
        // The banana-coin objects are released before super.onDestroy. The WebView is torn down
        // after it.
        if (bananaCoinRunnable != null) {
            bananaCoinRunnable.destroy();
            bananaCoinRunnable = null;
        }
        if (bananaCoinPresenter != null) {
            bananaCoinPresenter.destroy();
        }
        super.onDestroy();
        if (webView != null) {
            // The clients are detached first so no callbacks reach this activity during teardown.
            // Then the child views are removed and the WebView is destroyed.
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.removeAllViews();
            webView.destroy();
        }
    }
}
