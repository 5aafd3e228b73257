/*
 * Hosts a WebView page for a URL given through setData: it configures the view, loads the URL once
 * the view exists, and keeps a progress bar in step with loading. Its WebViewClient clears cookies
 * on logout paths and records the first image each page loads. It also injects scripts that hide
 * parts of certain pages once they finish, and sends non-web links to system intents while web
 * links go through HtmlTextUtils. Download links are not opened in the page; after a confirmation
 * prompt they go to the download service as a TaskBean.
 */
package com.zalbera.cycling.module.integral.view;

import android.annotation.SuppressLint;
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.AppUtils;
import com.zalbera.cycling.lib.utils.CookieUtils;
import com.zalbera.cycling.module.common.view.CommonDialog;
import com.zalbera.cycling.module.common.widget.html.HtmlTextUtils;
import com.zalbera.cycling.module.download.DownloadService;
import com.zalbera.cycling.module.download.TaskBean;
import com.zalbera.cycling.overall.Url;
import com.kennyc.view.MultiStateView;
import com.orhanobut.logger.Logger;

public class ProductMoreFragment extends Fragment {

    WebView webView;

    MultiStateView multiStateView;

    ProgressBar progressBar;

    private String url;

    public ProductMoreFragment() {
    }

    public static ProductMoreFragment newInstance() {
        return new ProductMoreFragment();
    }

    /**
     * The URL is held only in a field, so it must be set before the view is created. A fragment
     * rebuilt through the empty constructor has no URL and loads nothing.
     */
    public void setData(String url) {
        this.url = url;
    }

    /**
     * 记录第一次加载的图片url
     */
    private String cacheFirstLoadImageUrl;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_more, container, false);
        webView  = (WebView) view.findViewById(R.id.webView);
        multiStateView = (MultiStateView) view.findViewById(R.id.multiStateView);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // The WebView is fully configured here, before onViewCreated issues the first load.
        initWebView();
        return view;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        AppUtils.AppInfo appInfo = AppUtils.getAppInfo(getContext());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        StringBuilder sb = new StringBuilder();
        sb.append(webView.getSettings().getUserAgentString()).append(" ");
        // The default user agent gets two extra tokens, each with the app's version name put in
        // place of {v}. If app info is unavailable the version is left empty, giving for example
        // "Cyclo/ (Droid)".
        sb.append("Cyclo/{v} (Droid)".replace("{v}", appInfo == null ? "" : appInfo.getVersionName())).append(" ");
        sb.append("AliBaichuan(2014_0_YOUR_APP_KEY@baichuan_h5_0.1.1/{v})".replace("{v}", appInfo == null ? "" : appInfo.getVersionName()));
        webView.getSettings().setUserAgentString(sb.toString());
        webView.setWebChromeClient(new CustomWebChromeClient());
        webView.setWebViewClient(new CustomWebViewClient());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of page contents is turned on only when the app is built
            // debuggable, and only on API 19 and later, where this call exists.
            WebView.setWebContentsDebuggingEnabled(
                    (webView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 mixed content is blocked by default; compatibility mode lets an HTTPS
            // page load some HTTP resources such as images.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //强制从网上拉去数据
        webView.clearCache(true);
        // A download link is not opened in the WebView. It becomes a TaskBean holding only the URL
        // and is passed to a confirmation prompt.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                //here you download your file
                TaskBean taskBean = new TaskBean();
                taskBean.setNetPath(url);
                showDownloadDialog(taskBean);
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null or empty URL leaves the page blank.
        if (TextUtils.isEmpty(url)) return;
        webView.loadUrl(url);
    }

    private void showDownloadDialog(final TaskBean taskBean) {
        // A download requested while the fragment is not visible is dropped without a prompt.
        if (!isVisible()) return;
        new CommonDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage("是否下载文件？")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button starts the download service with the task.
                        DownloadService.startDownloadService(getActivity(), taskBean);
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    private class CustomWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String remoteUrl, Bitmap favicon) {
            Logger.e("onPageStarted remoteUrl= " + remoteUrl);
            // A page load whose URL contains the logout path clears stored cookies through
            // CookieUtils.
            if (!TextUtils.isEmpty(remoteUrl) && remoteUrl.contains("/member/logout")) {
                CookieUtils.removeCookie(view.getContext());
            }
            super.onPageStarted(view, remoteUrl, favicon);
            // Reset for each page, so that onLoadResource records the first image of the new page.
            cacheFirstLoadImageUrl = null;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            Logger.d("onLoadResource,remoteUrl=" + url);
            super.onLoadResource(view, url);
            // Only the first resource whose URL ends in .png or .jpg is kept. A URL with a query
            // after the extension, such as "a.png?x=1", does not match.
            if (cacheFirstLoadImageUrl == null && !TextUtils.isEmpty(url) && (url.endsWith(".png") || url.endsWith(".jpg"))) {
                cacheFirstLoadImageUrl = url;
            }
        }

        @Override
        public void onPageFinished(WebView view, String remoteUrl) {
            super.onPageFinished(view, remoteUrl);
            Logger.e("onPageFinished remoteUrl= " + remoteUrl);
            //律法，隐藏头部导航
            if (TextUtils.equals("https://www.cyclo.example/m-law.html", remoteUrl)) {
                view.loadUrl("javascript:(function() { var header=document.getElementsByClassName('bar bar-nav')[0];header.parentNode.removeChild(header);})()");
                //保险插点，隐藏头部导航
            } else if (remoteUrl.contains("bx.cyclo.example/mobile/")) {
                view.loadUrl("javascript:(function() { var header=document.getElementsByClassName('main-top')[0];header.parentNode.removeChild(header);})()");
            } else if (remoteUrl.contains("cps.hzins.com/")) {
                view.loadUrl("javascript:(function() { var header=document.getElementsByClassName('nav-bar')[0];header.parentNode.removeChild(header);})()");
                //隐藏头部logo
            } else if (remoteUrl.contains(Url.BICYC_HOME)) {
                view.loadUrl("javascript:(function() { var header=document.getElementById('mobile_logo');header.style.display='none';})()");
                //论坛举报
            } else if (remoteUrl.contains(Url.FORUM_HOST) && (remoteUrl.contains("report.php?action=delthread") || remoteUrl.contains("report.php?action=banpost"))) {
                view.loadUrl("javascript:(function() { document.getElementById('button').style.display='none';})()");
            }
        }

        /**
         * For http and https URLs the result of HtmlTextUtils.parserZalbeRaUrl decides the
         * outcome: true means the link was handled, false lets the WebView load it.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String remoteUrl) {
            //普通界面点击后利用系统处理跳转
            if (!remoteUrl.startsWith("http:") && !remoteUrl.startsWith("https:")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(remoteUrl));
                    if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    //兼容QQ群跳转
                    if (remoteUrl.contains("mqqwpa")) {
                        try {
                            remoteUrl = remoteUrl.replaceFirst("intent", "mqqwpa");
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(remoteUrl));
                            startActivity(intent);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }
                // Returning true tells the WebView the navigation was handled, whether or not an
                // activity was started.
                return true;
            }
            //解析其它界面点击后跳转
            return HtmlTextUtils.parserZalbeRaUrl(view.getContext(), remoteUrl);
        }

        /**
         * Load errors are ignored, so the only visible reaction to a failed load comes from the
         * progress callbacks.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        }
    }

    private class CustomWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden; any lower value shows it at that value, for example 40
            // shows 40, so a new load brings the bar back.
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
        }
    }

}
