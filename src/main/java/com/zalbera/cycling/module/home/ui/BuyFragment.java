/*
 * Shows a web page in a WebView under a toolbar whose menu opens the page in a browser, copies its
 * URL, reloads it or shares it. newInstance stores the URL, an is_close flag and an optional rss
 * id in the arguments. onCreateView binds the views, configures the WebView, then loads the URL
 * with fixed headers, appending the user's access token when the URL contains the BICYC login
 * address. The custom WebViewClient sends every link back through loadUrl or out to other apps,
 * strips page headers on some sites, sets toolbar titles and starts a BananaCoinRunnable after the
 * first finished page. A bus event reloads the login page when the token changes, and onDestroy
 * releases the runnable, presenter, bus registration and WebView.
 */
package com.zalbera.cycling.module.home.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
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
import com.zalbera.cycling.lib.utils.SystemUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.controller.BaseFragment;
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
import com.google.android.material.appbar.AppBarLayout;
import com.kennyc.view.MultiStateView;
import com.orhanobut.logger.Logger;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.Map;

public class BuyFragment extends BaseFragment {

    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBar;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;

    private String initUrl;
    /**
     * URL of the first .png or .jpg resource seen since the last page start, used as the share
     * image; null until one loads.
     */
    private String cacheFirstLoadImageUrl;
    private String rssId;
    /**
     * Created only in pageFinished and held so onDestroy can call destroy on it.
     */
    private BananaCoinRunnable bananaCoinRunnable;
    private BananaCoinContract.Presenter bananaCoinPresenter;
    /**
     * Built lazily by getHeader; the same map is reused for every load.
     */
    private Map<String, String> headers;
    //是否第一次加载
    private boolean isFirstLoading = true;

    /**
     * Tab variant: is_close is false, so back navigation never finishes the activity, 48dp of
     * bottom padding is added, and with no rss id no coin runnable starts.
     */
    public static BuyFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("URL_KEY", url);
        args.putBoolean("is_close", false);
        BuyFragment fragment = new BuyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Closable variant: back navigation finishes the activity once the WebView has no history, and
     * the rss id lets pageFinished start the coin runnable.
     */
    public static BuyFragment newInstance(String url, String rssId) {
        Bundle args = new Bundle();
        args.putString("URL_KEY", url);
        args.putBoolean("is_close", true);
        args.putString("rss_id", rssId);
        BuyFragment fragment = new BuyFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu_buy, container, false);
        // Binding must come before init, because initUI uses the bound views straight away.
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    /**
     * initUI runs first so the clients, user agent and cache mode are set before initData issues
     * the first load.
     */
    void init() {
        initUI();
        initData();
    }

    private void initUI() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mAppBar.setElevation(10.6f);
        }
        mToolbar.inflateMenu(R.menu.menu_webview);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_browser:
                        actionBrowser();
                        break;
                    case R.id.action_copy:
                        actionCopy();
                        break;
                    case R.id.action_refresh:
                        actionRefresh();
                        break;
                    case R.id.action_share:
                        actionShare();
                        break;
                }
                return false;
            }
        });
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back walks the WebView history first; at its start the activity closes only when
                // is_close is true, and otherwise nothing happens.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    boolean isClose = getArguments().getBoolean("is_close", false);
                    if (isClose) {
                        getActivity().finish();
                    }
                }
            }
        });
        AppUtils.AppInfo appInfo = AppUtils.getAppInfo(mActivity);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Both tokens have {v} replaced by the version name, or by an empty string when app info
        // is missing; with version 5.0 the first becomes "ZalbeRa/5.0 (Droid)". They are appended
        // to the default user agent.
        String zalbeRa = "ZalbeRa/{v} (Droid)".replace("{v}", appInfo == null ? "" : appInfo.getVersionName());
        String cps = "AliBaichuan(BAICHUAN_APP_KEY@baichuan_h5_0.1.1/{v})".replace("{v}", appInfo != null ? appInfo.getVersionName() : "");
        webSettings.setUserAgentString(webView.getSettings().getUserAgentString() + " " + zalbeRa + " " + cps);
        webView.setWebChromeClient(new CustomWebChromeClient());
        webView.setWebViewClient(new CustomWebViewClient());
        //开启调试模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (mActivity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            // Remote WebView debugging is switched on only for debuggable builds on KitKat or
            // later.
            WebView.setWebContentsDebuggingEnabled(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//加载混合模式（http和https）
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Clearing the cache and setting LOAD_NO_CACHE makes each load fetch from the network.
        webView.clearCache(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Downloads the page starts only carry their URL into a TaskBean, and the user must
        // confirm before anything is fetched.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                TaskBean taskBean = new TaskBean();
                taskBean.setNetPath(url);
                showDownloadDialog(taskBean);
            }
        });
        // Only the tab variant gets the padding, converted from 48dp to pixels by dip2px.
        boolean isClose = getArguments().getBoolean("is_close", false);
        if (!isClose) {
            multiStateView.setPadding(0, 0, 0, DisplayUtils.dip2px(mActivity, 48));
        }
    }

    private void initData() {
        // Without arguments nothing loads and the presenter stays null, which onDestroy allows
        // for.
        if (getArguments() == null) {
            return;
        }
        initUrl = getArguments().getString("URL_KEY");
        rssId = getArguments().getString("rss_id");
        // Created before load so that pageFinished, reached after the first page, has a presenter
        // to pass on.
        bananaCoinPresenter = new BananaCoinPresenter();
        load();
    }

    /**
     * Otto bus handler; the fragment is registered in onCreate and unregistered in onDestroy.
     */
    @Subscribe
    public void refreshBuyWebEvent(RefreshBuyWebEvent event) {
        if (event != null) {
            refresh();
        }
    }

    private void load() {
        String loadUrl = initUrl;
        //已登录且为BICYC登录地址时，拼接token
        if (BtApplication.getInstance().isLogin() && loadUrl.contains(Url.BICYC_OPEN_AND_LOGIN)) {
            // The token is saved so that refresh can later tell whether it has changed.
            String token = BtApplication.getInstance().getUserInfo().getAccess_token();
            SPreferencesUtils.setString(mActivity, "key_bicyc_last_login_token", token);
            // The token is appended as is: initUrl "X" with token "abc" loads "Xabc".
            loadUrl = loadUrl + token;
        }
        loadUrl(loadUrl);
        // Cleared after the first load so later bus events are allowed to trigger refresh.
        isFirstLoading = false;
    }

    private void loadUrl(String url) {
        // Every load, including links caught in shouldOverrideUrlLoading, goes through here and
        // carries the same headers.
        webView.loadUrl(url, getHeader());
    }

    private Map<String, String> getHeader() {
        if (headers == null) {
            headers = new HashMap<>();
            // A fixed string, not the version name used in the user agent.
            headers.put("zalbera-version", "5.8.2");
            headers.put("zalbera-channel", "android");
        }
        return headers;
    }

    /**
     * Reloads only when logged in, the initial URL is the login address and the token differs from
     * the stored one. Any other event, or one that arrives before the first load, is ignored.
     */
    private void refresh() {
        //第一次不需要重复加载，
        if (isFirstLoading) {
            return;
        }
        //只针对BICYC登录地址，当token发生变化时，刷新
        if (BtApplication.getInstance().isLogin() && initUrl.contains(Url.BICYC_OPEN_AND_LOGIN)) {
            String token = BtApplication.getInstance().getUserInfo().getAccess_token();
            String lastToken = SPreferencesUtils.getString(mActivity, "key_bicyc_last_login_token", "");
            if (!TextUtils.equals(token, lastToken)) {
                SPreferencesUtils.setString(mActivity, "key_bicyc_last_login_token", token);
                // Reloads the initial URL with the new token, not whatever page is showing now.
                loadUrl(initUrl + token);
            }
        }
    }

    private void pageFinished() {
        // Needs an rss id, which the one-argument newInstance never sets, so that variant never
        // creates the runnable.
        if (webView == null || TextUtils.isEmpty(rssId)) {
            return;
        }
        bananaCoinRunnable = new BananaCoinRunnable(webView, rssId, true, bananaCoinPresenter);
    }

    /**
     * One instance is set in initUI, so isFirst limits pageFinished to the first finished page of
     * this WebView.
     */
    private class CustomWebViewClient extends WebViewClient {

        //只在第一次页面加载完成时调用pageFinished
        private boolean isFirst = true;

        @Override
        public void onPageStarted(WebView view, String remoteUrl, Bitmap favicon) {
            // Opening a URL that contains /member/logout clears the stored cookies as the page
            // starts.
            if (!TextUtils.isEmpty(remoteUrl) && remoteUrl.contains("/member/logout")) {
                CookieUtils.removeCookie(view.getContext());
            }
            super.onPageStarted(view, remoteUrl, favicon);
            // Reset so the share image comes from the new page, not the previous one.
            cacheFirstLoadImageUrl = null;
            Logger.e("onPageStarted remoteUrl= " + remoteUrl);
        }

        @Override
        public void onLoadResource(WebView view, String remoteUrl) {
            Logger.d("onLoadResource,remoteUrl=" + remoteUrl);
            super.onLoadResource(view, remoteUrl);
            // Keeps only the first match, and only URLs that end exactly in .png or .jpg; a query
            // string after the extension prevents a match.
            if (cacheFirstLoadImageUrl == null && !TextUtils.isEmpty(remoteUrl) && (remoteUrl.endsWith(".png") || remoteUrl.endsWith(".jpg"))) {
                cacheFirstLoadImageUrl = remoteUrl;
            }
        }

        @Override
        public void onPageFinished(WebView view, String remoteUrl) {
            super.onPageFinished(view, remoteUrl);
            Logger.e("onPageFinished remoteUrl= " + remoteUrl);
            // One page is matched exactly and two hosts by substring. Each gets a javascript: URL
            // that removes the first element of a given class, so only the app toolbar stays as a
            // header.
            if (TextUtils.equals("https://www.zalbera.com/m-law.html", remoteUrl)) {
                String head = "javascript:(function() { var header=document.getElementsByClassName('bar bar-nav')[0];header.parentNode.removeChild(header);})()";
                view.loadUrl(head);
            } else if (remoteUrl.contains("bx.zalbera.com/mobile/")) {
                String head = "javascript:(function() { var header=document.getElementsByClassName('main-top')[0];header.parentNode.removeChild(header);})()";
                view.loadUrl(head);
            } else if (remoteUrl.contains("cps.hzins.com/")) {
                String head = "javascript:(function() { var header=document.getElementsByClassName('nav-bar')[0];header.parentNode.removeChild(header);})()";
                view.loadUrl(head);
            } else if (remoteUrl.contains(Url.BICYC_HOME)) {
            }
            // Sets the page title, which changeTitle may replace by a URL rule.
            changeTitle(remoteUrl, webView.getTitle());
            if (isFirst) {
                isFirst = false;
                pageFinished();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // http and https links go to parserZalbeRaUrl first and load here with the headers
            // only if it does not handle them. Other schemes are offered to other apps. Returning
            // true on every path means the WebView never navigates by itself.
            if (url.startsWith("http:") || url.startsWith("https:")) {
                //内部链接交给parserZalbeRaUrl处理，否则在当前WebView中加载
                if (HtmlTextUtils.parserZalbeRaUrl(view.getContext(), url)) {
                    return true;
                }
                loadUrl(url);
            } else {
                try {
                    Intent data = new Intent(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse(url);
                    data.setData(uri);
                    // If no activity can handle the URI the link is ignored without any message.
                    if (data.resolveActivity(mActivity.getPackageManager()) != null) {
                        startActivity(data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    //是否QQ?
                    if (url.contains("mqqwpa")) {//直接调用QQ
                        try {
                            String url1 = url.replaceFirst("intent", "mqqwpa");
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url1));
                            startActivity(intent);
                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }
                    }
                }
            }
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Any load error switches to the error layout with the error description; try again
            // reloads the page through onErrorClickTryAgain.
            showErrorLayout(R.mipmap.ic_defult_avatar, description, true);
        }
    }

    private class CustomWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar hides at 100 and otherwise shows the current progress.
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
            // Uses the view's current URL so that the URL rules in changeTitle can replace the
            // received title.
            String url = view.getUrl();
            changeTitle(url, title);
        }
    }

    /**
     * Only the confirm button is set here; it starts DownloadService with the task and dismisses
     * the dialog.
     */
    private void showDownloadDialog(final TaskBean taskBean) {
        new CommonDialog.Builder(mActivity)
                .setTitle("提示")
                .setMessage("是否下载文件？")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        DownloadService.startDownloadService(mActivity, taskBean);
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * Resets the back icon on each call, then the first matching URL rule replaces the title. The
     * specific paths are tested before the host-wide check, so a URL on the faq path gets its own
     * title and not the general one. Empty URLs or an unbound toolbar leave the title unchanged.
     */
    private void changeTitle(String url, String title) {
        if (TextUtils.isEmpty(url) || mToolbar == null) {
            return;
        }
        mToolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        if (TextUtils.equals("https://www.zalbera.com/m-law.html", url)) {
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
        } else if (url.contains("cps.hzins.com") || url.contains("bx.zalbera.com")) {
            title = "美骑保险";
        } else if (url.contains("cps.qixin18.com")
                || TextUtils.equals(Url.BICYC_OPEN_AND_LOGIN, url)
                || TextUtils.equals(Url.BICYC_HOME, url)
                || TextUtils.equals(Url.BICYC_HOME + "#", url)
                ) {
            // On store pages the tab variant hides the back icon, while the closable variant keeps
            // it.
            boolean isClose = getArguments().getBoolean("is_close", false);
            if (!isClose) {
                mToolbar.setNavigationIcon(null);
            }
            title = "美骑易购";
        }
        // If no rule matches, the title passed in is used unchanged.
        mToolbar.setTitle(title);
    }

    private void actionBrowser() {
        try {
            // Any failure, such as a null URL or no app able to view it, only shows a toast.
            Uri uri = Uri.parse(webView.getUrl());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showLong("用浏览器打开失败");
        }
    }

    private void actionCopy() {
        String url = webView.getUrl();
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText(null, url);
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);
        // The toast repeats the copied URL.
        ToastUtils.showShort(url + " 已复制");
    }

    private void actionShare() {
        String shareUrl = webView.getUrl();
        //转盘页分享福利页地址，letv渠道不分享
        if (shareUrl.contains("m=welfare&a=turntable")) {
            String channel = SystemUtils.getAppMetaData(mActivity, "UMENG_CHANNEL");
            if (channel.equals("letv")) {
                shareUrl = "";
            } else {
                shareUrl = "http://www.zalbera.com/page/welfare/index.html";
            }
        }
        if (TextUtils.isEmpty(shareUrl)) {
            return;
        }
        String desc = "";
        // Pages on the insurance hosts get the insurance description; all other pages are shared
        // with an empty one.
        if (shareUrl.contains("cps.qixin18.com")
                || shareUrl.contains("cps.hzins.com")
                || shareUrl.contains("bx.zalbera.com")) {
            desc = getString(R.string.txt_insurance_des);
        }
        // The image is null if the page loaded no matching image.
        ShareDialogFragment.newInstance(shareUrl, webView.getTitle(), cacheFirstLoadImageUrl, desc).show(getChildFragmentManager());
    }

    private void actionRefresh() {
        webView.reload();
    }

    @Override
    public void onErrorClickTryAgain() {
        super.onErrorClickTryAgain();
        // Reloads whatever page failed, not the initial URL.
        webView.reload();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the view exists, so an event can arrive before the first load; refresh
        // returns early in that case.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        // Stops the runnable and presenter first. The WebView is destroyed last, after its clients
        // are detached, so no callback reaches the fragment during teardown.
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
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.removeAllViews();
            webView.destroy();
        }
    }
}
