/*
 * Shows the paged comment list for one item, identified by aid and classid, with replies nested
 * under their parent comments. Launch extras are read in initViews, and onPostCreate asks
 * CommentsPresenter for the first page. The presenter answers through onUpdate and onHideLoading,
 * and scrolling to the last row requests the next page until an empty page sets isFinish. New
 * comments arrive on the event bus as InsertCommentEvent: replies are appended under their parent,
 * while top-level comments trigger a full reload. A CommentFinishEvent refreshes the input bar
 * from the draft stored under info_comment_unsend.
 */
package com.zalbera.cycling.module.information.controller;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.SPreferencesUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.constant.LotteryType;
import com.zalbera.cycling.module.common.controller.SwipeRefreshBaseActivity;
import com.zalbera.cycling.module.common.view.ReplyAndReportWindow;
import com.zalbera.cycling.module.common.view.ReportWindow;
import com.zalbera.cycling.module.find.presenter.LotteryPresenter;
import com.zalbera.cycling.module.information.adapter.CommentExpandableAdapter;
import com.zalbera.cycling.module.information.bean.CommentBean;
import com.zalbera.cycling.module.information.contract.CommentsContract;
import com.zalbera.cycling.module.information.event.CommentFinishEvent;
import com.zalbera.cycling.module.information.event.InsertCommentEvent;
import com.zalbera.cycling.module.information.presenter.CommentsPresenter;
import com.zalbera.cycling.module.information.widget.CommentImageViewHelper;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.SystemBarUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

/**
 * @decrption 评论列表页面
 */
public class CommentListActivity extends SwipeRefreshBaseActivity implements CommentsContract.View {
    public static final String KEY_DETAIL_ID = "detail_id";
    public static final String KEY_CLASS_ID = "class_id";
    public static final String KEY_COMMENT_COUNT = "comment_count";
    public static final String KEY_ENABLE_COMMENT = "enable_comment";
    @BindView(R.id.rv_common)
    RecyclerView recyclerView;
    @BindView(R.id.tv_info_detail_comment)
    TextView tvComment;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    private Context mContext;
    private int count;
    private String aid, classid;

    private CommentExpandableAdapter adapter;
    private List<CommentBean> allData;
    private CommentsContract.Presenter commentsPresenter;
    private int lastVisibleItem;
    private int mPage = 1;
    private boolean isFinish = false, isEnableComment = true, isLoadingHidden = false;
    private ReportWindow window;

    /**
     * KEY_ENABLE_COMMENT is not put here, so initViews falls back to true and the screen opens
     * with commenting on.
     */
    public static void newInstance(Context context, String aid, String classId, int count) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_DETAIL_ID, aid);
        bundle.putString(KEY_CLASS_ID, classId);
        bundle.putInt(KEY_COMMENT_COUNT, count);
        IntentUtil.startActivity(context, CommentListActivity.class, bundle);
    }

    /**
     * When commenting is off the count is not stored, so initViews reads 0 and the title shows the
     * plain comment label with no number.
     */
    public static void newInstance(Context context, String aid, String classId, int count, boolean isEnableComment) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_DETAIL_ID, aid);
        bundle.putString(KEY_CLASS_ID, classId);
        if (isEnableComment) {
            bundle.putInt(KEY_COMMENT_COUNT, count);
        }
        bundle.putBoolean(KEY_ENABLE_COMMENT, isEnableComment);
        IntentUtil.startActivity(context, CommentListActivity.class, bundle);
    }

    protected void initViews() {
        SystemBarUtils.whiteStatusBar(this);
        mContext = this;
        // Without the launch bundle, aid and classid stay null and no presenter is created, so the
        // later loadData call does nothing.
        if (getIntent() == null || getIntent().getBundleExtra("bundle") == null) {
            return;
        }
        Bundle bundle = getIntent().getBundleExtra("bundle");
        aid = bundle.getString(KEY_DETAIL_ID);
        classid = bundle.getString(KEY_CLASS_ID);
        count = bundle.getInt(KEY_COMMENT_COUNT);
        isEnableComment = bundle.getBoolean(KEY_ENABLE_COMMENT, true);
        // With count 12 the title is txt_comment_count formatted with 12; with 0 it falls back to
        // the plain txt_comment label.
        setTitle(count > 0 ? getString(R.string.txt_comment_count, count) : getString(R.string.txt_comment));

        // On the disabled path, pull-to-refresh is turned off and the tips view shows the closed
        // message with its icon above the text. The method returns before the list, the presenter
        // and the draft are set up, so commentsPresenter stays null.
        if (!isEnableComment) {
            mSwipeRefreshLayout.setEnabled(false);
            tvTips.setVisibility(View.VISIBLE);
            tvTips.setText(R.string.txt_comment_closed);
            Drawable drawable = getResources().getDrawable(R.drawable.ic_disable_comment);
            tvTips.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            return;
        }
        showLoadingLayout();
        setupRecycleView();
        commentsPresenter = new CommentsPresenter(this);
        // Restores the draft that CommentReplyActivity.onBackPressed saves when the user leaves
        // without sending.
        String unsendCmt = SPreferencesUtils.getString(this, "info_comment_unsend");
        if (!TextUtils.isEmpty(unsendCmt)) {
            tvComment.setText(unsendCmt);
        }
    }

    private void setupRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        allData = new ArrayList<>();
        adapter = new CommentExpandableAdapter(mContext, allData);
        recyclerView.setAdapter(adapter);

        adapter.setShowCommentMore(true);
        adapter.setListener(new CommentExpandableAdapter.OnCommentClickListener() {
            @Override
            public void onCommentClick(final CommentBean model) {
                ReplyAndReportWindow.show(CommentListActivity.this, new ReplyAndReportWindow.OnReplyAndReportCallback() {
                    @Override
                    public void onClickReply() {
                        // A comment counts as top-level when its topid is empty or "0". Replying
                        // to a nested reply passes true as the last argument, so the reply is
                        // marked as a sub-reply.
                        boolean isMainComment = TextUtils.isEmpty(model.getTopid()) || "0".equals(model.getTopid());
                        CommentImageReplyActivity.newInstance(CommentListActivity.this, aid, classid, model.getPlid(), model.getUserid(), model.getUsername(), !isMainComment);
                    }

                    @Override
                    public void onClickReport() {
                        // The report window opens 200 ms after the chooser callback and is kept in
                        // window so onReportSucceed can dismiss it. The cast relies on initViews
                        // having created a CommentsPresenter.
                        recyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                window = ReportWindow.show(CommentListActivity.this, (CommentsPresenter) commentsPresenter, model.getPlid());
                            }
                        }, 200);
                    }
                });
            }
        });

        recyclerView.addOnScrollListener(getOnBottomListener(layoutManager));
        // The sticky-header decoration caches its header views; the observer below clears that
        // cache on every full onChanged notification so headers follow the new data.
        final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(adapter);
        recyclerView.addItemDecoration(headersDecor);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        });
        adapter.setImgListener(new CommentImageViewHelper.OnCommentImageClickListener<CommentBean>() {
            @Override
            public void onCommentImageClick(View v, CommentBean model, int pos) {
                // Gathers the image URLs of all comments and their replies into one flat list in
                // display order, and works out where the tapped image sits in it. For example, if
                // the first comment has 2 images and the tapped comment is next with pos 1, index
                // is 2 + 1 = 3. If no entry matches the model, index stays -1.
                ArrayList<String> urls = new ArrayList<>();
                int index = -1;
                for (CommentBean bean : allData) {
                    if (bean.getImg_url() != null) {
                        if (model.equals(bean)) {
                            index = urls.size() + pos;
                        }
                        urls.addAll(bean.getImg_url());
                    }
                    if (bean.getChildItemList() != null) {
                        for (CommentBean sub : bean.getCommentChild()) {
                            if (model.equals(sub)) {
                                index = urls.size() + pos;
                            }
                            if (sub.getImg_url() != null) {
                                urls.addAll(sub.getImg_url());
                            }
                        }
                    }
                }
                PhotoActivity.newInstance(CommentListActivity.this, index, urls, v);
            }
        });

    }

    private RecyclerView.OnScrollListener getOnBottomListener(final LinearLayoutManager layoutManager) {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // lastVisibleItem comes from onScrolled. With 20 rows and the last visible
                // position at 19, 19 + 1 == 20, so the next page is requested once scrolling
                // stops. Once an empty page has set isFinish, no more pages are requested until a
                // refresh clears it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {
                    if (isFinish) {
                        return;
                    }
                    mSwipeRefreshLayout.setRefreshing(true);
                    mPage++;
                    loadData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        };
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (!isEnableComment) {
            return;
        }
        // The refresh spinner appears only if onHideLoading has not run within 358 ms, so a fast
        // response never shows it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isLoadingHidden) {
                    setRequestDataRefresh(true);
                }
            }
        }, 358);
        // Requests page 1; when commenting is disabled the early return above skips this, and
        // commentsPresenter is null anyway.
        loadData();
    }

    @Override
    public void onToolbarClick() {
        recyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void requestDataRefresh() {
        super.requestDataRefresh();
        // Pull-to-refresh restarts paging from page 1.
        mPage = 1;
        loadData();
    }

    private void loadData() {
        if (commentsPresenter != null) {
            commentsPresenter.doGetCommentsGroup(aid, classid, mPage);
        }
    }

    @OnClick({R.id.ll_info_comment})
    void click(View v) {
        switch (v.getId()) {
            case R.id.ll_info_comment:
                // The compose screen opens only when IntentUtil.startToBindPhone returns false.
                // The null parent id, user id and name, with false, start a new top-level comment.
                if (!IntentUtil.startToBindPhone(CommentListActivity.this)) {
                    if (!isEnableComment) {
                        ToastUtils.showShort(R.string.txt_comment_closed);
                        return;
                    }
                    CommentImageReplyActivity.newInstance(CommentListActivity.this, aid, classid, null, null, null, false);
                }
                break;
        }
    }

    @Override
    public void onUpdate(List<CommentBean> list, boolean isRefresh) {
        tvTips.setVisibility(View.GONE);
        // A non-empty page is appended at the current end; for example, with 10 rows already
        // loaded, a page of 10 is inserted at position 10. On a refresh, the old rows are first
        // reported as removed, using their old count, and then cleared. An empty page sets
        // isFinish, which stops paging, and on a refresh it also leaves the tips view visible as
        // the empty state.
        if (list != null && list.size() > 0) {
            if (isRefresh) {
                isFinish = false;
                adapter.notifyParentItemRangeRemoved(0, allData.size());
                allData.clear();
            }
            int pos = allData.size();
            allData.addAll(list);
            // findLastHotComment runs after the data change and before the insert notification, so
            // the adapter recalculates it over the full list.
            adapter.findLastHotComment();
            adapter.notifyParentItemRangeInserted(pos, list.size());
        } else {
            isFinish = true;
            if (isRefresh) {
                tvTips.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onShowLoading() {
        showLoadingDialog();
    }

    @Override
    public void onHideLoading() {
        // Setting this flag stops the delayed spinner started in onPostCreate from appearing after
        // loading has ended.
        isLoadingHidden = true;
        hideLoadingLayout();
        hideLoadingDialog();
        setRequestDataRefresh(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_comments);
        ButterKnife.bind(this);
        initViews();
        // Registers after initViews so the bus handlers find the views and the adapter set up;
        // onDestroy unregisters the activity.
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    @Subscribe
    public void insertComment(InsertCommentEvent event) {
        if (event != null) {
            CommentBean model = event.commentBean;
            insertComment(model);
            // A lottery chance is requested only when the comment was not sent from
            // CommentSimpleActivity. The lottery type is chosen by the same top-level test on
            // topid.
            if (!event.isSimpleEnter) {
                boolean isMainComment = TextUtils.isEmpty(model.getTopid()) || TextUtils.equals("0", model.getTopid());
                new LotteryPresenter().acquireChance(this, isMainComment ? LotteryType.INFO_COMMENT : LotteryType.INFO_REPLY, model.getPlid());
            }
        }
    }

    public void insertComment(final CommentBean model) {
        // Runs on the UI thread because it changes adapter data and the title.
        runOnUiThread(() -> {
            // A reply is appended to the first parent whose hasSub accepts it. If that parent now
            // has 3 children, the insert is reported at child 2 and child 1 is rebound as well.
            // When no parent matches, nothing is inserted, but the count still rises. A top-level
            // comment reloads the list from page 1 instead.
            if (!TextUtils.isEmpty(model.getTopid()) && !"0".equalsIgnoreCase(model.getTopid())) {
                for (int i = 0; i < allData.size(); i++) {
                    if (allData.get(i).hasSub(model)) {
                        allData.get(i).getCommentChild().add(model);
                        int size = allData.get(i).getCommentChild().size();
                        adapter.notifyChildItemInserted(i, size - 1);
                        adapter.findLastHotComment();
                        if (size - 2 >= 0) {
                            adapter.notifyChildItemRangeChanged(i, size - 2, 1);
                        }
                        break;
                    }
                }
            } else {
                requestDataRefresh();
            }
            // The count rises for both replies and top-level comments; for example, 5 becomes 6
            // and the title is rebuilt.
            count++;
            setTitle(count > 0 ? getString(R.string.txt_comment_count, count) : getString(R.string.txt_comment));
        });
    }

    @Override
    public boolean canBack() {
        return true;
    }

    @Override
    public void onReportSucceed(String msg) {
        ToastUtils.showShort(msg);
        if (window != null) {
            window.dismiss();
        }
    }

    @Subscribe
    public void onEventMainThread(CommentFinishEvent event) {
        // Shows the saved draft in the input bar, or the default prompt once the draft has been
        // sent or cleared.
        if (tvComment != null) {
            String unsendCmt = SPreferencesUtils.getString(this, "info_comment_unsend");
            if (!TextUtils.isEmpty(unsendCmt)) {
                tvComment.setText(unsendCmt);
            } else {
                tvComment.setText(getString(R.string.txt_comment_new));
            }
        }

    }
}
