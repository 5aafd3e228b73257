/*
 * Shows one information article inside a WebView that is built in code and loads a template page
 * bundled in the app's assets. Only after that template first finishes loading does the activity
 * read the article and class ids from the launching intent and ask InformationPresenter for the
 * article, so the page is ready before any script is run in it. Script in the page calls back
 * through a JavaScript bridge named ANDROID, whose methods forward to the presenter or, for
 * voting, to the activity. A placeholder covers the page until loading ends, and the shared
 * isNetError flag decides whether that placeholder shows the progress animation or a tap-to-retry
 * tip. Full-screen video from the page is laid over the activity's content view and turns the
 * screen to landscape until the page hides it.
 */
package com.zalbera.cycling.module.information.controller;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.core.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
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

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.AppUtils;
import com.zalbera.cycling.lib.utils.CookieUtils;
import com.zalbera.cycling.lib.utils.SPreferencesUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.controller.ToolbarActivity;
import com.zalbera.cycling.module.common.mvp.statistics.StatisticsContract;
import com.zalbera.cycling.module.common.mvp.statistics.StatisticsPresenter;
import com.zalbera.cycling.module.information.bean.Detail;
import com.zalbera.cycling.module.information.contract.InformationContract;
import com.zalbera.cycling.module.information.presenter.InformationPresenter;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.SystemBarUtils;
import com.zalbera.cycling.utils.UserUtils;
import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_info_detail2)
@OptionsMenu(R.menu.menu_comm)
public class InformationDetail2Activity extends ToolbarActivity implements InformationContract.View {
    /**
     * Keys of the Bundle that newInstance builds and initData reads back; the class id is
     * optional.
     */
    public static final String KEY_DETAIL_ID = "detail_id";
    public static final String KEY_CLASS_ID = "class_id";
    private StatisticsContract.Presenter statisticsPresenter;
    private ViewGroup contentView;
    /**
     * Full-screen video view handed over by the page's WebChromeClient. It is non-null only while
     * that video covers the content view, and while set it blocks slide-to-finish and makes a
     * second full-screen request get refused.
     */
    private View tempVideoView;

    @ViewById(R.id.ll_info_placeholder)
    View viewPlaceholder;
    @ViewById(R.id.iv_progress)
    ImageView ivProgress;
    @ViewById(R.id.tv_progress)
    TextView tvProgress;
    @ViewById(R.id.tv_tips)
    TextView tvTips;
    @ViewById(R.id.fab_comment)
    FloatingActionButton fabComment;
    @ViewById(R.id.nsv_information)
    NestedScrollView mScrollView;
    /**
     * Created in initWebView rather than injected from the layout, and set to null in onDestroy,
     * which is why the callbacks check it for null before use.
     */
    WebView mWebView;
    /**
     * Name under which the bridge object is visible to page script; onDestroy removes the
     * interface by this same name.
     */
    private static final String KEY_JS_BRIDGE = "ANDROID";
    @OptionsMenuItem(R.id.menu_common)
    MenuItem menuItem;
    /**
     * Makes onPageFinished request the article only once, for the first page load.
     */
    private boolean isFirst=true;
    private InformationContract.Presenter informationPresenter;
    /**
     * True after onShowErrorView and false again when initData retries; the two layout methods
     * read it to pick progress versus retry tip.
     */
    private boolean isNetError = false;

    /**
     * Leaves the class id out of the bundle when it is null or empty, so initData then reads null
     * for it.
     */
    public static void newInstance(Context context, String detail_id, String class_id) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_DETAIL_ID, detail_id);
        if (!TextUtils.isEmpty(class_id)) {
            bundle.putString(KEY_CLASS_ID, class_id);
        }
        IntentUtil.startActivity(context, InformationDetail2Activity_.class, bundle);
    }
    @AfterViews
    void initViews() {
        statisticsPresenter = new StatisticsPresenter();
        informationPresenter = new InformationPresenter(this, this);
        SystemBarUtils.initStatusOrNavigation(this, true, false);
        // The activity's root content view; full-screen video is added to it, above the scroll
        // view.
        contentView = (ViewGroup) findViewById(android.R.id.content);
        initWebView();
        showLoadingLayout();
    }

    private void initWebView() {
        AppUtils.AppInfo info = AppUtils.getAppInfo(this);
        // The WebView goes inside the NestedScrollView with WRAP_CONTENT height, so the scroll
        // view, not the WebView, scrolls the article; onToolbarClick relies on that.
        mScrollView.addView(mWebView = new WebView(this));
        mWebView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);//h5缓存
        settings.setAppCacheEnabled(true);//加载h5页面缓存
        settings.setDatabaseEnabled(true);
        // Keeps the default user agent and appends two tokens whose {v} is replaced by the app's
        // version name, or by an empty string when no app info is returned.
        StringBuilder builder = new StringBuilder();
        builder.append(mWebView.getSettings().getUserAgentString()).append(" ")
                .append("ZalbeRa/{v} (Droid)".replace("{v}", info == null ? "" : info.getVersionName()))
                .append(" ")
                .append("AliBaichuan(2014_0_YOUR_APP_KEY@baichuan_h5_0.1.1/{v})".replace("{v}", info == null ? "" : info.getVersionName()));
        settings.setUserAgentString(builder.toString());
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowUniversalAccessFromFileURLs(false);
            settings.setAllowFileAccessFromFileURLs(false);
        }
        CookieUtils.acceptThirdPartyCookies(mWebView);
        mWebView.addJavascriptInterface(new WebAppInterface(this), KEY_JS_BRIDGE);
        mWebView.setWebChromeClient(new InfoWebChromeClient(this));
        mWebView.setWebViewClient(new InfoWebViewClient(this));
        // Loads the local template; its first onPageFinished triggers initData.
        mWebView.loadUrl("file:///android_asset/NewsDetailHybrid/NewsDetailView.html");

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            // Remote debugging of the page is on only when the app is built debuggable.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        // Before KitKat images start disabled and onPageFinished turns them on after the first
        // load; from KitKat on they load at once.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            mWebView.getSettings().setLoadsImagesAutomatically(false);
        }
        Glide.with(this).load(R.drawable.bg_info_loading_gif).asGif().into(ivProgress);
    }

    private void initData(){
        // Cleared before the request so a retry shows the progress animation, not the error tip.
        isNetError = false;
        // Precondition: the intent carries a Bundle extra named "bundle" holding at least the
        // detail id.
        String detail_id = getIntent().getBundleExtra("bundle").getString(KEY_DETAIL_ID);
        String class_id = getIntent().getBundleExtra("bundle").getString(KEY_CLASS_ID);
        informationPresenter.doGetInformation(detail_id, class_id);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The injected menu item is null until the options menu has been created.
        if (menuItem != null) {
            menuItem.setIcon(R.mipmap.ic_more_white);
            menuItem.setTitle("更多");
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @OptionsItem(R.id.menu_common)
    void menuClick() {
        informationPresenter.openMore(getSupportFragmentManager());
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    public void onToolbarClick() {
        super.onToolbarClick();
        mScrollView.smoothScrollTo(0, 0);
    }

    @Click(value = {R.id.tv_tips, R.id.fab_comment})
    void clickView(View view) {
        switch (view.getId()) {
            // Retry: initData clears isNetError first, so the following showLoadingLayout shows
            // progress and hides the tip.
            case R.id.tv_tips:
                initData();
                showLoadingLayout();
                break;
            case R.id.fab_comment:
                informationPresenter.openComment();
                break;
        }
    }

    @Override
    public void onUpdateUI(Detail detail) {
        // Sends a page-view record with the article's channel id, id and title.
        if (statisticsPresenter!=null)
            statisticsPresenter.sendPagerView("page","资讯",detail.getChannel_id(),detail.getId(),detail.getTitle(),null);
    }

    @Override
    public void onWebViewJavascript(String javascript_data) {
        if (mWebView == null) return;
        // From KitKat on the script is evaluated and its result is only logged; on older versions
        // the same string is passed to loadUrl, where it runs only as a javascript: URL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.evaluateJavascript(javascript_data, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    Logger.i("evaluateJavascript_onReceiveValue: " + value);
                }
            });
        } else {
            mWebView.loadUrl(javascript_data);
        }
    }

    @UiThread
    @Override
    public void onRefreshWebViewHeight(int height) {
    }

    /**
     * Tells the page to show the favored state, then stores 1 under a key made of
     * "isArticleFavored" plus the detail id, e.g. "isArticleFavored42" for id 42.
     */
    @UiThread
    @Override
    public void onFavoredSuccess(String detail_id) {
        if (mWebView == null) return;
        mWebView.loadUrl("javascript:refreshArticleFavorStatus(1)");
        SPreferencesUtils.setInt(this, "isArticleFavored" + detail_id, 1);
    }

    @UiThread
    public void clickVote() {
        if (mWebView == null) return;
        if (!UserUtils.checkLoginForResult(this)) return;
        String accessToken = BtApplication.getInstance().getUserInfo().getAccess_token();
        mWebView.loadUrl("javascript:voteStatus({'token':'" + accessToken + "'})");
    }

    @Override
    public void onFavoredFalse(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void onOpenImageList(int pos, List<String> listUrl) {
        // Copies the list into an ArrayList before handing it to PhotoActivity.
        PhotoActivity.newInstance(this, pos, new ArrayList<String>(listUrl));
    }

    @Override
    public void onShowMsg(String msg) {
        ToastUtils.showShort(msg);
    }

    /**
     * The flag is set before showLoadingLayout so the placeholder shows the tip with the message
     * and no progress animation.
     */
    @Override
    public void onShowErrorView(String errorMsg) {
        isNetError =true;
        showLoadingLayout();
        tvTips.setText(errorMsg + "\n\n\n点击重新加载");
    }

    @Override
    public void onShowLoadingDialog() {
        showLoadingDialog();
    }

    @Override
    public void onHideLoadingDialog() {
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

    /**
     * With isNetError false the placeholder shows the progress image and text and hides the tip;
     * with it true only the tip is shown. The comment button is hidden in both cases.
     */
    @Override
    public void showLoadingLayout() {
        fabComment.setVisibility(View.GONE);
        viewPlaceholder.setVisibility(View.VISIBLE);
        ivProgress.setVisibility(isNetError?View.GONE:View.VISIBLE);
        tvProgress.setVisibility(isNetError?View.GONE:View.VISIBLE);
        tvTips.setVisibility(isNetError?View.VISIBLE:View.GONE);
    }

    /**
     * After an error the placeholder stays up with the tip visible, so the article and comment
     * button appear only when loading ended without error.
     */
    @Override
    public void hideLoadingLayout() {
        if(!isNetError) {
            viewPlaceholder.setVisibility(View.GONE);
            fabComment.setVisibility(View.VISIBLE);
        }
        ivProgress.setVisibility(View.GONE);
        tvProgress.setVisibility(View.GONE);
        tvTips.setVisibility(isNetError?View.VISIBLE:View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passes the activity's pause and resume on to the WebView; the null check covers calls
        // after onDestroy.
        if (mWebView != null) {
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
        // The WebView is detached from the scroll view, its clients and bridge are removed, and it
        // is destroyed before the reference is cleared, so page callbacks no longer reach the
        // activity and later null checks skip it.
        if (mWebView != null) {
            ViewGroup parent = ((ViewGroup) mWebView.getParent());
            parent.removeView(mWebView);
            mWebView.setWebChromeClient(null);
            mWebView.setWebViewClient(null);
            mWebView.removeJavascriptInterface(KEY_JS_BRIDGE);
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        if (statisticsPresenter!=null)statisticsPresenter.destroy();
        if (informationPresenter!=null)informationPresenter.destroy();
        super.onDestroy();
    }

    @Override
    public boolean canSlideFinish() {
        // Slide-to-finish is turned off while full-screen video is showing.
        return tempVideoView == null ? super.canSlideFinish() : false;
    }

    /**
     * Methods that page script calls on the ANDROID object. It holds the activity only weakly so
     * the WebView does not keep it alive, and each method does nothing once the activity is gone.
     * Most calls are forwarded to the presenter with the page's raw JSON or string arguments.
     */
    private static class WebAppInterface {
        private final WeakReference<InformationDetail2Activity> weakReference;

        public WebAppInterface(InformationDetail2Activity activity) {
            weakReference = new WeakReference<InformationDetail2Activity>(activity);
        }

        @JavascriptInterface
        public void openImage(final String imgUrl) {
            InformationDetail2Activity activity = weakReference.get();
            if (activity==null) return;
            activity.informationPresenter.openImage(imgUrl);
        }

        @JavascriptInterface
        public void delegateUIWebViewOnClikEvent(final String json) {
            InformationDetail2Activity activity = weakReference.get();
            if (activity==null) return;
            activity.informationPresenter.openUrl(json);
        }

        @JavascriptInterface
        public void didClickArticleAdvertisingFromWebView(String json) {
            InformationDetail2Activity activity = weakReference.get();
            if (activity==null) return;
            activity.informationPresenter.openADUrl(json);
        }

        @JavascriptInterface
        public void didClickRecommendListFromWebView(final String json) {
            InformationDetail2Activity activity = weakReference.get();
            if (activity==null) return;
            activity.informationPresenter.clickRecommendListItem(json);
        }

        /**
         * The page reports its height as a string; the presenter receives it unparsed.
         */
        @JavascriptInterface
        public void refreshNativeWebViewHeight(final String height) {
            InformationDetail2Activity activity = weakReference.get();
            if (activity==null) return;
            activity.informationPresenter.refreshWebViewHeight(height);
        }

        @JavascriptInterface
        public void didClickArticleFavorButtonFromWebView(final String aid,final String classid) {
            InformationDetail2Activity activity = weakReference.get();
            if (activity==null) return;
            activity.informationPresenter.clickFavored(aid,classid);
        }

        @JavascriptInterface
        public void didClickArticleTagOnTagIdFromWebView(String tag_id, String tag_name) {
            InformationDetail2Activity activity = weakReference.get();
            if (activity==null) return;
            activity.informationPresenter.openTag(tag_id,tag_name);
        }

        @JavascriptInterface
        public void didClickArticleAuthorIntroFromWebView(final String json) {
            InformationDetail2Activity activity = weakReference.get();
            if (activity==null) return;
            activity.informationPresenter.openAuthor(json);
        }

        @JavascriptInterface
        public void didClickArticleImgFromWebView(final String json) {
            InformationDetail2Activity activity = weakReference.get();
            if (activity==null) return;
            activity.informationPresenter.openImageList(json);
        }

        @JavascriptInterface
        public void didClickCommentItemFromWebView() {
            InformationDetail2Activity activity = weakReference.get();
            if (activity==null) return;
            activity.informationPresenter.openComment();
        }

        @JavascriptInterface
        public void didClickVoteFromWebView() {
            InformationDetail2Activity activity = weakReference.get();
            if (activity==null) return;
            activity.clickVote();
        }

        /**
         * Shows the page's message without needing the activity.
         */
        @JavascriptInterface
        public void didShowMessageFromWebView(String msg) {
            ToastUtils.showShort(msg);
        }
    }

    /**
     * Shows progress views while the page loads and handles the page's full-screen video, again
     * holding the activity only weakly.
     */
    private static class InfoWebChromeClient extends WebChromeClient {
        private final WeakReference<InformationDetail2Activity> weakReference;
        WebChromeClient.CustomViewCallback customViewCallback;
        private InfoWebChromeClient(InformationDetail2Activity activity) {
            weakReference=new WeakReference<InformationDetail2Activity>(activity);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            InformationDetail2Activity activity = weakReference.get();
            if (activity!=null){
                if(View.GONE == activity.ivProgress.getVisibility()) {
                    activity.ivProgress.setVisibility(View.VISIBLE);
                }
                if(View.GONE == activity.tvProgress.getVisibility()) {
                    activity.tvProgress.setVisibility(View.VISIBLE);
                }
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public View getVideoLoadingProgressView() {
            InformationDetail2Activity activity = weakReference.get();
            View view;
            if (activity!=null){
                FrameLayout frameLayout = new FrameLayout(activity);
                view=frameLayout;
                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                frameLayout.setBackgroundColor(Color.BLACK);
            }else {
                view=super.getVideoLoadingProgressView();
            }
            return view;
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            InformationDetail2Activity activity = weakReference.get();
            if (activity!=null&&Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                SystemBarUtils.initStatusOrNavigation(activity, true, false, Color.BLACK);
                if (activity.tempVideoView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                view.setBackgroundColor(Color.BLACK);
                activity.tempVideoView = view;
                activity.contentView.addView(activity.tempVideoView, new ViewGroup.LayoutParams(-1, -1));
                customViewCallback = callback;
            }
        }

        @Override
        public void onHideCustomView() {
            InformationDetail2Activity activity = weakReference.get();
            if (activity!=null&&Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && activity.tempVideoView != null) {
                activity.tempVideoView.setVisibility(View.GONE);
                activity.contentView.removeView(activity.tempVideoView);
                activity.tempVideoView = null;
                customViewCallback.onCustomViewHidden();
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                SystemBarUtils.initStatusOrNavigation(activity, true, false);
            }
        }
    }

    private static class InfoWebViewClient extends WebViewClient {
        private final WeakReference<InformationDetail2Activity> weakReference;

        private InfoWebViewClient(InformationDetail2Activity activity) {
            weakReference=new WeakReference<InformationDetail2Activity>(activity);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            InformationDetail2Activity activity = weakReference.get();
            if (activity!=null&&activity.isFirst) {
                activity.isFirst = false;
                activity.initData();
                if (!view.getSettings().getLoadsImagesAutomatically()) {
                    view.getSettings().setLoadsImagesAutomatically(true);
                }
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            InformationDetail2Activity activity = weakReference.get();
            if (activity!=null) {
                view.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);//加载空白页面
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            InformationDetail2Activity activity = weakReference.get();
            if (activity!=null) handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return true;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            if (!TextUtils.isEmpty(url)) {
                CookieUtils.syncCookie(url);
                Logger.i("onLoadResource url=" + url);
            }
            super.onLoadResource(view, url);
            Logger.i("onLoadResource url=" + url);
        }
    }
}
