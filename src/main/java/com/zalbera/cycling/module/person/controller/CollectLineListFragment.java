/*
 * Lists the user's collected cycling routes, opens a route's detail screen when its row is tapped,
 * and toggles collect for a route when a child view inside its row is tapped. Two presenters are
 * built on the first lazy load. One pages the list and answers through onSuccessList,
 * onSuccessNone, onSuccessNoMore and onFailure; the other performs collect toggles and answers
 * through onSuccessCollect or onFailureCollect. Each toggle records the route's line id by row
 * position in pendingCollectIds, and the reply is matched back to a row by that id, not by the
 * position. The fragment is registered on the Otto bus from onCreate to onDestroy, so CollectEvent
 * posts update the matching row's collected flag and count.
 */
package com.zalbera.cycling.module.person.controller;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.controller.BaseRefreshLazyListFragment;
import com.zalbera.cycling.module.person.adapter.CollectLineAdapter;
import com.zalbera.cycling.module.person.contract.CollectLineContract;
import com.zalbera.cycling.module.person.presenter.CollectLinePresenter;
import com.zalbera.cycling.module.route.bean.LikeDataResult;
import com.zalbera.cycling.module.route.bean.RouteListItem;
import com.zalbera.cycling.module.route.contorller.RouteDetailActivity;
import com.zalbera.cycling.module.route.contract.LineCollectContract;
import com.zalbera.cycling.module.route.event.CollectEvent;
import com.zalbera.cycling.module.route.presenter.LineCollectPresenter;
import com.zalbera.libadapter.BaseQuickAdapter;
import com.squareup.otto.Subscribe;

import java.util.List;

public class CollectLineListFragment extends BaseRefreshLazyListFragment<RouteListItem> implements BaseQuickAdapter.OnRecyclerViewItemClickListener, CollectLineContract.View, BaseQuickAdapter.OnRecyclerViewItemChildClickListener, LineCollectContract.View{

    /**
     * Makes sure start() on the list presenter runs only on the first lazy load.
     */
    private boolean isFirstInit = true;
    private CollectLineContract.Presenter collectLinePresenter;
    /**
     * Performs collect toggles. It is null before the first lazy load, so onItemChildClick and
     * onDestroy check for null.
     */
    private LineCollectContract.Presenter lineCollectPresenter;
    /**
     * Maps a clicked row position to the line id sent with that toggle. An entry is added on click
     * and removed in onSuccessCollect.
     */
    private final SparseArray<String> pendingCollectIds = new SparseArray<>();

    public static CollectLineListFragment newInstance() {
        return new CollectLineListFragment();
    }

    @Override
    protected void lazyLoadData() {
        initData();
    }

    @Override
    protected void initViews() {
        mRecyclerView.setPadding(0, DisplayUtils.dip2px(mActivity, 10), 0, 0);
        mRecyclerView.setClipToPadding(false);
    }

    private void initData() {
        collectLinePresenter = new CollectLinePresenter(this);
        // Both presenters are rebuilt on each call. Only the list presenter is started; the
        // collect presenter acts only when a child view is clicked.
        lineCollectPresenter = new LineCollectPresenter(this);
        if (isFirstInit) {
            collectLinePresenter.start();
            isFirstInit = false;
        }
    }

    @Override
    protected BaseQuickAdapter<RouteListItem> provideRecyclerAdapter() {
        CollectLineAdapter adapter = new CollectLineAdapter();
        adapter.setOnRecyclerViewItemClickListener(this);
        // Taps on child views inside a row go to onItemChildClick; taps on the whole row go to
        // onItemClick.
        adapter.setOnRecyclerViewItemChildClickListener(this);
        return adapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here, paired with the unregister call in onDestroy, sets the window in which
        // CollectEvent posts reach onLineCollectChangeEvent.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        if (null != collectLinePresenter)
            collectLinePresenter.destroy();
        if (null != lineCollectPresenter)
            lineCollectPresenter.destroy();
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus keeps no reference to this fragment
        // after it is destroyed.
        BusProvider.getInstance().unregister(this);
    }

    @Override
    protected void onRefresh() {
        if (null != collectLinePresenter)
            collectLinePresenter.refresh();
    }

    @Override
    protected void onLoadMore() {
        if (null != collectLinePresenter)
            collectLinePresenter.loadMore();
    }

    @Override
    public void onItemClick(View v, int position) {
        RouteListItem item = mAdapter.getItem(position);
        RouteDetailActivity.newInstance(getActivity(), item.getLine_id());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // A child click toggles collect for that row. The line id is recorded against the position
        // so the result can be written back to the same route.
        RouteListItem item = mAdapter.getItem(position);
        if (null != lineCollectPresenter) {
            // put overwrites any earlier entry at this position, so a second click on the same
            // position before a reply arrives keeps only the latest id.
            pendingCollectIds.put(position, item.getLine_id());
            // The position goes out with the request and comes back in onSuccessCollect, where it
            // is the key into pendingCollectIds.
            lineCollectPresenter.doCollectLine(item.getLine_id(), position);
        }
    }

    @Override
    public void onSuccessList(List<RouteListItem> data, boolean isClear) {
        if (null == mAdapter) {
            return;
        }
        // Passes true to the adapter's load-more flag before writing rows; the no-more and failure
        // paths pass false.
        mAdapter.notifyDataChangedAfterLoadMore(true);
        // Replacing the rows can shift the positions that pending collect requests were recorded
        // against, which is why replies look up their row by line id.
        if (isClear) {
            mAdapter.setNewData(data);
        } else {
            mAdapter.addData(data);
        }
    }

    @Override
    public void onSuccessNone(String msg) {
        // Clears the rows so that the empty view below is what the list shows.
        mAdapter.clear();
        View emptyView = View.inflate(mActivity, R.layout.layout_none, null);
        TextView tips = (TextView) emptyView.findViewById(R.id.tv_tips);
        tips.setText(msg);
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_error_no_bike);
        tips.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mAdapter.setEmptyView(emptyView);
    }

    @Override
    public void onSuccessNoMore(String msg) {
        mAdapter.notifyDataChangedAfterLoadMore(false);
        View footView = View.inflate(mActivity, R.layout.layout_list_complete, null);
        footView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView tips = (TextView) footView.findViewById(R.id.tv_complete_tips);
        tips.setText(msg);
        // Adds the end-of-list footer with the presenter's message.
        mAdapter.addFooterView(footView);
    }

    @Override
    public void onShowLoadingDialog() {
        // Dialog form of the loading indicator, separate from the in-layout indicator driven by
        // onShowLoading.
        showLoadingDialog();
    }

    @Override
    public void onHideLoadingDialog() {
        hideLoadingDialog();
    }

    @Override
    public void onSuccessCollect(LikeDataResult likeData, String msg, int position) {
        // The row is found by the line id recorded at click time, since a refresh may have moved
        // or removed it; results for routes no longer listed are ignored.
        int index = indexOfLine(pendingCollectIds.get(position));
        // The entry is removed on every reply, whether or not a row matched.
        pendingCollectIds.remove(position);
        // Example: a toggle is sent from position 3 for line "A". If a refresh moved "A" to row 5,
        // index is 5 and row 5 is updated. If "A" has left the list, index is -1 and nothing
        // changes, and no toast is shown either.
        if (index >= 0) {
            RouteListItem item = mAdapter.getItem(index);
            // The count is taken from the result's operated_num, not adjusted locally by one as in
            // onUpdateCollectLine.
            item.setCollect_num(likeData.getOperated_num());
            // A type of "collect" marks the route as collected (1); any other type, including
            // null, marks it as not collected (0).
            item.setCollected(TextUtils.equals(likeData.getType(), "collect") ? 1 : 0);
            mAdapter.notifyItemChanged(index);
            ToastUtils.showShort(msg);
        }
    }

    /**
     * Scans the adapter data in order and returns the index of the first row whose line id equals
     * lineId. It returns -1 for a null id, which is what SparseArray.get gives when no click was
     * recorded for that position.
     */
    private int indexOfLine(String lineId) {
        if (lineId == null) {
            return -1;
        }
        List<RouteListItem> list = mAdapter.getData();
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(lineId, list.get(i).getLine_id())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onFailureCollect(String msg) {
        // Only shows the message; the row is left unchanged.
        ToastUtils.showShort(msg);
    }

    @Override
    public void onFailure(String msg) {
        // A detached fragment skips the toast and the state resets.
        if (!isAdded()) {
            return;
        }
        ToastUtils.showShort(msg);
        // Clears the refresh state and passes false to the load-more flag.
        setRequestDataRefresh(false);
        mAdapter.notifyDataChangedAfterLoadMore(false);
    }

    @Override
    public void onShowLoading() {
        showLoadingLayout();
    }

    @Override
    public void onHideLoading() {
        hideLoadingLayout();
        // Also clears the refresh state, since the load may have been started by a refresh.
        setRequestDataRefresh(false);
    }

    /**
     * Otto delivers posted CollectEvent instances here while the fragment is registered.
     */
    @Subscribe
    public void onLineCollectChangeEvent(CollectEvent event) {
        if (null != event)
            onUpdateCollectLine(event.routeId, event.isCollect);
    }

    /**
     * Changes the count locally by one: for example, a route at 12 becomes 13 on a collect and 11
     * on an uncollect. The flag is set regardless of its previous value, so a repeated event moves
     * the count again.
     */
    private void onUpdateCollectLine(String routeId, boolean isCollect) {
        List<RouteListItem> list = mAdapter.getData();
        for (int i = 0; i < list.size(); i++) {
            RouteListItem item = list.get(i);
            if (TextUtils.equals(routeId, item.getLine_id())) {
                item.setCollected(isCollect ? 1 : 0);
                item.setCollect_num(item.getCollect_num() + (isCollect ? 1 : -1));
                mAdapter.notifyItemChanged(i);
                // Stops at the first match, so later rows with the same id keep their values.
                break;
            }
        }
    }
}
