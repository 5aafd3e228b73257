/*
 * Shows one topic's header above its comments in a RecyclerView, with an emoji input panel below.
 * The activity asks TopicDiscussPresenter for data and the presenter answers through the View
 * callbacks here, which fill mAdapter and close each load-more request; the adapter is given the
 * presenter as well. topicId, rssId and isAD are read once from the launch bundle, and the reward
 * runnable is created at most once. onDestroy stops the runnable, then releases both presenters.
 */
package com.zalbera.cycling.module.topic.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.controller.ToolbarActivity;
import com.zalbera.cycling.module.common.widget.emoji.EmojiMainFragment;
import com.zalbera.cycling.module.find.contract.BananaCoinContract;
import com.zalbera.cycling.module.find.presenter.BananaCoinPresenter;
import com.zalbera.cycling.module.find.presenter.BananaCoinRunnable;
import com.zalbera.cycling.module.information.controller.PhotoActivity;
import com.zalbera.cycling.module.topic.adapter.TopicDiscussNewAdapter;
import com.zalbera.cycling.module.topic.bean.TopicDetailBean;
import com.zalbera.cycling.module.topic.bean.TopicDiscussBean;
import com.zalbera.cycling.module.topic.contract.TopicDiscussContract;
import com.zalbera.cycling.module.topic.presenter.TopicDiscussPresenter;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.PictureUtil;
import com.zalbera.cycling.utils.SystemBarUtils;
import com.zalbera.cycling.utils.UserUtils;
import com.zalbera.libadapter.BaseQuickAdapter;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 话题讨论
 * Shows the topic above its comments, lists the comments newest first, pages back to older ones, and lets the user comment,
 * reply to a comment, praise or delete his own. Opened from a paid ad or feed item, it asks for
 * the reading reward after a while.
 */
public class TopicDiscussActivity extends ToolbarActivity implements TopicDiscussContract.View,
        BaseQuickAdapter.OnRecyclerViewItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView recyclerView;
    private TextView tvTitle;
    private TextView tvDescription;
    private ImageView ivImage;
    /**
     * Positions in its data are the ones passed to doDiscussDelete and later removed in
     * onSuccessDelete.
     */
    private TopicDiscussNewAdapter mAdapter;
    private EmojiMainFragment emojiMainFragment;
    private TopicDiscussContract.Presenter topicDiscussPresenter;
    private BananaCoinContract.Presenter bananaCoinPresenter;
    private BananaCoinRunnable bananaCoinRunnable;

    /**
     * Null until initData reads the bundle, and stays null if the intent carries none.
     */
    private String topicId;
    /**
     * Only a non-empty value turns on the reading reward in onSuccessTopicDetail.
     */
    private String rssId;
    private boolean isAD;

    /**
     * Starts the screen without reward extras, so rssId stays null and no reward runnable is made.
     */
    public static void newInstance(Context context, String topicId) {
        Bundle bundle = new Bundle();
        // These keys must match the ones initData reads back.
        bundle.putString("topic_id", topicId);
        IntentUtil.startActivity(context, TopicDiscussActivity.class, bundle);
    }

    /**
     * rssId and isAD describe the reading reward (see BananaCoinRunnable).
     */
    public static void newInstance(Context context, String topicId, String rssId, boolean isAD) {
        Bundle bundle = new Bundle();
        bundle.putString("topic_id", topicId);
        bundle.putString("rss_id", rssId);
        bundle.putBoolean("is_ad", isAD);
        IntentUtil.startActivity(context, TopicDiscussActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_discuss);
        // The list comes first, since the emoji fragment binds to it and callbacks use mAdapter.
        initRecyclerView();
        initDiscussView();
        initData();
    }

    /**
     * Besides the list, sets the status bar, title and header views that onSuccessTopicDetail
     * later fills.
     */
    private void initRecyclerView() {
        SystemBarUtils.whiteStatusBar(this);
        setTitle("话题讨论");
        tvTitle = findViewById(R.id.tv_topic_discuss_title);
        tvDescription = findViewById(R.id.tv_topic_discuss_description);
        ivImage = findViewById(R.id.iv_topic_discuss_image);
        recyclerView = findViewById(R.id.rv_topic_discuss);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setBackgroundColor(Color.WHITE);
        mAdapter = new TopicDiscussNewAdapter();
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnRecyclerViewItemChildClickListener(this);
        mAdapter.setOnLoadMoreListener(this);
        // Turns on the adapter's load more, whose requests arrive in onLoadMoreRequested.
        mAdapter.openLoadMore(10, true);
    }

    private void initDiscussView() {
        emojiMainFragment = EmojiMainFragment.newInstance(true);
        emojiMainFragment.setConfine(true);
        emojiMainFragment.bindToContentView(recyclerView);
        emojiMainFragment.setOnSendObjClickListener(new EmojiMainFragment.OnSendObjClickListener() {
            @Override
            public void onSendClick(String content, Object replyObj) {
                // When this returns false nothing is sent and the typed text stays in the panel.
                if (UserUtils.checkLoginForResult(TopicDiscussActivity.this)) {
                    // The reply target is the plid of the comment answered, "" for a new comment.
                    topicDiscussPresenter.doDiscuss(topicId, content, replyObj == null ? "" : replyObj.toString());
                }
            }
        });
        // replace swaps out whatever fl_container holds; commit is asynchronous, so the panel's
        // views are not ready right after this.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_container, emojiMainFragment);
        transaction.commit();
    }

    private void initData() {
        // Created after the list, since its callbacks fill mAdapter.
        topicDiscussPresenter = new TopicDiscussPresenter(this);
        mAdapter.setTopicDiscussPresenter(topicDiscussPresenter);
        bananaCoinPresenter = new BananaCoinPresenter();
        // Without this bundle no field is set and no load starts, leaving the screen empty.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            topicId = bundle.getString("topic_id");
            rssId = bundle.getString("rss_id");
            isAD = bundle.getBoolean("is_ad");
            topicDiscussPresenter.doLoadTopicDetail(topicId);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        TopicDiscussBean item = mAdapter.getItem(position);
        if (item == null) return;
        int id = view.getId();
        // The panel keeps the plid, which doDiscuss later needs as the reply target.
        if (id == R.id.tv_discuss_rep) {
            emojiMainFragment.setReplyObj(item.getUsername(), item.getPlid());
        } else if (id == R.id.tv_discuss_delete) {
            // The position travels with the request so onSuccessDelete can drop the same row
            // without a reload.
            topicDiscussPresenter.doDiscussDelete(topicId, item.getPlid(), position);
        } else if (id == R.id.riv_discuss_pic) {
            PhotoActivity.newInstance(this, item.getImg());
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // With no comments there is no oldest plid to page from, so load more ends at once.
        List<TopicDiscussBean> data = mAdapter.getData();
        if (data == null || data.isEmpty()) {
            mAdapter.notifyDataChangedAfterLoadMore(false);
            return;
        }
        // Older comments are asked for relative to the oldest one shown.
        topicDiscussPresenter.doLoadDiscussListOld(topicId, data.get(data.size() - 1).getPlid(), null);
    }

    @Override
    public void onSuccessTopicDetail(TopicDetailBean data) {
        // The topic stays fixed above its comments.
        tvTitle.setText(data.getTitle());
        tvDescription.setText(data.getDescription());
        if (!TextUtils.isEmpty(data.getImg())) {
            ivImage.setVisibility(View.VISIBLE);
            Glide.with(this).load(PictureUtil.checkPictureUrl(data.getImg(), 640))
                    .placeholder(R.drawable.bg_image_placeholder_long)
                    .error(R.drawable.bg_image_placeholder_long).into(ivImage);
        } else {
            ivImage.setVisibility(View.GONE);
        }
        // Built once, on the first successful detail load with a non-empty rssId; a reload after
        // retry keeps the existing runnable.
        if (!TextUtils.isEmpty(rssId) && bananaCoinRunnable == null) {
            bananaCoinRunnable = new BananaCoinRunnable(recyclerView, rssId, isAD, bananaCoinPresenter);
        }
    }

    @Override
    public void onFailureTopicDetail(String msg) {
        // The values -1 and true go to the base error layout as given; its try again action leads
        // to onErrorClickTryAgain.
        showErrorLayout(-1, msg, true);
    }

    @Override
    public void onErrorClickTryAgain() {
        super.onErrorClickTryAgain();
        // Retries only the detail load, with the topicId read at start, which is null if the
        // launch bundle was missing.
        topicDiscussPresenter.doLoadTopicDetail(topicId);
    }

    @Override
    public void onSuccessDiscussList(List<TopicDiscussBean> list, boolean hasMore) {
        // true marks the newest batch, which replaces the list; false appends older comments.
        if (hasMore) {
            mAdapter.setNewData(list);
        } else {
            mAdapter.addData(list);
        }
        // true here and false in the none and failure callbacks tell the adapter whether to keep
        // offering load more.
        mAdapter.notifyDataChangedAfterLoadMore(true);
    }

    @Override
    public void onDiscussNone(String msg) {
        // Setting null empties the list even if comments were shown before.
        mAdapter.setNewData(null);
        mAdapter.notifyDataChangedAfterLoadMore(false);
        ToastUtils.showShort(msg);
    }

    @Override
    public void onMoreDiscussNone(String msg) {
        // Reaching the oldest comment stops paging without a toast, unlike onDiscussNone.
        mAdapter.notifyDataChangedAfterLoadMore(false);
    }

    @Override
    public void onSuccessDiscuss(String msg) {
        if (!TextUtils.isEmpty(msg)) ToastUtils.showShort(msg);
        // Asks for the newest comments again so the new one appears.
        emojiMainFragment.clearInput();
        topicDiscussPresenter.doLoadDiscussListNew(topicId, null);
    }

    @Override
    public void onFailureDiscuss(String msg) {
        // The input is not cleared, so the user can send the same text again.
        mAdapter.notifyDataChangedAfterLoadMore(false);
        ToastUtils.showShort(msg);
    }

    @Override
    public void onSuccessDelete(String msg, int position) {
        // The bounds check covers a list that shrank or was replaced while the delete was pending;
        // then only the toast shows.
        if (position >= 0 && position < mAdapter.getData().size()) {
            mAdapter.getData().remove(position);
            mAdapter.notifyDataSetChanged();
        }
        if (!TextUtils.isEmpty(msg)) ToastUtils.showShort(msg);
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
    public void onMessage(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void onShowLoading() {
        // The full-screen loading layout appears only while the list is empty, so reloads keep
        // shown comments visible.
        if (mAdapter.getData() == null || mAdapter.getData().isEmpty()) showLoadingLayout();
    }

    @Override
    public void onHideLoading() {
        hideLoadingLayout();
    }

    @Override
    public void onBackPressed() {
        // An open emoji panel takes the first back press.
        if (emojiMainFragment.isInterceptBackPressEmojiKeyboard()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean canBack() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // Stopped first, since it holds bananaCoinPresenter, which is released next.
        if (bananaCoinRunnable != null) {
            bananaCoinRunnable.destroy();
            bananaCoinRunnable = null;
        }
        if (bananaCoinPresenter != null) bananaCoinPresenter.destroy();
        if (topicDiscussPresenter != null) topicDiscussPresenter.destroy();
        super.onDestroy();
    }
}
