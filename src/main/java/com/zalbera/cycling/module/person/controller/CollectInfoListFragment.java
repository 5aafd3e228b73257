/*
 * Shows the user's collected information items in a list that ends with a completion footer after
 * each load. A presenter created on the first lazy load fetches the items and reports back through
 * the view callbacks. Those callbacks fill the adapter, show an empty view, or toast a failure.
 * Pull-to-refresh is switched off in initViews, and every successful batch ends by calling
 * onSuccessNoMore, which passes false to the adapter's load-more flag and adds the footer. Rows
 * have no click handling here.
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
import com.zalbera.cycling.module.information.adapter.InfoQuickAdapter;
import com.zalbera.cycling.module.information.bean.InformationItemBean;
import com.zalbera.cycling.module.person.contract.CollectInfoContract;
import com.zalbera.cycling.module.person.presenter.CollectInfoPresenter;
import com.zalbera.libadapter.BaseQuickAdapter;

import java.util.List;

public class CollectInfoListFragment extends BaseRefreshLazyListFragment<InformationItemBean> implements CollectInfoContract.View {


    /**
     * Makes sure only the first lazy load calls start().
     */
    private boolean isFirstInit = true;
    /**
     * Stays null until lazyLoadData runs; onDestroy, onRefresh and onLoadMore all check for null.
     */
    private CollectInfoContract.Presenter collectInfoPresenter;

    public static CollectInfoListFragment newInstance() {
        return new CollectInfoListFragment();
    }

    @Override
    protected void lazyLoadData() {
        initData();
    }

    @Override
    protected void initViews() {
        mRecyclerView.setPadding(0, DisplayUtils.dip2px(mActivity, 10), 0, 0);
        mRecyclerView.setClipToPadding(false);
        // Turns off the base class's refresh switch for this list; onRefresh still forwards to the
        // presenter if it is called.
        setRefreshEnable(false);
    }

    private void initData() {
        // Rebuilt on every call, while start() below runs only once.
        collectInfoPresenter = new CollectInfoPresenter(this);
        if (isFirstInit) {
            collectInfoPresenter.start();
            isFirstInit = false;
        }
    }

    @Override
    protected BaseQuickAdapter<InformationItemBean> provideRecyclerAdapter() {
        // No click listener is attached, so tapping a row does nothing in this fragment.
        return new InfoQuickAdapter();
    }

    @Override
    public void onDestroy() {
        if (null != collectInfoPresenter)
            collectInfoPresenter.destroy();
        super.onDestroy();
    }

    @Override
    protected void onRefresh() {
        if (null != collectInfoPresenter)
            collectInfoPresenter.refresh();
    }

    @Override
    protected void onLoadMore() {
        if (null != collectInfoPresenter)
            collectInfoPresenter.loadMore();
    }


    @Override
    public void onSuccessList(List<InformationItemBean> data, boolean isClear) {
        // Drops results that arrive after the adapter is gone.
        if (null == mAdapter) {
            return;
        }
        // When isClear is true, the rows are replaced; when false, the batch is appended.
        if (isClear) {
            mAdapter.setNewData(data);
        } else {
            mAdapter.addData(data);
        }
        // Runs after every batch, so a footer follows each successful load, including appended
        // ones, and the load-more flag is left false.
        onSuccessNoMore("已显示全部");
    }

    @Override
    public void onSuccessNone(String msg) {
        // Clears the rows so that the list shows the empty view.
        mAdapter.clear();
        View emptyView = View.inflate(mActivity, R.layout.layout_none, null);
        TextView tips = (TextView) emptyView.findViewById(R.id.tv_tips);
        tips.setText(msg);
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_error_no_informtion);
        // Draws the icon above the message.
        tips.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mAdapter.setEmptyView(emptyView);
    }

    @Override
    public void onSuccessNoMore(String msg) {
        // Passing false tells the adapter's load-more flag there is nothing more; the footer with
        // msg is then added below the rows.
        mAdapter.notifyDataChangedAfterLoadMore(false);
        View footView = View.inflate(mActivity, R.layout.layout_list_complete, null);
        footView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView tips = (TextView) footView.findViewById(R.id.tv_complete_tips);
        tips.setText(msg);
        mAdapter.addFooterView(footView);
    }

    @Override
    public void onFailure(String msg) {
        // Skips the toast and the state resets when the fragment is detached from its activity.
        if (!isAdded()) {
            return;
        }
        ToastUtils.showShort(msg);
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
        // Also clears the refresh state, since a load may have been started by a refresh.
        setRequestDataRefresh(false);
    }
}
