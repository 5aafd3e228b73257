/*
 * Shows the user's collected bike stores as a refreshable, paged list and serves as the view side
 * of a presenter contract. When the base list fragment calls lazyLoadData, the presenter is built
 * and the first load starts. Pull-to-refresh and load-more are passed on to that presenter. It
 * answers through the onSuccess*, onFailure and loading callbacks, which update the shared
 * adapter, its empty view and its footer. Tapping a row opens that store's detail screen by shop
 * id.
 */
package com.zalbera.cycling.module.person.controller;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.bikestore.bean.StoreListItem;
import com.zalbera.cycling.module.bikestore.controller.StoreDetailActivity;
import com.zalbera.cycling.module.common.controller.BaseRefreshLazyListFragment;
import com.zalbera.cycling.module.person.adapter.CollectStoreAdapter;
import com.zalbera.cycling.module.person.contract.CollectStoreContract;
import com.zalbera.cycling.module.person.presenter.CollectStorePresenter;
import com.zalbera.libadapter.BaseQuickAdapter;

import java.util.List;

public class CollectStoreListFragment extends BaseRefreshLazyListFragment<StoreListItem>
                implements BaseQuickAdapter.OnRecyclerViewItemClickListener, CollectStoreContract.View
{

    /**
     * Guards start, so the initial load runs once even if lazyLoadData is called again.
     */
    private boolean isFirstInit = true;
    private CollectStoreContract.Presenter collectStorePresenter;

    public static CollectStoreListFragment newInstance(){
        return new CollectStoreListFragment();
    }

    @Override
    protected void lazyLoadData() {
        initData();
    }

    @Override
    protected void initViews() {
        // A 10 dp top padding with clipping turned off puts a gap above the first row, while rows
        // can still scroll up through it.
        mRecyclerView.setPadding(0, DisplayUtils.dip2px(mActivity,10),0,0);
        mRecyclerView.setClipToPadding(false);
    }

    /**
     * A new presenter is built and stored on every call, but start is issued only on the first
     * call.
     */
    private void initData() {
        collectStorePresenter = new CollectStorePresenter(this);
        if(isFirstInit){
            collectStorePresenter.start();
            isFirstInit = false;
        }
    }

    @Override
    protected BaseQuickAdapter<StoreListItem> provideRecyclerAdapter() {
        CollectStoreAdapter adapter = new CollectStoreAdapter();
        adapter.setOnRecyclerViewItemClickListener(this);
        return adapter;
    }

    @Override
    public void onDestroy() {
        // The presenter stays null until lazyLoadData has run, so destroy is skipped when no data
        // was ever requested.
        if (collectStorePresenter!=null){
            collectStorePresenter.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onRefresh() {
        // Before the lazy load the presenter is null, so a pull-to-refresh does nothing.
        if (collectStorePresenter!=null){
            collectStorePresenter.refresh();
        }
    }

    @Override
    protected void onLoadMore() {
        if (collectStorePresenter!=null){
            collectStorePresenter.loadMore();
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        // The position indexes the adapter's data list, which is the same list that onSuccessList
        // fills.
        StoreListItem itemData = mAdapter.getItem(position);
        StoreDetailActivity.newInstance(mActivity,itemData.getShop_id());
    }

    /**
     * 成功获取数据
     */
    @Override
    public void onSuccessList(List<StoreListItem> lists, boolean clearAndAddAll){
        if (mAdapter == null) {
            return;
        }
        //列表滚动状态恢复
        mAdapter.notifyDataChangedAfterLoadMore(true);
        // True replaces the rows, as for a first page or a refresh; false appends the next page
        // after the existing rows.
        if (clearAndAddAll) {
            mAdapter.setNewData(lists);
        } else {
            mAdapter.addData(lists);
        }
    }

    @Override
    public void onSuccessNone(String msg) {
        // Existing rows are removed so that the full-size empty view is the only thing shown, with
        // the message above a no-store icon.
        mAdapter.clear();
        View view = View.inflate(mActivity, R.layout.layout_none, null);
        TextView tipsView = (TextView) view.findViewById(R.id.tv_tips);
        tipsView.setText(msg);
        tipsView.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.mipmap.ic_error_no_bikestore),null,null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mAdapter.setEmptyView(view);
    }

    /**
     * 加载没有更多
     */
    @Override
    public void onSuccessNoMore(String msg) {
        // Passing false stops further load-more requests; the inflated footer then shows the
        // message under the last row.
        mAdapter.notifyDataChangedAfterLoadMore(false);
        View view = View.inflate(mActivity, R.layout.layout_list_complete, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView tv = (TextView) view.findViewById(R.id.tv_complete_tips);
        tv.setText(msg);
        mAdapter.addFooterView(view);
    }

    @Override
    public void onFailure(String msg) {
        // A result can arrive after the fragment is detached; in that case nothing is shown or
        // reset.
        if (!isAdded()) {
            return;
        }
        ToastUtils.showShort(msg);
        // Both the refresh indicator and the load-more state are reset, so the user can retry
        // either gesture.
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
        // The pull-to-refresh indicator is cleared here too, so it ends together with the loading
        // layout.
        setRequestDataRefresh(false);
    }
}
