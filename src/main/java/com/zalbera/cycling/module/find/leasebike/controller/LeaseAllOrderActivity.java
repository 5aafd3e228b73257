/*
 * Lists lease orders in a pull-to-refresh list and opens an order's detail screen when a row is
 * tapped. The all-order presenter loads the page held in currentPage, which comes from
 * BaseListActivity, and reports back through onSuccessGetAllOrder or onFailGetAllOrder. The
 * order-operation presenter is created together with the adapter in getAdapter and handed to it.
 * Its results come back through onSuccess and onFail, and a success resets currentPage to 1 and
 * reloads, so the list reflects the change.
 */
package com.zalbera.cycling.module.find.leasebike.controller;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.controller.BaseListActivity;
import com.zalbera.cycling.module.find.leasebike.adapter.OrderAdapter;
import com.zalbera.cycling.module.find.leasebike.bean.AllOrderDataResult;
import com.zalbera.cycling.module.find.leasebike.bean.OrderBean;
import com.zalbera.cycling.module.find.leasebike.controller.view.IAllOrderView;
import com.zalbera.cycling.module.find.leasebike.controller.view.IOrderOperaView;
import com.zalbera.cycling.module.find.leasebike.presenter.AllOrderPresenterImpl;
import com.zalbera.cycling.module.find.leasebike.presenter.IAllOrderPresenter;
import com.zalbera.cycling.module.find.leasebike.presenter.IOrderOperaPresenter;
import com.zalbera.cycling.module.find.leasebike.presenter.OrderOperaPresenterImpl;
import com.zalbera.cycling.utils.ToastUtil;

import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.common_listview_layout)
public class LeaseAllOrderActivity extends BaseListActivity implements IAllOrderView, IOrderOperaView {
    /**
     * Created lazily by getAdapter. onItemClick and onSuccessGetAllOrder both assume it already
     * exists.
     */
    OrderAdapter adapter;
    IAllOrderPresenter allOrderPresenter;
    IOrderOperaPresenter orderOperaPresenter;

    @Override
    public void init() {
        super.init();
        getSupportActionBar().setTitle("所有订单");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Only the list presenter is made here. The operation presenter is created in getAdapter
        // along with the adapter.
        allOrderPresenter = new AllOrderPresenterImpl(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads currentPage 200 ms after every resume, so coming back from another screen
        // refreshes the page that was current. The null check guards against the presenter not
        // being set yet.
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != allOrderPresenter)
                    allOrderPresenter.getAllOrderPresenter(currentPage);
            }
        }, 200);
    }

    @Override
    protected BaseAdapter getAdapter() {
        if (adapter == null)
            adapter = new OrderAdapter(this, orderOperaPresenter = new OrderOperaPresenterImpl(this, this));
        return adapter;
    }

    /**
     * Reaching the bottom of the list requests no further page from here.
     */
    @Override
    protected void onListScrollBottom() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OrderBean orderBean = adapter.getItem(position);
        // Opens the detail screen with the tapped order's id, passing null as the third argument.
        LeaseOrderDetailActivity.startAry(this, orderBean.getOrder_id(), null);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh goes back to the first page before reloading.
        currentPage = 1;
        allOrderPresenter.getAllOrderPresenter(currentPage);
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
    public void onSuccessGetAllOrder(AllOrderDataResult dataResult, boolean clear) {
        // clear comes from the presenter. When it is false, the new rows are appended to the ones
        // already shown.
        if (clear)
            adapter.clear();
        if (dataResult.getList() != null && !dataResult.getList().isEmpty())
            adapter.addAll(dataResult.getList());
        // The empty layout depends on the adapter's total after the merge, not on this page alone.
        // For example, an empty page appended to 10 shown rows keeps the list visible.
        if (adapter.getCount() == 0) {
            showErrorlayout(R.mipmap.ic_lease_not_order, "暂无订单", false);
        } else {
            hideErrorlayout();
        }
    }

    @Override
    public void onFailGetAllOrder(String failMsg, boolean dataEmpty) {
        // dataEmpty picks a full-screen error layout when there is nothing to show. Otherwise a
        // toast is shown and the list stays visible.
        if (dataEmpty) {
            showErrorlayout(R.mipmap.ic_lease_not_order, failMsg, true);
        } else {
            ToastUtil.showErrorSuperToast(failMsg);
            // The orders already shown stay in place. currentPage moves back by one unless it is
            // already the first page, so the next request asks for the page that failed.
            if (currentPage > 1)
                currentPage--;
        }
    }

    @Override
    public void onErrorClickTryAgain() {
        super.onErrorClickTryAgain();
        // Retries with currentPage unchanged, so the same page is requested again.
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
        // A completed order operation shows its message and then reloads from page 1, which drops
        // any pages loaded beyond it.
        ToastUtil.showSuperToast(msg);
        //加载订单
        currentPage = 1;
        allOrderPresenter.getAllOrderPresenter(currentPage);
    }

    @Override
    public void onFail(String failMsg) {
        ToastUtil.showErrorSuperToast(failMsg);
    }

}
