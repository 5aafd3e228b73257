/*
 * Hosts a web page inside a fragment, sets up its WebView, and links the page and the app in both
 * directions. Page scripts call the bridge object, which can store share data, start login, go
 * back, close the activity or open the share dialog. The app calls the page through javascript:
 * URLs that hide headers, hide the close and back controls, and report a finished share. The
 * WebViewClient records each page's first image and routes links, while the chrome client drives
 * the progress bar. shareBean and cacheFirstLoadImageUrl are shared state: the bridge and the
 * client write them, and action_share reads them.
 */
package com.zalbera.cycling.module.home.ui;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.AppUtils;
import com.zalbera.cycling.lib.utils.CookieUtils;
import com.zalbera.cycling.lib.utils.SystemUtils;
import com.zalbera.cycling.module.common.bean.ShareBean;
import com.zalbera.cycling.module.common.controller.BaseFragment;
import com.zalbera.cycling.module.common.view.ShareDialogFragment;
import com.zalbera.cycling.module.common.widget.html.HtmlTextUtils;
import com.zalbera.cycling.module.find.contract.BananaCoinContract;
import com.zalbera.cycling.module.find.presenter.BananaCoinRunnable;
import com.zalbera.cycling.module.person.view.PersonLoginNewActivity;
import com.zalbera.cycling.overall.Url;
import com.kennyc.view.MultiStateView;
import com.orhanobut.logger.Logger;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class WebviewFragment extends BaseFragment {
    /**
     * Request code passed when the bridge starts login for a result.
     */
    private static final int REQUEST_CODE = 50;
    public static final String URL_KEY = "URL_KEY";
    public static final String KEY_COLOR = "key_color";
    //竞赛之好
    private static final String RACE_GOOD = "racegood";
    public static final int TYPE_RACE_GOOD = 1;
    //保险
    private static final String BAO_XIAN = "bx";
    public static final int TYPE_BAO_XIAN = 2;
    /**
     * Name under which the bridge object is visible to page scripts, so a page calls, for example,
     * ANDROID.didClickCloseFromWebView().
     */
    private static final String KEY_JS_BRIDGE = "ANDROID";
    public static final String KEY_TYPE = "TYPE";
    /**
     * Start page that initUI loads once; nothing in this class changes it before that load.
     */
    private String initUrl = "https://www.race-site.example/mobile/#/index";
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;
    @BindView(R.id.webView)
    WebView webView;

    /**
     * Only compared with TYPE_RACE_GOOD and TYPE_BAO_XIAN in initUI to pick the progress bar
     * drawable, so it must hold its value before onCreateView runs for that choice to apply.
     */
    int type;
    String imageData;

    private ShareDialogFragment shareDialogFragment;
    private String cacheFirstLoadImageUrl;

    public static final String HIDE_TOP = "HIDE_TOP";
    boolean hideTop = false;

    private BananaCoinContract.Presenter bananaCoinPresenter;
    private BananaCoinRunnable bananaCoinRunnable;
    private String rssId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_webview, container, false);
        // Binding must come before initUI, which dereferences webView and progressBar.
        ButterKnife.bind(this, view);
        initUI();
        return view;
    }

    private void initUI() {
        AppUtils.AppInfo appInfo = AppUtils.getAppInfo(getActivity());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Appends two app tokens to the default agent string, each with the version name put in
        // place of {v}; when getAppInfo returns null, an empty version is used instead.
        webSettings.setUserAgentString(webView.getSettings().getUserAgentString() + " " + "ZalbeRa/{v} (Droid)".replace("{v}", appInfo == null? "" : appInfo.getVersionName()) + " " +
                "AliBaichuan(2014_0_YOUR_APP_KEY@baichuan_h5_0.1.1/{v})".replace("{v}", appInfo == null ? "" : appInfo.getVersionName()));
        webView.setWebChromeClient(new CustomWebChromeClient());
        webView.setWebViewClient(new CustomWebViewClient());
        // The bridge is registered before the first loadUrl so the initial page can already call
        // it.
        webView.addJavascriptInterface(new WebAppInterface(this), KEY_JS_BRIDGE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote inspection of page contents is turned on only for debuggable builds.
            WebView.setWebContentsDebuggingEnabled((getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets a secure page load some insecure subresources instead of
            // blocking all of them.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Passing true also clears the disk cache, so the first load fetches fresh content.
        webView.clearCache(true);
        registerForContextMenu(webView);
        if (type == TYPE_RACE_GOOD || type == TYPE_BAO_XIAN) {
            progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.bg_progressbar_horizontal_blue));
        }
        loadUrl(initUrl);
    }

    /**
     * @return 处理点击返回键
     */
    public boolean onBackPressed() {
        // Returns true when the WebView handled back by moving through its own history; false
        // tells the caller to handle back itself.
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    private Map<String, String> headers;

    /**
     * Builds the map lazily on first use and returns the same instance afterwards, so every
     * loadUrl call sends the same version and channel headers.
     */
    private Map<String, String> getHeader() {
        if (null == headers) {
            headers = new HashMap<>();
            headers.put("zalbera-version", "5.8.2");
            headers.put("zalbera-channel", "android");
        }
        return headers;
    }

    private void loadUrl(String url) {
        webView.loadUrl(url, getHeader());
    }

    /**
     * js调用自己
     */
    private static class WebAppInterface {
        /**
         * Held weakly so that the bridge, which the WebView keeps, does not keep the fragment
         * reachable; once the fragment is collected, every bridge call returns without doing
         * anything.
         */
        private final WeakReference<WebviewFragment> weakReference;

        public WebAppInterface(WebviewFragment host) {
            this.weakReference = new WeakReference<>(host);
        }

        /**
         * Bridge methods are invoked by the WebView on a background thread, not the main thread.
         */
        @JavascriptInterface
        public void didClickLoginFromWebView() {
            WebviewFragment host = weakReference.get();
            if (host == null) {
                return;
            }
            // The login result comes back to the host activity tagged with REQUEST_CODE.
            PersonLoginNewActivity.newInstanceLoginForResult(host.getActivity(), REQUEST_CODE);
        }

        @JavascriptInterface
        public void didsetParamFromWebView(String param) {
            Log.e("webView", "json = " + param);
            WebviewFragment host = weakReference.get();
            if (host == null) {
                return;
            }
            try {
                // Only stores share data for a later share; if parsing throws, the previous
                // shareBean stays in place because the assignment never happens.
                host.shareBean = JSON.parseObject(param, ShareBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 调用返回键，网页后退
         */
        @JavascriptInterface
        public void didClickBackFromWebView() {
            Log.e("webView", "didClickBackFromWebView");
            final WebviewFragment host = weakReference.get();
            if (host == null) {
                return;
            }
            // Navigation must happen on the main thread, so the back step is posted there; the
            // result of onBackPressed is ignored, so nothing happens when there is no history.
            host.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    host.onBackPressed();
                }
            });
        }

        /**
         * 关闭，finish掉当前activity
         */
        @JavascriptInterface
        public void didClickCloseFromWebView() {
            Log.e("webView", "didClickCloseFromWebView");
            final WebviewFragment host = weakReference.get();
            if (host == null) {
                return;
            }
            host.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Finishes the whole host activity, not just the page.
                    host.getActivity().finish();
                }
            });
        }

        /**
         * 调用分享，将分享参数传入
         */
        @JavascriptInterface
        public void didClickShareFromWebView(String json) {
            final WebviewFragment host = weakReference.get();
            if (host == null) {
                return;
            }
            try {
                // Follows the same parse rule as didsetParamFromWebView; when parsing fails, the
                // share below still runs with the old or null shareBean, and a null shareBean
                // falls back to the page's own URL and title.
                host.shareBean = JSON.parseObject(json, ShareBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // action_share touches the WebView and the fragment manager, so it is posted to the
            // main thread.
            host.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    host.action_share();
                }
            });
        }
    }

    private class CustomWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the page is done and the bar is hidden; any lower value shows the bar and
            // moves it, so each new load makes it appear again.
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
            view.getUrl();
        }

    }

    private ShareBean shareBean;
    /**
     * Attached once to the share dialog; a click reported with type 3 calls asyncAfterShare in the
     * page so the page can react to the share.
     */
    private ShareDialogFragment.ShareClickListener shareClickListener = new ShareDialogFragment.ShareClickListener() {
        @Override
        public void onShareClick(int type) {
            if (type == 3) {
                if (webView != null) {
                    webView.loadUrl("javascript:asyncAfterShare()");
                }
            }
        }
    };

    /**
     * When the page has set no shareBean, share data comes from the WebView's state; otherwise
     * every value comes from shareBean.
     */
    protected final void action_share() {
        String url;
        String title = "";
        String image = "";
        String description = "";
        if (shareBean == null) {
            url = webView.getUrl();
            //转盘抽奖
            if (url.contains("m=welfare&a=turntable")) {
                // The lottery page URL is replaced: one distribution channel read from app
                // metadata gets an empty URL, which stops the share below, and every other channel
                // shares a fixed page instead.
                String channel = SystemUtils.getAppMetaData(getActivity(), "UMENG_CHANNEL");
                if (channel.equals("letv")) {
                    //letv渠道不分享
                    url = "";
                } else {
                    url = "http://www.cycling-site.example/page/welfare/index.html";
                }
            }
            // An empty URL, whether from the channel rule above or from the WebView, ends the
            // share without showing a dialog.
            if (TextUtils.isEmpty(url)) {
                return;
            }
            title = webView.getTitle();
            // Uses the first .png or .jpg that the client recorded for the current page, which may
            // be null.
            image = cacheFirstLoadImageUrl;
            // Insurance pages get a fixed description string; all other pages share with an empty
            // description.
            if (url.contains("cps.qixin18.com") || url.contains("cps.hzins.com") || url.contains("bx.cycling-site.example")) {
                description = getString(R.string.txt_insurance_des);
            }
        } else {
            title = shareBean.getZalbera_title();
            image = shareBean.getZalbera_imageurl();
            description = shareBean.getZalbera_subtitle();
            url = shareBean.getZalbera_url();
        }

        // The dialog is created once with the first values; later shares reuse it and pass their
        // new values through show.
        if (shareDialogFragment == null) {
            shareDialogFragment = ShareDialogFragment.newInstance(url, title, image, description);
            shareDialogFragment.setShareClickListener(shareClickListener);
        }
        shareDialogFragment.show(getChildFragmentManager(), url, title, image, description);
    }

    protected final void action_refresh() {
        webView.reload();
    }

    private class CustomWebViewClient extends WebViewClient {
        private boolean isFirst = true;

        @Override
        public void onPageStarted(WebView view, String remoteUrl, Bitmap favicon) {
            Logger.e("onPageStarted remoteUrl= " + remoteUrl);
            // Loading a logout path clears the stored cookies so the app side also drops the
            // session.
            if(!TextUtils.isEmpty(remoteUrl)&&remoteUrl.contains("/member/logout")){
                CookieUtils.removeCookie(view.getContext());
            }
            super.onPageStarted(view, remoteUrl, favicon);
            // Reset on each page start so that the next image captured belongs to the new page.
            cacheFirstLoadImageUrl = null;
        }

        @Override
        public void onLoadResource(WebView view, String remoteUrl) {
            Logger.d("onLoadResource,remoteUrl=" + remoteUrl);
            super.onLoadResource(view, remoteUrl);
            // Keeps only the first image per page. For resources a.css, b.png and c.jpg in that
            // order, b.png is kept and c.jpg is ignored. Matching is by suffix only, so b.png?x=1
            // is not kept.
            if (cacheFirstLoadImageUrl == null && !TextUtils.isEmpty(remoteUrl) && (remoteUrl.endsWith(".png") || remoteUrl.endsWith(".jpg"))) {
                cacheFirstLoadImageUrl = remoteUrl;
            }
        }

        @Override
        public void onPageFinished(WebView view, String remoteUrl) {
            super.onPageFinished(view, remoteUrl);
            Logger.e("onPageFinished remoteUrl= " + remoteUrl);
            //去除页面头部
            if (TextUtils.equals("https://www.cycling-site.example/m-law.html", remoteUrl)) {
                // Each matched page gets a script that removes the first element with its top-bar
                // class, so only the app's own header shows.
                view.loadUrl("javascript:(function() { " +
                        "var header=document.getElementsByClassName('bar bar-nav')[0];" +
                        "header.parentNode.removeChild(header);" +
                        "})()");
            } else if (remoteUrl.contains("bx.cycling-site.example/mobile/")) {
                view.loadUrl("javascript:(function() { " +
                        "var header=document.getElementsByClassName('main-top')[0];" +
                        "header.parentNode.removeChild(header);" +
                        "})()");
            }else if(remoteUrl.contains("cps.hzins.com/")){
                view.loadUrl("javascript:(function() { " +
                        "var header=document.getElementsByClassName('nav-bar')[0];" +
                        "header.parentNode.removeChild(header);" +
                        "})()");
            }else if (remoteUrl.contains(Url.FORUM_HOST) && (remoteUrl.contains("report.php?action=delthread") || remoteUrl.contains("report.php?action=banpost"))) {
                // On those report pages of the forum host, the element with id button is hidden
                // rather than removed.
                view.loadUrl("javascript:(function() { " +
                        "document.getElementById('button').style.display='none';" +
                        "})()");
            }

            // Runs after every finished page, whichever branch above applied, telling the page to
            // hide its close control.
            view.loadUrl("javascript:showClose(false)");

            if (!webView.canGoBack()) {
                // With no history the page's back control would do nothing, so it is hidden; the
                // one-second delay gives the page time to render that element.
                new Handler().postDelayed(() -> view.loadUrl("javascript:(function() { document.getElementsByClassName('back')[0].style.display = 'none';})()"), 1000);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String remoteUrl) {
            // Web links go through the app's own parser first: true means the app opened its own
            // screen and the WebView stays where it is, false lets the WebView load the page.
            if (remoteUrl.startsWith("http:") || remoteUrl.startsWith("https:")) {
                if (HtmlTextUtils.parserZalbeRaUrl(view.getContext(), remoteUrl)) {
                    return true;//解析本地url
                } else {
                    return false;//加载远程页面
                }
            } else {
                //跳转外部app
                try {
                    // Any other scheme is handed to an external app, which is started only when
                    // some activity can resolve the intent; true is returned either way, so the
                    // WebView never loads such a URL itself.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(remoteUrl));
                    if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    //qq的scheme处理方式
                    if (remoteUrl.contains("mqqwpa")) {
                        try {
                            // On failure, a URL containing mqqwpa is retried with its first
                            // occurrence of intent replaced by mqqwpa, and it is started without
                            // the resolve check.
                            String replaceUrl = remoteUrl.replaceFirst("intent", "mqqwpa");
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(replaceUrl));
                            startActivity(intent);
                        } catch (Exception exc) {
                            exc.printStackTrace();
                        }
                    }
                }
                return true;
            }
        }

        //加载页面出错
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Shows the fragment's error state with the WebView's error description and a fixed
            // image.
            showErrorLayout(R.mipmap.ic_defult_avatar, description, true);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load instead of proceeding.
            handler.cancel();
        }
    }

}
