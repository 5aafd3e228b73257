/*
 * Shows the reply list for one source item and lets the user answer through the emoji input panel
 * supplied by the base class. initViews styles the list and wires the panel, then initData reads
 * the arguments, creates the load and send presenters, and starts the first load. The presenters
 * report back through the contract callbacks. A successful load shows the input panel; a failed
 * one hides it and marks it hideable through canHideEmoji. A sent reply goes to the tapped reply
 * or, by default, to the first list item, is appended to the list, and may earn a lottery chance.
 */
package com.zalbera.cycling.module.person.controller;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.constant.LotteryType;
import com.zalbera.cycling.module.common.controller.ReplyRefreshLazyListFragment;
import com.zalbera.cycling.module.common.widget.emoji.EmojiMainFragment;
import com.zalbera.cycling.module.find.presenter.LotteryPresenter;
import com.zalbera.cycling.module.home.mvp.NoticeMessagePresenter;
import com.zalbera.cycling.module.information.bean.CommentBean;
import com.zalbera.cycling.module.information.controller.GotoManager;
import com.zalbera.cycling.module.information.controller.PhotoActivity;
import com.zalbera.cycling.module.live.ui.LiveMainActivity;
import com.zalbera.cycling.module.person.adapter.ReplyAdapter;
import com.zalbera.cycling.module.person.bean.ReplyBean;
import com.zalbera.cycling.module.person.contract.KeyDownInterface;
import com.zalbera.cycling.module.person.contract.PersonReplyContract;
import com.zalbera.cycling.module.person.contract.PersonReplySendContract;
import com.zalbera.cycling.module.person.presenter.PersonReplyPresenter;
import com.zalbera.cycling.module.person.presenter.PersonReplySendPresenter;
import com.zalbera.cycling.module.topic.ui.TopicDiscussActivity;
import com.zalbera.libadapter.BaseQuickAdapter;

import java.util.List;

public class PersonReplyFragment extends ReplyRefreshLazyListFragment<ReplyBean> implements KeyDownInterface, PersonReplyContract.View, BaseQuickAdapter.OnRecyclerViewItemChildClickListener, BaseQuickAdapter.OnRecyclerViewItemClickListener,
        EmojiMainFragment.OnSendObjClickListener, ReplyAdapter.OnContentClickListener, PersonReplySendContract.View {

    private String id;// 根据此id加载回复
    private String plid;// 回复本身id
    private int type;// 回复类型

    private PersonReplyContract.Presenter replyPresenter;// 回复列表加载 presenter
    private PersonReplySendContract.Presenter replySendPresenter;// 回复发布 presenter
    private NoticeMessagePresenter noticeMessagePresenter;
    /**
     * The base class reads this through canHideEmoji(). It is false after initData and after each
     * successful load, and true only after onFailure.
     */
    private boolean canHideEmoji;// 当前状态是否能隐藏表情面板

    public static PersonReplyFragment newInstance(int type, String id, String plid, String title) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("id", id);
        // This uses the key plid, not the pl_id the activity uses, so newInstance and initData
        // must stay in step with each other.
        bundle.putString("plid", plid);
        bundle.putString("title", title);
        PersonReplyFragment personReplyFragment = new PersonReplyFragment();
        personReplyFragment.setArguments(bundle);
        return personReplyFragment;
    }

    @Override
    protected void initViews() {
        initView();
        initData();
    }

    @Override
    protected boolean canHideEmoji() {
        return canHideEmoji;
    }

    private void initView() {
        // 16.5 dp is converted to pixels and applied to the left, top and right; bottom padding
        // stays 0.
        int padding = DisplayUtils.dip2px(mActivity, 16.5f);
        mRecyclerView.setPadding(padding, padding, padding, 0);
        mRecyclerView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);
        mRecyclerView.setBackgroundColor(0xFFFFFFFF);
        // 表情面板 监听
        emojiMainFragment.setOnSendObjClickListener(this);
    }

    private void initData() {
        // The presenters must exist before loadReply runs, because loadReply skips the request
        // when replyPresenter is null.
        replyPresenter = new PersonReplyPresenter(this);
        replySendPresenter = new PersonReplySendPresenter(this);
        noticeMessagePresenter = new NoticeMessagePresenter();
        Bundle bundle = getArguments();
        id = bundle.getString("id");
        plid = bundle.getString("plid");
        type = bundle.getInt("type");
        // 加载回复
        showLoadingLayout();
        loadReply();
        noticeMessagePresenter.start();
        canHideEmoji = false;
    }

    @Override
    protected void onRefresh() {
        // 加载回复
        loadReply();
    }

    /**
     * There is no paging here: onSuccessMore and onFailureMore are empty, and the list callbacks
     * pass false to notifyDataChangedAfterLoadMore.
     */
    @Override
    protected void onLoadMore() {

    }

    @Override
    protected void lazyLoadData() {

    }

    private void loadReply() {
        if (null != replyPresenter)
            replyPresenter.loadReply(id, plid, type);
    }

    @Override
    protected BaseQuickAdapter<ReplyBean> provideRecyclerAdapter() {
        // Source display and full display are always on here, unlike in the single-thread
        // fragment. The title is taken from the arguments when they exist.
        ReplyAdapter adapter = new ReplyAdapter();
        adapter.setShowSource(true);
        adapter.setShowAll(true);
        if (getArguments() != null) {
            adapter.setTitle(getArguments().getString("title"));
        }
        adapter.setOnContentClickListener(this);
        adapter.setOnRecyclerViewItemClickListener(this);
        adapter.setOnRecyclerViewItemChildClickListener(this);
        return adapter;
    }

    @Override
    public void onSuccessList(List<ReplyBean> list) {
        // Returns early if the adapter has not been created yet. Otherwise it replaces the whole
        // list, shows the input panel and marks the panel as not hideable.
        if (null == mAdapter) return;
        mAdapter.setNewData(list);
        mAdapter.notifyDataChangedAfterLoadMore(false);
        showEmojiMain(true);
        canHideEmoji = false;
    }

    @Override
    public void onSuccessNone(String message) {
        mAdapter.notifyDataChangedAfterLoadMore(false);
    }

    @Override
    public void onSuccessNoMore(String message) {
        mAdapter.notifyDataChangedAfterLoadMore(false);
    }

    @Override
    public void onSuccessMore(List<ReplyBean> list) {

    }

    @Override
    public void onShowTips(String tips) {
        ToastUtils.showShort(tips);
    }

    @Override
    public void onShowLoadDialog() {
        showLoadingDialog();
    }

    @Override
    public void onHideLoadDialog() {
        hideLoadingDialog();
    }

    @Override
    public void onSuccessReply(ReplyBean sendUser, String message) {
        emojiMainFragment.clearInput();
        // Inserting at index size appends the new reply after the last one; with 4 items it lands
        // at position 4.
        mAdapter.add(mAdapter.getData().size(), sendUser);
        mAdapter.notifyDataSetChanged();
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showShort(message);
        }
        // Type 0 maps to INFO_REPLY and type 2 to TOPIC_REPLY; any other type, such as 1, requests
        // no lottery chance.
        int type = sendUser.getType();
        // 0 资讯, 2 话题
        if (type == 0 || type == 2) {
            LotteryType lotteryType = LotteryType.INFO_REPLY;
            if (sendUser.getType() == 2) {
                lotteryType = LotteryType.TOPIC_REPLY;
            }
            // 获取抽奖机会
            new LotteryPresenter().acquireChance(mActivity, lotteryType, sendUser.getPlid());
        }
    }

    @Override
    public void onFailureReply(String error) {
        ToastUtils.showShort(error);
    }

    @Override
    public void onFailure(String error) {
        // Stops the refresh state before the error text is written into the state view.
        setRequestDataRefresh(false);
        if (null != multiStateView) {
            // 显示错误信息
            multiStateView.setViewState(1);
            TextView tv_state_msg = (TextView) multiStateView.findViewById(R.id.tv_state_msg);
            tv_state_msg.setText(error);
        }
        // After a failure the panel is hidden and may stay hidden, since canHideEmoji now reports
        // true.
        canHideEmoji = true;
        showEmojiMain(false);
    }

    @Override
    public void onFailureMore(String error) {

    }

    @Override
    public void onShowLoading() {

    }

    @Override
    public void onHideLoading() {
        hideLoadingLayout();
        setRequestDataRefresh(false);
    }

    @Override
    public void onDestroy() {
        // Each presenter is null-checked because the presenters only exist once initData has run.
        if (null != replyPresenter) replyPresenter.destroy();
        if (null != replySendPresenter) replySendPresenter.destroy();
        if (null != noticeMessagePresenter) noticeMessagePresenter.destroy();
        super.onDestroy();
    }

    @Override
    public void onSendClick(String message, Object extra) {
        // Nothing is sent while the list is empty, since the default target is item 0, and no
        // message is shown in that case.
        if (null != replySendPresenter && null != mAdapter.getData() && !mAdapter.getData().isEmpty()) {
            ReplyBean sendUser;
            if (extra instanceof ReplyBean) {// 回复的回复
                sendUser = (ReplyBean) extra;
            } else {// 默认回复第一条记录
                sendUser = mAdapter.getItem(0);
            }
            replySendPresenter.sendReply(sendUser, message);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        ReplyBean item = mAdapter.getItem(position);
        switch (view.getId()) {
            case R.id.iv_picture:
                if (!TextUtils.isEmpty(item.getImg())) {
                    PhotoActivity.newInstance(mActivity, item.getImg());
                }
                break;
            case R.id.tv_comment_more:
                // The thread view gets the clicked item's type, id and live id, but the plid of
                // the first list item, plus the title from the arguments.
                ReplyBean sendUser = mAdapter.getItem(0);
                String title = null;
                if (getArguments() != null) {
                    title = getArguments().getString("title");
                }
                // 查看全部评论
                PersonReplyActivity.launchSingle(mActivity, item.getType(), item.getId(), sendUser.getPlid(), item.getLiveId(), title);
                break;
            case R.id.layout_notice_source:
                // Only types 0, 1 and 2 open a destination; other types do nothing. For type 0, a
                // CommentBean is built from the item's fields and handed to GotoManager.
                if (item.getType() == 0) {// 跳转到详情
                    CommentBean commentBean = new CommentBean();
                    commentBean.setAid(item.getId());
                    commentBean.setClassid(item.getClassId());
                    commentBean.setType(item.getInfoType());
                    commentBean.setIs_mix(item.getIsMax());
                    GotoManager.getInstance().infoCommentGoto(mActivity, commentBean);
                } else if (item.getType() == 1) {
                    // 跳直播
                    LiveMainActivity.newInstance(mActivity, item.getId(), 1, 0);
                } else if (item.getType() == 2) {
                    // 话题详情
                    TopicDiscussActivity.newInstance(mActivity, item.getId());
                }
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        ReplyBean item = mAdapter.getItem(position);
        // A null item is ignored. Otherwise the panel targets this reply, so the next send answers
        // it instead of item 0.
        if (null != item) {
            emojiMainFragment.setReplyObj(item.getUserName(), item);
        }
    }

    @Override
    public void onContentClick(ReplyBean item) {
        // 评论被回复的评论
        emojiMainFragment.setReplyObj(item.getUserName(), item);
    }

    @Override
    public boolean onCommonKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed exactly when the emoji panel intercepts it; otherwise the activity
        // falls through to super.onKeyDown.
        return emojiMainFragment.isInterceptBackPress();
    }
}
