/*
 * Plays one video in a WebView and shows its title, time, play count, description and comments,
 * all loaded through an IInfoVideoPresenter using the id from the launch bundle. The presenter
 * answers through the IVideoView methods: the loading callbacks toggle the loading layout and
 * reveal the content, onSuccessVideo fills the header and loads the embed page, and
 * onSuccessComments fills the comment list. Fullscreen playback goes through the WebChromeClient,
 * which adds the player view to android.R.id.content in landscape and records it in tempView. The
 * back key and slide-to-finish check tempView so fullscreen is left first. Buttons open the
 * comment list or a dialog whose share action builds share data from the loaded video.
 */
package com.zalbera.cycling.module.information.controller;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.controller.ToolbarActivity;
import com.zalbera.cycling.module.common.view.ShareDialog;
import com.zalbera.cycling.module.common.view.SlideSwitch;
import com.zalbera.cycling.module.information.adapter.CommentAdapter;
import com.zalbera.cycling.module.information.bean.CommentModel;
import com.zalbera.cycling.module.information.bean.InformationItem;
import com.zalbera.cycling.module.information.presenter.IInfoVideoPresenter;
import com.zalbera.cycling.module.information.presenter.InfoVideoPresenterImpl;
import com.zalbera.cycling.module.information.view.IVideoView;
import com.zalbera.cycling.module.information.widget.InfoMoreDialogFragment;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.JsonUtil;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_info_video2)
public class InformationVideo2Activity extends ToolbarActivity implements IVideoView {

    public static final String KEY_VIDEO_ID = "key_video_id";
    @ViewById(R.id.coordinator_layout)
    CoordinatorLayout coordinatorLayout;
    @ViewById(R.id.tv_info_detail_text)
    TextView mTvText;
    @ViewById(R.id.tv_info_detail_author)
    TextView mTvTime;
    @ViewById(R.id.wv_info_detail)
    WebView mWebView;

    @ViewById(R.id.tv_info_detail_click)
    TextView mTvClick;

    @ViewById(R.id.tv_title)
    TextSwitcher textSwitcher;

    @ViewById(R.id.fl_fullscreen_content)
    FrameLayout mFullscreenView;

    /**全屏后包含youkuWebView的父View*/
    @ViewById(android.R.id.content)
    ViewGroup viewParent;
    /**全屏后将要显示的View*/
    private View tempView;

    @ViewById(R.id.tv_tips)
    View viewNoComment;
    @ViewById(R.id.ll_video_comments)
    View viewComments;
    @ViewById(R.id.islv_list)
    ListView lvComments;

    private CommentAdapter mAdapter;
    private IInfoVideoPresenter infoVideoPresenter;

    /**
     * Set by onSuccessVideo and null until then, which makes click() and the comment-row listener
     * do nothing.
     */
    private InformationItem videoModel;
    private Context mContext;

    /**
     * Starts the generated InformationVideo2Activity_ subclass with the id in a Bundle; initData
     * reads it back from the intent's "bundle" extra.
     */
    public static void newInstance(Context context, String video_id) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_VIDEO_ID, video_id);
        IntentUtil.startActivity(context, InformationVideo2Activity_.class, bundle);
    }

    @AfterViews
    void init() {
        // The presenter is created before initData so doGetVideo has a target; it reports back
        // through this activity's IVideoView methods.
        infoVideoPresenter = new InfoVideoPresenterImpl(this);
        initViews();
        initData();
    }

    private void initViews() {
        mContext = this;
        // Content stays hidden until onHideLoading makes it visible.
        coordinatorLayout.setVisibility(View.GONE);
        textSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                // Each TextView the switcher creates is single-line with marquee ellipsizing.
                // Marquee only scrolls on a selected view, so selection is set after a 1738 ms
                // delay.
                final TextView view = new TextView(mContext);
                view.setTextAppearance(mContext, R.style.WebTitle);
                view.setSingleLine(true);
                view.setGravity(Gravity.CENTER_VERTICAL);
                view.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                //长度如果大于textview，则 autoScrollView
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //手动控制

                        view.setSelected(true);
                    }
                }, 1738);
                return view;
            }
        });
        // Titles fade in and out whenever setTitle changes the switcher's text.
        textSwitcher.setInAnimation(this, android.R.anim.fade_in);
        textSwitcher.setOutAnimation(this, android.R.anim.fade_out);
        lvComments.setAdapter(mAdapter = new CommentAdapter(mContext));
        // Tapping a comment row opens the full comment list; an unparseable comment count falls
        // back to 0.
        mAdapter.setClickItemListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoModel != null) {
                    int plNum = 0;
                    try {
                        plNum = Integer.parseInt(videoModel.getPlnum());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    CommentListActivity.newInstance(mContext, videoModel.getId(), videoModel.getClassid(), plNum);
                }
            }
        });

        ViewGroup.LayoutParams layoutParams = mWebView.getLayoutParams();
        layoutParams.width = DisplayUtils.getScreenWidth(mContext);
        // The player is full screen width with a 4:3 aspect; a 1080px width gives 1080 * 3 / 4 =
        // 810px height.
        layoutParams.height = layoutParams.width * 3 / 4;
        mWebView.setLayoutParams(layoutParams);
        // JavaScript is enabled for the embedded player page.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebChromeClient(webChromeClient);
        mWebView.setWebViewClient(webViewClient);
    }

    private void initData() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getBundleExtra("bundle");
            String strId = bundle.getString(KEY_VIDEO_ID);
            infoVideoPresenter.doGetVideo(strId);
        }
    }

    @Override
    public void onSuccessVideo(InformationItem video) {
        videoModel = video;
        setTitle(video.getTitle());
        mTvTime.setText(video.getNewstime());
        mTvClick.setText(video.getOnclick() + " 播放");
        // Four non-breaking space entities indent the first line of the description.
        mTvText.setText(Html.fromHtml("&#160;&#160;&#160;&#160;" + video.getMoviesay()));
        String url = "http://player.youku.com/embed/";
        // The embed page URL is the fixed player prefix followed by the video's uri.
        mWebView.loadUrl(url + video.getUri());
    }

    @Override
    public void onSuccessComments(List<CommentModel> list) {
        // A null or empty list changes nothing, leaving both the comment block and the tips view
        // as they were.
        if (list != null && list.size() > 0) {
            viewComments.setVisibility(View.VISIBLE);
            viewNoComment.setVisibility(View.GONE);
            mAdapter.replaceAll(list);
        }
    }

    @Override
    public void onShowLoading() {
        showLoadingLayout();
    }

    @Override
    public void onHideLoading() {
        hideLoadingLayout();
        // Reveals the content hidden in initViews once loading ends.
        coordinatorLayout.setVisibility(View.VISIBLE);
    }

    @Click({R.id.btn_comment, R.id.tv_comment_more, R.id.btn_more})
    void click(View view) {
        // Every button needs the loaded video, so clicks before onSuccessVideo are ignored.
        if (videoModel == null)
            return;

        switch (view.getId()) {
            case R.id.btn_comment:
            case R.id.tv_comment_more:
                int plNum = 0;
                try {
                    plNum = Integer.parseInt(videoModel.getPlnum());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                CommentListActivity.newInstance(this, videoModel.getId(), videoModel.getClassid(), plNum);
                break;
            case R.id.btn_more:
                final InfoMoreDialogFragment dialogFragment = new InfoMoreDialogFragment();
                dialogFragment.show(getSupportFragmentManager(), "more");
                dialogFragment.setListener(new InfoMoreDialogFragment.OnMoreListener() {
                    @Override
                    public void onShare() {
                        dialogFragment.dismiss();
                        // The share link puts the video's uri into a fixed page URL pattern.
                        String url = String.format("http://v.youku.com/v_show/id_%s.html", videoModel.getUri());
                        String title = videoModel.getTitle();
                        String imgUrl = null;
                        // The share image is the first entry of the JSON list in titlepic, joined
                        // to the image host; with no entry, imgUrl stays null.
                        if (!TextUtils.isEmpty(videoModel.getTitlepic())) {
                            List<String> list = JsonUtil.parseList(videoModel.getTitlepic());
                            if (list != null && list.size() > 0) {
                                imgUrl = "http://source.example/" + list.get(0) + "?imageView2/2/w/320";
                            }
                        }
                        String description = videoModel.getMoviesay();
                        // The description is cut to at most 128 characters: a 300-character text
                        // becomes its first 128, and a 50-character text stays whole.
                        int length = 128;
                        if (description.length() <= 128) length = description.length();
                        description = description.substring(0, length);
                        ShareDialog shareDialog = new ShareDialog(InformationVideo2Activity.this);
                        shareDialog.setShareData(url, title, imgUrl, description);
                        shareDialog.show();
                    }

                    @Override
                    public void onCollect(SlideSwitch switchButton, boolean isChecked) {

                    }
                });
                // The collect option is hidden, and its callback above does nothing.
                dialogFragment.hideCollectLayout();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean canSlideFinish() {
        // While a fullscreen view is shown, slide-to-finish is disabled.
        if (tempView != null) {
            return false;
        }
        return super.canSlideFinish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back leaves fullscreen first and consumes the key instead of closing the activity.
            if (tempView != null) {
                webChromeClient.onHideCustomView();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Also pushes the title into the switcher, which fades it in.
        super.setTitle(title);
        textSwitcher.setText(title);
    }

    @Override
    public boolean canBack() {
        return false;
    }

    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the WebView from following any link, so it stays on the embed
            // page.
            return true;
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient() {
        // Callback from the current fullscreen request, used to tell the WebView when fullscreen
        // ends.
        WebChromeClient.CustomViewCallback customViewCallback;

        @Override
        public View getVideoLoadingProgressView() {
            // While video is loading, a white placeholder fills the player area.
            FrameLayout frameLayout = new FrameLayout(InformationVideo2Activity.this.mContext);
            frameLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
            frameLayout.setBackgroundColor(Color.WHITE);
            return frameLayout;
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // Switches to landscape and hides the normal content. A second request while a view is
            // already shown is refused by calling its callback at once; otherwise the view and
            // callback are kept.
            InformationVideo2Activity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            InformationVideo2Activity.this.coordinatorLayout.setVisibility(View.GONE);
            if (tempView != null) {
                callback.onCustomViewHidden();
            } else {
                InformationVideo2Activity.this.viewParent.addView(view);
                tempView = view;
                customViewCallback = callback;
            }
        }

        @Override
        public void onHideCustomView() {
            // Reverses onShowCustomView: restores user-chosen orientation, removes the player
            // view, clears tempView before notifying the WebView, then shows the content again.
            if (tempView != null) {
                InformationVideo2Activity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                tempView.setVisibility(View.GONE);
                InformationVideo2Activity.this.viewParent.removeView(tempView);
                tempView = null;
                customViewCallback.onCustomViewHidden();
                InformationVideo2Activity.this.coordinatorLayout.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the WebView's pause state in step with the activity lifecycle.
        mWebView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // tear down the WebView before the activity goes away
            mWebView.reload();
            mWebView.destroy();
        }
        super.onDestroy();
    }

}
