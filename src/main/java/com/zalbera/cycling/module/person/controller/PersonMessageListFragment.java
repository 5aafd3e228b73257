/*
 * Shows a paged list of message conversations in a fragment that acts as the view for a presenter.
 * Refresh and load-more ask the presenter for a page, and the presenter answers through
 * onSuccessList, onSuccessNone, onSuccessNoMore or onFailure, which fill the adapter or switch the
 * multi-state view. Rows are swipe layouts. Tapping a row marks it read and opens the detail
 * screen. The delete button asks for confirmation before the presenter deletes the conversation
 * and reports back through onSuccessDelete or onFailureDelete. The page counter is shared by
 * refresh, load-more and failure handling.
 */
package com.zalbera.cycling.module.person.controller;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.controller.BaseRefreshLazyListFragment;
import com.zalbera.cycling.module.common.controller.ListFirstRefreshRunnable;
import com.zalbera.cycling.module.person.adapter.MessageListAdapter;
import com.zalbera.cycling.module.person.bean.MessageBean;
import com.zalbera.cycling.module.person.contract.PersonMessageListContract;
import com.zalbera.cycling.module.person.event.NoticePointEvent;
import com.zalbera.cycling.module.person.presenter.PersonMessageListPresenter;
import com.zalbera.libadapter.BaseQuickAdapter;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.util.Attributes;

import java.util.List;

public class PersonMessageListFragment extends BaseRefreshLazyListFragment<MessageBean> implements PersonMessageListContract.View, BaseQuickAdapter.OnRecyclerViewItemChildClickListener {

    private PersonMessageListContract.Presenter messageListPresenter;
    /**
     * One-based index of the last page requested. onRefresh resets it to 1, onLoadMore raises it
     * before requesting, and onFailure reads it to pick between the full error view and a toast.
     */
    private int currentPage = 1;
    /**
     * Makes lazyLoadData start the first load only once, even if it is called again.
     */
    private boolean isFirstInit = true;

    public static PersonMessageListFragment newInstance() {
        Bundle args = new Bundle();
        PersonMessageListFragment fragment = new PersonMessageListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void lazyLoadData() {
        if (isFirstInit){
            showLoadingLayout();
            // Posts a ListFirstRefreshRunnable for this fragment 358 ms later on the current
            // thread's looper, while the loading layout is shown.
            new Handler().postDelayed(new ListFirstRefreshRunnable(this), 358L);
            isFirstInit = false;
        }
    }

    @Override
    protected void initViews() {
        // The presenter exists only from here on, so loadMessages and onDestroy check it for null.
        messageListPresenter = new PersonMessageListPresenter(this);
        // Together with the 10dp top padding set in provideRecyclerAdapter, this lets rows scroll
        // up through the padding instead of being cut off at it.
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setClipChildren(true);
        mAdapter.setOnRecyclerViewItemChildClickListener(this);
        mAdapter.openLoadAnimation(1);
    }

    @Override
    protected void onRefresh() {
        currentPage = 1;
        loadMessages(currentPage);
    }

    @Override
    protected void onLoadMore() {
        // After a refresh to page 1, the first load-more requests page 2, the next one page 3.
        currentPage++;
        loadMessages(currentPage);
    }

    private void loadMessages(int page) {
        if (messageListPresenter != null) {
            messageListPresenter.doGetMessages(page);
        }
    }

    @Override
    protected BaseQuickAdapter<MessageBean> provideRecyclerAdapter() {
        MessageListAdapter adapter = new MessageListAdapter();
        // Single mode keeps at most one row's swipe menu open at a time.
        adapter.setMode(Attributes.Mode.Single);
        mRecyclerView.setPadding(0, DisplayUtils.dip2px(mActivity, 10), 0, 0);
        return adapter;
    }

    @Override
    public void onSuccessList(List<MessageBean> result, boolean isClear) {
        if (mAdapter == null) {
            return;
        }
        // Load-more is switched back on before the data changes. With isClear (a refresh), the
        // page replaces the list; otherwise it is appended.
        mAdapter.notifyDataChangedAfterLoadMore(true);
        if (isClear) {
            mAdapter.setNewData(result);
        } else {
            mAdapter.addData(result);
        }
    }

    @Override
    public void onSuccessNone(String msg) {
        if (mAdapter == null) {
            return;
        }
        // Load-more is turned off so no further pages are requested while the empty state shows.
        mAdapter.notifyDataChangedAfterLoadMore(false);
        if (multiStateView != null){
            // 2 = empty state
            multiStateView.setViewState(2);
            TextView emptyState = ((TextView) multiStateView.findViewById(R.id.tv_state_empty));
            emptyState.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.mipmap.ic_message_empty),null,null);
            emptyState.setText(msg);
        }

    }

    @Override
    public void onSuccessNoMore(String msg) {
        if (mAdapter == null) {
            return;
        }
        mAdapter.notifyDataChangedAfterLoadMore(false);
        // Load-more is turned off and a full-width footer carrying the server's message marks the
        // end of the list.
        View footView = View.inflate(mActivity, R.layout.layout_list_complete, null);
        footView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView tvTips = (TextView) footView.findViewById(R.id.tv_complete_tips);
        tvTips.setText(msg);
        mAdapter.addFooterView(footView);
    }

    @Override
    public void onShowTips(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void onFailure(String msg) {
        setRequestDataRefresh(false);
        // A failure on page 1 replaces the list with the error state and its message. On later
        // pages only a toast shows, so loaded rows stay visible.
        if (currentPage == 1 && multiStateView != null) {
            // 1 = error state
            multiStateView.setViewState(1);
            TextView errorTips = (TextView) multiStateView.findViewById(R.id.tv_state_msg);
            errorTips.setText(msg);
        } else {
            ToastUtils.showShort(msg);
        }
    }

    @Override
    public void onShowLoadingDialog() {
        super.showLoadingDialog();
    }

    @Override
    public void onHideLoadingDialog() {
        super.hideLoadingDialog();
    }

    @Override
    public void onSuccessDelete(String msg, int position) {
        // Posts a NoticePointEvent on the shared bus, then removes the row at the position
        // captured when the delete dialog opened.
        BusProvider.getInstance().post(new NoticePointEvent());
        mAdapter.remove(position);
        // When the last row is gone, the list is cleared and the same empty state as onSuccessNone
        // is shown, with fixed text instead of a server message.
        if (mAdapter.getData().isEmpty()) {
            mAdapter.clear();
            if (multiStateView != null){
                multiStateView.setViewState(2);
                TextView emptyState = ((TextView) multiStateView.findViewById(R.id.tv_state_empty));
                emptyState.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.mipmap.ic_message_empty),null,null);
                emptyState.setText("您暂时没有收到任何消息");
            }
        }
    }

    @Override
    public void onFailureDelete(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void onShowLoading() {

    }

    @Override
    public void onHideLoading() {
        // Hides the loading layout shown by lazyLoadData and stops the pull-to-refresh indicator.
        hideLoadingLayout();
        setRequestDataRefresh(false);
    }

    @Override
    public void onDestroy() {
        // Releases the presenter before the fragment's own teardown.
        if (messageListPresenter != null) {
            messageListPresenter.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        final MessageListAdapter messageListAdapter = (MessageListAdapter) adapter;
        final MessageBean bean = messageListAdapter.getItem(position);
        switch (view.getId()) {
            case R.id.rl_message:
                bean.setIsnew(0);
                // getItem takes a data index, but notifyItemChanged takes an adapter position.
                // With one header, item 0 is adapter position 1.
                messageListAdapter.notifyItemChanged(position + messageListAdapter.getHeaderViewsCount());
                PersonMessageDetailActivity.launch(mActivity, bean.getActoruid(), bean.getActorusername());
                break;
            case R.id.ll_delete:
                // The delete button sits directly inside the row's SwipeLayout. Dropping that
                // layout from the shown set and closing every item collapses the swipe before the
                // dialog appears.
                SwipeLayout parentLayout = (SwipeLayout) view.getParent();
                messageListAdapter.mItemManger.removeShownLayouts(parentLayout);
                messageListAdapter.closeAllItems();
                new AlertDialog.Builder(mActivity)
                        .setTitle("提示")
                        .setMessage("是否删除与 " + bean.getActorusername() + " 的对话？")
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.cancel();
                                if (messageListPresenter != null) {
                                    // The final position is captured here. The result arrives
                                    // later through onSuccessDelete or onFailureDelete.
                                    messageListPresenter.deleteMessages(bean.getActoruid(), position);
                                }
                                messageListAdapter.notifyDataSetChanged();

                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.cancel();
                                // Redraws the rows on cancel too, so the list is refreshed either
                                // way.
                                messageListAdapter.notifyDataSetChanged();
                            }
                        })
                        .setCancelable(false)
                        .create()
                        .show();
                break;
        }
    }
}
