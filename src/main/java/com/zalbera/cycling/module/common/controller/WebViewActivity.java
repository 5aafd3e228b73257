/*
 * Opens a web page in a WebView inside the activity, reading the address and the action bar title
 * from the starting intent. A progress bar shows while the page loads. Back walks the WebView's
 * history before it leaves the screen.
 */
package com.zalbera.cycling.module.common.controller;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.zalbera.cycling.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 通用网页页面：bundle 中 "url" 为要打开的地址，"title" 为标题栏文字。
 */
@EActivity(R.layout.fragment_webview)
public class WebViewActivity extends BaseActivity {

    /**
     * AndroidAnnotations sets these fields in its generated subclass before init runs.
     */
    @ViewById(R.id.webView)
    WebView webView;
    @ViewById(R.id.progressBar)
    ProgressBar progressBar;

    @AfterViews
    void init() {
        // Requires a Bundle extra named "bundle"; both the url and the title are read from it.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // Assumes the theme provides an action bar, because getSupportActionBar returns null
        // otherwise.
        getSupportActionBar().setTitle(bundle.getString("title"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // 页面内的链接仍在本页面打开
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress runs from 0 to 100, and the bar hides only once the page reports 100.
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        webView.loadUrl(bundle.getString("url"));
    }

    @Override
    public void onBackPressed() {
        // Back first steps through pages visited inside the view, and leaves the activity only
        // when there is no history left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
