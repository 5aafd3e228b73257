/*
 * Shows one news article as a hybrid screen: a bundled HTML page in a WebView renders the body,
 * and native views show the title, metadata, a threaded comment list and a reply bar. After views
 * are bound, init loads the local page, and once it finishes loading the article JSON is fetched,
 * enriched with display settings and handed to the page's newsDetailInit script. The page then
 * calls back through the ANDROID bridge to resize the WebView, open links, images, tags, authors
 * and ads, and send likes. Comments, collecting and sharing use separate requests, and fullscreen
 * video swaps the scroll view for a landscape container. Each callback holds the fragment only
 * weakly and does nothing once it is gone.
 */
package com.zalbera.cycling.module.information.controller;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.zalbera.cycling.R;
import com.zalbera.cycling.api.InformationApi;
import com.zalbera.cycling.module.common.adapter.QuickAdapter;
import com.zalbera.cycling.module.common.bean.UserInfo;
import com.zalbera.cycling.module.common.controller.BaseFragment;
import com.zalbera.cycling.module.common.view.InScrollEListView;
import com.zalbera.cycling.module.common.view.ShareDialog;
import com.zalbera.cycling.module.common.view.SlideSwitch;
import com.zalbera.cycling.module.forum.controller.ForumPostActivity_;
import com.zalbera.cycling.module.information.adapter.CommentQuickAdapter;
import com.zalbera.cycling.module.information.adapter.QuickCommentAdapter;
import com.zalbera.cycling.module.information.bean.ADModel;
import com.zalbera.cycling.module.information.bean.CommentModel;
import com.zalbera.cycling.module.information.bean.Detail;
import com.zalbera.cycling.module.information.bean.InformationItem;
import com.zalbera.cycling.module.information.widget.InfoMoreDialogFragment;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.LoginUtil;
import com.zalbera.cycling.utils.SettingUtil;
import com.zalbera.cycling.lib.utils.SPreferencesUtils;
import com.zalbera.cycling.lib.utils.SystemUtils;
import com.zalbera.cycling.utils.ToastUtil;
import com.loopj.android.http.TextHttpResponseHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.http.Header;

@EFragment(R.layout.fragment_information_detail)
public class InformationDetailFragment extends BaseFragment {
    private static final String TAG = "InformationDetailFragment";

    /**
     * Container for the WebView's fullscreen video view; it stays GONE except between
     * onShowCustomView and onHideCustomView.
     */
    @ViewById(R.id.fl_fullscreen_content)
    FrameLayout mFullscreenView;
    @ViewById(R.id.wv_info_detail)
    WebView mWebView;
    @ViewById(R.id.sv_info_detail)
    ScrollView mScrollView;
    @ViewById(R.id.iselv_list)
    InScrollEListView elv;
    @ViewById(R.id.ll_info_comment)
    View mLayoutInfoComment;
    /**
     * Set in init by casting the host activity, so this fragment must be hosted by
     * InformationDetailActivity; its mReplyLayout is shown and hidden from here.
     */
    private InformationDetailActivity mActivity;
    @ViewById(R.id.tv_comment_none)
    TextView tvCommentNone;
    @ViewById(R.id.tv_info_detail_title)
    TextView mTvTitle;
    @ViewById(R.id.tv_info_detail_author)
    TextView mTvAuthor;
    @ViewById(R.id.tv_info_detail_time)
    TextView mTvTime;
    @ViewById(R.id.tv_info_detail_click)
    TextView mTvClick;
    /**
     * Argument keys read in getIntentData; clickUrl also uses KEY_DETAIL_ID to open a linked
     * article in a new detail screen.
     */
    public static final String KEY_DETAIL_ID = "detail_id";
    public static final String KEY_CLASS_ID = "class_id";
    /**
     * Null until the detail response is parsed; onCommentClick and onMoreClick do nothing while it
     * is null, and initComment needs it for the class id.
     */
    private Detail mDetail;
    /**
     * Guards the detail request so it is sent from onPageFinished only once, even if the page
     * reports finishing again.
     */
    private boolean isFirst = true;
    private String mId;
    private String mClassId;
    /**
     * Collected state shown in the "more" dialog; set by the initial sync check and by successful
     * add or delete requests.
     */
    private boolean isCollected = false;
    /**
     * Adapter filled by updateCommentUI with top-level comments that carry their replies; built in
     * init with the current user's uid.
     */
    private QuickAdapter<CommentModel> mCommentAdapter;
    /**
     * Adapter attached to the expandable comment list; created in initComment and used for new
     * comments coming back from the reply screen.
     */
    private QuickCommentAdapter mAdapter;
    /**
     * Quote data and target group saved by onComment so onActivityResult can attach the returned
     * reply; all three are reset after every result.
     */
    private String mQuoteUserName;
    private String mQuoteUserId;
    /**
     * -1 means the next returned comment is top-level; any other value is the group index the
     * reply is added under.
     */
    private int mGroupPosition = -1;
    private BtApplication mApplication;
    private UserInfo mUser;

    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (!TextUtils.isEmpty(mId) && isFirst) {
                isFirst = false;
                InformationApi.getInfoDetail(mActivity, mId, mClassId, new UITextHttpResponseHandler(InformationDetailFragment.this));

            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 不在WebView中加载网页
            return true;
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient() {
        WebChromeClient.CustomViewCallback customViewCallback;

        @Override
        public View getVideoLoadingProgressView() {
            FrameLayout frameLayout = new FrameLayout(mActivity);
            frameLayout.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            frameLayout.setBackgroundColor(Color.WHITE);
            Log.i(TAG, "getVideoLoadingProgressView:" + frameLayout);
            return frameLayout;
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // if a view already exists then immediately terminate the new one
            mScrollView.setVisibility(View.GONE);
            mActivity.mReplyLayout.setVisibility(View.GONE);
            if (tempView != null) {
                callback.onCustomViewHidden();
            } else {
                mFullscreenView.addView(view);
                tempView = view;
                customViewCallback = callback;
                mFullscreenView.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onHideCustomView() {
            if (tempView != null) {
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                tempView.setVisibility(View.GONE);
                mFullscreenView.removeView(tempView);
                tempView = null;
                mFullscreenView.setVisibility(View.GONE);
                customViewCallback.onCustomViewHidden();
                mScrollView.setVisibility(View.VISIBLE);
                mActivity.mReplyLayout.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Runs once views are bound. getIntentData must come before the requests that use mId, and the
     * client that loads the detail is installed before the page is loaded so its onPageFinished is
     * not missed.
     */
    @AfterViews
    void init() {
        showLoadingLayout();
        mActivity = (InformationDetailActivity) getActivity();
        mApplication = BtApplication.getInstance();
        mUser = mApplication.getUserInfo();
        mLayoutInfoComment.setVisibility(View.GONE);
        getIntentData();
        mScrollView.setOnTouchListener(new ScrollTouchListener(this));
        mWebView.getSettings().setJavaScriptEnabled(true);
        // The page's script reaches the WebAppInterface methods through this global name.
        mWebView.addJavascriptInterface(new WebAppInterface(this), "ANDROID");
        // Kept in a field so onKeyDown can leave fullscreen video by calling onHideCustomView
        // directly.
        mWebView.setWebChromeClient(myWebChromeClient = new MyWebChromeClient(this));
        mWebView.setWebViewClient(new MyWebViewClient(this));
        // The article itself is not loaded here: this asset only provides the template, and the
        // detail request waits for onPageFinished so newsDetailInit exists when updateUI calls it.
        mWebView.loadUrl("file:///android_asset/NewsDetailHybrid/NewsDetailView.html");
        // 让WebView支持H5的调试
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of the page is on only when the app is built debuggable.
            WebView.setWebContentsDebuggingEnabled((mActivity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        mCommentAdapter = new CommentQuickAdapter(mActivity, mUser.getUid());
    }

    // 展开回复评论界面
    private void onComment(String topid, String quoteUserName, String quoteUserId, int groupPosition) {
        // Called from CommentClickListener when a comment in the list is tapped. The quote fields
        // and group position are kept in fields because the reply screen returns only the new
        // comment, and request code 100 routes it back to onActivityResult.
        mQuoteUserId = quoteUserId;
        mQuoteUserName = quoteUserName;
        mGroupPosition = groupPosition;
        Intent intent = new Intent(mActivity, InformationCommentActivity_.class);
        intent.putExtra("comment_info_id", mId);
        intent.putExtra("comment_info_classid", mDetail.getClassid());
        intent.putExtra("comment_top_id", topid);
        intent.putExtra("comment_top_uname", quoteUserName);
        startActivityForResult(intent, 100);
        mActivity.overridePendingTransition(R.anim.base_slide_right_enter, R.anim.fade_back);
    }

    /**
     * Builds a fresh adapter and listener on each call, then requests the comment list; the
     * response is handled by CommentTextHttpResponseHandler and fed to updateComment.
     */
    private void initComment() {
        if (mDetail != null) {
            mAdapter = new QuickCommentAdapter(mActivity);
            elv.setAdapter(mAdapter);
            mAdapter.setListener(new CommentClickListener(InformationDetailFragment.this));
            // Needs mDetail for the class id and mUser for the token, so it may only run after the
            // detail has been parsed.
            InformationApi.getCommentListV1(mActivity, mId, mDetail.getClassid(), mUser.getAccess_token(), new CommentTextHttpResponseHandler(InformationDetailFragment.this));

        }
    }

    /**
     * Replaces the "no comments" text with the list and expands every group so replies show
     * without a tap.
     */
    private void updateComment(List<CommentModel> list) {
        elv.setVisibility(View.VISIBLE);
        tvCommentNone.setVisibility(View.GONE);
        mAdapter.setCommentList(list);
        // Groups are expanded after setCommentList so the count reflects the new data.
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            elv.expandGroup(i);
        }
    }

    /**
     * 获取界面数据
     */
    private void getIntentData() {
        // The fragment must be created with arguments; the class id may be null and is passed
        // through to the detail request as is.
        Bundle bundle = getArguments();
        mId = bundle.getString(KEY_DETAIL_ID);
        mClassId = bundle.getString(KEY_CLASS_ID);
        // A null article id with the "sync" action asks for the user's whole favourite list;
        // CollectTextHttpResponseHandler then looks for mId in it. Without an id no check is made
        // and isCollected stays false.
        if (!TextUtils.isEmpty(mId)) {
            // 判断是否收藏过
            InformationApi.getInfoCollect(mActivity, mUser.getAccess_token(), mUser.getUsername(), mUser.getUid(), null, "sync", new CollectTextHttpResponseHandler(InformationDetailFragment.this));
        }
    }

    /**
     * Called from the detail response once mDetail is set. It swaps the loading layout for
     * content, starts the comment load, slides the reply bar in, fills the native header, and
     * passes the full enriched JSON to the page.
     */
    void updateUI(Detail detail, String data) {
        hideLoadingLayout();
        // Must run after mDetail is assigned, since initComment returns without loading when it is
        // null.
        initComment();
        if (mActivity != null) {
            View replyLayout = mActivity.mReplyLayout;
            replyLayout.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.post_reply_exit));
            replyLayout.setVisibility(View.VISIBLE);
        }
        // 底部标题
        mTvTitle.setText(detail.getTitle());
        // Missing writer falls back to the "unknown" label, so the line always has a value.
        mTvAuthor.setText("作者：" + (TextUtils.isEmpty(detail.getWriter()) ? "未知" : detail.getWriter()));
        mTvTime.setText(detail.getNewstime());
        // An empty click count shows as "0", e.g. "0 点击".
        mTvClick.setText((TextUtils.isEmpty(detail.getOnclick()) ? "0" : detail.getOnclick()) + " 点击");
        // 更新webView
        Log.i(TAG, "info_data:" + data);
        // The JSON text is spliced in as a JavaScript object literal argument, e.g.
        // {"details":...,"fontSize":15} becomes newsDetailInit({"details":...,"fontSize":15}).
        String javascript = "javascript:newsDetailInit(" + data + ")";
        if (mWebView != null) {
            // From KitKat, evaluateJavascript runs the call and reports its return value; older
            // versions run it by loading the javascript: URL.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mWebView.evaluateJavascript(javascript, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        Log.i(TAG, "执行JS_newsDetailInit后返回的值：" + s);
                    }
                });
            } else {
                try {
                    mWebView.loadUrl(javascript);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Builds a two-level tree from a flat list: a comment with an empty topid or topid "0" is
     * top-level, anything else is a reply. Each reply is attached to the top-level comment whose
     * plid equals its topid, ignoring case. Example: {plid 7, topid 0} and {plid 9, topid 7} give
     * one top comment 7 holding reply 9. Replies whose topid matches no top comment are dropped.
     * Null or empty input changes nothing.
     */
    @UiThread
    void updateCommentUI(List<CommentModel> list) {
        if (list != null && list.size() > 0) {
            List<CommentModel> topComments = new ArrayList<>();
            List<CommentModel> subComments = new ArrayList<>();
            for (CommentModel comment : list) {
                if (!TextUtils.isEmpty(comment.getTopid()) && !"0".equalsIgnoreCase(comment.getTopid())) {
                    subComments.add(comment);
                } else {
                    topComments.add(comment);
                }
            }
            // Every reply is checked against every top comment, so the cost grows with their
            // product; a reply can attach to more than one top comment only if plids repeat.
            for (CommentModel topCom : topComments) {
                List<CommentModel> lv = new ArrayList<>();
                for (CommentModel subCom : subComments) {
                    if (topCom.getPlid().equalsIgnoreCase(subCom.getTopid())) {
                        lv.add(subCom);
                    }
                }
                topCom.setSubComments(lv);
            }

            mCommentAdapter.addAll(topComments);
            updateCommentItem();
        }
    }

    private void updateCommentItem() {
    }


    /**
     * The quote fields are reset at the end whatever the result code, so a cancelled reply does
     * not leak its target into the next comment.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Captured as a final local for the delayed scroll runnable.
        final Activity parentActivity = mActivity;
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100 && data != null) {
                CommentModel model = data.getParcelableExtra("comment_result");
                elv.setVisibility(View.VISIBLE);
                tvCommentNone.setVisibility(View.GONE);
                // The returned comment starts with zero likes and no children, and takes the quote
                // data saved by onComment (empty for a top-level comment).
                model.setZcnum("0");
                model.setCommentChild(new ArrayList<CommentModel>());
                model.setQuoteUserID(mQuoteUserId);
                model.setQuoteUserName(mQuoteUserName);
                // A reply goes under its group, which is re-expanded to show it; a top-level
                // comment goes first in the list and the view then scrolls to the comments.
                if (mGroupPosition != -1) {
                    mAdapter.addSubComment(mGroupPosition, model);
                    elv.expandGroup(mGroupPosition);
                } else {
                    mAdapter.addComment(0, model);
                    // The 200 ms delay lets the list re-measure with the new row before the target
                    // offset is computed.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Scrolls to the top of the comment list minus 110 dp. Example:
                            // content 3000 px, list 800 px, density 2 (110 dp = 220 px) gives 3000
                            // - 800 - 220 = 1980 px.
                            mScrollView.smoothScrollTo(0, mScrollView.getChildAt(0).getMeasuredHeight() - elv.getMeasuredHeight() - DisplayUtils.dip2px(parentActivity, 110));
                        }
                    }, 200);

                }
            }
        }
        mQuoteUserId = "";
        mQuoteUserName = "";
        mGroupPosition = -1;

    }
    /**
     * Opens the reply screen for a top-level comment: no quote extras are sent, and mGroupPosition
     * is still -1 from the last reset. Nothing happens before the detail is loaded or when the
     * login check fails.
     */
    public void onCommentClick(){
        if (mDetail != null && LoginUtil.checkLoginForResult(mActivity)) {
            Intent intent = new Intent(mActivity, InformationCommentActivity_.class);
            intent.putExtra("comment_info_id", mDetail.getId());
            intent.putExtra("comment_info_classid", mDetail.getClassid());
            startActivityForResult(intent, 100);
            mActivity.overridePendingTransition(R.anim.base_slide_right_enter, R.anim.fade_back);
        }
    }
    /**
     * Shows the share/collect dialog for the loaded article; the dialog starts from the current
     * isCollected value and the login flag is set only when logged in.
     */
    public void onMoreClick() {
        if (mDetail != null) {
            final InfoMoreDialogFragment dialogFragment = new InfoMoreDialogFragment();
            dialogFragment.show(getFragmentManager(), "more");
            dialogFragment.setId(mId);
            dialogFragment.setIsCollected(isCollected);
            if (mApplication.isLogin()) {
                dialogFragment.setIsLogin(true);
            }

            dialogFragment.setListener(new InfoMoreDialogFragment.OnMoreListener() {
                @Override
                public void onShare() {
                    dialogFragment.dismiss();
                    // The share link and image are built by appending the article's relative paths
                    // to the site's base addresses; the image gets a query asking for a 320 px
                    // wide version.
                    String targetUrl = "http://www.cycling-portal.example/" + mDetail.getTitleurl();
                    String title = mDetail.getTitle();
                    String imagePath = "http://img.cycling-portal.example/" + mDetail.getTitlepic() + "?imageView2/2/w/320";
                    String text = Html.fromHtml(mDetail.getSmalltext()).toString().trim();
                    // The summary HTML is reduced to text, trimmed, cut to at most 128 characters
                    // and trimmed again. Example: a 200-character summary keeps its first 128
                    // characters; a 60-character one stays whole.
                    String desc = text.substring(0, text.length() <= 128 ? text.length() : 128).trim();
                    Log.i(TAG, "资讯分享" + " \n targetUrl = " + targetUrl + "\n title = " + title + "\n imagePath = " + imagePath + "\n desc = " + desc);
                    ShareDialog shareDialog = new ShareDialog(mActivity);
                    Log.i(TAG, "ShareDialog:" + shareDialog);
                    shareDialog.setShareData(targetUrl, title, imagePath, desc);
                    shareDialog.show();
                }

                @Override
                public void onCollect(SlideSwitch slideSwitch, boolean isOpen) {
                    // When the login check fails the dialog is closed; otherwise the loading
                    // dialog is shown until the add or delete response arrives.
                    if (!LoginUtil.checkLoginForResult(mActivity)) {
                        dialogFragment.dismiss();
                    } else {
                        showLoadingDialog();
                        // The switch's new position picks the action: on sends "add", off sends
                        // "delete", both for this article id.
                        if (isOpen) {
                            // 资讯收藏
                            InformationApi.getInfoCollect(mActivity, mUser.getAccess_token(), mUser.getUsername(), mUser.getUid(), mId, "add", new TextHttpResponseHandler() {
                                @Override
                                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                                    hideLoadingDialog();
                                    ToastUtil.showSuperToast(R.string.cannot_connect_internet);
                                }

                                @Override
                                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                                    hideLoadingDialog();
                                    try {
                                        String code = JSON.parseObject(responseString).getString("code");
                                        // Only response code "20000" counts as success and changes
                                        // isCollected; any other code leaves it unchanged, and an
                                        // unparsable body is shown as a network error.
                                        if ("20000".equalsIgnoreCase(code)) {
                                            ToastUtil.showSuperToast("收藏成功");
                                            isCollected = true;
                                        } else {
                                            ToastUtil.showSuperToast("收藏失败");
                                        }
                                    } catch (Exception e) {
                                        ToastUtil.showSuperToast(getString(R.string.cannot_connect_internet));
                                        e.printStackTrace();
                                    }

                                }
                            });
                        } else {
                            // 取消资讯收藏
                            InformationApi.getInfoCollect(mActivity, mUser.getAccess_token(), mUser.getUsername(), mUser.getUid(), mId, "delete", new TextHttpResponseHandler() {
                                @Override
                                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                                    hideLoadingDialog();
                                    ToastUtil.showSuperToast(getString(R.string.cannot_connect_internet));
                                }

                                @Override
                                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                                    hideLoadingDialog();
                                    try {
                                        String code = JSON.parseObject(responseString).getString("code");
                                        if ("20000".equalsIgnoreCase(code)) {
                                            ToastUtil.showSuperToast("收藏已取消");
                                            isCollected = false;
                                        } else {
                                            ToastUtil.showSuperToast("收藏取消失败");
                                        }
                                    } catch (Exception e) {
                                        ToastUtil.showSuperToast(getString(R.string.cannot_connect_internet));
                                        e.printStackTrace();
                                    }

                                }
                            });
                        }
                    }
                }
            });
        }
    }

    /**
     * The fullscreen video view while one is shown, otherwise null; several methods use it to
     * decide whether the screen is in fullscreen mode.
     */
    private View tempView;
    /**
     * Receiver for ScrollTouchListener's show/hide signals; may be null, and each call site checks
     * it.
     */
    private OnAirViewScrollListener onAirViewScrollListener;

    /**
     * The screen may be closed by sliding only while no fullscreen video is shown.
     */
    public boolean canSlideFinish() {
        return (tempView == null);
    }

    private MyWebChromeClient myWebChromeClient;


    // 拦截详情界面返回键，用于H5全屏显示返回
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while a fullscreen video is shown leaves fullscreen and consumes the key; any other
        // key, or back without video, returns false so the caller handles it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (tempView != null) {
                myWebChromeClient.onHideCustomView();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards the fragment's resume and pause to the WebView so page timers and media follow
        // the screen's lifecycle.
        mWebView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "fragment destroy");
        // The WebView is released here, in onDestroy, before the superclass call.
        if (mWebView != null) {
            mWebView.reload();
            mWebView.destroy();
        }
        super.onDestroy();
    }

    /**
     * isShow true asks the host to show its top bar; false asks it to hide it.
     */
    interface OnAirViewScrollListener {
        void onScrollListener(boolean isShow);
    }

    public void setOnAirViewScrollListener(OnAirViewScrollListener onAirViewScrollListener) {
        this.onAirViewScrollListener = onAirViewScrollListener;
    }

    /**
     * Runs on the UI thread because the bridge calls it from the WebView's script thread. The
     * "ad_data" string is parsed as a JSON ADModel and handed to GotoManager.
     */
    @UiThread
    void clickADUrl(String json) {
        Log.i(TAG, "广告链接点击件事：" + json);
        JSONObject object = JSON.parseObject(json);
        String base64data = object.getString("ad_data");
        ADModel model = JSON.parseObject(base64data, ADModel.class);
        GotoManager.getInstance().adGoto(mActivity, model);
    }

    /**
     * Dispatches a tapped link by its type: "news" opens another detail screen, "bbs" a forum
     * post, "zt" a subject list, and anything else an external browser. Any exception, such as a
     * missing src or no app able to open the link, is caught and logged.
     */
    @UiThread
    void clickUrl(String json) {
        try {
            Log.i(TAG, "链接点击件事：" + json);
            JSONObject obj = JSON.parseObject(json);
            String id = obj.getString("id");
            String src = obj.getString("src");
            String type = obj.getString("type");
            // Type matching ignores case, so "NEWS" and "news" both open an article.
            if ("news".equalsIgnoreCase(type)) {
                // 资讯
                Bundle bundle = new Bundle();
                bundle.putString(KEY_DETAIL_ID, id);
                IntentUtil.startActivity(mActivity, InformationDetailActivity.class, bundle);
            } else if ("bbs".equalsIgnoreCase(type)) {
                // 论坛
                Bundle bundle = new Bundle();
                bundle.putString("tid", id);
                IntentUtil.startActivity(mActivity, ForumPostActivity_.class, bundle);
            } else if ("zt".equalsIgnoreCase(type)) {
                // 资讯专题
                Bundle bundle = new Bundle();
                bundle.putString("key_subject_path", id);
                IntentUtil.startActivity(mActivity, CommonListActivity.class, bundle);
            } else {// 打开网页
                if (src.contains("file://")) {
                    src = src.replace("file://", "http://www.cycling-portal.example/");
                }
                Uri uri = Uri.parse(src);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                it.addCategory(Intent.CATEGORY_BROWSABLE);
                // Clearing the component and selector leaves the intent implicit, so it is
                // resolved only by the VIEW action, the BROWSABLE category and the URI.
                it.setComponent(null);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    it.setSelector(null);
                }
                startActivity(it);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the photo viewer at the tapped image. Rapid repeat taps are dropped by isFastClick,
     * and nothing opens when either field is empty, the list is empty, or the fragment is no
     * longer attached.
     */
    @UiThread
    void clickImage(String json) {
        if (!TextUtils.isEmpty(json) && !SystemUtils.isFastClick()) {
            JSONObject obj = JSON.parseObject(json);
            String currentImage = obj.getString("currentImage");
            String images = obj.getString("imagesList");
            if (!TextUtils.isEmpty(currentImage) && !TextUtils.isEmpty(images)) {
                List<String> list = JSON.parseArray(images, String.class);
                if (list != null && list.size() > 0 && isAdded()) {
                    // indexOf gives -1 when the tapped URL is not in the list, and that value is
                    // passed on as the start position.
                    int pos = list.indexOf(currentImage);
                    Bundle bundle = new Bundle();
                    bundle.putInt("photo_position", pos);
                    bundle.putStringArray("photo_url_list", list.toArray(new String[0]));
                    Intent intent = new Intent(mActivity, PhotoActivity.class);
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                    mActivity.overridePendingTransition(R.anim.anim_scale_in, R.anim.base_nothing);
                }
            }
        }
    }

    /**
     * Only the "columnid" field is used; a missing or empty value opens nothing.
     */
    @UiThread
    void clickAuthor(String json) {
        if (!TextUtils.isEmpty(json)) {
            String authorId = JSON.parseObject(json).getString("columnid");
            if (!TextUtils.isEmpty(authorId)) {
                Bundle bundle = new Bundle();
                bundle.putString("key_author_id", authorId);
                IntentUtil.startActivity(mActivity, InformationAuthorDetailActivity_.class, bundle);
            }
        }
    }

    /**
     * The raw tag JSON is passed to the list screen unchanged, which parses it itself.
     */
    @UiThread
    void clickTag(String json) {
        if (!TextUtils.isEmpty(json)) {
            Bundle bundle = new Bundle();
            bundle.putString("key_tag_json", json);
            IntentUtil.startActivity(mActivity, CommonListActivity.class, bundle);
        }
    }

    /**
     * True while no like request is in flight; it blocks repeat requests until the current one
     * answers, success or failure.
     */
    private boolean isFavored = true;

    /**
     * Both ids must be non-empty. When the server returns status "true" the page is told to show
     * the liked state and the like is stored per article in preferences, where the detail handler
     * reads it back on the next open; any other status means the article was already liked.
     */
    @UiThread
    void clickFavored(final String aid, final String classid) {
        if (!TextUtils.isEmpty(aid) && !TextUtils.isEmpty(classid)) {
            if (isFavored) {
                isFavored = false;
                InformationApi.postClickFavored(mActivity, aid, classid, new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        // Failure re-enables the button without any message.
                        isFavored = true;
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        isFavored = true;
                        try {
                            String status = JSON.parseObject(responseString).getString("status");
                            if ("true".equalsIgnoreCase(status)) {
                                // 刷新按钮状态
                                mWebView.loadUrl("javascript:refreshArticleFavorStatus(1)");
                                // 保存喜欢状态
                                SPreferencesUtils.setInt(mActivity, "isArticleFavored" + mId, 1);
                            } else {
                                ToastUtil.showErrorSuperToast("您已经喜欢过了");
                            }
                        } catch (Exception e) {
                            ToastUtil.showSuperToast(getString(R.string.cannot_connect_internet));
                            e.printStackTrace();
                        }

                    }
                });
            }
        }
    }

    /**
     * The page reports its content height in dp; it is converted to px for the WebView. Example:
     * 1200 dp at density 2 gives 2400 px. The first call also reveals the comment section, which
     * init hid until the body has a size.
     */
    @UiThread
    void refreshHeight(int height) {
        ViewGroup.LayoutParams params = mWebView.getLayoutParams();
        params.height = DisplayUtils.dip2px(mActivity, height);
        // Layout params are reapplied only when the height changes, avoiding a relayout for
        // repeated equal reports.
        if (params.height != mWebView.getHeight()) {
            mWebView.setLayoutParams(params);
        }
        if (mLayoutInfoComment.getVisibility() == View.GONE) {
            mLayoutInfoComment.setVisibility(View.VISIBLE);
            mScrollView.setBackgroundResource(R.color.main_bg_color);
        }

    }

    /**
     * Watches drags on the scroll view to ask the host to show or hide its top bar and to keep the
     * page's container height current. It only observes, returning false so the scroll view still
     * scrolls.
     */
    private static class ScrollTouchListener implements View.OnTouchListener {
        private float lastY;
        private float oldY;
        private boolean isDown;
        private boolean isBottom = false;
        /**
         * Weak so the listener does not keep the fragment alive; every event is ignored once it is
         * collected.
         */
        private final WeakReference<InformationDetailFragment> weakReference;

        private ScrollTouchListener(InformationDetailFragment fragment) {
            weakReference = new WeakReference<>(fragment);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            InformationDetailFragment fragment = weakReference.get();
            if (fragment != null) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Each gesture starts with both anchors at the touch point and the
                        // direction reset to "not moving up".
                        lastY = oldY = event.getY();
                        isDown = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        if (isBottom) {
                        }
                        break;
                    // Each move first asks the page to recompute its container height. Then the
                    // direction is updated with a 5 px dead zone: moving more than 5 px up sets
                    // isDown, more than 5 px down clears it, and each change moves lastY to the
                    // turning point.
                    case MotionEvent.ACTION_MOVE:
                        // 刷新container高度
                        fragment.mWebView.loadUrl("javascript:refreshContainerHeight()");
                        // 上滑下滑底部判断
                        if (oldY - event.getY() > 5 && !isDown) {
                            isDown = true;
                            lastY = event.getY();
                        } else if (oldY - event.getY() < -5 && isDown) {
                            isDown = false;
                            lastY = event.getY();
                        }
                        // Measured from the last turning point: a further 50 px upward drag hides
                        // the top bar unless at the bottom, and 80 px downward shows it. Example:
                        // turn at y=600, finger at 540 gives 60 > 50, so hide.
                        if (lastY - event.getY() > 50 && isDown && !isBottom) {
                            // 隐藏顶部
                            if (fragment.onAirViewScrollListener != null) {
                                fragment.onAirViewScrollListener.onScrollListener(false);
                            }
                        } else if (lastY - event.getY() < -80 && !isDown) {
                            if (fragment.onAirViewScrollListener != null) {
                                fragment.onAirViewScrollListener.onScrollListener(true);
                            }
                        }
                        // oldY tracks the previous event so the direction test compares
                        // consecutive moves.
                        oldY = event.getY();
                        // Bottom is reached within 10 px of the maximum scroll. Example: child
                        // 2000 px, view 800 px, so the maximum is 1200 and bottom holds from
                        // scrollY 1190; there the top bar is shown and hiding is blocked.
                        if (fragment.mScrollView.getScrollY() + 10 >= fragment.mScrollView.getChildAt(0).getHeight() - fragment.mScrollView.getHeight()) {
                            // 滚动到底了
                            isBottom = true;
                            if (fragment.onAirViewScrollListener != null) {
                                fragment.onAirViewScrollListener.onScrollListener(true);
                            }
                        } else {
                            isBottom = false;
                        }
                        break;
                    default:
                        break;
                }
            }
            return false;
        }
    }

    private static class WebAppInterface {

        private final WeakReference<InformationDetailFragment> weakReference;

        public WebAppInterface(InformationDetailFragment fragment) {
            this.weakReference = new WeakReference<>(fragment);
        }

        // js调本地方法
        @JavascriptInterface
        public void openImage(String imgUrl) {
            // Opens the photo viewer for a single image path, without a list or position.
            InformationDetailFragment fragment = weakReference.get();
            if (fragment != null) {
                Log.i(fragment.TAG, ",url:" + imgUrl);
                Bundle bundle = new Bundle();
                bundle.putString("ImagePath", imgUrl);
                IntentUtil.startActivity(fragment.mActivity, PhotoActivity.class, bundle);
            }
        }

        // WebView加载页面点击链接触发事件
        @JavascriptInterface
        public void delegateUIWebViewOnClikEvent(String json) {
            InformationDetailFragment fragment = weakReference.get();
            if (fragment != null) {
                fragment.clickUrl(json);
            }
        }

        // WebView加载页面点击广告触发事件
        @JavascriptInterface
        public void didClickArticleAdvertisingFromWebView(String json) {
            InformationDetailFragment fragment = weakReference.get();
            if (fragment != null) {
                fragment.clickADUrl(json);
                return;
            }
        }

        // 刷新WebView高度
        @JavascriptInterface
        public void refreshNativeWebViewHeight(String json) {
            // A non-numeric or missing "height" fails in parseInt and is caught, leaving the
            // WebView size unchanged.
            InformationDetailFragment fragment = weakReference.get();
            if (fragment != null) {
                try {
                    String strHeight = JSON.parseObject(json).getString("height");
                    int height = Integer.parseInt(strHeight);
                    fragment.refreshHeight(height);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

        }

        // 仅测试用
        @JavascriptInterface
        public void test(String json) {
            ToastUtil.showSuperToast(json);
        }

        // 喜欢功能
        @JavascriptInterface
        public void didClickArticleFavorButtonFromWebView(String aid, String classid) {
            // Forwards the like tap with the article and class ids supplied by the page.
            InformationDetailFragment fragment = weakReference.get();
            if (fragment != null) {
                fragment.clickFavored(aid, classid);
            }
        }

        // 标签点击
        @JavascriptInterface
        public void didClickArticleTagOnTagIdFromWebView(String json) {
            InformationDetailFragment fragment = weakReference.get();
            if (fragment != null) {
                fragment.clickTag(json);
            }
        }

        // 作者介绍点击
        @JavascriptInterface
        public void didClickArticleAuthorIntroFromWebView(String json) {
            InformationDetailFragment fragment = weakReference.get();
            if (fragment != null) {
                fragment.clickAuthor(json);
            }
        }

        // 图片点击事件
        @JavascriptInterface
        public void didClickArticleImgFromWebView(String json) {
            InformationDetailFragment fragment = weakReference.get();
            if (fragment != null) {
                fragment.clickImage(json);
            }
        }
    }

    /**
     * Starts the detail request once the bundled page finishes loading, so the page's script
     * functions exist when updateUI calls them.
     */
    private static class MyWebViewClient extends WebViewClient {
        private final WeakReference<InformationDetailFragment> weakReference;

        private MyWebViewClient(InformationDetailFragment fragment) {
            weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            InformationDetailFragment fragment = weakReference.get();
            if (fragment != null) {
                // Requires an article id; isFirst is cleared before the request so a second
                // onPageFinished cannot send it again.
                if (!TextUtils.isEmpty(fragment.mId) && fragment.isFirst) {
                    fragment.isFirst = false;
                    InformationApi.getInfoDetail(fragment.mActivity, fragment.mId, fragment.mClassId, new UITextHttpResponseHandler(fragment));
                }
            }
        }

        /**
         * Returning true for every URL keeps the WebView on the bundled page; navigation the page
         * requests is not performed.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 不在WebView中加载网页
            return true;
        }
    }

    /**
     * Moves HTML5 video into the fullscreen container in landscape and back. It holds the callback
     * from onShowCustomView so onHideCustomView can tell the WebView that fullscreen has ended.
     */
    private static class MyWebChromeClient extends WebChromeClient {
        WebChromeClient.CustomViewCallback customViewCallback;
        private final WeakReference<InformationDetailFragment> weakReference;

        private MyWebChromeClient(InformationDetailFragment fragment) {
            weakReference = new WeakReference<>(fragment);
        }

        @Override
        public View getVideoLoadingProgressView() {
            // Supplies a blank white full-size frame while video loads; once the fragment is gone
            // it falls back to the default.
            InformationDetailFragment fragment = weakReference.get();
            View view = null;
            if (fragment != null) {
                FrameLayout frameLayout = new FrameLayout(fragment.mActivity);
                view = frameLayout;
                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                frameLayout.setBackgroundColor(Color.WHITE);
                Log.i(fragment.TAG, "getVideoLoadingProgressView:" + view);
            } else {
                view = super.getVideoLoadingProgressView();
            }
            return view;
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            InformationDetailFragment fragment = weakReference.get();
            if (fragment != null) {
                // Forces landscape and hides the article and reply bar. When a fullscreen view is
                // already showing, the new one is ended at once through its callback instead of
                // being added.
                fragment.mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                // if a view already exists then immediately terminate the new one
                fragment.mScrollView.setVisibility(View.GONE);
                fragment.mActivity.mReplyLayout.setVisibility(View.GONE);
                if (fragment.tempView != null) {
                    callback.onCustomViewHidden();
                } else {
                    fragment.mFullscreenView.addView(view);
                    fragment.tempView = view;
                    customViewCallback = callback;
                    fragment.mFullscreenView.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onHideCustomView() {
            // Only acts while a fullscreen view exists, so a second call, or the back key after
            // leaving, does nothing.
            InformationDetailFragment fragment = weakReference.get();
            if (fragment != null) {
                if (fragment.tempView != null) {
                    fragment.mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                    fragment.tempView.setVisibility(View.GONE);
                    fragment.mFullscreenView.removeView(fragment.tempView);
                    fragment.tempView = null;
                    fragment.mFullscreenView.setVisibility(View.GONE);
                    // The WebView is told fullscreen ended after the view is detached, then the
                    // article and reply bar come back and rotation returns to the user's setting.
                    customViewCallback.onCustomViewHidden();
                    fragment.mScrollView.setVisibility(View.VISIBLE);
                    fragment.mActivity.mReplyLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Handles the article detail response. It adds the font size, stored like state, network flag
     * and screen size to the server JSON, parses "details" into mDetail and calls updateUI with
     * the enriched JSON. A request failure or any parse error shows the error layout.
     */
    private static class UITextHttpResponseHandler extends TextHttpResponseHandler {
        private final WeakReference<InformationDetailFragment> weakReference;

        private UITextHttpResponseHandler(InformationDetailFragment fragment) {
            weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            InformationDetailFragment fragment = weakReference.get();
            if (fragment != null) {
                fragment.showErrorLayout(-1, "加载失败", false);
            }

        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            InformationDetailFragment fragment = weakReference.get();
            if (fragment != null) {
                try {
                    JSONObject obj = JSON.parseObject(responseString);
                    int fontSize = SettingUtil.getFontSize(fragment.mActivity);
                    // Maps the font setting 0, 1, 2, 3 to 13, 15, 17, 19 px; any other value keeps
                    // 15.
                    int webFontSize = 15;
                    if (fontSize == 0) {
                        webFontSize = 13;
                    } else if (fontSize == 1) {
                        webFontSize = 15;
                    } else if (fontSize == 2) {
                        webFontSize = 17;
                    } else if (fontSize == 3) {
                        webFontSize = 19;
                    }
                    obj.put("fontSize", webFontSize);
                    // 1 when this article was liked earlier on this device (stored by
                    // clickFavored), otherwise 0.
                    obj.put("isArticleFavored", SPreferencesUtils.getInt(fragment.mActivity, "isArticleFavored" + fragment.mId, 0));
                    obj.put("isCelluarTelephone", "0");
                    obj.put("screenWidth", DisplayUtils.getScreenWidth(fragment.mActivity));
                    obj.put("screenHeight", DisplayUtils.getScreenHeight(fragment.mActivity));
                    String details = obj.getString("details");
                    // With an empty "details" field nothing is updated and no error is shown, so
                    // the loading layout stays.
                    if (!TextUtils.isEmpty(details)) {
                        fragment.mDetail = JSON.parseObject(details, Detail.class);
                        fragment.updateUI(fragment.mDetail, obj.toJSONString());
                    }
                } catch (Exception e) {
                    fragment.showErrorLayout(-1, "加载失败", false);
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Handles the "sync" favourite list. isCollected becomes true when any entry's id equals mId,
     * ignoring case. Failures and bad JSON are ignored, leaving the flag as it was.
     */
    private static class CollectTextHttpResponseHandler extends TextHttpResponseHandler {
        private final WeakReference<InformationDetailFragment> weakReference;

        private CollectTextHttpResponseHandler(InformationDetailFragment fragment) {
            weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            InformationDetailFragment fragment = weakReference.get();
            if (fragment != null) {
                try {
                    String jsonList = JSON.parseObject(responseString).getString("favorList");
                    List<InformationItem> list = JSON.parseObject(jsonList, new TypeReference<List<InformationItem>>() {
                    });
                    if (list != null && list.size() > 0) {
                        for (InformationItem item : list) {
                            if (fragment.mId.equalsIgnoreCase(item.getId())) {
                                fragment.isCollected = true;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Forwards a comment tap from the adapter to onComment, holding the fragment weakly.
     */
    private static class CommentClickListener implements QuickCommentAdapter.OnCommentClickListener {
        private final WeakReference<InformationDetailFragment> weakReference;

        private CommentClickListener(InformationDetailFragment fragment) {
            weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void onCommentClick(String topid, String quoteUserName, String quoteUserId, int groupPosition) {
            InformationDetailFragment fragment = weakReference.get();
            if (fragment != null) {
                fragment.onComment(topid, quoteUserName, quoteUserId, groupPosition);
            }
        }
    }

    /**
     * Handles the comment list request. The body is parsed as a JSON array of CommentModel; an
     * empty body, empty array, failure or parse error leaves the "no comments" text in place.
     */
    private static class CommentTextHttpResponseHandler extends TextHttpResponseHandler {
        private final WeakReference<InformationDetailFragment> weakReference;

        private CommentTextHttpResponseHandler(InformationDetailFragment fragment) {
            weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            InformationDetailFragment fragment = weakReference.get();
            if (fragment != null) {
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        List<CommentModel> list = JSON.parseArray(responseString, CommentModel.class);
                        // Only a non-empty list replaces the placeholder, so updateComment always
                        // gets at least one comment.
                        if (list != null && list.size() > 0) {
                            fragment.updateComment(list);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
