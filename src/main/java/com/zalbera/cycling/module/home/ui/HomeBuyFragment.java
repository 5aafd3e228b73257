/*
 * Shows a web shop page inside a fragment's WebView, set up with JavaScript, DOM storage, no
 * caching, fixed request headers and a user agent that carries the app version. The start URL
 * comes from the fragment arguments. When the user is logged in and the URL contains the login
 * marker, the access token is appended and stored in preferences, so a later RefreshBuyWebEvent
 * reloads only if the token has changed. The inner WebViewClient sends non-http links to external
 * activities and lets HtmlTextUtils claim app links; every other link loads in place. After each
 * page finishes, it removes header elements on some sites and sets the toolbar title. The first
 * finished page starts a BananaCoinRunnable when an rss id was given, and onDestroy tears down the
 * runnable, the presenter and the WebView.
 */
package com.zalbera.cycling.module.home.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.AppUtils;
import com.zalbera.cycling.lib.utils.CookieUtils;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.lib.utils.SPreferencesUtils;
import com.zalbera.cycling.module.common.view.CommonDialog;
import com.zalbera.cycling.module.common.widget.html.HtmlTextUtils;
import com.zalbera.cycling.module.download.DownloadService;
import com.zalbera.cycling.module.download.TaskBean;
import com.zalbera.cycling.module.find.contract.BananaCoinContract;
import com.zalbera.cycling.module.find.presenter.BananaCoinPresenter;
import com.zalbera.cycling.module.find.presenter.BananaCoinRunnable;
import com.zalbera.cycling.module.home.event.RefreshBuyWebEvent;
import com.zalbera.cycling.module.information.event.InfoMessageEvent;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.overall.Url;
import com.google.android.material.appbar.AppBarLayout;
import com.kennyc.view.MultiStateView;
import com.orhanobut.logger.Logger;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.Map;

/**
 * Fragment that wraps a WebView and keeps the toolbar title and back icon in step with the page
 * the WebView is showing.
 */
@Deprecated
public class HomeBuyFragment extends BaseHomeTabFragment {

    /**
     * Filled by ButterKnife in onCreateView, so these views are null before that call.
     */
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBar;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;

    /**
     * Null when the one-argument factory was used, which means pageFinished never starts a
     * BananaCoinRunnable.
     */
    private String rssId;
    /**
     * Stays true until load() has run once; refresh() does nothing while it is true.
     */
    private boolean isFirstLoading = true;
    private BananaCoinContract.Presenter bananaCoinPresenter;
    private BananaCoinRunnable bananaCoinRunnable;

    /**
     * With is_close false, the toolbar back button never finishes the activity, and initUI adds
     * 48dp of bottom padding to the state view.
     */
    public static HomeBuyFragment newInstance(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("URL_KEY", url);
        bundle.putBoolean("is_close", false);
        HomeBuyFragment fragment = new HomeBuyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * With is_close true, back with no WebView history finishes the hosting activity, and no
     * bottom padding is added.
     */
    public static HomeBuyFragment newInstance(String url, String rssId) {
        Bundle bundle = new Bundle();
        bundle.putString("URL_KEY", url);
        bundle.putBoolean("is_close", true);
        bundle.putString("rss_id", rssId);
        HomeBuyFragment fragment = new HomeBuyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_buy, container, false);
        ButterKnife.bind(this, view);
        // Runs after ButterKnife.bind because initUI uses the bound views.
        init();
        return view;
    }

    void init() {
        initUI();
        initData();
    }

    private void initUI() {
        initToolbar(mToolbar);
        // Back first steps through the WebView history; only once that is empty does is_close
        // decide whether the activity finishes.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else if (getArguments().getBoolean("is_close", false)) {
                    getActivity().finish();
                }
            }
        });
        AppUtils.AppInfo appInfo = AppUtils.getAppInfo(mActivity);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        // Two tags are appended to the default agent. For example, version name 5.8.2 gives "...
        // ZalbeRa/5.8.2 (Droid) ..." and the same version inside the second tag; when app info is
        // null, both version slots are left empty.
        String newUserAgent = webView.getSettings().getUserAgentString() + " " + "ZalbeRa/{v} (Droid)".replace("{v}", appInfo == null ? "" : appInfo.getVersionName())
                + " " + "AliBaichuan(2014_0_YOUR_APP_KEY@baichuan_h5_0.1.1/{v})".replace("{v}", appInfo != null ? appInfo.getVersionName() : "");
        settings.setUserAgentString(newUserAgent);
        webView.setWebChromeClient(new CustomWebChromeClient());
        webView.setWebViewClient(new CustomWebViewClient());
        // Remote debugging of web contents is turned on only for debuggable builds on KitKat or
        // newer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (webView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and newer, compatibility mode lets secure pages load some insecure
            // content, such as images, instead of blocking all of it.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Clearing the cache and using LOAD_NO_CACHE makes each load fetch from the network rather
        // than show stored copies.
        webView.clearCache(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // A download started by the page always asks for confirmation first; only its URL is
        // passed on in the TaskBean.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                TaskBean bean = new TaskBean();
                bean.setNetPath(url);
                showDownloadDialog(bean);
            }
        });
        // Extra bottom space is added only in the non-closing (tab) mode.
        if (!getArguments().getBoolean("is_close", false)) {
            multiStateView.setPadding(0, 0, 0, DisplayUtils.dip2px(mActivity, 48.0F));
        }
    }

    private String initUrl;

    private void initData() {
        // Without arguments nothing loads, and initUrl stays null.
        if (null == getArguments()) {
            return;
        }
        initUrl = getArguments().getString("URL_KEY");
        rssId = getArguments().getString("rss_id");
        bananaCoinPresenter = new BananaCoinPresenter();
        load();
    }

    /**
     * Otto handler; a non-null event triggers refresh(), which reloads only when the login token
     * has changed.
     */
    @Subscribe
    public void refreshBuyWebEvent(RefreshBuyWebEvent event) {
        if (null != event) {
            refresh();
        }
    }

    private void load() {
        String loadUrl = initUrl;
        // Example: an initUrl ending in "token=" and an access token "abc" load the URL ending in
        // "token=abc". The token is saved so refresh() can tell whether it changed.
        if (BtApplication.getInstance().isLogin() && loadUrl.contains(Url.BICYC_OPEN_AND_LOGIN)) {
            String token = BtApplication.getInstance().getUserInfo().getAccess_token();
            SPreferencesUtils.setString(mActivity, "key_bicyc_last_login_token", token);
            loadUrl += token;
        }
        loadUrl(loadUrl);
        // From here on, refresh() is allowed to reload.
        isFirstLoading = false;
    }

    private void loadUrl(String url) {
        webView.loadUrl(url, getHeader());
    }

    private Map<String, String> headers;

    /**
     * Built once on first use; every loadUrl call sends this same map.
     */
    private Map<String, String> getHeader() {
        if (null == headers) {
            headers = new HashMap<>();
            headers.put("zalbera-version", "5.8.2");
            headers.put("zalbera-channel", "android");
        }
        return headers;
    }

    /**
     * Example: stored token "" and current token "t1" cause a reload with "t1" appended and store
     * "t1"; a second event while the token is still "t1" does nothing.
     */
    private void refresh() {
        if (!isFirstLoading) {
            if (BtApplication.getInstance().isLogin() && initUrl.contains(Url.BICYC_OPEN_AND_LOGIN)) {
                String curToken = BtApplication.getInstance().getUserInfo().getAccess_token();
                String lastToken = SPreferencesUtils.getString(mActivity, "key_bicyc_last_login_token", "");
                if (!TextUtils.equals(curToken, lastToken)) {
                    SPreferencesUtils.setString(mActivity, "key_bicyc_last_login_token", curToken);
                    loadUrl(initUrl + curToken);
                }
            }
        }
    }

    /**
     * Called from the client's first onPageFinished only, and needs a non-empty rssId.
     */
    private void pageFinished() {
        if (webView != null && !TextUtils.isEmpty(rssId)) {
            bananaCoinRunnable = new BananaCoinRunnable(webView, rssId, true, bananaCoinPresenter);
        }
    }

    /**
     * The dialog has only a confirm button; confirming starts DownloadService with the task and
     * closes the dialog.
     */
    private void showDownloadDialog(final TaskBean taskBean) {
        new CommonDialog.Builder(mActivity)
                .setTitle("提示")
                .setMessage("是否下载文件？")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DownloadService.startDownloadService(mActivity, taskBean);
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    /**
     * The first matching branch picks a fixed title, so specific paths are checked before the
     * broader host checks. If no branch matches, the title passed in is kept.
     */
    private void changeTitle(String url, String title) {
        if (TextUtils.isEmpty(url) || mToolbar == null) {
            return;
        }
        // The grey back icon is the default; later branches may remove it.
        mToolbar.setNavigationIcon(R.mipmap.ic_toolbar_back_grey);
        if (TextUtils.equals("https://www.cycling-portal.example/m-law.html", url)) {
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
        } else if (url.contains("cps.hzins.com") || url.contains("bx.cycling-portal.example")) {
            title = "美骑保险";
        } else if (url.contains("cps.qixin18.com") || url.startsWith("https://cycling-shop.mall.example/") ||
                TextUtils.equals(Url.BICYC_HOME, url) || TextUtils.equals(Url.BICYC_HOME + '#', url)) {
            // In the non-closing (tab) mode, shop home pages hide the back icon because there is
            // nowhere to go back to.
            if (!getArguments().getBoolean("is_close", false)) {
                mToolbar.setNavigationIcon(null);
            }
            title = "美骑易购";
        }
        // With no history, this overrides every branch above: the back icon is removed and the
        // root shop title is used.
        if (!webView.canGoBack()) {
            mToolbar.setNavigationIcon(null);
            title = "商城";
        }
        setTitle(title);
    }


    /**
     * Retrying reloads whatever page the WebView is on, not initUrl.
     */
    @Override
    public void onErrorClickTryAgain() {
        super.onErrorClickTryAgain();
        webView.reload();
    }

    /**
     * The runnable and the presenter are released before super.onDestroy. The WebView clients are
     * detached before destroy so late callbacks no longer reach this fragment.
     */
    @Override
    public void onDestroy() {
        if (bananaCoinRunnable != null) {
            bananaCoinRunnable.destroy();
            bananaCoinRunnable = null;
        }
        if (bananaCoinPresenter != null) {
            bananaCoinPresenter.destroy();
        }
        super.onDestroy();
        if (webView != null) {
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.removeAllViews();
            webView.destroy();
        }
    }

    /**
     * Delegates to the base class; the annotation makes this an Otto event handler on this class.
     */
    @Subscribe
    @Override
    public void showNotice(InfoMessageEvent event) {
        super.showNotice(event);
    }

    /**
     * isFirst belongs to this client instance, so pageFinished runs once per client.
     */
    private class CustomWebViewClient extends WebViewClient {
        private boolean isFirst = true;

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // A page under the logout path clears all local cookies.
            if (!TextUtils.isEmpty(url) && url.contains("/member/logout")) {//web端退出后调用此方法，删除本地所有cookie
                CookieUtils.removeCookie(view.getContext());
            }
            super.onPageStarted(view, url, favicon);
            // Reset at each page start so the field records the first image of the current page
            // only.
            cacheFirstLoadImageUrl = null;
            Logger.e("onPageStarted remoteUrl= " + url);
        }

        //缓存首次加载的图片url
        private String cacheFirstLoadImageUrl;

        @Override
        public void onLoadResource(WebView view, String url) {
            Logger.d("onLoadResource,remoteUrl=" + url);
            super.onLoadResource(view, url);
            // Only the first resource ending in .png or .jpg is kept. A URL such as "a.jpg?x=1"
            // does not match endsWith and is skipped.
            if (cacheFirstLoadImageUrl == null) {
                if (!TextUtils.isEmpty(url)) {
                    if (url.endsWith(".png") || url.endsWith(".jpg")) {
                        cacheFirstLoadImageUrl = url;
                    }
                }
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Logger.e("onPageFinished remoteUrl= " + url);
            // Each injected script removes the first element with the given class from the
            // finished page, so the site's own top bar does not appear under the app toolbar.
            if (TextUtils.equals("https://www.cycling-portal.example/m-law.html", url)) {//删除顶栏
                view.loadUrl("javascript:(function() { " +
                        "var header=document.getElementsByClassName('bar bar-nav')[0];" +
                        "header.parentNode.removeChild(header);" +
                        "})()");
            } else if (url.contains("bx.cycling-portal.example/mobile/")) {//删除顶栏
                view.loadUrl("javascript:(function() { " +
                        "var header=document.getElementsByClassName('main-top')[0];" +
                        "header.parentNode.removeChild(header);" +
                        "})()");
            } else if (url.contains("cps.hzins.com/")) {//删除顶栏
                view.loadUrl("javascript:(function() { " +
                        "var header=document.getElementsByClassName('nav-bar')[0];" +
                        "header.parentNode.removeChild(header);" +
                        "})()");
            } else if (url.contains(Url.BICYC_HOME)) {
            }
            // The title is read from the WebView here; onReceivedTitle also calls changeTitle with
            // the title it receives.
            changeTitle(url, webView.getTitle());
            if (isFirst) {
                isFirst = false;
                pageFinished();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links with a non-http scheme open an external activity only if one resolves. They
            // always return true, so the WebView never tries to load them.
            if (!url.startsWith("http:") && !url.startsWith("https:")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (intent.resolveActivity(mActivity.getPackageManager()) != null) {
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // If starting the activity threw and the URL contains this marker, the first
                    // "intent" is rewritten and the launch is tried once more, without the resolve
                    // check.
                    if (url.contains("mqqwpa")) {
                        try {
                            url = url.replaceFirst("intent", "mqqwpa");
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }
                return true;
            }
            // True means HtmlTextUtils handled the link inside the app.
            if (HtmlTextUtils.parserZalbeRaUrl(view.getContext(), url)) {
                return true;
            } else {
                // Loading through loadUrl attaches the custom headers to in-page navigation too;
                // returning true stops the WebView's own header-less load.
                loadUrl(url);
            }
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Any load error replaces the page with the error layout, showing the error
            // description and a retry option that calls onErrorClickTryAgain.
            showErrorLayout(R.mipmap.ic_defult_avatar, description, true);
        }
    }

    private class CustomWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar is hidden at 100 and shown with the current value for any other progress.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);//显示进度条
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The URL comes from the view, since this callback supplies only the title.
            String url = view.getUrl();
            changeTitle(url, title);
        }
    }
}
