/*
 * Renders one route detail block as HTML in a WebView and bridges clicks inside that page back to
 * native screens. initData reads the block from the arguments, extends the user agent, registers a
 * script interface named ANDROID and loads the HTML against Url.ROUTE_HOME. Page scripts call the
 * interface off the UI thread, and it forwards through a weak reference to clickImage or clickUrl.
 * Those post to the UI thread, parse the JSON argument, and open the photo viewer or an external
 * VIEW intent. Touches on the WebView also drive the host's catalog visibility through
 * ScrollTouchListener.
 */
package com.zalbera.cycling.module.route.contorller;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.AppUtils;
import com.zalbera.cycling.lib.utils.SystemUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.controller.BaseLazyFragment;
import com.zalbera.cycling.module.information.controller.PhotoActivity;
import com.zalbera.cycling.module.route.bean.RouteDetailBean;
import com.zalbera.cycling.overall.Url;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据web展示
 */

public class RouteWebFragment extends BaseLazyFragment {
    private static String KEY_ROUTE_BLOCK = "route_detail_block";
    @BindView(R.id.wv_route_html)
    WebView webView;

    private RouteDetailActivity mActivity;
    private ScrollTouchListener touchListener;

    /**
     * This is the entry point to use, because initData reads the block from the arguments without
     * checking that the bundle exists.
     */
    public static RouteWebFragment newInstance(final RouteDetailBean.BlocksEntity entity) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_ROUTE_BLOCK, entity);
        RouteWebFragment fragment = new RouteWebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_route_html, container, false);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        initData();
    }

    @Override
    protected void lazyLoad() {
    }

    private void initViews() {
        mActivity = (RouteDetailActivity) getActivity();
        // Passing the WebView itself lets ScrollTouchListener take its WebView branch, which finds
        // the bottom from content height and scale.
        webView.setOnTouchListener(touchListener = new ScrollTouchListener(webView));
        touchListener.setShowListener(new ScrollTouchListener.OnScrollShowListener() {
            @Override
            public void show() {
                mActivity.setIsHidden(true);
                mActivity.hideOrShowCatalog();
            }

            @Override
            public void hide() {
                mActivity.setIsHidden(false);
                mActivity.hideOrShowCatalog();
            }
        });
    }

    private void initData() {
        Bundle args = getArguments();
        RouteDetailBean.BlocksEntity bean = args.getParcelable(KEY_ROUTE_BLOCK);
        // When the block or its HTML is missing, nothing is loaded and the page stays blank.
        if (bean == null) {
            return;
        }

        String content = bean.getData();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        AppUtils.AppInfo info = AppUtils.getAppInfo(mActivity);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        StringBuilder sb = new StringBuilder();
        // The app's tokens are appended to the default agent string. Each {v} becomes the app's
        // version name, or nothing when app info is unavailable.
        sb.append(webView.getSettings().getUserAgentString()).append(" ")
                .append("ZalbeRa/{v} (Droid)".replace("{v}", info == null ? "" : info.getVersionName())).append(" ")
                .append("AliBaichuan(2014_0_YOUR_APP_KEY@baichuan_h5_0.1.1/{v})".replace("{v}", info == null ? "" : info.getVersionName()));
        webSettings.setUserAgentString(sb.toString());
        // JavaScript is enabled above, so the page can reach this bridge as window.ANDROID.
        webView.addJavascriptInterface(new WebAppInterface(this), "ANDROID");
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient());
        // The base URL lets relative links and resources in the HTML resolve against it rather
        // than against a data URL.
        webView.loadDataWithBaseURL(Url.ROUTE_HOME, content, "text/html", "UTF-8", null);
        // Remote inspection is turned on only on API 19 and up, and only when the app is built
        // debuggable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (mActivity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    private static class WebAppInterface {
        /**
         * Weak so the bridge held by the WebView does not keep a finished fragment alive. Calls
         * arriving after the fragment is collected are ignored.
         */
        private final WeakReference<RouteWebFragment> weakReference;

        public WebAppInterface(RouteWebFragment fragment) {
            weakReference = new WeakReference<>(fragment);
        }

        @JavascriptInterface
        public void test(String str) {
            ToastUtils.showShort(str);
        }

        @JavascriptInterface
        public void didClickImageViewFromWebView(String str) {
            RouteWebFragment fragment = weakReference.get();
            if (fragment == null) {
                return;
            }
            fragment.clickImage(str);
        }

        @JavascriptInterface
        public void didClickHrefViewFromWebView(String str) {
            RouteWebFragment fragment = weakReference.get();
            if (fragment == null) {
                return;
            }
            fragment.clickUrl(str);
        }
    }

    void clickImage(String json) {
        if (getActivity() == null) {
            return;
        }
        // Bridge methods arrive on a WebView background thread, so work that starts activities is
        // posted to the UI thread.
        getActivity().runOnUiThread(() -> {
            if (TextUtils.isEmpty(json)) {
                return;
            }
            // Drops repeated taps reported in quick succession.
            if (SystemUtils.isFastClick()) {
                return;
            }
            JSONObject object = JSON.parseObject(json);
            String current = object.getString("currentImage");
            String images = object.getString("imagesList");
            if (TextUtils.isEmpty(current) || TextUtils.isEmpty(images)) {
                return;
            }
            // imagesList is read as text and parsed as a JSON array of strings. For example,
            // currentImage "b" with imagesList ["a","b","c"] opens the viewer at position 1. A
            // current image missing from the list gives position -1.
            List<String> list = JSON.parseArray(images, String.class);
            if (list != null && list.size() > 0 && isAdded()) {
                int selectPosition = list.indexOf(current);
                PhotoActivity.newInstance(mActivity, selectPosition, new ArrayList<>(list));
            }
        });
    }

    void clickUrl(String json) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            if (TextUtils.isEmpty(json)) {
                return;
            }

            JSONObject object = JSON.parseObject(json);
            String href = object.getString("href");
            if (TextUtils.isEmpty(href)) {
                return;
            }
            // Links that resolved against the file scheme get that prefix replaced by Url.BT_HOME,
            // so they open as web addresses.
            if (href.contains("file://")) {
                href = href.replace("file://", Url.BT_HOME);
            }
            Uri uri = Uri.parse(href);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Clearing the component and selector leaves resolution to ordinary browsable VIEW
            // handlers for the URI.
            intent.setComponent(null);
            intent.setSelector(null);
            try {
                mActivity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        });
    }
}
