/*
 * Lists the signed-in user's collected products page by page, 8 per request, with the access token
 * from the application's user info. onActivityCreated builds the adapter and the empty-state tip,
 * then initData applies the isTop flag and fetches the first page at once. lazyLoadData is empty,
 * so loading does not wait for it. loadData and its callback share the index cursor and an
 * isLoading flag that drops overlapping requests. onLoadMore reuses loadData for later pages.
 */
package com.zalbera.cycling.module.find.product.controller;

import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalbera.cycling.R;
import com.zalbera.cycling.api.ProductApi;
import com.zalbera.cycling.module.common.bean.UserInfo;
import com.zalbera.cycling.module.common.view.xlistview.XListView;
import com.zalbera.cycling.module.find.product.adapter.QuickProductAdapter;
import com.zalbera.cycling.module.find.product.model.ProductItemModel;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.overall.BtHttpCallBack;
import com.zalbera.cycling.utils.ToastUtil;

import java.util.List;

public class ProductCollectFragment extends BaseLazyListFragment implements XListView.IXListViewListener {
    private QuickProductAdapter mAdapter;
    /**
     * Paging cursor where 0 means first page; it is replaced by the server's returned index after
     * each successful response.
     */
    private int index = 0;
    /**
     * Set before a request and cleared in both callbacks, so a load-more while a request is
     * pending is ignored.
     */
    private boolean isLoading = false;
    @Override
    protected void lazyLoadData() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initUI();
        initData();
    }

    private void initUI(){
        mAdapter=new QuickProductAdapter(mActivity);
        xListView.setAdapter(mAdapter);
        mTips.setText("您没有收藏过任何车款");
        mTips.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.ic_error_no_bike), null, null);
        // The empty-state tip shows first and is swapped out only when a non-empty page arrives.
        setViewVisibility(true,false);
    }
    private void initData(){
        Bundle bundle = getArguments();
        if (bundle != null) {
            Log.i(TAG, "" + bundle.getBoolean("isTop"));
            mAdapter.setIsTop(bundle.getBoolean("isTop", false));
        }
        loadData();
    }

    private void loadData() {
        if (!isLoading) {
            isLoading = true;
            // Only the first page clears the old rows and shows the loading layout.
            if (index == 0) {
                mAdapter.clear();
                setLoadingLayoutVisibility(true);
            }
            UserInfo user = BtApplication.getInstance().getUserInfo();
            ProductApi.getCollectProducts(user.getAccess_token(), index, 8, new BtHttpCallBack() {
                @Override
                public void onSucceed(String data) {
                    super.onSucceed(data);
                    isLoading = false;
                    setLoadingLayoutVisibility(false);
                    Log.i(TAG, "获取到的数据：" + data);
                    try {
                        JSONObject dataObj = JSON.parseObject(data).getJSONObject("data");
                        // Stored before updateList so its end-of-data check sees the cursor after
                        // this page.
                        index = dataObj.getIntValue("index");
                        String strData = dataObj.getString("data");
                        List<ProductItemModel> list = JSON.parseArray(strData, ProductItemModel.class);
                        updateList(list);
                    } catch (Exception e) {
                        // A parse failure only ends the load-more state and leaves the current
                        // rows as they are.
                        e.printStackTrace();
                        xListView.stopLoadMore();
                    }
                }

                @Override
                public void onFailed(Throwable throwable, String msg) {
                    super.onFailed(throwable, msg);
                    isLoading = false;
                    setLoadingLayoutVisibility(false);
                    xListView.stopLoadMore();
                }
            });
        }
    }
    private void updateList(List<ProductItemModel> list){
        if (list != null && list.size() > 0) {
            setViewVisibility(false, true);
            mAdapter.addAll(list);
            // Ends the list's load-more state after each appended page so the next scroll can
            // trigger onLoadMore.
            xListView.stopLoadMore();
        } else {
            // An empty later page with rows shown marks the end: disable load-more and toast. An
            // empty first page clears the list and shows the empty-state tip.
            if (index != 0 && mAdapter.getCount() > 0) {// 不是第一页
                xListView.stopLoadMore();
                xListView.setPullLoadEnable(false);
                ToastUtil.showErrorSuperToast("没有更多车款");
            } else {
                mAdapter.clear();
                setViewVisibility(true,false);
            }
        }
    }

    @Override
    public void onLoadMore() {
        loadData();
    }
}
