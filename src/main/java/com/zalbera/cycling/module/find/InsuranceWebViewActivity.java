/*
 * Shows insurance and shop web pages inside a WebView and adapts the action bar, menu,
 * pull-to-refresh and injected page tweaks to the URL being shown. openWithUrl packs the URL into
 * a bundle, and init runs after the views are bound, reads it back, configures the WebView and
 * starts the load. The two client classes drive the rest of the flow. A page start clears the
 * cached share image and resource loads fill it again. A page finish removes the site header,
 * hides the loading layout after a delay, sets the title and rebuilds the menu. The menu, back
 * handling and sharing all read the WebView's current URL, while initUrl is used only before a
 * page exists.
 */
package com.zalbera.cycling.module.find;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.controller.BaseActivity;
import com.zalbera.cycling.module.common.view.CommonDialog;
import com.zalbera.cycling.module.common.view.ShareDialog;
import com.zalbera.cycling.module.download.DownloadService;
import com.zalbera.cycling.module.download.TaskBean;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.SystemUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.ViewById;

/**
 * 美骑保险、美骑易购 webview
 */
@EActivity(R.layout.activity_common_webview_layout)
public class InsuranceWebViewActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @ViewById(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewById(R.id.webView)
    WebView webView;
    /**
     * Key under which openWithUrl stores the address and init reads it back.
     */
    public static final String URL_KEY = "URL_KEY";
    private String initUrl;
    /**
     * Holds the first .png or .jpg resource seen since the last page start and is used as the
     * share image; onPageStarted sets it back to null.
     */
    private String cacheFirstLoadImageUrl;

    /**
     * Starts the generated subclass, so the annotation-bound views are filled in before init runs.
     */
    public static void openWithUrl(Context context, String url) {
        Bundle bundle = new Bundle();
        bundle.putString(URL_KEY, url);
        IntentUtil.startActivity(context, InsuranceWebViewActivity_.class, bundle);
    }

    @AfterViews
    void init() {
        // Expects the URL inside a Bundle extra keyed "bundle".
        initUrl = getIntent().getBundleExtra("bundle").getString(URL_KEY);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Insurance-site URLs get a back arrow and no pull-to-refresh, and every other URL gets a
        // close icon with refresh enabled. This matches onOptionsItemSelected, where home steps
        // back within insurance pages and closes the screen elsewhere.
        if (initUrl.contains("cps.insurer.example/") || initUrl.contains("insurance.cycling.example/mobile")) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
            swipeRefreshLayout.setEnabled(false);
        } else {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.abc_ic_clear_mtrl_alpha);
            swipeRefreshLayout.setEnabled(true);
        }
        swipeRefreshLayout.setColorSchemeResources(R.color.main_color);
        swipeRefreshLayout.setOnRefreshListener(this);

        WebSettings webSettings = webView.getSettings();
        // JavaScript must be on for the javascript: URLs that onPageFinished loads to remove page
        // headers.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.setWebChromeClient(new CustomWebChromeClient());
        webView.setWebViewClient(new CustomWebViewClient());
        // Clearing the cache before the first load makes the initial page come from the network.
        webView.clearCache(true);
        webView.loadUrl(initUrl);
        // The WebView does not handle downloads itself; each one becomes a TaskBean holding only
        // the URL, and it goes to DownloadService only after the user confirms.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                TaskBean taskBean = new TaskBean();
                taskBean.setNetPath(url);
                showDownloadDialog(taskBean);
            }
        });
        // The loading layout stays until onPageFinished hides it after its delay.
        showLoadingLayout();
    }

    private void showDownloadDialog(final TaskBean taskBean) {
        CommonDialog.Builder builder = new CommonDialog.Builder(this).setTitle("提示").setMessage("是否下载文件？").setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The service is started before the dialog is dismissed, with this activity as the
                // context.
                DownloadService.startDownloadService(InsuranceWebViewActivity.this, taskBean);
                dialog.dismiss();
            }
        });
        builder.create().show();
    }


    @Override
    public void onRefresh() {//刷新
        // Reloads the current page, and the spinner is stopped again in onPageFinished or
        // onReceivedError.
        webView.reload();
    }

    /**
     * Picks a fixed title from the first substring that matches, so the order matters: a URL
     * containing both "product/detail" and the insurer host gets the product-detail title, not the
     * generic insurance one. Shop URLs must match exactly, and anything else falls back to the
     * title passed in.
     */
    private void changeTitle(String url, String title) {
        if (url.contains("product/detail")) {
            getSupportActionBar().setTitle("产品详情");
        } else if (url.contains("cps.insurer.example/m/00000/policy")) {
            getSupportActionBar().setTitle("保单查询");
        } else if (url.contains("cps.insurer.example/m/00000/claims")) {
            getSupportActionBar().setTitle("理赔中心");
        } else if (url.contains("cps.insurer.example/m/00000/about")) {
            getSupportActionBar().setTitle("关于我们");
        } else if (url.contains("cps.insurer.example/m/00000/faq")) {
            getSupportActionBar().setTitle("常见问题");
        } else if (url.contains("cps.insurer.example/m/00000/html/insSearchList.html?keywords=")) {
            getSupportActionBar().setTitle("更多产品");
        } else if (url.contains("cps.insurer.example") || url.contains("insurance.cycling.example")) {
            getSupportActionBar().setTitle("美骑保险");
        } else if (url.equals("http://m.shop.example/callback-token.html?access_token=") || url.equals("http://m.shop.example/") || url.equals("http://m.shop.example/#")) {
            getSupportActionBar().setTitle("美骑易购");
        } else {
            getSupportActionBar().setTitle(title);//切换为页面标题
        }
    }


    @Override
    public void onErrorClickTryAgain() {
        super.onErrorClickTryAgain();
        showLoadingLayout();
        webView.reload();
    }

    @Override
    public void onBackPressed() {
        // Walks the WebView history before leaving the screen; goBack loads a page, and its
        // onPageFinished hides the loading layout shown here.
        if (webView.canGoBack()) {
            webView.goBack();
            //如果返回，也显示加载
            showLoadingLayout();
        } else {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Uses the current page URL rather than initUrl, so home behaves according to where the
        // user has navigated. If the URL is empty, the event goes to the superclass.
        String url = webView.getUrl();
        if (!TextUtils.isEmpty(url) && item.getItemId() == android.R.id.home) {
            if (url.contains("cps.insurer.example/") || url.contains("insurance.cycling.example/mobile")) {
                onBackPressed();
            } else {
                finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Runs again after every page finish through invalidateOptionsMenu, so the menu switches
        // between the insurance and general web menus as the URL changes. Before any page loads,
        // initUrl decides, and if both URLs are empty no menu is inflated.
        String url = webView.getUrl();
        if (TextUtils.isEmpty(url)) {
            url = initUrl;
            if (TextUtils.isEmpty(url)) {
                return true;
            }
        }
        if (url.contains("cps.insurer.example/") || url.contains("insurance.cycling.example/mobile")) {
            getMenuInflater().inflate(R.menu.menu_insurance, menu);
        } else {
            getMenuInflater().inflate(R.menu.menu_webview, menu);
        }
        return true;
    }

    @OptionsItem
    protected final void menu_call() {
        IntentUtil.startToCall(this, "02000000000");
    }

    @OptionsItem
    protected final void action_browser() {
        try {
            // Hands the current page to whatever app handles VIEW; if no app can, the catch shows
            // a toast instead.
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(webView.getUrl()));
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, "用浏览器打开失败", Toast.LENGTH_LONG).show();
        }
    }

    @OptionsItem
    protected final void action_copy() {
        String urlString = webView.getUrl();
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Puts the current URL on the clipboard as plain text with no label.
        cmb.setPrimaryClip(ClipData.newPlainText(null, urlString));
        Toast.makeText(this, urlString + " 已复制", Toast.LENGTH_SHORT).show();
    }

    @OptionsItem
    protected final void action_share() {
        String targetUrl = webView.getUrl();
        // Turntable welfare pages are shared as a fixed page chosen by the UMENG_CHANNEL metadata
        // value instead of the live URL.
        if (targetUrl.contains("m=welfare&a=turntable")) {
            //福利转盘页面按渠道分享固定地址
            String channel = SystemUtils.getAppMetaData(this, "UMENG_CHANNEL");
            if (channel.equals("letv")) {
                targetUrl = "http://www.cycling.example/page/welfare/leshi.html";
            } else {
                targetUrl = "http://www.cycling.example/page/welfare/index.html";
            }

        }
        String title = webView.getTitle();
        // This may be null if the current page loaded no .png or .jpg resource.
        String imageUrl = cacheFirstLoadImageUrl;
        String summary = "";
        ShareDialog shareDialog = new ShareDialog(this);
        shareDialog.setShareData(targetUrl, title, imageUrl, summary);
        shareDialog.show();
    }

    @Override
    public void showLoadingLayout() {
        super.showLoadingLayout();
    }

    /**
     * WebViewClient主要帮助WebView处理各种通知、请求事件
     */
    private class CustomWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
            // Reset so that the share image belongs to the page now loading and not the previous
            // one.
            cacheFirstLoadImageUrl = null;
            Log.e(TAG, "onPageStarted" + url);
        }

        @Override
        public void onLoadResource(WebView webView, String url) {
            super.onLoadResource(webView, url);
            // Keeps only the first match; a URL such as "a.jpg?v=2" is skipped because endsWith
            // checks the whole string.
            if (cacheFirstLoadImageUrl == null && !TextUtils.isEmpty(url) && (url.endsWith(".png") || url.endsWith(".jpg"))) {
                cacheFirstLoadImageUrl = url;
            }
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            Log.e(TAG, "onPageFinished");
            // Base delay before the loading layout is hidden. Pages whose header is removed wait
            // longer (300, 200 or 100 ms), so the removal takes effect before the page is shown.
            int handleViewDelay = 10;
            if (url.contains("insurance.cycling.example/mobile/")) {
                //隐藏header去掉间隙
                webView.loadUrl("javascript:(function() { var header=document.getElementsByClassName('main-top')[0];header.parentNode.removeChild(header);})()");
                handleViewDelay = 300;
            } else if (url.contains("cps.insurer.example/")) {
                //隐藏header去掉间隙
                webView.loadUrl("javascript:(function() { var header=document.getElementsByClassName('nav-bar')[0];header.parentNode.removeChild(header);})()");
                handleViewDelay = 200;
            } else if (url.contains("http://m.shop.example/")) {
                //隐藏header去掉间隙
                webView.loadUrl("javascript:(function() { var header=document.getElementById('mobile_logo');header.style.display='none';})()");
                handleViewDelay = 100;
            }
            //延迟隐藏loading
            webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideLoadingLayout();
                }
            }, handleViewDelay);
            // Stops a spinner started by onRefresh.
            swipeRefreshLayout.setRefreshing(false);
            changeTitle(url, InsuranceWebViewActivity.this.webView.getTitle());
            // Rebuilds the menu so that onCreateOptionsMenu sees the new URL.
            invalidateOptionsMenu();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // http and https links stay in the WebView, which returning false allows, with loading
            // shown and an 8-second timer that hides it even if no page finish arrives. Other
            // schemes open in an external app through a VIEW intent, and returning true stops the
            // WebView from loading them.
            if (url.startsWith("http:") || url.startsWith("https:")) {
                showLoadingLayout();
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingLayout();
                    }
                }, 8000);
                return false;
            } else {
                try {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    //兼容qq客服跳转
                    if (url.contains("mqqwpa")) {
                        try {
                            String responseUrl = url.replaceFirst("intent", "mqqwpa");
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(responseUrl));
                            startActivity(intent);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }
                return true;
            }
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            // Swaps the content for the error layout showing the description, and also stops any
            // refresh spinner.
            showErrorlayout(R.mipmap.ic_find_baoxian, description, true);
            swipeRefreshLayout.setRefreshing(false);
        }

    }

    /**
     * WebChromeClient主要辅助WebView处理Javascript的对话框、网站图标、网站title、加载进度等
     */
    private class CustomWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int progress) {
            super.onProgressChanged(view, progress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Titles can arrive before onPageFinished, and both paths set the title through
            // changeTitle using the current URL.
            String url = view.getUrl();
            changeTitle(url, title);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the children and destroys the WebView once the activity is torn down.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
    }
}
