/*
 * Shows the user's collected products in a refreshable, paged list. A presenter created on the
 * first lazy load fetches pages and reports back through the view callbacks. Those callbacks
 * replace or append adapter rows, show an empty view, add an end-of-list footer, or toast a
 * failure. Refresh and load-more gestures are passed to that presenter, which is destroyed
 * together with the fragment. No click listener is set on the adapter, so rows do not react to
 * taps here.
 */
package com.zalbera.cycling.module.person.controller;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.controller.BaseRefreshLazyListFragment;
import com.zalbera.cycling.module.person.adapter.CollectProductAdapter;
import com.zalbera.cycling.module.person.contract.CollectProductContract;
import com.zalbera.cycling.module.person.presenter.CollectProductPresenter;
import com.zalbera.cycling.module.product.bean.ProductItemModel;
import com.zalbera.libadapter.BaseQuickAdapter;

import java.util.List;

public class CollectProductListFragment extends BaseRefreshLazyListFragment<ProductItemModel> implements CollectProductContract.View {


    /**
     * Makes sure only the first lazy load calls start().
     */
    private boolean isFirstInit = true;
    /**
     * Stays null until lazyLoadData has run; onDestroy, onRefresh and onLoadMore all check for
     * null.
     */
    private CollectProductContract.Presenter collectProductPresenter;

    public static CollectProductListFragment newInstance() {
        return new CollectProductListFragment();
    }

    @Override
    protected void lazyLoadData() {
        initData();
    }

    @Override
    protected void initViews() {
        // Adds a 10 dp top padding, converted to pixels. With clipping turned off, rows are drawn
        // through the padded strip.
        mRecyclerView.setPadding(0, DisplayUtils.dip2px(mActivity, 10), 0, 0);
        mRecyclerView.setClipToPadding(false);
    }

    private void initData() {
        // Rebuilt on each call; start() below runs only once.
        collectProductPresenter = new CollectProductPresenter(this);
        if (isFirstInit) {
            collectProductPresenter.start();
            isFirstInit = false;
        }
    }

    @Override
    protected BaseQuickAdapter<ProductItemModel> provideRecyclerAdapter() {
        CollectProductAdapter adapter = new CollectProductAdapter();
        return adapter;
    }

    @Override
    public void onDestroy() {
        // Skipped if the list was never lazily loaded.
        if (null != collectProductPresenter)
            collectProductPresenter.destroy();
        super.onDestroy();
    }

    @Override
    protected void onRefresh() {
        if (null != collectProductPresenter)
            collectProductPresenter.refresh();
    }

    @Override
    protected void onLoadMore() {
        if (null != collectProductPresenter)
            collectProductPresenter.loadMore();
    }

    @Override
    public void onSuccessList(List<ProductItemModel> data, boolean isClear) {
        // Results that arrive after the adapter is gone are dropped.
        if (null == mAdapter) {
            return;
        }
        // Passes true to the adapter's load-more flag; the no-more and failure paths pass false.
        mAdapter.notifyDataChangedAfterLoadMore(true);
        // When isClear is true, all rows are replaced; when false, the page is appended.
        if (isClear) {
            mAdapter.setNewData(data);
        } else {
            mAdapter.addData(data);
        }
    }

    @Override
    public void onSuccessNone(String msg) {
        // Clears the rows so that the empty view is shown.
        mAdapter.clear();
        View emptyView = View.inflate(mActivity, R.layout.layout_none, null);
        TextView tips = (TextView) emptyView.findViewById(R.id.tv_tips);
        tips.setText(msg);
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_error_no_bike);
        // Draws the icon above the message text.
        tips.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mAdapter.setEmptyView(emptyView);
    }

    @Override
    public void onSuccessNoMore(String msg) {
        // Passes false to the load-more flag, then adds the footer with msg below the rows.
        mAdapter.notifyDataChangedAfterLoadMore(false);
        View footView = View.inflate(mActivity, R.layout.layout_list_complete, null);
        footView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView tips = (TextView) footView.findViewById(R.id.tv_complete_tips);
        tips.setText(msg);
        mAdapter.addFooterView(footView);
    }


    @Override
    public void onFailure(String msg) {
        // A detached fragment skips the toast and the state resets.
        if (!isAdded()) {
            return;
        }
        ToastUtils.showShort(msg);
        // Clears the refresh state and passes false to the load-more flag, as onSuccessNoMore
        // does.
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
        // Also clears the refresh state, in case the load was started by a refresh.
        setRequestDataRefresh(false);
    }
}
