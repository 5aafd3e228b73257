/*
 * Shows an article detail screen by hosting a WebView that loads a bundled hybrid HTML page and,
 * after that page first finishes loading, asks the information presenter for the article named in
 * the launch bundle. The page calls native code through a JavaScript bridge whose methods mostly
 * forward to the presenter. The presenter drives the screen back through the contract callbacks
 * here, such as onWebViewJavascript, the loading-layout toggles and the error view. The nested
 * chrome and view clients hold the activity weakly; they show full-screen video over the content
 * root and start the first data load. The shared flags isNetError and isFirst decide which
 * placeholder widgets show and whether a finished page load starts a data request, and onDestroy
 * unregisters from the event bus, detaches and destroys the WebView, and destroys each presenter.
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

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.AppUtils;
import com.zalbera.cycling.lib.utils.CookieUtils;
import com.zalbera.cycling.lib.utils.SPreferencesUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.controller.ToolbarActivity;
import com.zalbera.cycling.module.common.mvp.statistics.StatisticsContract;
import com.zalbera.cycling.module.common.mvp.statistics.StatisticsPresenter;
import com.zalbera.cycling.module.common.ui.CommonWebViewActivity;
import com.zalbera.cycling.module.find.contract.BananaCoinContract;
import com.zalbera.cycling.module.find.presenter.BananaCoinPresenter;
import com.zalbera.cycling.module.find.presenter.BananaCoinRunnable;
import com.zalbera.cycling.module.find.ui.InsuranceWebViewActivity;
import com.zalbera.cycling.module.information.bean.Detail;
import com.zalbera.cycling.module.information.bean.DetailFloatBean;
import com.zalbera.cycling.module.information.bean.GuideInfo;
import com.zalbera.cycling.module.information.contract.InformationContract;
import com.zalbera.cycling.module.information.event.QikeFollowEvent;
import com.zalbera.cycling.module.information.presenter.InformationPresenter;
import com.zalbera.cycling.module.information.widget.CommentComponent;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.OutJumpUtils;
import com.zalbera.cycling.utils.SystemBarUtils;
import com.zalbera.cycling.utils.UserUtils;
import com.zalbera.libwidget.guideview.Guide;
import com.zalbera.libwidget.guideview.GuideBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.orhanobut.logger.Logger;
import com.squareup.otto.Subscribe;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * <b>功能描述：</b> 图文详情<br />
 */
@SuppressWarnings("all")
@Deprecated
public class InformationDetailActivity extends ToolbarActivity implements InformationContract.View {

    /**
     * Name under which WebAppInterface is exposed to page script; onDestroy removes the interface
     * by this same name, so both uses must stay in step.
     */
    private static final String KEY_JS_BRIDGE = "ANDROID";
    /**
     * Launch keys written by newInstance and read back by initData from the extra named "bundle";
     * renaming one requires changing both sides.
     */
    public static final String KEY_DETAIL_ID = "detail_id";
    public static final String KEY_CLASS_ID = "class_id";
    public static final String KEY_RSS_ID = "rss_id";
    public static final String KEY_IS_AD = "is_ad";

    /**
     * class_id is stored only when non-empty, so initData then reads null for it.
     */
    public static void newInstance(Context context, String detail_id, String class_id) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_DETAIL_ID, detail_id);
        if (!TextUtils.isEmpty(class_id)) {
            bundle.putString(KEY_CLASS_ID, class_id);
        }
        IntentUtil.startActivity(context, InformationDetailActivity.class, bundle);
    }

    /**
     * Variant for referred or advertised articles: rss_id is stored even when null or empty, but
     * onUpdateUI only builds the coin runnable when it is non-empty, and isAD is passed along to
     * that runnable.
     */
    public static void newInstance(Context context, String detail_id, String class_id, String rss_id, boolean isAD) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_DETAIL_ID, detail_id);
        if (!TextUtils.isEmpty(class_id)) {
            bundle.putString(KEY_CLASS_ID, class_id);
        }
        bundle.putString(KEY_RSS_ID, rss_id);
        bundle.putBoolean(KEY_IS_AD, isAD);
        IntentUtil.startActivity(context, InformationDetailActivity.class, bundle);
    }

    /**
     * Full-screen video view handed over by the WebView; non-null means video is showing, which
     * refuses a second custom view and blocks slide-to-finish.
     */
    private View tempVideoView;
    /**
     * The activity's content root, so the video view added to it covers the whole layout, toolbar
     * included.
     */
    private ViewGroup contentView;

    @BindView(R.id.ll_info_placeholder)
    View viewPlaceholder;
    @BindView(R.id.iv_progress)
    ImageView ivProgress;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.tv_tips)
    TextView tvTips;

    @BindView(R.id.nsv_information)
    NestedScrollView mScrollView;
    @BindView(R.id.fab_comment)
    FloatingActionButton fabComment;
    @BindView(R.id.fab_guide)
    View fabGuide;
    @BindView(R.id.iv_tour)
    AppCompatImageView ivTour;
    /**
     * Created in code rather than bound from the layout, then added to the scroll view; onDestroy
     * sets it to null, which is why later callers check it.
     */
    WebView mWebView;

    /**
     * Captured in onCreateOptionsMenu and null until then, hence the check in
     * onPrepareOptionsMenu.
     */
    MenuItem menuItem;
    private Guide guide;
    private BananaCoinContract.Presenter bananaCoinPresenter;
    private BananaCoinRunnable bananaCoinRunnable;
    private InformationContract.Presenter informationPresenter;
    private StatisticsContract.Presenter statisticsPresenter;

    private Detail curDetail; //当前Detail信息
    private String rssId; //引荐人
    private boolean isAD;  //是否是广告
    /**
     * Set by onShowErrorView and cleared at the start of initData; while true the placeholder
     * shows the retry tip instead of the progress animation.
     */
    private boolean isNetError = false; //出现网络错误
    /**
     * Cleared on the first onPageFinished so that only the first page completion triggers
     * initData.
     */
    private boolean isFirst = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding must run before initViews, because initWebView adds the WebView into the bound
        // scroll view and loads the gif into the bound progress image; registration pairs with the
        // unregister in onDestroy.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_detail);
        ButterKnife.bind(this);
        initViews();
        BusProvider.getInstance().register(this);
    }

    void initViews() {
        // The presenters are created before the WebView starts loading, so bridge calls and
        // onPageFinished find informationPresenter already set.
        bananaCoinPresenter = new BananaCoinPresenter();
        statisticsPresenter = new StatisticsPresenter();
        informationPresenter = new InformationPresenter(this, this);
        SystemBarUtils.initStatusOrNavigation(this, true, false);
        contentView = (ViewGroup) findViewById(android.R.id.content);
        initWebView();
        // isNetError is still false here, so the placeholder shows the progress animation rather
        // than the retry tip.
        showLoadingLayout();
    }

    private void initWebView() {
        AppUtils.AppInfo appInfo = AppUtils.getAppInfo(this);
        mWebView = new WebView(this);
        mScrollView.addView(mWebView);
        mWebView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        // The version name replaces {v}, or an empty string when app info is unavailable; a
        // version name 2.3 gives ZalbeRa/2.3 (Droid), appended after the default agent with single
        // spaces.
        String ua = "ZalbeRa/{v} (Droid)".replace("{v}", appInfo == null ? "" : appInfo.getVersionName());
        String baichuan = "AliBaichuan(2014_0_YOUR_APP_KEY@baichuan_h5_0.1.1/{v})".replace("{v}", appInfo == null ? "" : appInfo.getVersionName());
        String userAgent = settings.getUserAgentString() + " " + ua + " " + baichuan;
        settings.setUserAgentString(userAgent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowUniversalAccessFromFileURLs(false);//一个针对js跨域的设置，本地页面不允许跨域访问
        }
        CookieUtils.acceptThirdPartyCookies(mWebView);
        // The bridge and both clients reach the activity only through a WeakReference, so the
        // WebView does not keep a finished activity reachable through them.
        mWebView.addJavascriptInterface(new WebAppInterface(this), KEY_JS_BRIDGE);
        mWebView.setWebChromeClient(new InfoWebChromeClient(this));
        mWebView.setWebViewClient(new InfoWebViewClient(this));
        // Only the local template loads here; article data is requested later, once onPageFinished
        // calls initData.
        mWebView.loadUrl("file:///android_asset/NewsDetailHybrid/NewsDetailView.html");

        // On KitKat and later, images load automatically from the start and remote debugging
        // follows the app's debuggable flag; on older versions image loading stays off until the
        // first onPageFinished switches it on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
            settings.setLoadsImagesAutomatically(true);
        } else {
            settings.setLoadsImagesAutomatically(false);
        }
        Glide.with(this)
                .asGif()
                .load(R.drawable.bg_info_loading_gif)
                .into(ivProgress);
    }

    private static class WebAppInterface {
        private final WeakReference<InformationDetailActivity> weakReference;

        public WebAppInterface(InformationDetailActivity activity) {
            weakReference = new WeakReference<InformationDetailActivity>(activity);
        }

        @JavascriptInterface
        public void refreshNativeWebViewHeight(String contentHeight) {
            InformationDetailActivity activity = weakReference.get();
            if (activity != null) {
                activity.informationPresenter.refreshWebViewHeight(contentHeight);
            }
        }

        @JavascriptInterface
        public void delegateUIWebViewOnClikEvent(String url) {
            InformationDetailActivity activity = weakReference.get();
            if (activity != null) {
                activity.informationPresenter.openUrl(url);
            }
        }

        @JavascriptInterface
        public void openImage(String url) {
            InformationDetailActivity activity = weakReference.get();
            if (activity != null) {
                activity.informationPresenter.openImage(url);
            }
        }

        @JavascriptInterface
        public void didClickRecommendListFromWebView(String jsonStr) {
            InformationDetailActivity activity = weakReference.get();
            if (activity != null) {
                activity.informationPresenter.clickRecommendListItem(jsonStr);
            }
        }

        @JavascriptInterface
        public void didClickArticleAdvertisingFromWebView(String jsonStr) {
            InformationDetailActivity activity = weakReference.get();
            if (activity != null) {
                activity.informationPresenter.openADUrl(jsonStr);
            }
        }

        @JavascriptInterface
        public void didClickArticleFavorButtonFromWebView(String aid, String classId) {
            InformationDetailActivity activity = weakReference.get();
            if (activity != null) {
                activity.informationPresenter.clickFavored(aid, classId);
            }
        }

        @JavascriptInterface
        public void didClickArticleTagOnTagIdFromWebView(String tagId, String tagName) {
            InformationDetailActivity activity = weakReference.get();
            if (activity != null) {
                activity.informationPresenter.openTag(tagId, tagName);
            }
        }

        @JavascriptInterface
        public void didClickArticleAuthorIntroFromWebView(String jsonStr) {
            InformationDetailActivity activity = weakReference.get();
            if (activity != null) {
                activity.informationPresenter.openAuthor(jsonStr);
            }
        }

        @JavascriptInterface
        public void didClickArticleImgFromWebView(String jsonStr) {
            InformationDetailActivity activity = weakReference.get();
            if (activity != null) {
                activity.informationPresenter.openImageList(jsonStr);
            }
        }

        /**
         * The index is not used; any comment item opens the same comment screen as the comment
         * button.
         */
        @JavascriptInterface
        public void didClickCommentItemFromWebView(int index) {
            InformationDetailActivity activity = weakReference.get();
            if (activity != null) {
                activity.informationPresenter.openComment();
            }
        }

        @JavascriptInterface
        public void didClickVoteFromWebView() {
            InformationDetailActivity activity = weakReference.get();
            if (activity != null) {
                activity.clickVote();
            }
        }

        @JavascriptInterface
        public void didClickFollowQike(String qikeId) {
            InformationDetailActivity activity = weakReference.get();
            if (activity != null) {
                // The page passes the id as text, so "42" becomes 42L before the follow request.
                long id = Long.parseLong(qikeId);
                activity.follow(id);
            }
        }

        @JavascriptInterface
        public void didShowMessageFromWebView(String msg) {
            // Needs no activity, so it shows the page's text as a short toast even after the
            // activity is gone.
            ToastUtils.showShort(msg);
        }
    }

    /**
     * Keeps the progress indicator visible while the page loads and hosts HTML5 full-screen video
     * in the activity's content root.
     */
    private static class InfoWebChromeClient extends WebChromeClient {
        private final WeakReference<InformationDetailActivity> weakReference;

        private InfoWebChromeClient(InformationDetailActivity activity) {
            weakReference = new WeakReference<InformationDetailActivity>(activity);
        }

        /**
         * newProgress is not shown; every tick simply re-shows the progress gif and text if
         * hidden, so later page progress brings them back until hideLoadingLayout hides them
         * again.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            InformationDetailActivity activity = weakReference.get();
            if (activity != null) {
                int ivProgressVisibility = activity.ivProgress.getVisibility();
                if (View.GONE == ivProgressVisibility) {
                    activity.ivProgress.setVisibility(View.VISIBLE);
                }
                int tvProgressVisibility = activity.tvProgress.getVisibility();
                if (View.GONE == tvProgressVisibility) {
                    activity.tvProgress.setVisibility(View.VISIBLE);
                }
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public View getVideoLoadingProgressView() {
            InformationDetailActivity activity = weakReference.get();
            if (activity != null) {
                FrameLayout frameLayout = new FrameLayout(activity);
                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                frameLayout.setBackgroundColor(Color.BLACK);
                return frameLayout;
            }
            return super.getVideoLoadingProgressView();
        }

        /**
         * Callback from the active onShowCustomView, kept so onHideCustomView can tell the WebView
         * the full-screen view was removed.
         */
        CustomViewCallback customViewCallback;

        /**
         * Full-screen video is handled only on KitKat and later; earlier versions do nothing here.
         * Orientation and bar colour switch before the duplicate check, so a second request while
         * a video view is up is refused through onCustomViewHidden but still leaves landscape set.
         */
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            InformationDetailActivity activity = weakReference.get();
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
                    activity.contentView.addView(activity.tempVideoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    customViewCallback = callback;
                }
            }

        }

        /**
         * Reverses onShowCustomView: hides and detaches the view, clears tempVideoView so
         * canSlideFinish allows sliding again, notifies the WebView through the stored callback,
         * then restores portrait and the default bars. The early return makes a repeat call a
         * no-op.
         */
        @Override
        public void onHideCustomView() {
            InformationDetailActivity activity = weakReference.get();
            if (activity != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    if (null == activity.tempVideoView) {
                        return;
                    }
                    // Hide the custom view.
                    activity.tempVideoView.setVisibility(View.GONE);
                    // Remove the custom view from its container.
                    activity.contentView.removeView(activity.tempVideoView);
                    activity.tempVideoView = null;
                    customViewCallback.onCustomViewHidden();
                    // Show the content view.
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    SystemBarUtils.initStatusOrNavigation(activity, true, false);
                }
            }
        }
    }

    private static class InfoWebViewClient extends WebViewClient {
        private final WeakReference<InformationDetailActivity> weakReference;

        private InfoWebViewClient(InformationDetailActivity activity) {
            weakReference = new WeakReference<InformationDetailActivity>(activity);
        }

        /**
         * Returning true stops the WebView from navigating to any URL the page tries to open, so
         * the page's links have to reach native code through bridge methods such as
         * delegateUIWebViewOnClikEvent.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        /**
         * Data is requested only after the template has loaded, so script the presenter sends
         * through onWebViewJavascript has a page to run in; isFirst keeps later finished loads,
         * such as the blank page from onReceivedError, from requesting again.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            InformationDetailActivity activity = weakReference.get();
            if (activity != null) {
                if (activity.isFirst) { //第一次
                    activity.isFirst = false;
                    activity.initData();//在网页加载完毕后才加载数据
                    if (!view.getSettings().getLoadsImagesAutomatically()) {
                        view.getSettings().setLoadsImagesAutomatically(true);
                    }
                }
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            InformationDetailActivity activity = weakReference.get();
            if (activity != null) {
                // Replaces the failed page with an empty HTML document.
                view.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            InformationDetailActivity activity = weakReference.get();
            if (activity != null) {
                // Any certificate error cancels that load without asking the user.
                handler.cancel();
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            if (!TextUtils.isEmpty(url)) {
                // Cookies are synced for every non-empty resource URL the page requests.
                CookieUtils.syncCookie(url);
                Logger.i("onLoadResource remoteUrl=" + url);
            }
            super.onLoadResource(view, url);
            Logger.i("onLoadResource remoteUrl=" + url);
        }
    }


    /**
     * Also reached from the retry tap and from follow events. Clearing isNetError first makes the
     * next showLoadingLayout show progress instead of the tip. With no "bundle" extra it returns
     * without requesting, leaving the loading layout up; rssId and isAD are re-read on each call
     * for onUpdateUI to use.
     */
    private void initData() {
        isNetError = false;
        if (getIntent() == null || getIntent().getBundleExtra("bundle") == null) {
            return;
        }
        Bundle bundle = getIntent().getBundleExtra("bundle");
        String detail_id = bundle.getString(KEY_DETAIL_ID);
        String class_id = bundle.getString(KEY_CLASS_ID);
        rssId = bundle.getString(KEY_RSS_ID);
        isAD = bundle.getBoolean(KEY_IS_AD);
        //presenter get data
        if (informationPresenter != null) {
            informationPresenter.doGetInformation(detail_id, class_id);
        }
    }

    /**
     * Highlights the target over the scroll view area and blocks touches outside it. Once shown,
     * it dismisses itself after 5000 ms unless the activity is finishing, and every dismissal,
     * automatic or not, reaches the presenter through doDismissGuide.
     */
    private void showGuideView(View target, String tips) {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(target)
                .setFullingViewId(R.id.nsv_information)
                .setHighTargetCorner(0)
                .setHighTargetPadding(0)
                .setOverlayTarget(true)
                .setOutsideTouchable(false)
                .addComponent(new CommentComponent(tips));
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
                fabComment.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }
                        hideGuideView();
                    }
                }, 5000);
            }

            @Override
            public void onDismiss() {
                if (informationPresenter != null) {
                    informationPresenter.doDismissGuide();
                }
            }
        });
        // Kept in a field so hideGuideView can dismiss it; a later guide replaces the reference.
        guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(false);
        guide.show(this);
    }

    private void hideGuideView() {
        if (guide != null) {
            guide.dismiss();
        }
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Resets the icon and title each time the menu is prepared.
        if (menuItem != null) {
            menuItem.setIcon(R.mipmap.ic_more_white_vertical_dots);
            menuItem.setTitle("更多");
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_comm, menu);
        menuItem = menu.findItem(R.id.menu_common);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_common) {
            menuClick();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    void menuClick() {
        // Hands the fragment manager to the presenter, which decides what the overflow action
        // shows.
        informationPresenter.openMore(getSupportFragmentManager());
    }

    @Override
    public void onToolbarClick() {
        super.onToolbarClick();
        // Tapping the toolbar scrolls the article back to the top.
        mScrollView.smoothScrollTo(0, 0);
    }

    @OnClick({R.id.fab_comment, R.id.fab_guide, R.id.tv_tips})
    void clickView(View view) {
        switch (view.getId()) {
            case R.id.fab_comment:
                informationPresenter.openComment();
                break;
            case R.id.fab_guide:
                if (curDetail != null) {
                    ArrayList<GuideInfo> list = curDetail.getGuide_list();
                    if (list != null) {
                        // More than one guide entry opens a chooser dialog; otherwise the first
                        // entry's link is opened directly. onUpdateUI shows fabGuide only for a
                        // non-empty list.
                        if (list.size() > 1) {
                            GuideDialogFragment.newInstance(curDetail.getGuide_list()).show(getSupportFragmentManager(), "GuideDialogFragment");
                        } else {
                            OutJumpUtils.jump(this, list.get(0).getLink());
                        }
                    }
                }
                break;
            case R.id.tv_tips:
                // initData clears isNetError before showLoadingLayout runs, so the retry tap swaps
                // the tip back to the progress animation.
                initData();
                showLoadingLayout();
                break;
        }
    }

    @Override
    public void onUpdateUI(final Detail detail) {
        this.curDetail = detail;
        if (statisticsPresenter != null) {
            String event = "page";
            String groupName = "资讯";
            statisticsPresenter.sendPagerView(event, groupName, detail.getChannel_id(), detail.getId(), detail.getTitle(), null);
        }
        if (fabComment != null && !TextUtils.isEmpty(rssId)) {
            bananaCoinRunnable = new BananaCoinRunnable(fabComment, rssId, isAD, bananaCoinPresenter);
        }
        updateTagFloat(detail.getTagFloat());
        if (detail.getGuide_list() != null && detail.getGuide_list().size() > 0) {
            fabGuide.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onWebViewJavascript(String jsString) {
        if (mWebView == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.evaluateJavascript(jsString, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    Logger.i("evaluateJavascript_onReceiveValue: " + value);
                }
            });
        } else {
            mWebView.loadUrl(jsString);
        }
    }

    @Override
    public void onFavoredSuccess(final String aid) {
        runOnUiThread(() -> {
            if (mWebView == null) {
                return;
            }
            mWebView.loadUrl("javascript:refreshArticleFavorStatus(1)");
            SPreferencesUtils.setInt(this, "isArticleFavored" + aid, 1);
        });
    }

    /**
     * Reached from the bridge thread. Only after the login check passes does it pass the access
     * token into the page's voteStatus as a single-quoted object literal.
     */
    public void clickVote() {
        runOnUiThread(() -> {
            if (mWebView == null) {
                return;
            }
            if (UserUtils.checkLoginForResult(InformationDetailActivity.this)) {
                String access_token = BtApplication.getInstance().getUserInfo().getAccess_token();
                mWebView.loadUrl("javascript:voteStatus({'token':'" + access_token + "'})");
            }
        });
    }

    /**
     * Posts to the UI thread and sends the follow request only once the login check passes,
     * tagging it with this class's name.
     */
    public void follow(long authorId) {
        runOnUiThread(() -> {
            if (mWebView == null) {
                return;
            }
            if (UserUtils.checkLoginForResult(InformationDetailActivity.this)) {
                informationPresenter.followQike(authorId, this.getClass().getName());
            }
        });
    }

    /**
     * Delivered by the event bus this activity registered with in onCreate; reloads the whole
     * article through initData.
     */
    @Subscribe
    public void onQikeFollowEvent(QikeFollowEvent event) {
        initData();
    }


    @Override
    public void onRefreshWebViewHeight(int contentHeight) {

    }

    @Override
    public void showCollectSuccess(boolean isCollect) {

    }

    @Override
    public void showFollowColumnSuccess() {

    }

    @Override
    public void onFavoredFalse(final String errorMsg) {
        ToastUtils.showShort(errorMsg);
    }


    @Override
    public void onOpenImageList(final int index, final List<String> array) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PhotoActivity.newInstance(InformationDetailActivity.this, index, new ArrayList<String>(array));
            }
        });
    }

    @Override
    public void onShowMsg(String msgStr) {
        ToastUtils.showShort(msgStr);
    }

    @Override
    public void onShowErrorView(String errorMsg) {
        isNetError = true;
        showLoadingLayout();
        tvTips.setText(errorMsg + "\n\n\n" + "点击重新加载");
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
     * Hides the image when there is no bean or no picture URL. The link is optional and is stored
     * as the view's tag for the click handler to read. Untrusted hosts open unchanged; trusted
     * ones get the access token added, so host/p becomes host/p?access_token=T and host/p?a=1
     * becomes host/p?a=1&access_token=T.
     */
    private void updateTagFloat(final DetailFloatBean tagFloat) {
        if (tagFloat == null || TextUtils.isEmpty(tagFloat.getPicurl())) {
            ivTour.setVisibility(View.GONE);
            return;
        }
        ivTour.setVisibility(View.VISIBLE);
        String link = tagFloat.getLink();
        String pic = tagFloat.getPicurl();
        if (!TextUtils.isEmpty(link)) {
            ivTour.setTag(R.id.tag_id, link);
            ivTour.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String webUrl = (String) v.getTag(R.id.tag_id);
                    if (TextUtils.isEmpty(webUrl)) {
                        return;
                    }
                    if (!CommonWebViewActivity.isTrustedHost(webUrl)) {
                        InsuranceWebViewActivity.launchWithUrl(v.getContext(), webUrl);
                        return;
                    }
                    StringBuilder stringBuilder = new StringBuilder(webUrl)
                            .append(webUrl.contains("?") ? "&" : "?")
                            .append("access_token=")
                            .append(BtApplication.getInstance().getUserInfo().getAccess_token());
                    InsuranceWebViewActivity.launchWithUrl(v.getContext(), stringBuilder.toString());
                }
            });
        }
        Glide.with(this)
                .load(pic)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivTour);
    }

    @Override
    public void onShowGuide(final String tips) {
        if (fabComment != null) {
            fabComment.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) {
                        return;
                    }
                    showGuideView(fabComment, tips);
                }
            }, 500);
        }
    }

    @Override
    public void showLoadingLayout() {
        fabComment.setVisibility(View.GONE);
        fabGuide.setVisibility(View.GONE);
        ivTour.setVisibility(View.GONE);
        viewPlaceholder.setVisibility(View.VISIBLE);
        ivProgress.setVisibility(isNetError ? View.GONE : View.VISIBLE);
        tvProgress.setVisibility(isNetError ? View.GONE : View.VISIBLE);
        tvTips.setVisibility(isNetError ? View.VISIBLE : View.GONE);
    }

    @Override
    public void hideLoadingLayout() {
        if (!isNetError) {
            viewPlaceholder.setVisibility(View.GONE);
            fabComment.setVisibility(View.VISIBLE);
            ivTour.setVisibility(View.VISIBLE);
        }
        ivProgress.setVisibility(View.GONE);
        tvProgress.setVisibility(View.GONE);
        tvTips.setVisibility(isNetError ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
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
        BusProvider.getInstance().unregister(this);
        if (mWebView != null) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.setWebChromeClient(null);
            mWebView.setWebViewClient(null);
            mWebView.removeJavascriptInterface(KEY_JS_BRIDGE);
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        if (bananaCoinRunnable != null) {
            bananaCoinRunnable.destroy();
            bananaCoinRunnable = null;
        }

        if (statisticsPresenter != null) {
            statisticsPresenter.destroy();
        }
        if (bananaCoinPresenter != null) {
            bananaCoinPresenter.destroy();
        }
        if (informationPresenter != null) {
            informationPresenter.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    public boolean canSlideFinish() {
        if (tempVideoView != null) {
            return false;
        }
        return super.canSlideFinish();
    }
}
