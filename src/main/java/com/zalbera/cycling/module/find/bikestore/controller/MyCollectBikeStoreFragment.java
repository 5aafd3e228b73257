/*
 * Shows a paged list of stores fetched through BikeStoreApi.getCollectStore and loads more pages
 * as the list reaches its end. Pages are requested by offset, ten at a time. currentPage is shared
 * by the load callbacks and the response handler: the handler replaces the list when it is 1 and
 * appends otherwise. When the response reports the last page, further loading is switched off. On
 * failure the counter is stepped back so the next load asks for the same page again. Tapping a row
 * opens that store's detail screen.
 */
package com.zalbera.cycling.module.find.bikestore.controller;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zalbera.cycling.R;
import com.zalbera.cycling.api.BikeStoreApi;
import com.zalbera.cycling.module.common.controller.BaseFragment;
import com.zalbera.cycling.module.common.view.xlistview.XListView;
import com.zalbera.cycling.module.find.bikestore.adapter.BikeStoreListAdapter;
import com.zalbera.cycling.module.find.bikestore.bean.StoreDatabase;
import com.zalbera.cycling.module.find.bikestore.bean.StoreList;
import com.zalbera.cycling.overall.BtHttpCallBack;
import com.zalbera.cycling.utils.DateUtil;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.ToastUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_bike_store_collect)
public class MyCollectBikeStoreFragment extends BaseFragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener {
    @ViewById(R.id.listview)
    XListView listView;
    /**
     * Page size, used both as the limit and as the step for the offset.
     */
    private int perNum = 10;
    /**
     * Page index starting at 1, advanced by onLoadMore and reset by onRefresh.
     */
    private int currentPage = 1;

    private BikeStoreListAdapter adapter;

    @AfterViews
    void init() {
        adapter = new BikeStoreListAdapter(getActivity());
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);
        listView.setAutoLoadEnable(true);
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(this);
        // The loading layout stays up until the first response, success or failure, hides it.
        showLoadingLayout();
        getBikeStoreList(currentPage);
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        getBikeStoreList(currentPage);
        // Loading is switched back on, because a page marked finished may have turned it off.
        listView.setPullLoadEnable(true);
        listView.setAutoLoadEnable(true);
    }

    @Override
    public void onLoadMore() {
        currentPage++;
        getBikeStoreList(currentPage);
    }

    @Override
    public void onStateChange(boolean downUpdate, int state) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The position is reduced by one before the adapter is indexed, so row position 1 reads
        // adapter item 0.
        bundle.putString("store_id", adapter.getItem(position - 1).getShop_id());
        IntentUtil.startActivity(getActivity(), StoreDetailActivity_.class, bundle);
    }

    private void getBikeStoreList(int page) {
        // Page 3 with ten per page gives offset (3 - 1) * 10 = 20.
        int offset = (page - 1) * perNum;
        BikeStoreApi.getCollectStore(offset, perNum, new BtHttpCallBack() {
            @Override
            public void onSucceed(String rs) {
                super.onSucceed(rs);
                Log.e(TAG, rs);
                StoreDatabase<StoreList> list = null;
                try {
                    // A parse failure leaves list null. Nothing is added, but the list's loading
                    // indicators are still stopped below.
                    list = JSON.parseObject(rs, new TypeReference<StoreDatabase<StoreList>>() {
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (list != null && list.getStatus() == 0 && list.getData() != null) {
                    // currentPage is read when the response arrives, not when the request was
                    // made.
                    if (currentPage == 1) {
                        adapter.replaceAll(list.getData().getData());
                    } else {
                        adapter.addAll(list.getData().getData());
                    }
                }
                // Once the server reports the last page, further loading is disabled until
                // onRefresh turns it back on.
                if (list != null && list.getData() != null && list.getData().is_finish()) {
                    listView.setPullLoadEnable(false);
                    listView.setAutoLoadEnable(false);
                }

                String refershDate = DateUtil.currentDatetime2();
                listView.stopLoadMore();
                listView.stopRefresh();
                listView.setRefreshTime(refershDate);
                hideLoadingLayout();

                // The empty-state layout appears only when the adapter still holds no rows after a
                // successful response.
                if (adapter.getCount() <= 0) {
                    MyCollectBikeStoreFragment.this.showErrorlayout(R.mipmap.ic_error_no_bikestore, "您没有收藏过任何车店", false);
                }
            }

            @Override
            public void onFailed(Throwable t, String strMsg) {
                super.onFailed(t, strMsg);
                // Undoes the increment from onLoadMore so the next load asks for the same page
                // again. Page 1 is never decremented.
                if (currentPage > 1) {
                    currentPage--;
                }
                listView.stopLoadMore();
                listView.stopRefresh();
                hideLoadingLayout();
                ToastUtil.showInternatErrorToast();
            }
        });
    }
}
