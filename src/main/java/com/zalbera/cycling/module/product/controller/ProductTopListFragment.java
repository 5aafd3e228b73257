/*
 * Shows the top products in a RecyclerView, driven by a ProductTopPresenter through the
 * ProductTopContract.View callbacks. initViews adds a thin divider and creates the presenter,
 * starting it only on the first init. Refresh and load-more requests go to the presenter, which
 * reports back through onSuccessList, onSuccessNone, onSuccessNoMore and onFailure. Each
 * successful list ends with a footer carrying the complete-list message.
 */
package com.zalbera.cycling.module.product.controller;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.controller.BaseRefreshLazyListFragment;
import com.zalbera.cycling.module.person.adapter.CollectProductAdapter;
import com.zalbera.cycling.module.product.bean.ProductItemModel;
import com.zalbera.cycling.module.product.contract.ProductTopContract;
import com.zalbera.cycling.module.product.presenter.ProductTopPresenter;
import com.zalbera.libadapter.BaseQuickAdapter;
import com.zalbera.libadapter.decoration.HorizontalDividerItemDecoration;

import java.util.List;

public class ProductTopListFragment extends BaseRefreshLazyListFragment<ProductItemModel> implements ProductTopContract.View {
    private ProductTopContract.Presenter topPresenter;
    /**
     * Cleared after the first start, so a later initViews on the same instance builds a new
     * presenter but does not start it again.
     */
    private boolean isFirstInit = true;

    public static ProductTopListFragment newInstance() {
        ProductTopListFragment fragment = new ProductTopListFragment();
        return fragment;
    }

    @Override
    protected void initViews() {
        initUI();
        initData();
    }

    private void initUI() {
        // Refresh is turned off, but onRefresh still forwards to the presenter if the base class
        // calls it.
        setRefreshEnable(false);
        HorizontalDividerItemDecoration decoration = new HorizontalDividerItemDecoration.Builder(mActivity)
                .colorResId(R.color.background_color_first_black)
                .sizeResId(R.dimen.dp_0_5)
                .build();
        mRecyclerView.addItemDecoration(decoration);
    }

    private void initData() {
        topPresenter = new ProductTopPresenter(this);
        if (isFirstInit) {
            topPresenter.start();
            isFirstInit = false;
        }
    }

    @Override
    protected BaseQuickAdapter<ProductItemModel> provideRecyclerAdapter() {
        // The adapter comes from the person module's collect list, switched into its top mode.
        CollectProductAdapter adapter = new CollectProductAdapter();
        adapter.setTop(true);
        return adapter;
    }

    /**
     * Left empty because loading begins from topPresenter.start in initData, not lazily.
     */
    @Override
    protected void lazyLoadData() {

    }

    @Override
    public void onDestroy() {
        // The null check covers a fragment destroyed before initViews created the presenter.
        if (topPresenter != null) {
            topPresenter.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onRefresh() {
        if (topPresenter != null) {
            topPresenter.refresh();
        }
    }

    @Override
    protected void onLoadMore() {
        if (topPresenter != null) {
            topPresenter.loadMore();
        }
    }

    @Override
    public void onSuccessList(List<ProductItemModel> data, boolean needClear) {
        // needClear true replaces the rows, as for a first load or a refresh; false appends a
        // loaded page.
        if (mAdapter == null) return;
        if (needClear) {
            mAdapter.setNewData(data);
        } else {
            mAdapter.addData(data);
        }
        // Each success calls onSuccessNoMore, which turns load-more off and adds the complete-list
        // footer.
        onSuccessNoMore("已显示全部");
    }

    @Override
    public void onSuccessNone(String msg) {
        // Old rows are cleared first, so the full-size empty view with the no-bike icon and the
        // message shows alone.
        mAdapter.clear();
        View emptyView = View.inflate(mActivity, R.layout.layout_none, null);
        TextView tv_tips = (TextView) emptyView.findViewById(R.id.tv_tips);
        tv_tips.setText(msg);
        tv_tips.setCompoundDrawablesWithIntrinsicBounds(null,
                getResources().getDrawable(R.mipmap.ic_error_no_bike), null, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mAdapter.setEmptyView(emptyView);
    }

    @Override
    public void onSuccessNoMore(String msg) {
        // A new footer is inflated on every call, after load-more is reported finished.
        mAdapter.notifyDataChangedAfterLoadMore(false);

        View footerView = View.inflate(mActivity, R.layout.layout_list_complete, null);
        footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView tv_complete_tips = (TextView) footerView.findViewById(R.id.tv_complete_tips);
        tv_complete_tips.setText(msg);
        mAdapter.addFooterView(footerView);
    }

    @Override
    public void onFailure(String msg) {
        // Returns early when the fragment is no longer attached to an activity, since a reply can
        // arrive after it is detached.
        if (!isAdded()) return;
        ToastUtils.showShort(msg);
        // Stops both the refresh indicator and the load-more state, so a failed request leaves the
        // list idle.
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
        // Hiding the loading layout also stops the refresh indicator.
        setRequestDataRefresh(false);
    }
}
