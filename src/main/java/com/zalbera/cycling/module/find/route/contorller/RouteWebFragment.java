/*
 * Web route fragment that waits until lazyLoad to enable JavaScript, set default Chrome and view
 * clients, and load a fixed page.
 */
package com.zalbera.cycling.module.find.route.contorller;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.find.product.controller.BaseLazyFragment;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 路线详情。
 */
@EFragment(R.layout.fragment_route_html)
public class RouteWebFragment extends BaseLazyFragment {
    @ViewById(R.id.wv_route_html)
    WebView webView;

    public static RouteWebFragment newInstance() {
        Bundle args = new Bundle();
        RouteWebFragment_ fragment = new RouteWebFragment_();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void lazyLoad() {
        Log.i(TAG, "lazyLoad: web");

        // The settings are applied each time lazyLoad runs, so the WebView stays unconfigured and
        // empty until the first lazy load.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient());
        //注意js 安全性
        webView.loadUrl("http://www.baidu.com/");
    }
}
