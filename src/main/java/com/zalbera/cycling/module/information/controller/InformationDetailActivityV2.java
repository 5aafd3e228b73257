/*
 * Shows one article as a hybrid screen: a WebView renders a bundled HTML template, and native
 * views around it carry the loading state, a floating tour image, a guide button and a bottom bar
 * for like, collect, share and comments. The first time the template finishes loading, the web
 * client calls initData, which reads the launch bundle and asks the presenter for the article. The
 * presenter answers through the InformationContract.View callbacks: onUpdateUI fills the native
 * bar and onWebViewJavascript pushes script into the page. Page script calls back through
 * WebAppInterface, which forwards to the presenter or to activity methods that hop to the UI
 * thread. Bus events for follows and new comments keep the page and the counters in step, and
 * onDestroy tears down the WebView, presenters and coin task.
 */
package com.zalbera.cycling.module.information.controller;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import androidx.core.view.GestureDetectorCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.AppUtils;
import com.zalbera.cycling.lib.utils.CookieUtils;
import com.zalbera.cycling.lib.utils.SPreferencesUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.controller.BaseActivity;
import com.zalbera.cycling.module.common.mvp.statistics.StatisticsPresenter;
import com.zalbera.cycling.module.common.ui.CommonWebViewActivity;
import com.zalbera.cycling.module.common.view.ShareDialogFragment;
import com.zalbera.cycling.module.find.contract.BananaCoinContract;
import com.zalbera.cycling.module.find.presenter.BananaCoinPresenter;
import com.zalbera.cycling.module.find.presenter.BananaCoinRunnable;
import com.zalbera.cycling.module.home.ui.SearchActivityKt;
import com.zalbera.cycling.module.information.bean.Detail;
import com.zalbera.cycling.module.information.bean.DetailFloatBean;
import com.zalbera.cycling.module.information.bean.GuideInfo;
import com.zalbera.cycling.module.information.contract.InformationContract;
import com.zalbera.cycling.module.information.event.ColumnFollowEvent;
import com.zalbera.cycling.module.information.event.InsertCommentEvent;
import com.zalbera.cycling.module.information.event.QikeFollowEvent;
import com.zalbera.cycling.module.information.presenter.InformationPresenter;
import com.zalbera.cycling.module.information.widget.CommentComponent;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.overall.ConfigData;
import com.zalbera.cycling.overall.Url;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.OutJumpUtils;
import com.zalbera.cycling.utils.PictureUtil;
import com.zalbera.cycling.utils.SystemBarUtils;
import com.zalbera.cycling.utils.UserUtils;
import com.zalbera.cycling.utils.VideoUtilsKt;
import com.zalbera.libwidget.guideview.Guide;
import com.zalbera.libwidget.guideview.GuideBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.orhanobut.logger.Logger;
import com.squareup.otto.Subscribe;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The presenter drives this view through the contract callbacks; curDetail holds the last article
 * it delivered, and the click handlers and bus handlers work from it.
 */
public class InformationDetailActivityV2 extends BaseActivity implements InformationContract.View {

    /**
     * Covers the article area while loading or after an error; showLoadingLayout shows it and
     * hideLoadingLayout hides it only when there is no network error.
     */
    @BindView(R.id.ll_info_placeholder)
    View viewPlaceholder;

    /**
     * Floating image built from the article's tagFloat in updateTagFloat; the loading layout hides
     * it.
     */
    @BindView(R.id.iv_tour)
    AppCompatImageView ivTour;

    /**
     * Animated loading GIF, loaded with Glide at the end of initWebView.
     */
    @BindView(R.id.iv_progress)
    ImageView ivProgress;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    /**
     * Error text; clicking it goes to clickView, which retries the request.
     */
    @BindView(R.id.tv_tips)
    TextView tvTips;

    /**
     * Empty container that the WebView built in initWebView is added to at runtime.
     */
    @BindView(R.id.fl_info_detail_webview_container)
    ViewGroup mVgWvContainer;

    /**
     * Bottom action bar; it is only made visible once onUpdateUI has article data.
     */
    @BindView(R.id.rl_info_detail_bottom)
    ViewGroup mVgBottom;
    @BindView(R.id.iv_info_detail_collect)
    ImageView mIvCollect;
    @BindView(R.id.iv_info_detail_fav)
    ImageView mIvFav;
    @BindView(R.id.tv_info_detail_like_num)
    TextView mTvFavNum;
    @BindView(R.id.tv_info_detail_comment_num)
    TextView mTvCommentNum;

    /**
     * Guide button, shown only when the article has a non-empty guide list; it fades on scroll and
     * is also handed to BananaCoinRunnable.
     */
    @BindView(R.id.fab_guide)
    View fabGuide;
    //香蕉币任务
    private BananaCoinRunnable bananaCoinRunnable;
    /**
     * Shared with bananaCoinRunnable when that task is created; destroyed in onDestroy after the
     * runnable.
     */
    private BananaCoinContract.Presenter bananaCoinPresenter;

    /**
     * Used only in onDestroy, to report the page view with its duration.
     */
    private StatisticsPresenter statisticsPresenter;
    private InformationContract.Presenter informationPresenter;

    /**
     * Null until the presenter calls onUpdateUI; dispatchTouchEvent and the bus handlers check for
     * null before using it.
     */
    private Detail curDetail;
    /**
     * The window's android.R.id.content root, so a fullscreen video view added to it covers the
     * whole screen, bottom bar included.
     */
    private ViewGroup contentView;
    /**
     * Non-null while a fullscreen video view from onShowCustomView is attached; onShowCustomView
     * uses it to refuse a second view.
     */
    private View tempVideoView;
    WebView mWebView;
    private Guide guide;
    /**
     * Created lazily on the first touch that passes the checks in dispatchTouchEvent, then reused.
     */
    GestureDetectorCompat mGestureDetector;


    /**
     * Makes sure initData runs on the first onPageFinished only; later page loads do not refetch
     * the article.
     */
    private boolean isFirst = true;
    /**
     * Chooses between progress views and the retry text in both loading-layout methods; set by
     * onShowErrorView and cleared by initData.
     */
    private boolean isNetError = false;
    /**
     * True between onStart and onStop, so commentSuccess reopens the comment list only while the
     * screen is visible.
     */
    private boolean isStarted = false;
    /**
     * Current faded state of the guide button, so repeated scroll events start only one alpha
     * animation per change.
     */
    private boolean isHide = false;
    /**
     * Read from the launch bundle in initData; they are used only when rssId is non-empty, to
     * build the coin task.
     */
    private boolean isAD;
    private String rssId;


    /**
     * Vertical scroll distance, in pixels per scroll event, above which the guide button fades
     * out; for example distanceY 45 hides it, 10 leaves it alone and -5 shows it again.
     */
    private static final int SCROLL_HIDE_THRESHOLD = 30;

    /**
     * Keys used in the bundle that the two newInstance methods build; initData reads them back
     * from the intent's "bundle" extra.
     */
    public static final String KEY_DETAIL_ID = "detail_id";
    public static final String KEY_CLASS_ID = "class_id";
    public static final String KEY_RSS_ID = "rss_id";
    public static final String KEY_IS_AD = "is_ad";
    /**
     * Name the page script uses to reach WebAppInterface, registered before the template loads and
     * removed in onDestroy.
     */
    private static final String KEY_JS_BRIDGE = "ANDROID";
    /**
     * Script that returns the current text selection; evaluateJavascript hands it back
     * JSON-encoded, which is why search strips the surrounding quotes.
     */
    private static final String JS_GET_SELECTION = "(function(){return window.getSelection().toString()})()";

    /**
     * The class id goes into the bundle only when non-empty, so initData then reads null for it;
     * rssId and the ad flag are left out, so no coin task is created.
     */
    public static void newInstance(Context context, String detail_id, String class_id) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_DETAIL_ID, detail_id);
        if (!TextUtils.isEmpty(class_id)) {
            bundle.putString(KEY_CLASS_ID, class_id);
        }
        IntentUtil.startActivity(context, InformationDetailActivityV2.class, bundle);
    }

    /**
     * Same as the short overload, but also stores rssId and the ad flag, which onUpdateUI needs to
     * start the coin task.
     */
    public static void newInstance(Context context, String detail_id, String class_id, String rssId, boolean isAD) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_DETAIL_ID, detail_id);
        if (!TextUtils.isEmpty(class_id)) {
            bundle.putString(KEY_CLASS_ID, class_id);
        }
        bundle.putString(KEY_RSS_ID, rssId);
        bundle.putBoolean(KEY_IS_AD, isAD);
        IntentUtil.startActivity(context, InformationDetailActivityV2.class, bundle);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before initViews touches them, and the bus registration here is
        // undone in onDestroy.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_detail_v2);
        ButterKnife.bind(this);
        BusProvider.getInstance().register(this);
        initViews();
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected void onStart() {
        // onStart and onStop keep isStarted in step with visibility for commentSuccess.
        super.onStart();
        isStarted = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStarted = false;
    }

    void initViews() {
        // The presenters are created before the WebView is built, because the page's callbacks and
        // onPageFinished reach informationPresenter.
        this.bananaCoinPresenter = new BananaCoinPresenter();
        this.statisticsPresenter = new StatisticsPresenter();
        this.informationPresenter = new InformationPresenter(this, this);
        // Loading starts with the placeholder shown; the presenter's callbacks later hide it or
        // turn it into the error view.
        SystemBarUtils.whiteStatusBar(this);
        contentView = findViewById(android.R.id.content);
        initWebView();
        showLoadingLayout();
    }


    /**
     * 初始化WebView
     */
    private void initWebView() {
        // appInfo may be null; the version name is then replaced by an empty string in the user
        // agent below.
        AppUtils.AppInfo appInfo = AppUtils.getAppInfo(this);
        // The WebView is built in code rather than in the layout, so onDestroy can detach it from
        // its parent and destroy it.
        mWebView = new WebView(this);
        mVgWvContainer.addView(mWebView);
        mWebView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        //开启 database storage API 功能
        settings.setDatabaseEnabled(true);
        // Extends the default user agent with two app tokens, each with {v} replaced by the
        // version name; for version 5.2.0 each token ends in 5.2.0, and the parts are joined by
        // single spaces.
        String userAgentString = settings.getUserAgentString();
        StringBuilder sb = new StringBuilder().append(userAgentString).append(" ");
        sb.append("ZalbeRa/{v} (Droid)".replace("{v}", appInfo == null ? "" : appInfo.getVersionName())).append(" ").
                append("AliBaichuan(2014_0_APP_KEY@baichuan_h5_0.1.1/{v})".replace("{v}", appInfo == null ? "" : appInfo.getVersionName()));
        settings.setUserAgentString(sb.toString());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        // Lets the WebView accept third-party cookies through the app's cookie helper.
        CookieUtils.acceptThirdPartyCookies(mWebView);

        // The bridge and both clients are installed before loadUrl so the page script can call
        // ANDROID and the first onPageFinished is seen.
        mWebView.addJavascriptInterface(new WebAppInterface(this), KEY_JS_BRIDGE);
        mWebView.setWebChromeClient(new InfoWebChromeClient(this));
        mWebView.setWebViewClient(new InfoWebViewClient(this));
        // The local template only holds the layout; the article content arrives later through
        // onWebViewJavascript once initData has run.
        mWebView.loadUrl("file:///android_asset/NewsDetailHybrid/NewsDetailView.html");

        // On KitKat and later, content debugging is on only for debuggable builds and images load
        // at once; on older versions images stay off until the first onPageFinished turns them on.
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

    private void initData() {
        // Clearing the error flag first means the following showLoadingLayout shows the progress
        // views rather than the retry text.
        isNetError = false;
        // Without the "bundle" extra nothing is requested and the loading layout stays up.
        if (getIntent() != null && getIntent().getBundleExtra("bundle") != null) {
            Bundle bundle = getIntent().getBundleExtra("bundle");
            String detailId = bundle.getString(KEY_DETAIL_ID);
            String classId = bundle.getString(KEY_CLASS_ID);
            rssId = bundle.getString(KEY_RSS_ID);
            isAD = bundle.getBoolean(KEY_IS_AD);
            if (informationPresenter != null) {
                informationPresenter.doGetInformation(detailId, classId);
            }
        }
    }


    /**
     * Builds an overlay that highlights targetView with the tip text; onShown schedules it to
     * close after 5000 ms unless the activity is finishing, and onDismiss tells the presenter the
     * guide was dismissed.
     */
    private void showGuideView(final View targetView, String tips) {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(targetView)
                .setFullingViewId(R.id.nsv_information)
                .setHighTargetCorner(0)
                .setHighTargetPadding(0)
                .setOverlayTarget(true)
                .setOutsideTouchable(false)
                .addComponent(new CommentComponent(tips));
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
                targetView.postDelayed(new Runnable() {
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
        guide = builder.createGuide();
        // Turns off the guide's in-window location check before showing it.
        guide.setShouldCheckLocInWindow(false);
        guide.show(this);
    }

    /**
     * Safe to call before any guide exists, since it does nothing while guide is null.
     */
    private void hideGuideView() {
        if (guide != null) {
            guide.dismiss();
        }
    }

    /******************控件点击事件********************************/

    @OnClick(R.id.iv_info_detail_fav)
    void favour(View v) {
        // Proceeds only when UserUtils.checkLoginForResult returns true; the presenter answers
        // through onFavoredSuccess or onFavoredFalse.
        if (UserUtils.checkLoginForResult(this)) {
            informationPresenter.clickFavored(curDetail.getId(), curDetail.getClassid());
        }
    }

    @OnClick(R.id.iv_info_detail_collect)
    void collect(View v) {
        // The last argument is true when the article is not yet collected ("0"), so one button
        // both collects and uncollects; showCollectSuccess then flips isFavored.
        if (UserUtils.checkLoginForResult(this)) {
            informationPresenter.collect(curDetail.getId(), curDetail.getClassid(), "0".equals(curDetail.getIsFavored()));
        }
    }

    @OnClick(R.id.iv_info_detail_share)
    void share(View v) {
        // Records which article is being shared in ConfigData before the dialog opens.
        ConfigData.sShareId = curDetail.getId();
        String shareUrl = Url.BT_HOME + curDetail.getTitleurl();
        String shareTitle = curDetail.getTitle();
        String sharePicUrl = PictureUtil.producePic(curDetail.getTitlepic(), 230);
        // The summary is turned from HTML into plain text, trimmed and cut to at most 128
        // characters; a 300-character summary keeps its first 128, and a 50-character one is kept
        // whole.
        String shareText = Html.fromHtml(curDetail.getSmalltext()).toString().trim();
        shareText = shareText.substring(0, shareText.length() > 128 ? 128 : shareText.length());
        ShareDialogFragment.newInstance(shareUrl, shareTitle, sharePicUrl, shareText).show(getSupportFragmentManager());
    }


    @OnClick(R.id.tv_info_detail_input_comment)
    void inputComment(View v) {
        if (UserUtils.checkLoginForResult(this)) {
            // Opens the reply screen for this article with no target comment; a successful post
            // comes back as an InsertCommentEvent.
            CommentImageReplyActivity.newInstance(this, curDetail.getId(), curDetail.getClassid(), null, null, null, false);
        }
    }

    @OnClick(R.id.iv_info_detail_back)
    void back(View v) {
        finish();
    }

    @OnClick(R.id.iv_info_detail_comment)
    void openComment(View v) {
        informationPresenter.openComment();
    }


    @OnClick({R.id.fab_guide, R.id.tv_tips})
    void clickView(View v) {
        // The guide button opens a chooser when there are several guides and follows the single
        // link directly otherwise; the retry text requests the article again and switches back to
        // the progress views.
        switch (v.getId()) {
            case R.id.fab_guide:
                //新手攻略
                if (curDetail != null) {
                    ArrayList<GuideInfo> guide_list = curDetail.getGuide_list();
                    if (guide_list != null) {
                        // The button is only made visible in onUpdateUI when the list is
                        // non-empty, so the else branch sees exactly one entry.
                        if (guide_list.size() > 1) {
                            GuideDialogFragment.newInstance(curDetail.getGuide_list()).show(getSupportFragmentManager(), "GuideDialogFragment");
                        } else {
                            OutJumpUtils.jump(this, guide_list.get(0).getLink());
                        }
                    }
                }
                break;
            case R.id.tv_tips:
                initData();
                showLoadingLayout();
                break;
        }
    }

    @Override
    public void onUpdateUI(Detail detail) {
        // Called by the presenter when the article arrives; the bottom bar appears only from here
        // on.
        logStartTime();
        mVgBottom.setVisibility(View.VISIBLE);
        curDetail = detail;
        // The coin task is built only when the article was opened with a non-empty rssId through
        // the longer newInstance.
        if (fabGuide != null && !TextUtils.isEmpty(rssId)) {
            bananaCoinRunnable = new BananaCoinRunnable(fabGuide, rssId, isAD, bananaCoinPresenter);
        }
        updateTagFloat(detail.getTagFloat());
        if (detail.getGuide_list() != null && detail.getGuide_list().size() > 0) {
            fabGuide.setVisibility(View.VISIBLE);
        }
        // Likes are remembered on the device per article under "isArticleFavored" plus the id; a
        // stored 1 shows the highlighted icon and disables the button so the article cannot be
        // liked twice.
        if (1 == SPreferencesUtils.getInt(this, "isArticleFavored" + curDetail.getId(), 0)) {
            mIvFav.setImageResource(R.mipmap.ic_info_bottom_like_highlight);
            mIvFav.setEnabled(false);
        } else {
            mIvFav.setImageResource(R.mipmap.ic_info_bottom_like_grey);
        }
        if ("1".equals(detail.getIsFavored())) {
            mIvCollect.setImageResource(R.mipmap.ic_info_bottom_collect_highlight);
        } else {
            mIvCollect.setImageResource(R.mipmap.ic_info_bottom_collect_grey);
        }
        //底部 评论数、顶数
        mTvCommentNum.setVisibility("0".equals(detail.getPlnum()) ? View.GONE : View.VISIBLE);
        mTvCommentNum.setText(detail.getPlnum());
        mTvFavNum.setVisibility(detail.getDiggtop() == 0 ? View.GONE : View.VISIBLE);
        mTvFavNum.setText("" + detail.getDiggtop());

    }

    private void updateTagFloat(DetailFloatBean tagFloat) {

        // A missing float or an empty picture URL hides the image and skips loading it.
        if (tagFloat == null || TextUtils.isEmpty(tagFloat.getPicurl())) {
            ivTour.setVisibility(View.GONE);
            return;
        }
        ivTour.setVisibility(View.VISIBLE);
        final String link = tagFloat.getLink();
        String picurl = tagFloat.getPicurl();
        if (!TextUtils.isEmpty(link)) {
            // The link is stored as a view tag and read back at click time.
            ivTour.setTag(R.id.tag_id, link);
            ivTour.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String link = (String) v.getTag(R.id.tag_id);
                    if (TextUtils.isEmpty(link)) {
                        return;
                    }
                    // Links to hosts that CommonWebViewActivity does not accept open unchanged;
                    // accepted hosts get the user's access token added as a query parameter.
                    if (!CommonWebViewActivity.isTrustedHost(link)) {
                        CommonWebViewActivity.launchWithUrl(v.getContext(), link);
                        return;
                    }
                    StringBuilder sb = new StringBuilder(link).append(link.contains("?") ? "&" : "?")
                            .append("access_token=").append(BtApplication.getInstance().getUserInfo().getAccess_token());
                    CommonWebViewActivity.launchWithUrl(v.getContext(), sb.toString());
                }
            });
        }
        Glide.with(this)
                .load(picurl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivTour);
    }

    @Override
    public void onWebViewJavascript(String javascript_data) {
        // Returns early once onDestroy has nulled the WebView.
        if (mWebView == null) {
            return;
        }
        // evaluateJavascript exists from KitKat and its result is only logged; older versions run
        // the script through loadUrl, so the string must then work as a javascript: URL.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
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

    /**
     * Persists the like flag read back in onUpdateUI, disables the button and raises the shown
     * count by one locally without refetching.
     */
    @Override
    public void onFavoredSuccess(String id) {
        if (mWebView == null) {
            return;
        }
        SPreferencesUtils.setInt(this, "isArticleFavored" + id, 1);
        mIvFav.setImageResource(R.mipmap.ic_info_bottom_like_highlight);
        mIvFav.setEnabled(false);
        curDetail.setDiggtop(curDetail.getDiggtop() + 1);
        mTvFavNum.setText("" + curDetail.getDiggtop());
        mTvFavNum.setVisibility(View.VISIBLE);

    }

    /**
     * The bridge calls this off the UI thread, so the work is posted to it; the user's access
     * token is passed into the page's voteStatus function.
     */
    public void clickVote() {
        runOnUiThread(() -> {
            if (mWebView == null) {
                return;
            }
            if (UserUtils.checkLoginForResult(this)) {
                String token = BtApplication.getInstance().getUserInfo().getAccess_token();
                mWebView.loadUrl("javascript:voteStatus({'token':'" + token + "'})");
            }
        });
    }

    /**
     * The author id is stored as a string and parsed to a long for the presenter; the class name
     * is passed along to it as well.
     */
    public void follow() {
        runOnUiThread(() -> {
            if (mWebView == null) {
                return;
            }
            if (UserUtils.checkLoginForResult(this)) {
                informationPresenter.followQike(Long.parseLong(curDetail.getAuthor().getId()), getClass().getName());
            }
        });
    }

    /**
     * Follows the column after a login check on the UI thread; success comes back through
     * showFollowColumnSuccess.
     */
    public void followColumn(String columnId) {
        runOnUiThread(() -> {
            if (mWebView == null) {
                return;
            }
            if (UserUtils.checkLoginForResult(this)) {
                informationPresenter.followColumn(columnId);
            }
        });
    }

    @Override
    public void onFavoredFalse(String info) {
        ToastUtils.showShort(info);
    }

    /**
     * Keeps curDetail.isFavored in step with the icon so the next collect click sends the opposite
     * request.
     */
    @Override
    public void showCollectSuccess(boolean isCollect) {
        if (isCollect) {
            curDetail.setIsFavored("1");
            mIvCollect.setImageResource(R.mipmap.ic_info_bottom_collect_highlight);
        } else {
            curDetail.setIsFavored("0");
            mIvCollect.setImageResource(R.mipmap.ic_info_bottom_collect_grey);
        }
    }

    @Override
    public void showFollowColumnSuccess() {
        // Tells the page to show the column as followed, with the same page function the column
        // bus event uses.
        mWebView.loadUrl("javascript:refreshColumnFollowStatus(1)");
    }

    @Override
    public void onOpenImageList(final int position, final List<String> urls) {
        // The presenter may call this from the bridge thread, so the photo screen is started on
        // the UI thread with a fresh ArrayList copy of the URLs.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PhotoActivity.newInstance(InformationDetailActivityV2.this, position, new ArrayList<>(urls));
            }
        });
    }

    @Override
    public void onShowMsg(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void onShowErrorView(String msg) {
        // Sets the error flag before showLoadingLayout so the retry text is shown instead of the
        // spinner, then appends a reload hint to the message.
        isNetError = true;
        showLoadingLayout();
        tvTips.setText(msg + "\n\n\n点击重新加载");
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

    @Override
    public void showLoadingLayout() {
        // Hides the guide button and tour image while the placeholder is up; onUpdateUI shows the
        // guide button again when there are guides.
        fabGuide.setVisibility(View.GONE);
        ivTour.setVisibility(View.GONE);
        viewPlaceholder.setVisibility(View.VISIBLE);
        ivProgress.setVisibility(isNetError ? View.GONE : View.VISIBLE);
        tvProgress.setVisibility(isNetError ? View.GONE : View.VISIBLE);
        tvTips.setVisibility(isNetError ? View.VISIBLE : View.GONE);

    }

    @Override
    public void hideLoadingLayout() {
        // In the error state the placeholder stays so the retry text remains on top; otherwise the
        // article and tour image are revealed.
        if (!isNetError) {
            viewPlaceholder.setVisibility(View.GONE);
            ivTour.setVisibility(View.VISIBLE);
        }
        ivProgress.setVisibility(View.GONE);
        tvProgress.setVisibility(View.GONE);
        tvTips.setVisibility(isNetError ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRefreshWebViewHeight(int height) {

    }

    @Override
    public void onShowGuide(final String tips) {

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Passes the activity's resume and pause on to the WebView.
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
        // The page view is reported first, while curDetail is still set; nothing is reported if
        // the article never loaded.
        if (statisticsPresenter != null && curDetail != null) {
            statisticsPresenter.sendPagerView2("page", "资讯",
                    curDetail.getChannel_id(), curDetail.getId(), curDetail.getTitle(), null, String.valueOf(getViewDuration()));
        }
        BusProvider.getInstance().unregister(this);
        // The WebView is detached from its parent, stripped of clients and the bridge, then
        // destroyed and nulled so the early returns in the callbacks take effect.
        if (mWebView != null) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.setWebChromeClient(null);
            mWebView.setWebViewClient(null);
            mWebView.removeJavascriptInterface(KEY_JS_BRIDGE);
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        // The coin task is destroyed before the presenter it was given.
        if (bananaCoinRunnable != null) {
            bananaCoinRunnable.destroy();
            bananaCoinRunnable = null;
        }
        if (bananaCoinPresenter != null) {
            bananaCoinPresenter.destroy();
        }
        if (informationPresenter != null) {
            informationPresenter.destroy();
        }
        super.onDestroy();
    }


    @Subscribe
    public void onQikeFollowEvent(QikeFollowEvent event) {
        // Ignores events for other authors; the event's numeric id is turned into a string with ""
        // before comparing it with the author id.
        if (curDetail == null || curDetail.getAuthor() == null || !TextUtils.equals(curDetail.getAuthor().getId(), "" + event.id))
            return;
        int follow = event.isFollow ? 1 : 0;
        // Passes 1 for followed and 0 for unfollowed to the page's author follow function.
        mWebView.loadUrl("javascript:refreshAuthorFollowStatus({'follow':'" + follow + "'})");
    }

    @Subscribe
    public void onColumnFollowEvent(ColumnFollowEvent event) {
        // Only events for this article's column update the page, with 1 or 0 as the follow state.
        if (curDetail == null || curDetail.getColumn() == null)
            return;
        if (!TextUtils.equals(curDetail.getColumn().getColumn_id(), event.id))
            return;
        int follow = event.isFollow ? 1 : 0;
        mWebView.loadUrl("javascript:refreshColumnFollowStatus(" + follow + ")");
    }

    @Subscribe
    public void commentSuccess(InsertCommentEvent event) {
        // Only counts comments on this article; a null count is read as 0, so "4" becomes 5 and
        // null becomes 1, stored back in curDetail and shown.
        if (curDetail != null && event.commentBean != null && TextUtils.equals(curDetail.getId(), event.commentBean.getAid())) {
            mTvCommentNum.setVisibility(View.VISIBLE);
            int num = 0;
            if (curDetail.getPlnum() != null) {
                num = Integer.valueOf(curDetail.getPlnum());
            }
            curDetail.setPlnum(String.valueOf(num + 1));
            mTvCommentNum.setText(String.valueOf(num + 1));
        }
        // After a post the comment list is reopened, but only while the screen is started.
        if (isStarted) {
            informationPresenter.openComment();
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Gestures are tracked only once the article has loaded and the guide button is not GONE;
        // every event still goes to super so the page keeps scrolling.
        if (curDetail == null || fabGuide.getVisibility() == View.GONE) {
            return super.dispatchTouchEvent(ev);
        }
        if (mGestureDetector == null) {
            mGestureDetector = new GestureDetectorCompat(this, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    // Mostly horizontal scrolls leave the button alone.
                    if (Math.abs(distanceX) > Math.abs(distanceY)) {
                        return super.onScroll(e1, e2, distanceX, distanceY);
                    }
                    // Positive distanceY means the finger moved up; a move of more than 30 pixels
                    // in one event fades the button, and any move down shows it again.
                    if (distanceY > SCROLL_HIDE_THRESHOLD) {
                        hideBottom();
                    } else if (distanceY < 0) {
                        showBottom();
                    }
                    return super.onScroll(e1, e2, distanceX, distanceY);
                }

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

                    // A downward fling (positive velocityY) shows the button; any other fling
                    // hides it.
                    if (velocityY > 0) {
                        showBottom();
                    } else {
                        hideBottom();
                    }
                    return super.onFling(e1, e2, velocityX, velocityY);
                }
            });
        }
        mGestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    private void showBottom() {
        // Only animates when the state changes, and alpha is the only property touched.
        if (!isHide) {
            return;
        }
        isHide = false;
        fabGuide.animate().alpha(1f);
    }

    private void hideBottom() {
        if (isHide) {
            return;
        }
        isHide = true;
        fabGuide.animate().alpha(0);
    }


    /**
     * Holds the current text-selection action mode so the search item is added once per selection;
     * cleared when the mode finishes.
     */
    private ActionMode mActionMode = null;

    @Override
    public void onActionModeStarted(ActionMode mode) {
        // Adds the search entry to the selection menu of the first mode only, until
        // onActionModeFinished clears the field.
        if (mActionMode == null) {
            mActionMode = mode;
            Menu menu = mode.getMenu();
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.menu_action_mode_search, menu);
            MenuItem item = menu.findItem(R.id.menu_search);
            item.setOnMenuItemClickListener(mMenuClickListener);
        }
        super.onActionModeStarted(mode);
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        mActionMode = null;
        super.onActionModeFinished(mode);
    }

    /**
     * Search consumes the click; any other item finishes the selection mode and returns false so
     * the system can handle it.
     */
    private MenuItem.OnMenuItemClickListener mMenuClickListener = item -> {
        switch (item.getItemId()) {
            case R.id.menu_search:
                search();
                return true;
            default:
                if (mActionMode != null) {
                    mActionMode.finish();
                }
                break;
        }
        return false;
    };

    private void search() {
        // The selection comes back as a JSON string literal, so "\"hello\"" becomes hello before
        // the search screen opens.
        mWebView.evaluateJavascript(JS_GET_SELECTION, s -> {
            if (s.length() > 2 && s.startsWith("\"") && s.endsWith("\"")) {
                s = s.substring(1, s.length() - 1);
            }
            SearchActivityKt.startSearchActivity(this, s);
        });

    }

    /**
     * Methods exposed to page script as window.ANDROID; they run on a WebView thread, and the weak
     * reference lets the activity be collected, so most of them return early once it is gone.
     */
    private static class WebAppInterface {
        private final WeakReference<InformationDetailActivityV2> weakReference;

        public WebAppInterface(InformationDetailActivityV2 activity) {
            this.weakReference = new WeakReference<>(activity);
        }

        @JavascriptInterface
        public void openImage(String imgUrl) {
            InformationDetailActivityV2 activity = weakReference.get();
            if (activity == null) {
                return;
            }
            activity.informationPresenter.openImage(imgUrl);
        }

        @JavascriptInterface
        public void delegateUIWebViewOnClikEvent(String json) {
            // The payload is parsed as JSON and its "result" field is passed to the presenter as
            // the URL to open.
            JSONObject jsonObj = JSON.parseObject(json);
            InformationDetailActivityV2 activity = weakReference.get();
            if (activity == null) {
                return;
            }
            activity.informationPresenter.openUrl(jsonObj.getString("result"));
        }

        @JavascriptInterface
        public void didClickArticleAdvertisingFromWebView(String json) {
            InformationDetailActivityV2 activity = weakReference.get();
            if (activity == null) {
                return;
            }
            activity.informationPresenter.openADUrl(json);
        }

        @JavascriptInterface
        public void didClickRecommendListFromWebView(String json) {
            InformationDetailActivityV2 activity = weakReference.get();
            if (activity == null) {
                return;
            }
            activity.informationPresenter.clickRecommendListItem(json);
        }

        @JavascriptInterface
        public void didClickArticleFavorButtonFromWebView(String aid, String classid) {
            InformationDetailActivityV2 activity = weakReference.get();
            if (activity == null) {
                return;
            }
            activity.informationPresenter.clickFavored(aid, classid);
        }

        @JavascriptInterface
        public void didClickArticleTagOnTagIdFromWebView(String tag_id, String tag_name) {
            InformationDetailActivityV2 activity = weakReference.get();
            if (activity == null) {
                return;
            }
            activity.informationPresenter.openTag(tag_id, tag_name);
        }

        @JavascriptInterface
        public void didClickArticleAuthorIntroFromWebView(String json) {
            InformationDetailActivityV2 activity = weakReference.get();
            if (activity == null) {
                return;
            }
            activity.informationPresenter.openAuthor(json);
        }

        @JavascriptInterface
        public void didClickImageViewFromWebView(String json) {
            InformationDetailActivityV2 activity = weakReference.get();
            if (activity == null) {
                return;
            }
            activity.informationPresenter.openImageList(json);
        }

        /**
         * The index is not used; any comment click opens the full comment list.
         */
        @JavascriptInterface
        public void didClickCommentItemFromWebView(int idx) {
            InformationDetailActivityV2 activity = weakReference.get();
            if (activity == null) {
                return;
            }
            activity.informationPresenter.openComment();
        }


        @JavascriptInterface
        public void didClickVoteFromWebView() {
            InformationDetailActivityV2 activity = weakReference.get();
            if (activity == null) {
                return;
            }
            activity.clickVote();
        }

        /**
         * Login is checked here and again inside follow, which also moves the work to the UI
         * thread.
         */
        @JavascriptInterface
        public void didClickAuthorFollowBtnFromWebView() {
            InformationDetailActivityV2 activity = weakReference.get();
            if (activity == null) {
                return;
            }
            if (UserUtils.checkLoginForResult(activity)) {
                activity.follow();
            }
        }

        @JavascriptInterface
        public void didShowMessageFromWebView(String msg) {
            // Shows a page-supplied message as a short toast; it does not need the activity.
            ToastUtils.showShort(msg);
        }

        @JavascriptInterface
        public void didClickColumnFromWebView(String columnId) {
            // Opens the column screen with whatever the weak reference currently holds.
            ColumnDetailActivity.newInstance(weakReference.get(), columnId);
        }

        @JavascriptInterface
        public void didClickColumnFollowBtnFromWebView(String columnId) {
            InformationDetailActivityV2 activity = weakReference.get();
            if (activity == null) {
                return;
            }
            if (UserUtils.checkLoginForResult(activity)) {
                activity.followColumn(columnId);
            }
        }

        @JavascriptInterface
        public void didClickColumnArticleFromWebView(String newsId) {
            // Uses the application context to open another article screen with no class id, rssId
            // or ad flag.
            InformationDetailActivityV2.newInstance(BtApplication.getInstance(), newsId, null);
        }

    }

    /**
     * Keeps the WebView on the local template: link navigation is blocked, SSL errors cancel the
     * load, load errors blank the page and the first finish starts the data request.
     */
    private static class InfoWebViewClient extends WebViewClient {

        private final WeakReference<InformationDetailActivityV2> weakReference;

        private InfoWebViewClient(InformationDetailActivityV2 activity) {
            this.weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            InformationDetailActivityV2 activity = weakReference.get();
            if (activity == null) {
                return;
            }
            // The article is requested only after the template has finished loading, so the script
            // from onWebViewJavascript has a page to act on; images are also turned on here for
            // pre-KitKat devices.
            if (activity.isFirst) {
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
            InformationDetailActivityV2 activity = weakReference.get();
            if (activity == null) {
                return;
            }
            // Swaps the failed page for an empty HTML document.
            view.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL error cancels that load.
            handler.cancel();
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            // Syncs cookies for each non-empty resource URL.
            if (!TextUtils.isEmpty(url)) {
                CookieUtils.syncCookie(url);
            }
            super.onLoadResource(view, url);
            Logger.i("onLoadResource remoteUrl=" + url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the WebView from following links itself; navigation goes
            // through the bridge methods instead.
            return true;
        }
    }

    /**
     * Shows the progress views on progress updates and handles fullscreen video by adding the
     * page's custom view over the window content.
     */
    private static class InfoWebChromeClient extends WebChromeClient {
        private final WeakReference<InformationDetailActivityV2> weakReference;
        CustomViewCallback customViewCallback;

        private InfoWebChromeClient(InformationDetailActivityV2 activity) {
            this.weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            InformationDetailActivityV2 activity = weakReference.get();
            if (activity != null) {
                // Progress updates put the spinner and text back if they were GONE.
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
            // Supplies a full-size black view as the placeholder while video loads, falling back
            // to the default once the activity is gone.
            InformationDetailActivityV2 activity = weakReference.get();
            if (activity == null) {
                return super.getVideoLoadingProgressView();
            }
            FrameLayout frameLayout = new FrameLayout(activity);
            frameLayout.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            frameLayout.setBackgroundColor(Color.BLACK);
            return frameLayout;
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            InformationDetailActivityV2 activity = weakReference.get();
            // The orientation is chosen first, then the window is switched to fullscreen.
            activity.requestOrientationAccordingToDimension();
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // On KitKat and later only one custom view is shown at a time; a second request is
            // dismissed at once through its callback.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//判断版本，某些api是Android4.4加入的
                if (activity.tempVideoView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                view.setBackgroundColor(Color.BLACK);
                activity.tempVideoView = view;
                // The video view goes onto the window content root so it covers everything, and
                // the callback is kept for onHideCustomView.
                activity.contentView.addView(activity.tempVideoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                        , ViewGroup.LayoutParams.MATCH_PARENT));
                customViewCallback = callback;
            }
        }

        @Override
        public void onHideCustomView() {
            InformationDetailActivityV2 activity = weakReference.get();
            if (activity == null) {
                return;
            }
            // Reverses onShowCustomView: removes the view, tells the WebView it is hidden, locks
            // portrait and leaves fullscreen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (activity.tempVideoView == null) {
                    return;
                }
                activity.tempVideoView.setVisibility(View.GONE);
                activity.contentView.removeView(activity.tempVideoView);
                activity.tempVideoView = null;
                customViewCallback.onCustomViewHidden();
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            }
        }
    }

    // 根据视频缩略图宽高，横向视频切换为横屏
    private void requestOrientationAccordingToDimension() {
        // Starts in user orientation so the device can rotate, then loads a thumbnail of the video
        // with the helper; a wider-than-tall image such as 1280x720 forces landscape, while a
        // taller one keeps user orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        if (TextUtils.isEmpty(curDetail.getVideo_url())) {
            return;
        }
        Glide.with(this)
                .asBitmap()
                .load(VideoUtilsKt.getAliyunVideoThumbnailUrl(curDetail.getVideo_url(), 10))
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (resource.getWidth() > resource.getHeight()) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        }
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        // empty
                    }
                });
    }


}
