package com.zalbera.cycling.module.integral.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.AppUtils;
import com.zalbera.cycling.lib.utils.CookieUtils;
import com.zalbera.cycling.lib.utils.SPreferencesUtils;
import com.zalbera.cycling.lib.utils.SystemUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.controller.SlideFinishBaseActivity;
import com.zalbera.cycling.module.common.view.CommonDialog;
import com.zalbera.cycling.module.common.view.ShareDialogFragment;
import com.zalbera.cycling.module.common.widget.html.HtmlTextUtils;
import com.zalbera.cycling.module.download.DownloadService;
import com.zalbera.cycling.module.download.TaskBean;
import com.zalbera.cycling.module.find.contract.BananaCoinContract;
import com.zalbera.cycling.module.find.presenter.BananaCoinPresenter;
import com.zalbera.cycling.module.find.presenter.BananaCoinRunnable;
import com.zalbera.cycling.module.home.event.RefreshBuyWebEvent;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.overall.Url;
import com.zalbera.cycling.utils.SystemBarUtils;
import com.kennyc.view.MultiStateView;
import com.orhanobut.logger.Logger;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.Map;

public class JfMoreDetailActivity extends SlideFinishBaseActivity {
    /**
     * Intent extra key; its value is either a URL or raw HTML markup.
     */
    private static final String EXTRA_TEXT = "extra_text";

    String text;

    WebView webView;
    MultiStateView multiStateView;
    ProgressBar progressBar;

    /**
     * The first .png or .jpg resource URL seen since the last page start; it is passed to the
     * share dialog as the preview image.
     */
    private String cacheFirstLoadImageUrl;
    private BananaCoinContract.Presenter bananaCoinPresenter;
    private BananaCoinRunnable bananaCoinRunnable;
    private String rssId;
    private Map<String,String> headers;
    /**
     * Stays true until load has run a URL load, and refresh ignores events until then.
     */
    private boolean isFirstLoading = true;
    private String initUrl;
    Toolbar mToolbar;

    /**
     * The text may be a URL or HTML markup; isUrl decides which one it is when the activity
     * starts.
     */
    public static void newInstance(Context context, String text) {
        Intent intent = new Intent(context, JfMoreDetailActivity.class);
        intent.putExtra(EXTRA_TEXT, text);
        context.startActivity(intent);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init runs before bus registration, so the WebView and initUrl exist before any refresh
        // event can reach this activity.
        init();
        BusProvider.getInstance().register(this);
    }

    /**
     * The order matters: initUI reads the extra and inflates the layout, initBar then uses the
     * toolbar found there, and initData loads content into the configured WebView.
     */
    void init() {
        initUI();
        initBar();
        initData();
    }

    private void initUI() {
        initUrl = getIntent().getStringExtra(EXTRA_TEXT);
        setContentView(R.layout.activity_jf_product_more);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        webView = (WebView) findViewById(R.id.webView);
        multiStateView = (MultiStateView) findViewById(R.id.multiStateView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        setSupportActionBar(mToolbar);
        // The navigation button steps back through the WebView history before it closes the
        // activity, the same as onBackPressed.
        mToolbar.setNavigationOnClickListener(v -> {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        });
        // For HTML text none of the settings or clients below are applied; load renders it later
        // with loadData.
        if (!isUrl()) {
            return;
        }

        AppUtils.AppInfo appInfo = AppUtils.getAppInfo(this);
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        // Keeps the default user agent and appends two tokens carrying the app's version name; if
        // the app info is null, the version part is left empty.
        ws.setUserAgentString(
                webView.getSettings().getUserAgentString() + " " +
                        "ZalbeRa/{v} (Droid)".replace("{v}", appInfo == null ? "" : appInfo.getVersionName()) + " " +
                        "AliBaichuan(2014_0_APP_KEY@baichuan_h5_0.1.1/{v})".replace("{v}", appInfo == null ? "" : appInfo.getVersionName())
        );
        webView.setWebChromeClient(new CustomWebChromeClient());
        webView.setWebViewClient(new CustomWebViewClient());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of the page is turned on only when the app is built as debuggable.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebSettings webSettings = webView.getSettings();
            // Compatibility mode lets an https page load some http subresources.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The cache is cleared and then disabled, so each load fetches the content from the
        // network.
        webView.clearCache(true);
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // A download the page triggers is only offered through a confirmation dialog, and only its
        // URL is passed on to the task.
        webView.setDownloadListener((String url, String contentDescription, String contentDisposition, String mimetype, long contentLength) -> {
            TaskBean taskBean = new TaskBean();
            taskBean.setNetPath(url);
            showDownloadDialog(taskBean);
        });
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Requires initUrl to be non-null; the extra must always be supplied.
     */
    private boolean isUrl() {
        return initUrl.startsWith("http://") || initUrl.startsWith("https://");
    }

    private void initBar() {
        SystemBarUtils.initStatusOrNavigation(this,true,false,getResources().getColor(R.color.colorPrimaryYellow));
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("商品详情");
    }

    private void initData() {
        bananaCoinPresenter = new BananaCoinPresenter();
        load();
    }

    @Subscribe
    public void refreshBuyWebEvent(RefreshBuyWebEvent updateWebEvent) {
        if (updateWebEvent != null) {
            refresh();
        }
    }

    private void load() {
        String url = initUrl;
        if (!isUrl()) {
            webView.loadData(initUrl, "text/html", "utf8");
            return;
        }
        // The token is appended with no separator, so initUrl X plus token T loads XT. The token
        // is saved so that refresh can later tell whether the login changed.
        if (BtApplication.getInstance().isLogin() && url.contains(Url.BICYC_OPEN_AND_LOGIN)) {
            String token = BtApplication.getInstance().getUserInfo().getAccess_token();
            SPreferencesUtils.setString(this, "key_bicyc_last_login_token", token);
            url = url + token;
        }
        loadUrl(url);
        // This is set only after a URL load; for HTML the early return leaves it true, so refresh
        // never reloads HTML content.
        isFirstLoading = false;
    }

    private void loadUrl(String url) {
        webView.loadUrl(url,getHeader());
    }

    /**
     * 获取必要的header
     */
    private Map<String, String> getHeader() {
        // The map is built on the first call and then reused for every loadUrl made from this
        // activity.
        if (null == headers) {
            headers = new HashMap<>();
            headers.put("zalbera-version", "5.8.2");
            headers.put("zalbera-channel", "android");
        }
        return headers;
    }

    private void refresh() {
        // Example: the stored token is A and the user logs in again and gets B. B is stored and
        // initUrl+B is loaded. If the token is still A, or the user is logged out, nothing
        // happens.
        if (!isFirstLoading && BtApplication.getInstance().isLogin() && initUrl.contains(Url.BICYC_OPEN_AND_LOGIN)) {
            String token = BtApplication.getInstance().getUserInfo().getAccess_token();
            String lastToken = SPreferencesUtils.getString(this, "key_bicyc_last_login_token", "");
            if (!TextUtils.equals(token, lastToken)) {
                SPreferencesUtils.setString(this, "key_bicyc_last_login_token", token);
                loadUrl(initUrl + token);
            }
        }
    }

    private void pageFinished() {
        // The runnable is created only when rssId is non-empty; onDestroy releases it.
        if (webView != null && !TextUtils.isEmpty(rssId)) {
            bananaCoinRunnable = new BananaCoinRunnable(webView, rssId, true, bananaCoinPresenter);
        }
    }

    private void showDownloadDialog(final TaskBean taskBean) {
        // The download starts only when the user confirms; closing the dialog any other way does
        // nothing.
        new CommonDialog.Builder(this).setTitle("提示").setMessage("是否下载文件？").setPositiveButton("确认", (dialog, which) -> {
            DownloadService.startDownloadService(JfMoreDetailActivity.this, taskBean);
            dialog.dismiss();
        }).create().show();
    }

    private class CustomWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar is hidden at 100 and otherwise shown with the current progress.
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
            // Titles are rewritten only for URL content, using the WebView's current URL rather
            // than initUrl.
            if (!isUrl()) {
                return;
            }
            String url = view.getUrl();
            changeTitle(url, title);
        }
    }

    private void changeTitle(String url, String title) {
        // If the URL is empty or the toolbar is not yet found, the current title is left as it is.
        if (TextUtils.isEmpty(url) || mToolbar == null) {
            return;
        }

        // The checks run in order and the first match wins, so the specific insurance paths must
        // stay before the general domain check; a URL that matches nothing keeps the page's own
        // title.
        mToolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        if (TextUtils.equals("https://www.rideshop.example/m-law.html", url)) {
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
        } else if (url.contains("cps.hzins.com") || url.contains("bx.rideshop.example")) {
            title = "美骑保险";
        } else if (url.contains("cps.qixin18.com")
                || TextUtils.equals(Url.BICYC_OPEN_AND_LOGIN, url)
                || TextUtils.equals(Url.BICYC_HOME,url)
                || TextUtils.equals(Url.BICYC_HOME+"#",url)) {
            title = "美骑易购";
        }

        mToolbar.setTitle(title);
    }

    private void actionBrowser() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webView.getUrl())));
        } catch (Exception e) {
            ToastUtils.showLong("用浏览器打开失败");
        }
    }

    private void actionCopy() {
        String url = webView.getUrl();
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, url));
        ToastUtils.showShort(url + " 已复制");
    }

    private void actionShare() {
        String url = webView.getUrl();
        String description = "";
        if (url.contains("m=welfare&a=turntable")) {
            if (SystemUtils.getAppMetaData(this, "UMENG_CHANNEL").equals("letv")) {
                url = "";
            } else {
                url = "http://www.rideshop.example/page/welfare/index.html";
            }
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        boolean isInsurance = url.contains("cps.qixin18.com") || url.contains("cps.hzins.com") || url.contains("bx.rideshop.example");
        ShareDialogFragment.newInstance(url, webView.getTitle(), cacheFirstLoadImageUrl,
                isInsurance ? getString(R.string.txt_insurance_des) : description).show(getSupportFragmentManager());
    }

    private void actionRefresh() {
        webView.reload();
    }

    private class CustomWebViewClient extends WebViewClient {

        private boolean isFirst = true;

        /**
         * 登录链接末尾带有 access token，日志中只输出不含 token 的部分
         */
        private String logUrl(String url) {
            // Any URL containing the login address is logged as just that address, so the appended
            // token never reaches the log.
            if (url != null && url.contains(Url.BICYC_OPEN_AND_LOGIN)) {
                return Url.BICYC_OPEN_AND_LOGIN;
            }
            return url;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The logout page clears the app's cookies before loading continues.
            if (!TextUtils.isEmpty(url) && url.contains("/member/logout")) {
                CookieUtils.removeCookie(view.getContext());
            }
            super.onPageStarted(view, url, favicon);
            // Reset on every page start, so the share image always comes from the current page.
            cacheFirstLoadImageUrl = null;
            Logger.e("onPageStarted remoteUrl= " + logUrl(url));
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            Logger.d("onLoadResource,remoteUrl=" + url);
            super.onLoadResource(view, url);
            // Only the first matching image URL per page is kept; later images are ignored.
            if (cacheFirstLoadImageUrl == null && !TextUtils.isEmpty(url) && (url.endsWith(".png") || url.endsWith(".jpg"))) {
                cacheFirstLoadImageUrl = url;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Logger.e("onPageFinished remoteUrl= " + logUrl(url));
            // Each known site gets a script that removes the first element with its header class,
            // so only the native toolbar shows a header.
            if (TextUtils.equals("https://www.rideshop.example/m-law.html", url)) {//用户协议 隐藏顶部栏 以供原生代替
                String js = "javascript:(function() { var header=document.getElementsByClassName('bar bar-nav')[0];header.parentNode.removeChild(header);})()";
                view.loadUrl(js);
            } else if (url.contains("bx.rideshop.example/mobile/")) {
                String js = "javascript:(function() { var header=document.getElementsByClassName('main-top')[0];header.parentNode.removeChild(header);})()";
                view.loadUrl(js);
            } else if (url.contains("cps.hzins.com/")) {
                String js = "javascript:(function() { var header=document.getElementsByClassName('nav-bar')[0];header.parentNode.removeChild(header);})()";
                view.loadUrl(js);
            } else if (url.contains(Url.BICYC_HOME)) {
            }

            // The title is set here as well as in onReceivedTitle, so it follows the final URL
            // after redirects.
            changeTitle(url, webView.getTitle());
            // isFirst belongs to this client instance, so pageFinished runs only after the first
            // page finishes, not after later navigations.
            if (isFirst) {
                isFirst = false;
                pageFinished();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            // For an http or https link, parserZalbeRaUrl gets the first chance to handle it; if
            // it does not, the link is loaded in this WebView with the headers. For any other
            // scheme, an external app is started if one resolves, and otherwise nothing happens.
            // The method returns true on every path, so the WebView never loads a link on its own.
            if (url.startsWith("http:") || url.startsWith("https:")) {
                if (HtmlTextUtils.parserZalbeRaUrl(view.getContext(), url)) {
                    return true;
                }
                loadUrl(url);
            } else {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // If starting the intent threw on an mqqwpa URL, it retries once with the
                    // first "intent" replaced by "mqqwpa".
                    if (url.contains("mqqwpa")) {
                        try {
                            String qqUrl = url.replaceFirst("intent", "mqqwpa");
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl));
                            startActivity(intent);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            }
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // A load error shows the base activity's error layout; onErrorClickTryAgain below
            // reloads the page.
            showErrorLayout(R.mipmap.ic_defult_avatar, description, true);
        }
    }

    @Override
    public void onErrorClickTryAgain() {
        super.onErrorClickTryAgain();
        webView.reload();
    }

    @Override
    public void onDestroy() {
        // The runnable and the presenter are released before super.onDestroy, and the bus is
        // unregistered after it.
        if (bananaCoinRunnable != null) {
            bananaCoinRunnable.destroy();
            bananaCoinRunnable = null;
        }
        if (bananaCoinPresenter != null) {
            bananaCoinPresenter.destroy();
        }
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
        if (webView != null) {
            // The clients are detached before destroy, so no further callbacks reach this
            // finishing activity.
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.removeAllViews();
            webView.destroy();
        }
    }
}
