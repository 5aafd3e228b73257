/*
 * Shows the incoming friend requests, loaded page by page through a PersonFriendsPresenter that
 * answers through the PersonNewFriendsContract.View callbacks. The first time the fragment becomes
 * visible it loads page 1. Pull-to-refresh resets to page 1 and load-more asks for the next page;
 * onSuccessList then replaces or appends the adapter data. Tapping a request's pass button stores
 * that row in agreeItem and sends the agree request; on success the row is marked passed and a
 * FriendStateEvent is posted on the bus. The presenter is created in initViews and destroyed in
 * onDestroy.
 */
package com.zalbera.cycling.module.person.controller;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.controller.BaseRefreshLazyListFragment;
import com.zalbera.cycling.module.person.adapter.NewFriendsAdapter;
import com.zalbera.cycling.module.person.bean.NewFriendBean;
import com.zalbera.cycling.module.person.contract.PersonNewFriendsContract;
import com.zalbera.cycling.module.person.event.FriendStateEvent;
import com.zalbera.cycling.module.person.presenter.PersonFriendsPresenter;
import com.zalbera.cycling.utils.UserUtils;
import com.zalbera.libadapter.BaseQuickAdapter;
import com.zalbera.libadapter.decoration.HorizontalDividerItemDecoration;

import java.util.List;

/**
 * 新的好友：好友请求列表，点"通过"同意请求，点头像进入对方主页。
 */
public class PersonNewFriendsFragment extends BaseRefreshLazyListFragment<NewFriendBean>
        implements BaseQuickAdapter.OnRecyclerViewItemChildClickListener, PersonNewFriendsContract.View {

    /**
     * Null until initViews runs, which is why loadNewFriends checks it before calling.
     */
    private PersonNewFriendsContract.Presenter newFriendsPresenter;
    /**
     * The page last requested. onRefresh resets it to 1 and onLoadMore increments it before
     * asking, so after pages 1 and 2 it reads 3 while page 3 loads.
     */
    private int currentPage = 1;
    /**
     * Makes lazyLoadData act only on the first visibility; later visits keep the current list
     * without a reload.
     */
    private boolean isFirstInit = true;
    /**
     * 正在同意的请求，onSuccessAgree 时标记为已通过
     */
    private NewFriendBean agreeItem;

    public static PersonNewFriendsFragment newInstance() {
        return new PersonNewFriendsFragment();
    }

    @Override
    protected void initViews() {
        newFriendsPresenter = new PersonFriendsPresenter(this);
        mRecyclerView.setBackgroundColor(Color.WHITE);
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mActivity)
                .colorResId(R.color.line_color).marginResId(R.dimen.dp_16).sizeResId(R.dimen.dp_0_5).build());
        mAdapter.setOnRecyclerViewItemChildClickListener(this);
    }

    @Override
    protected BaseQuickAdapter<NewFriendBean> provideRecyclerAdapter() {
        return new NewFriendsAdapter();
    }

    @Override
    protected void lazyLoadData() {
        // 只在第一次可见时加载
        if (isFirstInit) {
            isFirstInit = false;
            showLoadingLayout();
            onRefresh();
        }
    }

    @Override
    protected void onRefresh() {
        currentPage = 1;
        loadNewFriends(currentPage);
    }

    @Override
    protected void onLoadMore() {
        currentPage++;
        loadNewFriends(currentPage);
    }

    private void loadNewFriends(int page) {
        if (newFriendsPresenter != null) {
            newFriendsPresenter.loadNewFriends(page);
        }
    }

    /**
     * isFirst is true for page 1 (the presenter passes page == 1), which replaces the list.
     */
    @Override
    public void onSuccessList(List<NewFriendBean> models, boolean isFirst) {
        if (mAdapter == null) {
            return;
        }
        // Called with true when a page arrives, and with false in the empty, no-more and failure
        // callbacks, so the adapter's load-more flag follows the last outcome.
        mAdapter.notifyDataChangedAfterLoadMore(true);
        if (isFirst) {
            // setNewData swaps in the whole list, so a refresh drops the rows of earlier pages;
            // addData appends page N after page N-1.
            mAdapter.setNewData(models);
        } else {
            mAdapter.addData(models);
        }
    }

    @Override
    public void onSuccessNone(String message) {
        if (mAdapter == null) {
            return;
        }
        mAdapter.notifyDataChangedAfterLoadMore(false);
        // Removes the current rows, then installs a full-size white empty view whose icon is the
        // friend placeholder and whose text is the server message.
        mAdapter.clear();
        View view = View.inflate(mActivity, R.layout.view_state_empty, null);
        view.setBackgroundColor(Color.WHITE);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView tvMsg = view.findViewById(R.id.tv_state_empty);
        tvMsg.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.ic_state_friend_empty), null, null);
        tvMsg.setText(message);
        mAdapter.setEmptyView(view);
    }

    @Override
    public void onSuccessNoMore(String message) {
        if (mAdapter == null) {
            return;
        }
        mAdapter.notifyDataChangedAfterLoadMore(false);
        // Adds a wrap-content footer carrying the end-of-list message below the rows already
        // shown.
        View view = View.inflate(mActivity, R.layout.layout_list_complete, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView tv = view.findViewById(R.id.tv_complete_tips);
        tv.setText(message);
        mAdapter.addFooterView(view);
    }

    @Override
    public void onFailure(String message) {
        // Skips the toast and the UI resets if the fragment is no longer attached to its activity.
        if (!isAdded()) {
            return;
        }
        ToastUtils.showShort(message);
        // Stops the refresh spinner; the rows already shown stay in place.
        setRequestDataRefresh(false);
        mAdapter.notifyDataChangedAfterLoadMore(false);
    }

    @Override
    public void onSuccessAgree(String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showShort(message);
        }
        // agreeItem is the row object itself, so setting pass and redrawing updates that row in
        // place without reloading the list.
        if (agreeItem != null && mAdapter != null) {
            agreeItem.setPass(true);
            mAdapter.notifyDataSetChanged();
        }
        // Cleared on both success and failure, so a later reply cannot mark a row from an earlier
        // tap.
        agreeItem = null;
        // 好友列表收到后重新加载
        BusProvider.getInstance().post(new FriendStateEvent());
    }

    @Override
    public void onFailureAgree(String message) {
        agreeItem = null;
        ToastUtils.showShort(message);
    }

    @Override
    public void onShowLoadingDialog() {
        showLoadingDialog();
    }

    @Override
    public void onHideLoadingDialog() {
        hideLoadingDialog();
    }

    /**
     * Left empty; the first loading layout is shown by lazyLoadData instead.
     */
    @Override
    public void onShowLoading() {

    }

    @Override
    public void onHideLoading() {
        hideLoadingLayout();
        // Also ends pull-to-refresh, since either a refresh or the first load may be the request
        // that just finished.
        setRequestDataRefresh(false);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        NewFriendBean item = mAdapter.getItem(position);
        switch (view.getId()) {
            case R.id.civ_head:
                // getFuid identifies the requester, both for opening their page and for the agree
                // request.
                UserUtils.toUser(mActivity, item.getFuid());
                break;
            case R.id.tv_pass:
                // 已通过的请求不再提交
                if (!item.isPass()) {
                    // Stored before the request so onSuccessAgree knows which row to mark; only
                    // one pending row is held at a time.
                    agreeItem = item;
                    newFriendsPresenter.agreeFriend(item.getFuid());
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Releases the presenter before the base class tears the fragment down.
        if (newFriendsPresenter != null) {
            newFriendsPresenter.destroy();
        }
        super.onDestroy();
    }
}
