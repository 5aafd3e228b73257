/*
 * Shows the user's orders as a paged, pull-to-refresh list. AllOrderPresenterImpl fetches the page
 * held in currentPage and answers through the IAllOrderView callbacks. OrderOperaPresenterImpl,
 * handed to OrderAdapter, reports row operations through onSuccess and onFail. Each resume and
 * each successful operation reloads page one, and a failed later page steps currentPage back.
 */
package com.zalbera.cycling.module.leasebike.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.controller.BaseListActivity;
import com.zalbera.cycling.module.leasebike.adapter.OrderAdapter;
import com.zalbera.cycling.module.leasebike.bean.AllOrderDataResult;
import com.zalbera.cycling.module.leasebike.bean.OrderBean;
import com.zalbera.cycling.module.leasebike.presenter.AllOrderPresenterImpl;
import com.zalbera.cycling.module.leasebike.presenter.IAllOrderPresenter;
import com.zalbera.cycling.module.leasebike.presenter.IOrderOperaPresenter;
import com.zalbera.cycling.module.leasebike.presenter.OrderOperaPresenterImpl;
import com.zalbera.cycling.module.leasebike.view.iview.IAllOrderView;
import com.zalbera.cycling.module.leasebike.view.iview.IOrderOperaView;

import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.common_listview_layout)
public class LeaseAllOrderActivity extends BaseListActivity implements  IAllOrderView,IOrderOperaView{

    OrderAdapter adapter;
    IAllOrderPresenter allOrderPresenter;
    IOrderOperaPresenter orderOperaPresenter;
    @Override
    public void init() {
        super.init();
        // onResume's delayed refresh checks this field and skips the refresh while it is still
        // null. setLoadEnable(true) lets reaching the bottom request further pages.
        allOrderPresenter = new AllOrderPresenterImpl(this);
        setLoadEnable(true);
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The refresh runs 200 ms after every resume, including a return from an order's detail
        // screen.
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (allOrderPresenter != null)
                    onRefresh();
            }
        },200);
    }

    /**
     * To be override，
     *
     * @return adapter
     */
    @Override
    protected BaseAdapter getAdapter() {
        // Built once. The operation presenter is created here with this activity passed for both
        // arguments, so its results arrive in onSuccess and onFail below.
        if (adapter == null)
            adapter = new OrderAdapter(this,orderOperaPresenter = new OrderOperaPresenterImpl(this,this));
        return adapter;
    }

    /**
     * if load more been set,do onListScrollBottom
     * To be override，
     */
    @Override
    protected void onListScrollBottom() {
        // The page is advanced before the request is sent; if that request fails,
        // onFailGetAllOrder steps it back.
        currentPage++;
        allOrderPresenter.getAllOrderPresenter(currentPage);
    }

    /**
     * To be override，
     *
     * @param parent parent
     * @param view view
     * @param position position
     * @param id id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OrderBean orderBean = adapter.getItem(position);
        LeaseOrderDetailActivity.startAry(this,orderBean.getOrder_id(),null);
    }

    /**
     * To be override,if setRefreshEnabled(true)
     */
    @Override
    public void onRefresh() {
        // Re-enabling loading undoes any earlier onFinishLoadMore call that had switched paging
        // off.
        currentPage = 1;
        allOrderPresenter.getAllOrderPresenter(currentPage);
        setLoadEnable(true);
    }

    @Override
    public void showLoadLayout() {
        swipeRefreshLayout.setRefreshing(true);

    }

    @Override
    public void hideLoadLayout() {
        swipeRefreshLayout.setRefreshing(false);

    }

    @Override
    public void onSuccessGetAllOrder(AllOrderDataResult dataResult,boolean isRefresh) {
        // A refresh replaces the rows and a later page is appended. The empty state is decided on
        // the adapter's real count after merging, so an empty later page leaves the existing rows
        // visible.
        if (isRefresh) {
            adapter.clear();
        }
        //加载到了数据，设置有数据
        if (dataResult.getList() != null && !dataResult.getList().isEmpty()) {
            adapter.addAll(dataResult.getList());
        }
        if (adapter.getRealCount() == 0) {
            showErrorLayout(R.mipmap.ic_lease_not_order, "暂无订单", false);
        } else {
            hideErrorLayout();
        }
        setLoadStop();
    }

    @Override
    public void onFailGetAllOrder(String failMsg,boolean isRefresh) {
        if (isRefresh)
            showErrorLayout(R.mipmap.ic_lease_not_order,failMsg,true);
        else {
            ToastUtils.showShort(failMsg);
            // Rolls back the page that onListScrollBottom advanced without going below one: a
            // failed page 3 leaves 2, and a failed page 1 stays at 1.
            currentPage = currentPage <= 1 ? currentPage : currentPage -1;
        }
    }

    @Override
    public void onFinishLoadMore(boolean isLoadEnable) {
        // The flag is inverted: true turns bottom loading off and false turns it on.
        setLoadEnable(!isLoadEnable);
    }

    /**
     * To be override
     */
    @Override
    public void onErrorClickTryAgain() {
        super.onErrorClickTryAgain();
        allOrderPresenter.getAllOrderPresenter(currentPage);
    }

    @Override
    public void showLoadDialog() {
        showLoadingDialog();
    }

    @Override
    public void hideLoadDialog() {
        hideLoadingDialog();
    }

    @Override
    public void onSuccess(String msg) {
        ToastUtils.showShort(msg);
        // Reloads from page one but, unlike onRefresh, does not re-enable loading.
        currentPage = 1;
        allOrderPresenter.getAllOrderPresenter(currentPage);
    }

    @Override
    public void onFail(String failMsg) {
        ToastUtils.showShort(failMsg);
    }
}
