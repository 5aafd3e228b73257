/*
 * Shows one reply thread with paging and lets the user answer inside it through the base class's
 * emoji panel. initViews styles the list and attaches the panel listener, and initData reads the
 * arguments and starts loadReplySingle. Later pages are fetched by onLoadMore, using the current
 * first and last items as the cursor. Presenter callbacks fill, extend or close the list, and a
 * posted reply is appended and may earn a lottery chance. The input panel is never reported as
 * hideable, and a reply is only sent after the login check passes.
 */
package com.zalbera.cycling.module.person.controller;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.constant.LotteryType;
import com.zalbera.cycling.module.common.controller.ReplyRefreshLazyListFragment;
import com.zalbera.cycling.module.common.widget.emoji.EmojiMainFragment;
import com.zalbera.cycling.module.find.presenter.LotteryPresenter;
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
import com.zalbera.cycling.utils.UserUtils;
import com.zalbera.libadapter.BaseQuickAdapter;

import java.util.List;

public class PersonReplySingleFragment extends ReplyRefreshLazyListFragment<ReplyBean> implements KeyDownInterface, PersonReplyContract.View, BaseQuickAdapter.OnRecyclerViewItemChildClickListener, BaseQuickAdapter.OnRecyclerViewItemClickListener,
        EmojiMainFragment.OnSendObjClickListener, ReplyAdapter.OnContentClickListener, PersonReplySendContract.View {
    private String id;// 根据此id加载回复
    private String pl_id;// 回复本身id
    private int type;// 回复类型
    /**
     * Used only for the first load; later pages take the live id from the last list item.
     */
    private String live_id;

    private PersonReplyContract.Presenter replyPresenter;// 回复列表加载 presenter
    private PersonReplySendContract.Presenter replySendPresenter;// 回复发布 presenter

    public static PersonReplySingleFragment newInstance(int type, String id, String pl_id, String live_id, String title) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("id", id);
        bundle.putString("pl_id", pl_id);
        bundle.putString("live_id", live_id);
        bundle.putString("title", title);
        // Source display is turned on only for a non-empty title; a null or empty title leaves it
        // off.
        bundle.putBoolean("isShowSource", !TextUtils.isEmpty(title));
        PersonReplySingleFragment personReplyFragment = new PersonReplySingleFragment();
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
        // Always false, so unlike PersonReplyFragment, a failed load never makes the panel
        // hideable.
        return false;
    }

    private void initView() {
        int padding = DisplayUtils.dip2px(mActivity, 16.5f);
        mRecyclerView.setPadding(padding, padding, padding, 0);
        mRecyclerView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);
        mRecyclerView.setBackgroundColor(0xFFFFFFFF);
        // 表情面板 监听
        emojiMainFragment.setOnSendObjClickListener(this);
    }

    private void initData() {
        replyPresenter = new PersonReplyPresenter(this);
        replySendPresenter = new PersonReplySendPresenter(this);
        Bundle bundle = getArguments();

        type = bundle.getInt("type");
        id = bundle.getString("id");
        pl_id = bundle.getString("pl_id");
        live_id = bundle.getString("live_id");
        // 加载回复
        showLoadingLayout();
        loadReply();
    }

    @Override
    protected void onRefresh() {
        // 加载回复
        loadReply();
    }

    @Override
    protected void onLoadMore() {
        // With an empty list, no request is made. With 5 items, item 4 supplies the id, plid and
        // live id, and item 0 supplies the thread's plid.
        if (mAdapter.getData().size() > 0) {
            ReplyBean usr = mAdapter.getItem(0);
            ReplyBean lastUsr = mAdapter.getItem(mAdapter.getData().size() - 1);
            replyPresenter.loadReplySingleMore(lastUsr.getId(), lastUsr.getPlid(), lastUsr.getLiveId(), usr.getPlid());
        }
    }

    @Override
    protected void lazyLoadData() {

    }

    private void loadReply() {
        // Skips the request if initData has not created the presenter yet.
        if (null != replyPresenter)
            replyPresenter.loadReplySingle(type, id, pl_id, live_id);
    }

    @Override
    protected BaseQuickAdapter<ReplyBean> provideRecyclerAdapter() {
        ReplyAdapter adapter = new ReplyAdapter();
        // Full display is off here. If the isShowSource key is missing, its default of false
        // applies.
        adapter.setShowAll(false);
        if (getArguments() != null) {
            adapter.setShowSource(getArguments().getBoolean("isShowSource", false));
            adapter.setTitle(getArguments().getString("title"));
        }
        adapter.setOnContentClickListener(this);
        adapter.setOnRecyclerViewItemClickListener(this);
        adapter.setOnRecyclerViewItemChildClickListener(this);
        return adapter;
    }

    @Override
    public void onSuccessList(List<ReplyBean> list) {
        // Passes true here and in onSuccessMore, while the none, no-more and failure callbacks
        // pass false.
        mAdapter.notifyDataChangedAfterLoadMore(true);
        mAdapter.setNewData(list);
    }

    @Override
    public void onSuccessNone(String message) {
        mAdapter.notifyDataChangedAfterLoadMore(false);
    }

    @Override
    public void onSuccessNoMore(String message) {
        mAdapter.notifyDataChangedAfterLoadMore(false);
        // 显示无回复tips
        View footer = View.inflate(mActivity, R.layout.layout_list_complete, null);
        footer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView tv = (TextView) footer.findViewById(R.id.tv_complete_tips);
        tv.setText(message);
        mAdapter.addFooterView(footer);
    }

    @Override
    public void onSuccessMore(List<ReplyBean> list) {
        mAdapter.notifyDataChangedAfterLoadMore(true);
        // New page items are added after the existing ones, so the last item stays the cursor for
        // the next onLoadMore.
        mAdapter.addData(list);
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
        // Appends after the last item, for example at position 3 in a 3-item list, so the sent
        // reply also becomes the item onLoadMore reads.
        mAdapter.add(mAdapter.getData().size(), sendUser);
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showShort(message);
        }
        // Same mapping as the other fragment: type 0 gives INFO_REPLY, type 2 gives TOPIC_REPLY,
        // and other types request nothing.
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
        setRequestDataRefresh(false);
        if (null != multiStateView) {
            // 显示错误信息
            multiStateView.setViewState(1);
            TextView tv_state_msg = (TextView) multiStateView.findViewById(R.id.tv_state_msg);
            tv_state_msg.setText(error);
        }
    }

    @Override
    public void onFailureMore(String error) {
        // Clears the refresh state and closes the load-more state with false.
        setRequestDataRefresh(false);
        mAdapter.notifyDataChangedAfterLoadMore(false);
    }

    @Override
    public void onShowLoading() {

    }

    @Override
    public void onHideLoading() {
        hideLoadingLayout();// 隐藏加载框
        setRequestDataRefresh(false);// 结束刷新状态
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Here the presenters are destroyed after the base class's onDestroy. The null checks
        // cover a fragment destroyed before initData ran.
        if (null != replyPresenter) replyPresenter.destroy();
        if (null != replySendPresenter) replySendPresenter.destroy();
    }

    @Override
    public void onSendClick(String message, Object extra) {
        if (null != replySendPresenter && null != mAdapter.getData() && !mAdapter.getData().isEmpty()) {
            // Sending also needs the login check to return true. If the list is empty or the check
            // fails, the input is not cleared.
            if (UserUtils.checkLoginForResult(mActivity)) {
                ReplyBean sendUser;
                if (extra instanceof ReplyBean) {// 回复的回复
                    sendUser = (ReplyBean) extra;
                } else {// 默认回复第一条记录
                    sendUser = mAdapter.getItem(0);
                }
                replySendPresenter.sendReply(sendUser, message);
            }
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
            case R.id.layout_notice_source:
                // There is no type 0 branch and no more-comments case here, so tapping a type 0
                // source or any other type does nothing.
                if (item.getType() == 1) {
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
        // The panel targets this reply; without a target, a send defaults to item 0.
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
        // Back is consumed only when the emoji panel intercepts it.
        return emojiMainFragment.isInterceptBackPress();
    }
}
