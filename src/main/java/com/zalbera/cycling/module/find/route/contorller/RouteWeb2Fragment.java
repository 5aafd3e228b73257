/*
 * Renders one route block's HTML in a WebView. The block arrives as a Parcelable argument, and
 * JavaScript is enabled with a bridge named "ANDROID" added. When the page reports a tapped image
 * as JSON, clickImage parses the tapped URL and the full list, then opens PhotoActivity_ at that
 * image's index. Touches on the WebView go through ScrollTouchListener, which toggles the host
 * activity's catalog in the same way as the overview fragment.
 */
package com.zalbera.cycling.module.find.route.contorller;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalbera.cycling.R;
import com.zalbera.cycling.module.find.product.controller.BaseLazyFragment;
import com.zalbera.cycling.module.find.route.model.RouteDetailModel;
import com.zalbera.cycling.module.information.controller.PhotoActivity_;
import com.zalbera.cycling.utils.SystemUtils;
import com.zalbera.cycling.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 路线详情。
 */
@EFragment(R.layout.fragment_route_html2)
public class RouteWeb2Fragment extends BaseLazyFragment {


    @ViewById(R.id.wv_route_html)
    WebView webView;
    private ScrollTouchListener touchListener;
    private static String KEY_ROUTE_BLOCK = "route_detail_block";
    private RouteDetail2Activity mActivity;

    /**
     * @param blocksEntity 提供单个路线网页内容
     * @return 页面详情fragment
     */
    public static RouteWeb2Fragment newInstance(RouteDetailModel.BlocksEntity blocksEntity) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_ROUTE_BLOCK, blocksEntity);
        RouteWeb2Fragment_ fragment = new RouteWeb2Fragment_();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        initData();
    }

    private void initViews() {
        // Same pattern as the overview fragment: the host must be a RouteDetail2Activity, and
        // show/hide set its hidden flag before calling hideOrShowCatalog.
        mActivity = (RouteDetail2Activity) getActivity();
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

    @Override
    protected void lazyLoad() {

    }

    private void initData() {
        Bundle bundle = getArguments();
        RouteDetailModel.BlocksEntity blocksEntity = bundle.getParcelable(KEY_ROUTE_BLOCK);
        // Both a missing block and empty HTML leave the WebView unconfigured and blank.
        if (blocksEntity != null && !TextUtils.isEmpty(blocksEntity.getData())) {
            webView.getSettings().setJavaScriptEnabled(true);
            // Page scripts can call the @JavascriptInterface methods of WebAppInterface through
            // the global name ANDROID.
            webView.addJavascriptInterface(new WebAppInterface(this), "ANDROID");
            webView.setWebChromeClient(new WebChromeClient());
            webView.setWebViewClient(new WebViewClient());
            // The HTML string is loaded against a base URL, so relative links and images inside it
            // resolve against that origin.
            webView.loadDataWithBaseURL("http://routes.example/", blocksEntity.getData(), "text/html", "UTF-8", null);
            // Remote WebView debugging needs API 19 or later and is switched on only when the
            // app's debuggable flag is set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                    && (mActivity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
    }


    private static class WebAppInterface {
        /**
         * The bridge holds the fragment weakly, so the WebView does not keep it alive; calls
         * arriving after it is collected are dropped.
         */
        private final WeakReference<RouteWeb2Fragment> weakReference;

        public WebAppInterface(RouteWeb2Fragment context) {
            weakReference = new WeakReference<RouteWeb2Fragment>(context);
        }

        @JavascriptInterface
        public void test(String msg) {
            ToastUtil.showSuperToast(msg);
        }

        /**
         * 用户点击网页图片，js调用该方法。
         *
         * @param json imageUrls
         */
        @JavascriptInterface
        public void didClickImageViewFromWebView(String json) {
            // Calls from JavaScript run on a WebView background thread; clickImage is @UiThread,
            // so the generated subclass posts the work to the main thread.
            RouteWeb2Fragment fragment = weakReference.get();
            if (fragment != null) {
                fragment.clickImage(json);
            }
        }
    }

    /**
     * @param json 用户点击的网页图片及图片列表
     */
    @UiThread
    void clickImage(String json) {
        Log.i(TAG, "clickImages: " + json);
        if (TextUtils.isEmpty(json) || SystemUtils.isFastClick()) {
            return;
        }
        JSONObject obj = JSON.parseObject(json);
        String currentImage = obj.getString("currentImage");
        // getString returns the array as JSON text, which parseArray below turns into a list of
        // strings.
        String images = obj.getString("imagesList");
        if (TextUtils.isEmpty(currentImage) || TextUtils.isEmpty(images)) {
            return;
        }
        List<String> list = JSON.parseArray(images, String.class);
        if (list != null && list.size() > 0) {
            // isAdded guards startActivity, because the posted call can run after the fragment has
            // been detached.
            if (isAdded()) {
                // If the tapped URL is not in the list, pos is -1; for ["a","b"] with current "b",
                // pos is 1.
                int pos = list.indexOf(currentImage);
                Bundle bundle = new Bundle();
                bundle.putInt("photo_position", pos);
                bundle.putStringArray("photo_url_list", list.toArray(new String[0]));
                Intent intent = new Intent(mActivity, PhotoActivity_.class);
                intent.putExtra("bundle", bundle);
                startActivity(intent);
                mActivity.overridePendingTransition(R.anim.anim_scale_in, R.anim.base_nothing);
            }
        }
    }
}
