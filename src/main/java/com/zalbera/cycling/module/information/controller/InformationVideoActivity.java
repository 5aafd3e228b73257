/*
 * Shows the detail page for one video: an embedded web player sized to the screen width at a 4:3
 * ratio, the title, time and play count, an HTML description and a short list of hot comments.
 * initData reads the video id from the intent, asks the information model for the detail and, on
 * success, fills the text views, loads the player page and hands the hot comments to
 * updateComment, which also reveals the scroll view that initUI hid. The web chrome client moves
 * the player into a full-screen frame in landscape, and tempView records that state so the back
 * key and slide-to-finish leave full screen first. A touch listener on the scroll view slides the
 * reply bar in or out according to scroll direction.
 */
package com.zalbera.cycling.module.information.controller;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.module.common.controller.SlideFinishBaseActivity;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.view.ShareDialogFragment;
import com.zalbera.cycling.module.information.adapter.SimpleCommentAdapter;
import com.zalbera.cycling.module.information.bean.CommentBean;
import com.zalbera.cycling.module.information.bean.VideoDetailBean;
import com.zalbera.cycling.module.information.model.CommentsModelImpl;
import com.zalbera.cycling.module.information.model.ICommentsModel;
import com.zalbera.cycling.module.information.model.IInformationModel;
import com.zalbera.cycling.module.information.model.InformationModelImpl;
import com.zalbera.cycling.module.information.widget.InfoMoreDialogFragment;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.PictureUtil;
import com.zalbera.libadapter.BaseQuickAdapter;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class InformationVideoActivity extends SlideFinishBaseActivity implements View.OnTouchListener, BaseQuickAdapter.OnRecyclerViewItemClickListener {
    /**
     * Key under which the video id sits in the Bundle built by newInstance and read back in
     * initData.
     */
    public static final String KEY_VIDEO_ID = "key_video_id";
    private Context mContext;
    @BindView(R.id.sv_info_detail)
    ScrollView mScrollView;
    @BindView(R.id.wv_info_detail)
    WebView mWebView;
    @BindView(R.id.tv_info_video_title)
    TextView mTvTitle;
    @BindView(R.id.tv_info_video_source)
    TextView mTvSource;
    @BindView(R.id.tv_info_video_time)
    TextView mTvTime;
    @BindView(R.id.tv_info_video_click)
    TextView mTvClick;
    @BindView(R.id.tv_info_detail_text)
    TextView mTvText;
    @BindView(R.id.tv_info_detail_title)
    TextView mTvDetailTitle;

    @BindView(R.id.ll_comment_more)
    View viewCommentMore;
    @BindView(R.id.tv_comment_more)
    TextView tvCommentMore;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.tv_comment_none)
    View mViewNoComment;

    private IInformationModel informationModel;

    /**
     * Stays null until the detail request succeeds; click and doCommentList treat null as "not
     * loaded yet".
     */
    private VideoDetailBean mVideoDetailBean;
    private SimpleCommentAdapter commentAdapter;
    private ICommentsModel commentsModel;

    public static void newInstance(Context context, String vid) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_VIDEO_ID, vid);
        IntentUtil.startActivity(context, InformationVideoActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_information_video_detail);
        ButterKnife.bind(this);
        init();
    }

    void init() {


        // The UI goes first so the adapter and web clients exist before the request callback in
        // initData writes to them.
        initUI();
        initData();
    }

    private void initUI() {
        mContext = this;
        getSupportActionBar().hide();
        // Kept hidden while loading; updateComment makes it visible once a detail has arrived.
        mScrollView.setVisibility(View.GONE);

        findViewById(R.id.more).setVisibility(View.VISIBLE);

        mScrollView.setOnTouchListener(this);
        ViewGroup.LayoutParams lp = mWebView.getLayoutParams();
        lp.width = DisplayUtils.getScreenWidth(mContext);
        // Height is three quarters of the width, e.g. a 1080 px wide screen gives an 810 px tall
        // player.
        lp.height = lp.width * 3 / 4;
        mWebView.setLayoutParams(lp);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebChromeClient(webChromeClient);
        mWebView.setWebViewClient(webViewClient);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(commentAdapter = new SimpleCommentAdapter());
        commentAdapter.setOnRecyclerViewItemClickListener(this);

        ((TextView) findViewById(R.id.tv_listview_title)).setText("热门评论");
        mTvDetailTitle.setText("视频简介");

    }

    /**
     * Returning true tells the web view the host handled the URL, and since nothing else is done
     * here, links inside the player page are not followed.
     */
    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            return true;
        }

    };
    private WebChromeClient webChromeClient = new WebChromeClient() {

        // Saved in onShowCustomView so onHideCustomView can tell the web view that full screen has
        // ended.
        CustomViewCallback customViewCallback;

        @Override
        public View getVideoLoadingProgressView() {
            // Blank white frame filling its parent, shown by the web view while a video is
            // loading.
            FrameLayout frameLayout = new FrameLayout(mContext);
            frameLayout.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            frameLayout.setBackgroundColor(Color.WHITE);
            return frameLayout;
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            InformationVideoActivity.this
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mScrollView.setVisibility(View.GONE);

            // A second custom view while one is already shown is refused at once through its own
            // callback, so at most one full-screen view exists; orientation and scroll view were
            // already changed above.
            if (tempView != null) {
                callback.onCustomViewHidden();
                return;
            }
            mFullscreenView.addView(view);
            tempView = view;
            customViewCallback = callback;
            mFullscreenView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onHideCustomView() {
            // Not in full screen, so nothing to undo; this also makes a repeated hide call
            // harmless.
            if (tempView == null) {
                return;
            }

            InformationVideoActivity.this
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
            tempView.setVisibility(View.GONE);
            mFullscreenView.removeView(tempView);
            tempView = null;
            mFullscreenView.setVisibility(View.GONE);
            // customViewCallback is always assigned together with tempView, so it is non-null
            // whenever this point is reached.
            customViewCallback.onCustomViewHidden();
            mScrollView.setVisibility(View.VISIBLE);
        }

    };

    private void initData() {
        commentsModel = new CommentsModelImpl();
        informationModel = new InformationModelImpl();
        // A null or empty id skips the request entirely, so neither callback runs.
        String vid = getIntent().getBundleExtra("bundle").getString(KEY_VIDEO_ID);
        if (!TextUtils.isEmpty(vid)) {
            showLoadingLayout();
            // The request carries the current user's access token; both callbacks update views
            // directly.
            informationModel.getVideoDetail(BtApplication.getInstance().getUserInfo().getAccess_token(), vid, new ModelCallback<VideoDetailBean>() {
                @Override
                public void onSuccess(VideoDetailBean videoDetailBean, Object... others) {
                    mVideoDetailBean = videoDetailBean;
                    mTvTitle.setText(videoDetailBean.getTitle());
                    mTvSource.setText("作者：");
                    mTvTime.setText(videoDetailBean.getNewstime());
                    mTvClick.setText(videoDetailBean.getOnclick() + " 播放");
                    updateVideoContentUI(videoDetailBean.getMoviesay());
                    //优酷视频解析
                    mWebView.loadUrl("http://player.youku.com/embed/" + videoDetailBean.getUri());

                    // The comment count from the detail fills the format argument of the "more
                    // comments" label.
                    tvCommentMore.setText(getString(R.string.txt_comment_more, videoDetailBean.getPlnum()));
                    // Must run even for an empty list, because it also hides the loading layout
                    // and shows the scroll view.
                    updateComment(videoDetailBean.getHotcommentList());
                }

                @Override
                public void onFailure(String info) {
                    // On failure the error layout is shown with code -1 and the model's message;
                    // the scroll view stays hidden.
                    showErrorLayout(-1, info, false);
                }
            });
        }

    }

    @Override
    protected void onDestroy() {
        if (mScrollView != null)
            mScrollView.removeAllViews();
        if (mWebView != null) {
            mWebView.reload();
            mWebView.destroy();
        }
        // Cancels any OkHttp requests tagged with either model object before the activity is torn
        // down.
        cancelOkHttp();
        super.onDestroy();
    }

    private void cancelOkHttp() {
        OkHttpUtils.getInstance().cancelTag(commentsModel);
        OkHttpUtils.getInstance().cancelTag(informationModel);
    }

    private void updateComment(List<CommentBean> list) {
        hideLoadingLayout();
        mScrollView.setVisibility(View.VISIBLE);
        // Plays the same animation setScroll uses when showing the reply bar.
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.post_reply_exit);
        mReplyLayout.startAnimation(animation);
        // With a null or empty list only the "more" row is hidden; the list and no-comment view
        // keep their layout defaults.
        if (list != null && list.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            mViewNoComment.setVisibility(View.GONE);
            commentAdapter.setNewData(list);
            viewCommentMore.setVisibility(View.VISIBLE);
        } else {
            viewCommentMore.setVisibility(View.GONE);
        }
    }

    /**
     * runOnUiThread lets callers on any thread use it; the four non-breaking-space entities indent
     * the first line, since Html.fromHtml collapses ordinary leading spaces.
     */
    void updateVideoContentUI(final String content) {
        runOnUiThread(() -> {
            String head = "&#160;&#160;&#160;&#160;";
            mTvText.setText(Html.fromHtml(head + content));
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        doCommentList();
    }

    @OnClick({R.id.back, R.id.more, R.id.comment, R.id.tv_comment_more})
    void click(View view) {
        // Every button except back does nothing until the detail has loaded.
        if (mVideoDetailBean == null && view.getId() != R.id.back) return;
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.tv_comment_more:
            case R.id.comment:
                doCommentList();
                break;
            case R.id.more:
                InfoMoreDialogFragment dialogFragment = new InfoMoreDialogFragment();
                dialogFragment.show(getSupportFragmentManager(), "more");
                dialogFragment.setMoreListener(new InfoMoreDialogFragment.OnMoreListener() {
                    @Override
                    public void onShare(DialogFragment dialogFragment) {
                        dialogFragment.dismissAllowingStateLoss();
                        // The share link is built from the same uri value used for the embedded
                        // player.
                        String url = String.format("http://v.youku.com/v_show/id_%s.html", mVideoDetailBean.getUri());
                        String title = mVideoDetailBean.getTitle();
                        String picUrl = null;
                        List<String> imgs = mVideoDetailBean.getTitlepic();
                        if (imgs != null && imgs.size() > 0) {
                            // Only the first title picture is shared, passed through
                            // PictureUtil.producePic with 230.
                            picUrl = PictureUtil.producePic(imgs.get(0), 230);
                        }
                        String content = mVideoDetailBean.getMoviesay();
                        // Caps the text at 128 characters: a 300-character description yields its
                        // first 128, a 50-character one is kept whole, and null or empty becomes
                        // "".
                        content = TextUtils.isEmpty(content) ? "" : content.substring(0, content.length() > 128 ? 128 : content.length());
                        ShareDialogFragment.newInstance(url, title, picUrl, content).show(getSupportFragmentManager());
                    }

                    @Override
                    public void onCollect(DialogFragment dialogFragment, boolean isCollect) {
                        dialogFragment.dismissAllowingStateLoss();
                    }
                });
                // Called after show, so the collect option is hidden from the dialog; onCollect
                // above only dismisses.
                dialogFragment.hideCollectLayout();
                break;
        }
    }

    private void doCommentList() {
        if (mVideoDetailBean == null)
            return;
        int total = 0;
        // A non-numeric or null comment count throws NumberFormatException, which is caught,
        // leaving total at 0.
        try {
            total = Integer.parseInt(mVideoDetailBean.getPlnum());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        CommentListActivity.newInstance(this, mVideoDetailBean.getId(), mVideoDetailBean.getClassid(), total);
    }

    @Override
    public boolean canSlideFinish() {
        // While in full screen the slide-to-finish gesture is disabled so a swipe cannot close the
        // activity under the video.
        if (tempView != null)
            return false;
        return super.canSlideFinish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In full screen, back exits full screen and the event is consumed instead of leaving the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && tempView != null) {
            webChromeClient.onHideCustomView();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the lifecycle so the web view pauses and resumes with the activity.
        mWebView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    /**
     * oldY is the previous event's y; lastY is the y where the finger last changed direction.
     */
    private float oldY, lastY;
    /**
     * True while the finger moves up, i.e. the content scrolls toward its end.
     */
    private boolean isDown;
    /**
     * Set only for the hide animation, from its start to its end, so setScroll ignores calls in
     * between.
     */
    private boolean isAnimation = false;
    /**
     * Non-null exactly while a full-screen video view is shown.
     */
    private View tempView;
    private boolean isBottom = false;

    // Shows or hides the reply bar depending on scroll direction and whether the bottom is reached
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                oldY = motionEvent.getY();
                lastY = oldY;
                isDown = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A 5 px dead zone sets the direction, e.g. oldY 500 and y 493 give 7 > 5, so
                // isDown becomes true and lastY 493.
                if (oldY - motionEvent.getY() > 5 && !isDown) {
                    isDown = true;
                    lastY = motionEvent.getY();
                } else if (oldY - motionEvent.getY() < -5 && isDown) {
                    isDown = false;
                    lastY = motionEvent.getY();
                }
                // Hides the bar after 50 px more upward travel unless at the bottom, and shows it
                // after 80 px downward; e.g. lastY 493 and y 440 give 53 > 50, hiding it.
                if (lastY - motionEvent.getY() > 50 && isDown && !isBottom) {
                    setScroll(false);
                } else if (lastY - motionEvent.getY() < -80 && !isDown) {
                    setScroll(true);
                }
                oldY = motionEvent.getY();
                // Counts as bottom within 10 px of the maximum scroll, e.g. child 3000 px and view
                // 1800 px give a 1200 px maximum, so scrollY 1190 qualifies.
                if (mScrollView.getScrollY() + 10 >= mScrollView.getChildAt(0).getHeight() - mScrollView.getHeight()) {
                    isBottom = true;
                    setScroll(true);
                } else {
                    isBottom = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isBottom) {
                    setScroll(true);
                }
                break;
        }
        // Returns false so the ScrollView still receives the event and scrolls.
        return false;
    }

    @BindView(R.id.post_replylayout)
    View mReplyLayout;

    /**
     * Each direction returns early if the bar is already in that state, so repeated calls during
     * one gesture start no new animation.
     */
    void setScroll(boolean isShow) {
        if (isAnimation)
            return;
        Animation animation;
        if (isShow) {
            // 显示回复条
            if (mReplyLayout.getVisibility() == View.VISIBLE)
                return;
            animation = AnimationUtils.loadAnimation(this, R.anim.post_reply_exit);
            mReplyLayout.startAnimation(animation);
            // On show the bar becomes visible immediately; on hide it stays visible until the
            // animation ends, so it slides away rather than vanishing.
            mReplyLayout.setVisibility(View.VISIBLE);
        } else {
            // 隐藏回复条
            if (mReplyLayout.getVisibility() == View.GONE)
                return;
            animation = AnimationUtils.loadAnimation(this, R.anim.post_reply_enter);
            mReplyLayout.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    isAnimation = true;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mReplyLayout.setVisibility(View.GONE);
                    isAnimation = false;
                }
            });
        }

    }

    @BindView(R.id.fl_fullscreen_content)
    FrameLayout mFullscreenView;
}
