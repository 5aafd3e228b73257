/*
 * Shows a read-only preview of a saved article draft inside a WebView that loads a bundled HTML
 * page. onCreate injects the presenter, binds the views and builds the WebView. When that page
 * first finishes loading, InfoWebViewClient calls initData, which asks the presenter for the draft
 * using the id from the intent. showDraft, the view callback that receives the draft, copies it
 * into a Detail and passes it, with font size and screen metrics, to the page's newsDetailInit
 * script, then hides the loading placeholder. The page calls back through WebAppInterface,
 * InfoWebChromeClient lays full-screen video over the content view, and all three nested helpers
 * reach the activity only through weak references.
 */
package com.zalbera.cycling.module.editor.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.AppUtils;
import com.zalbera.cycling.lib.utils.CookieUtils;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.controller.ToolbarActivity;
import com.zalbera.cycling.module.editor.bean.QikeSubmitArticle;
import com.zalbera.cycling.module.editor.contract.PreviewContract;
import com.zalbera.cycling.module.editor.presenter.PreviewPresenter;
import com.zalbera.cycling.module.information.bean.Detail;
import com.zalbera.cycling.module.information.controller.CommonListActivity;
import com.zalbera.cycling.module.information.controller.GotoManager;
import com.zalbera.cycling.module.information.controller.PhotoActivity;
import com.zalbera.cycling.overall.Url;
import com.zalbera.cycling.push.PushExtraDataBean;
import com.zalbera.cycling.utils.OutJumpUtils;
import com.zalbera.cycling.utils.SettingUtil;
import com.zalbera.cycling.utils.SystemBarUtils;
import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;

import dagger.android.AndroidInjection;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Implements PreviewContract.View so the presenter can deliver the loaded draft and loading-state
 * changes back to this screen.
 */
public class SubmitArticlePreviewActivity extends ToolbarActivity implements PreviewContract.View {
    /**
     * Stays true until the bundled page finishes loading for the first time; onPageFinished clears
     * it so the draft is requested once, even if the page finishes loading again.
     */
    private boolean isFirst = true;
    /**
     * When true, the loading layout keeps the placeholder visible but hides the spinner and its
     * text; initData resets it to false before each draft request.
     */
    private boolean isNetError = false;
    /**
     * Name under which WebAppInterface is exposed to the page's JavaScript; onDestroy uses the
     * same name to remove it.
     */
    private static final String KEY_JS_BRIDGE = "ANDROID";
    /**
     * Intent extra key; despite the field name, it carries the draft id as a long.
     */
    public static final String KEY_HTML = "id";
    @BindView(R.id.fl_preview_webview_container)
    ViewGroup mVgWvContainer;
    @BindView(R.id.ll_info_placeholder)
    View viewPlaceholder;
    @BindView(R.id.iv_progress)
    ImageView ivProgress;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.tv_preview_edit)
    TextView mTvEdit;

    /**
     * Built in code instead of inflated, then added to mVgWvContainer; it is null after onDestroy,
     * which runJavascript and the lifecycle methods check.
     */
    WebView mWebView;
    /**
     * Holds the draft content built by showDraft; toEdit reads its id back.
     */
    private Detail curDetail;
    /**
     * Full-screen video view currently laid over contentView, or null; while it is set,
     * onShowCustomView turns away a second video view.
     */
    private View tempVideoView;
    private ViewGroup contentView;

    @Inject
    PreviewPresenter presenter;

    /**
     * Opens the preview for a draft id; the id reaches presenter.getDraft only after the WebView's
     * page has loaded.
     */
    public static void newInstance(Context context, long id) {
        Intent intent = new Intent(context, SubmitArticlePreviewActivity.class);
        intent.putExtra(KEY_HTML, id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so presenter is already set when the rest of the
        // setup runs.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_article_preview);
        ButterKnife.bind(this);
        BusProvider.getInstance().register(this);
        initViews();
        initToolbar();
    }

    void initViews() {
        SystemBarUtils.whiteStatusBar(this);
        contentView = findViewById(android.R.id.content);
        initWebView();

        // The placeholder appears at once and stays until showDetailOnWebview hides it.
        showLoadingLayout();
    }

    private void initWebView() {
        AppUtils.AppInfo appInfo = AppUtils.getAppInfo(this);
        mWebView = new WebView(SubmitArticlePreviewActivity.this);
        mVgWvContainer.addView(mWebView);
        mWebView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // Builds an app token carrying the version name and appends it, with a second token, to
        // the default agent string; the version part is empty when no app info is available.
        String ua = "CyclingApp/{v} (Droid)".replace("{v}", appInfo == null ? "" : appInfo.getVersionName());
        String newAgent = webSettings.getUserAgentString() + " " + ua + " " + "AliBaichuan(2014_0_YOUR_APP_KEY@baichuan_h5_0.1.1/{v})".replace("{v}", appInfo == null ? "" : appInfo.getVersionName());
        webSettings.setUserAgentString(newAgent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Keeps scripts in file-URL pages from reading other file URLs or content from any other
        // origin.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webSettings.setAllowFileAccessFromFileURLs(false);
        }
        CookieUtils.acceptThirdPartyCookies(mWebView);
        // The bridge holds only a weak reference to this activity, so the page cannot keep a
        // destroyed activity alive.
        mWebView.addJavascriptInterface(new WebAppInterface(this), KEY_JS_BRIDGE);
        mWebView.setWebChromeClient(new InfoWebChromeClient(SubmitArticlePreviewActivity.this));
        mWebView.setWebViewClient(new InfoWebViewClient(SubmitArticlePreviewActivity.this));

        // Finishing this load triggers onPageFinished, which starts the draft request; the script
        // called later by showDetailOnWebview lives in this page.
        mWebView.loadUrl("file:///android_asset/NewsDetailHybrid/NewsDetailPreview.html");

        // Remote debugging follows the app's debuggable flag. Before KitKat, image loading starts
        // switched off, and onPageFinished turns it on after the first load.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }
        Glide.with(this).asGif().load(R.drawable.bg_info_loading_gif).into(ivProgress);
    }

    /**
     * Runs from onPageFinished, so the page is loaded before the draft request goes out; a missing
     * extra gives id 0.
     */
    private void initData() {
        isNetError = false;
        long id = getIntent().getLongExtra(KEY_HTML, 0);
        presenter.getDraft(id);
    }

    @Override
    public void showDraft(QikeSubmitArticle draft) {
        // The edit button shows only for status 1 or 3; INVISIBLE instead of GONE keeps its space
        // in the layout.
        int status = draft.getNews().getStatus();
        mTvEdit.setVisibility(status == 1 || status == 3 ? View.VISIBLE : View.INVISIBLE);

        // Copies only the id, title and text; the id is stored as a string, and toEdit parses it
        // back to a long.
        curDetail = new Detail();
        curDetail.setId(String.valueOf(draft.getNews().getId()));
        curDetail.setTitle(draft.getNews().getTitle());
        curDetail.setNewstext(draft.getNews().getNewstext());
        showDetailOnWebview();
    }

    @OnClick(R.id.tv_preview_edit)
    public void toEdit(View view) {
        // Finishing the preview lets the editor take its place on the back stack instead of
        // sitting on top of it.
        EditorActivity.newInstance(this, Long.valueOf(curDetail.getId()));
        finish();
    }

    private void showDetailOnWebview() {
        // 字号设置
        int fontSize = SettingUtil.getFontSize(this);
        // Maps font setting 0, 1, 2 or 3 to 13, 15, 17 or 19. For example, setting 2 gives 17, and
        // any other value keeps the default of 15.
        int contentFontSize = 15;
        switch (fontSize) {
            case 0:
                contentFontSize = 13;
                break;
            case 1:
                contentFontSize = 15;
                break;
            case 2:
                contentFontSize = 17;
                break;
            case 3:
                contentFontSize = 19;
                break;
        }
        // Payload for the page's init script: the Detail converted by fastjson under "html", the
        // mapped font size, a fixed "0" flag, screen width and height, and an image host.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("html", JSON.toJSON(curDetail));
        jsonObject.put("fontSize", contentFontSize);
        jsonObject.put("isCelluarTelephone", "0");
        jsonObject.put("screenWidth", DisplayUtils.getScreenWidth(this));
        jsonObject.put("screenHeight", DisplayUtils.getScreenHeight(this));
        // Sends Url.IMAGE_SDN_HOME only when it contains "c5."; otherwise a fixed fallback host is
        // sent.
        jsonObject.put("imageSdnHost", Url.IMAGE_SDN_HOME.contains("c5.") ? Url.IMAGE_SDN_HOME : "http://dev.images.example");
        // The JSON text is spliced straight into the call as an object-literal argument.
        String javascript_data = "javascript:newsDetailInit(" + jsonObject.toJSONString() + ")";
        runJavascript(javascript_data);
        // Hides the loading layout as soon as the script is dispatched, without waiting for its
        // result.
        onHideLoading();
    }

    /**
     * Returns quietly once the WebView is destroyed. On KitKat and later it evaluates the script
     * and logs the returned value; older versions load the "javascript:" URL instead.
     */
    public void runJavascript(final String javascript_data) {
        if (mWebView == null) return;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.evaluateJavascript(javascript_data, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    Logger.i("evaluateJavascript_onReceiveValue: " + s);
                }
            });
        } else {
            mWebView.loadUrl(javascript_data);
        }
    }

    /**
     * Posts to the UI thread so the method may be called from another thread; the list is copied
     * into an ArrayList before it is passed to PhotoActivity.
     */
    public void onOpenImageList(final int position, final List<String> picArray) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PhotoActivity.newInstance(SubmitArticlePreviewActivity.this, position, new ArrayList<>(picArray));
            }
        });
    }

    public void onShowLoadingDialog(){
        showLoadingDialog();
    }
    public void onHideLoadingDialog(){
        hideLoadingDialog();
    }

    @Override
    public void onShowLoading() {
        showLoadingLayout();
    }

    @Override
    public void onHideLoading() {
        hideLoadingLayout();
    }

    @Override
    public void showLoadingLayout() {
        // The placeholder always shows; the spinner and its text show only when there is no
        // network error.
        viewPlaceholder.setVisibility(View.VISIBLE);
        ivProgress.setVisibility(isNetError ? View.GONE : View.VISIBLE);
        tvProgress.setVisibility(isNetError ? View.GONE : View.VISIBLE);
    }

    @Override
    public void hideLoadingLayout() {
        // After a network error the placeholder stays visible; the spinner and its text are hidden
        // in both cases.
        if (!isNetError) {
            viewPlaceholder.setVisibility(View.GONE);
        }
        ivProgress.setVisibility(View.GONE);
        tvProgress.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWebView != null) {
            // The WebView is paused and resumed with the activity, so its timers and media follow
            // the activity lifecycle.
            mWebView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        BusProvider.getInstance().unregister(this);
        // The WebView is detached from its parent and stripped of clients and the bridge before
        // destroy, and the field is nulled so later calls see it as gone.
        if (mWebView != null) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.setWebChromeClient(null);
            mWebView.setWebViewClient(null);
            mWebView.removeJavascriptInterface(KEY_JS_BRIDGE);
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    /**
     * Methods the page's JavaScript calls through the "ANDROID" bridge.
     */
    private static class WebAppInterface {
        /**
         * Holds the activity weakly; each call checks for null before using it.
         */
        private final WeakReference<SubmitArticlePreviewActivity> weakReference;

        WebAppInterface(SubmitArticlePreviewActivity context) {
            weakReference = new WeakReference<>(context);
        }

        @JavascriptInterface
        public void didShowMessageFromWebView(String message) {
            ToastUtils.showShort(message);
        }

        @JavascriptInterface
        public void delegateUIWebViewOnClikEvent(String data) {
            JSON.parseObject(data);
            SubmitArticlePreviewActivity context = weakReference.get();
            if (context != null) {
                PushExtraDataBean pushExtraDataBean = JSON.parseObject(data, PushExtraDataBean.class);
                // "Out" opens the url through OutJumpUtils, "Special" opens a list by aid, and any
                // other type passes the whole bean to GotoManager.pushGoto.
                switch (pushExtraDataBean.getType()) {
                    case "Out":
                        OutJumpUtils.jump(context, pushExtraDataBean.getUrl());
                        break;
                    case "Special":
                        CommonListActivity.newInstancePath(context, pushExtraDataBean.getAid());
                        break;
                    default:
                        GotoManager.getInstance().pushGoto(context, pushExtraDataBean);
                        break;
                }
            }
        }
    }

    private static class InfoWebViewClient extends WebViewClient {
        private final WeakReference<SubmitArticlePreviewActivity> weakReference;

        private InfoWebViewClient(SubmitArticlePreviewActivity context) {
            weakReference = new WeakReference<>(context);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            SubmitArticlePreviewActivity activity = weakReference.get();
            if (activity != null && activity.isFirst) {
                activity.isFirst = false;
                activity.initData();
                WebSettings ws = view.getSettings();
                if (!ws.getLoadsImagesAutomatically()) {
                    ws.setLoadsImagesAutomatically(true);
                }
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            SubmitArticlePreviewActivity activity = weakReference.get();
            if (activity != null) {
                view.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 网页证书校验
            SubmitArticlePreviewActivity activity = weakReference.get();
            if (activity != null) {
                handler.cancel();
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            String remoteUrl = url;
            if (!TextUtils.isEmpty(remoteUrl)) {
                CookieUtils.syncCookie(url);
                Logger.i("onLoadResource remoteUrl=" + remoteUrl);
            }
            super.onLoadResource(view, url);
            Logger.i("onLoadResource remoteUrl=" + url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            /*
            * 这行代码的作用是告知webview是否要拦阻对url的加载。
            * 如果返回值为false，webview将不会拦截影响url的加载；
            * 如果返回值是true,webview则会拦阻url的加载，我们可以在代码中对相应的拦阻情况进行处理
            **/
            return true;
        }


    }

    private static class InfoWebChromeClient extends WebChromeClient {
        /**
         * Set by onShowCustomView and called in onHideCustomView to tell the WebView the video
         * view is gone.
         */
        WebChromeClient.CustomViewCallback customViewCallback;
        private final WeakReference<SubmitArticlePreviewActivity> weakReference;

        private InfoWebChromeClient(SubmitArticlePreviewActivity context) {
            weakReference = new WeakReference<>(context);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            SubmitArticlePreviewActivity activity = weakReference.get();
            if (activity != null) {
                if (View.GONE == activity.ivProgress.getVisibility()) {
                    activity.ivProgress.setVisibility(View.VISIBLE);
                }
                if (View.GONE == activity.tvProgress.getVisibility()) {
                    activity.tvProgress.setVisibility(View.VISIBLE);
                }
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public View getVideoLoadingProgressView() {
            SubmitArticlePreviewActivity activity = weakReference.get();
            if (activity != null) {
                FrameLayout frameLayout = new FrameLayout(activity);
                // -1 is MATCH_PARENT, giving a full-size black view while video buffers; once the
                // activity is gone it falls back to the default view.
                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                frameLayout.setBackgroundColor(Color.BLACK);
                return frameLayout;
            } else {
                return super.getVideoLoadingProgressView();
            }
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            SubmitArticlePreviewActivity activity = weakReference.get();
            if (activity != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    SystemBarUtils.initStatusOrNavigation(activity, true, false, Color.BLACK);

                    if (activity.tempVideoView != null) {
                        callback.onCustomViewHidden();
                        return;
                    }
                    view.setBackgroundColor(Color.BLACK);
                    activity.tempVideoView = view;
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    activity.contentView.addView(activity.tempVideoView, layoutParams);
                    customViewCallback = callback;
                }
            }
        }

        @Override
        public void onHideCustomView() {
            SubmitArticlePreviewActivity activity = weakReference.get();
            if (activity != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    if (activity.tempVideoView == null) {
                        return;
                    }
                    activity.tempVideoView.setVisibility(View.GONE);
                    activity.contentView.removeView(activity.tempVideoView);
                    activity.tempVideoView = null;
                    customViewCallback.onCustomViewHidden();
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    SystemBarUtils.initStatusOrNavigation(activity, true, false);
                }
            }
        }
    }
}
