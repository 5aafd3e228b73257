/*
 * Shows one comment thread, identified by a plid taken from the launching intent, in a
 * RecyclerView fed by CommentDetailAdapter. onCreate binds the views, builds the list, creates the
 * presenter, reads the plid and registers on the Otto bus. onPostCreate then asks the presenter to
 * load, and the presenter reports back through onShowLoading, onHideLoading, onSuccessComments and
 * onFailure. Tapping a comment or the header opens a reply-or-report popup: reply opens
 * CommentImageReplyActivity, and report opens a ReportWindow that onReportSucceed dismisses.
 * InsertCommentEvent posts on the bus append a new comment locally and request a lottery chance.
 */
package com.zalbera.cycling.module.information.controller;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.constant.LotteryType;
import com.zalbera.cycling.module.common.controller.ToolbarActivity;
import com.zalbera.cycling.module.common.view.ReplyAndReportWindow;
import com.zalbera.cycling.module.common.view.ReportWindow;
import com.zalbera.cycling.module.find.presenter.LotteryPresenter;
import com.zalbera.cycling.module.information.adapter.CommentDetailAdapter;
import com.zalbera.cycling.module.information.bean.CommentBean;
import com.zalbera.cycling.module.information.contract.CommentSimpleContract;
import com.zalbera.cycling.module.information.contract.CommentsContract;
import com.zalbera.cycling.module.information.event.InsertCommentEvent;
import com.zalbera.cycling.module.information.presenter.CommentSimplePresenter;
import com.zalbera.cycling.module.information.presenter.CommentsPresenter;
import com.zalbera.cycling.module.information.widget.CommentImageViewHelper;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.SystemBarUtils;
import com.kennyc.view.MultiStateView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class CommentSimpleActivity extends ToolbarActivity implements CommentSimpleContract.View, CommentsContract.View {

    /**
     * newInstance stores the plid in a Bundle under this key. initData reads it back from the
     * intent's bundle extra named "bundle".
     */
    public static final String KEY_COMMENT_PLID = "comment_plid";

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;

    private CommentDetailAdapter commentDetailAdapter;

    private CommentSimpleContract.Presenter commentSimplePresenter;

    /**
     * Stays null when the intent has no bundle; in that case loadData never requests anything.
     */
    private String plid;

    /**
     * Holds the most recent ReportWindow, replaced on every report, so onReportSucceed can dismiss
     * the one currently shown.
     */
    private ReportWindow window;

    @Override
    public boolean canBack() {
        return true;
    }

    public static void newInstance(Context context, String plid) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_COMMENT_PLID, plid);
        IntentUtil.startActivity(context, CommentSimpleActivity.class, bundle);
    }

    /**
     * Must run after ButterKnife.bind, because setupRecycleView uses recyclerView. The presenter
     * is created after the list is set up.
     */
    void init() {
        initView();
        initData();
    }

    private void initView() {
        SystemBarUtils.whiteStatusBar(this);

        setupRecycleView();
    }

    private void initData() {
        commentSimplePresenter = new CommentSimplePresenter(this);
        // Without the bundle extra the presenter is still created, but plid stays null.
        if (getIntent() != null && getIntent().getBundleExtra("bundle") != null) {
            plid = getIntent().getBundleExtra("bundle").getString(KEY_COMMENT_PLID);
        }
    }

    private void setupRecycleView() {
        // Converts 16.5 dp to pixels for horizontal padding; at density 2 this is roughly 33 px on
        // each side.
        int padding = DisplayUtils.dip2px(this, 16.5f);
        recyclerView.setPadding(padding, 0, padding, 0);
        // Draws the scrollbar over the padding area instead of inside the content.
        recyclerView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setBackgroundColor(Color.WHITE);
        recyclerView.setAdapter(commentDetailAdapter = new CommentDetailAdapter());
        commentDetailAdapter.setOnCommentClickListener(new CommentDetailAdapter.OnCommentClickListener() {
            @Override
            public void onCommentClick(final CommentBean bean) {
                ReplyAndReportWindow.show(CommentSimpleActivity.this, new ReplyAndReportWindow.OnReplyAndReportCallback() {
                    @Override
                    public void onClickReply() {
                        // True for a top-level comment (topid empty or "0"). The last argument
                        // passes the negation: topid "0" gives reply true and sends false, while
                        // topid "12" sends true.
                        boolean reply = TextUtils.isEmpty(bean.getTopid()) || TextUtils.equals("0", bean.getTopid());
                        // Opens the reply screen only when IntentUtil.startToBindPhone returns
                        // false.
                        if (!IntentUtil.startToBindPhone(CommentSimpleActivity.this))
                            CommentImageReplyActivity.newInstance(CommentSimpleActivity.this, bean.getAid(), bean.getClassid(), bean.getPlid(),
                                    bean.getUserid(), bean.getUsername(), !reply);
                    }

                    @Override
                    public void onClickReport() {
                        // Shows the ReportWindow 200 ms later, posted through recyclerView. Each
                        // report builds a new CommentsPresenter with this activity as its view, so
                        // the result comes back to onReportSucceed.
                        recyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                CommentsPresenter commentsPresenter = new CommentsPresenter(CommentSimpleActivity.this);
                                window = ReportWindow.show(CommentSimpleActivity.this, commentsPresenter, bean.getPlid());
                            }
                        }, 200);
                    }
                });

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_simple);
        // Binds the fields before init, so recyclerView and multiStateView are set when they are
        // used.
        ButterKnife.bind(this);
        init();
        // Registers after init, so an InsertCommentEvent always finds the adapter; onDestroy
        // unregisters.
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Loads in onPostCreate, after initData has had its chance to read plid.
        loadData();
    }

    private void loadData() {
        if (commentSimplePresenter != null && !TextUtils.isEmpty(plid))
            commentSimplePresenter.doGetComments(plid);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters before destroying the presenter, so no bus events arrive during teardown.
        BusProvider.getInstance().unregister(this);
        if (commentSimplePresenter != null) commentSimplePresenter.destroy();
    }

    @OnClick(R.id.rl_content_detail)
    void click(View v) {
        // The header click uses the adapter's first item as the comment to act on. It does nothing
        // until comments have loaded or when the list is empty.
        if (commentDetailAdapter == null || commentDetailAdapter.getData() == null || commentDetailAdapter.getData().isEmpty()) return;
        final CommentBean bean = commentDetailAdapter.getItem(0);
        if (bean == null) return;
        switch (v.getId()) {
            case R.id.rl_content_detail:
                ReplyAndReportWindow.show(this, new ReplyAndReportWindow.OnReplyAndReportCallback() {
                    @Override
                    public void onClickReply() {
                        // Unlike a list-item reply, this always passes null user id and name and
                        // true, whatever topid is.
                        if (!IntentUtil.startToBindPhone(CommentSimpleActivity.this))
                            CommentImageReplyActivity.newInstance(CommentSimpleActivity.this, bean.getAid(), bean.getClassid(), bean.getPlid(),
                                    null, null, true);
                    }

                    @Override
                    public void onClickReport() {
                        recyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                CommentsPresenter commentsPresenter = new CommentsPresenter(CommentSimpleActivity.this);
                                window = ReportWindow.show(CommentSimpleActivity.this, commentsPresenter, bean.getPlid());
                            }
                        }, 200);
                    }
                });
                break;
            default:
                break;
        }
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
    public void onSuccessComments(List<CommentBean> data) {
        // Replaces the whole list. The image listener is reattached on every successful load and
        // reads the adapter's current data when clicked.
        commentDetailAdapter.setNewData(data);
        commentDetailAdapter.setImgListener(new CommentImageViewHelper.OnCommentImageClickListener<CommentBean>() {
            @Override
            public void onCommentImageClick(View clickedView, CommentBean commentBean, int pos) {
                ArrayList<String> clickedList = new ArrayList<>();
                // Maps the tap to a position in one flat list of every comment's images. Example:
                // A has 2 images, B has null, and C has 3; tapping C's image 1 gives index 2+1=3.
                // It stays -1 if no comment with images equals the clicked one.
                int index = -1;
                // 添加可以查看的图片
                List<CommentBean> data = commentDetailAdapter.getData();
                for (CommentBean comment : data) {
                    if (comment.getImg_url() != null) {
                        // Uses CommentBean.equals, so the match depends on how that class defines
                        // equality.
                        if (commentBean.equals(comment))
                            index = clickedList.size() + pos;
                        clickedList.addAll(comment.getImg_url());
                    }
                }
                PhotoActivity.newInstance(CommentSimpleActivity.this, index, clickedList, clickedView);
            }
        });
    }

    @Override
    public void onUpdate(List<CommentBean> data, boolean isInsert) {

    }

    @Override
    public void onFailure(String content) {
        // Shows the error state, with the message placed in its tv_state_msg text. It falls back
        // to a toast when the view is not bound.
        if (multiStateView != null) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
            ((TextView) multiStateView.findViewById(R.id.tv_state_msg)).setText(content);
        } else
            ToastUtils.showShort(content);
    }

    @Subscribe
    public void insertComment(final InsertCommentEvent insertCommentEvent) {
        if (insertCommentEvent != null && insertCommentEvent.commentBean != null) {
            CommentBean bean = insertCommentEvent.commentBean;
            // add for local show
            // add to bottom
            commentDetailAdapter.add(commentDetailAdapter.getItemCount(), bean);
            recyclerView.smoothScrollToPosition(commentDetailAdapter.getItemCount());
            // 是否是回复
            boolean isReply = !(TextUtils.isEmpty(bean.getTopid()) || TextUtils.equals("0", bean.getTopid()));
            LotteryPresenter lotteryPresenter = new LotteryPresenter();
            // Requests a chance of type INFO_REPLY for a reply, or INFO_COMMENT otherwise, keyed
            // by the new comment's plid.
            lotteryPresenter.acquireChance(this, (isReply ? LotteryType.INFO_REPLY : LotteryType.INFO_COMMENT), bean.getPlid());
        }
    }

    @Override
    public void onReportSucceed(String msg) {
        ToastUtils.showShort(msg);
        // Dismisses only the last window shown; an earlier window whose reference was overwritten
        // stays open.
        if (window != null) window.dismiss();
    }
}
