/*
 * Fetches the product ranking through ProductApi.getTopProducts and shows it in an XListView with
 * pull refresh, auto load and load-more all off. onActivityCreated runs initUI, which builds the
 * adapter and shows the empty-tips state, then initData, which applies the "isTop" argument and
 * calls loadData. The response reaches a static handler that holds the fragment weakly and
 * forwards to updateSucceed or updateFailed. Both clear isLoading and hide the loading layout;
 * updateSucceed stores the server's index and hands the rows to updateList, which either appends
 * them or shows the tips again.
 */
package com.zalbera.cycling.module.find.product.controller;

import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalbera.cycling.R;
import com.zalbera.cycling.api.ProductApi;
import com.zalbera.cycling.module.common.view.xlistview.XListView;
import com.zalbera.cycling.module.find.product.adapter.QuickProductAdapter;
import com.zalbera.cycling.module.find.product.model.ProductItemModel;
import com.zalbera.cycling.utils.ToastUtil;
import com.loopj.android.http.TextHttpResponseHandler;

import java.lang.ref.WeakReference;
import java.util.List;

import org.apache.http.Header;

public class ProductTopFragment extends BaseLazyListFragment implements XListView.IXListViewListener {

    private QuickProductAdapter mAdapter;
    /**
     * Page marker: 0 makes loadData clear the adapter and show the loading layout, and each
     * successful parse overwrites it with data.index from the response.
     */
    private int index = 0;
    /**
     * Set by loadData and cleared by both updateFailed and updateSucceed, so only one request runs
     * at a time.
     */
    private boolean isLoading = false;

    /**
     * Left empty; loading starts from onActivityCreated instead.
     */
    @Override
    protected void lazyLoadData() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initUI();
        initData();
    }

    private void initUI() {
        mAdapter = new QuickProductAdapter(mActivity);
        mAdapter.setIsTop(true);
        xListView.setAdapter(mAdapter);
        xListView.setPullRefreshEnable(false);
        xListView.setAutoLoadEnable(false);
        xListView.setPullLoadEnable(false);
        mTips.setText("没有排行榜数据\n……");
        mTips.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.ic_error_no_bike), null, null);
        // Starts in the same visibility pair that updateList uses for an empty result, so the tips
        // show until rows arrive.
        setViewVisibility(true, false);
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // This overrides the true set in initUI: with arguments that lack "isTop" the flag
            // becomes false, and with no arguments at all it stays true.
            mAdapter.setIsTop(bundle.getBoolean("isTop", false));
        }
        loadData();
    }

    private void loadData() {
        // A call while a request is pending returns at once rather than queueing a second one.
        if (isLoading) return;
        isLoading = true;
        if (index == 0) {
            mAdapter.clear();
            setLoadingLayoutVisibility(true);
        }
        ProductApi.getTopProducts(null, null, null, new LoadTextHttpResponseHandler(this));
    }

    private void updateFailed() {
        setLoadingLayoutVisibility(false);
        this.isLoading = false;
        xListView.stopLoadMore();
    }

    private void updateSucceed(String content) {
        this.isLoading = false;
        setLoadingLayoutVisibility(false);
        Log.i(TAG, "获取到的数据：" + content);
        try {
            JSONObject jsonObject = JSON.parseObject(content);
            JSONObject dataObj1 = jsonObject.getJSONObject("data");
            // getIntValue yields 0 when "index" is absent, which puts the fragment back in the
            // first-page state.
            index = dataObj1.getIntValue("index");
            String strData = dataObj1.getString("data");
            List<ProductItemModel> list = JSON.parseArray(strData, ProductItemModel.class);
            updateList(list);
        } catch (Exception e) {
            e.printStackTrace();
            xListView.stopLoadMore();
        }
    }

    private void updateList(List<ProductItemModel> list) {
        if (list != null && list.size() > 0) {
            setViewVisibility(false, true);
            mAdapter.addAll(list);
        } else {
            // Example: with index 2 and 10 rows already shown, an empty page stops and disables
            // load-more and shows a toast; with index 0 or no rows shown, the list is cleared and
            // the tips view returns.
            if (index != 0 && mAdapter.getCount() > 0) {
                xListView.stopLoadMore();
                xListView.setPullLoadEnable(false);
                ToastUtil.showErrorSuperToast("没有更多车款");
            } else {
                mAdapter.clear();
                setViewVisibility(true, false);
            }
        }
    }

    /**
     * Static and holding only a WeakReference, so a pending request does not keep the fragment
     * alive; if it has been collected, both callbacks drop the result.
     */
    private static class LoadTextHttpResponseHandler extends TextHttpResponseHandler {
        private final WeakReference<ProductTopFragment> weakReference;

        private LoadTextHttpResponseHandler(ProductTopFragment fragment) {
            this.weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            ProductTopFragment fragment = weakReference.get();
            if (fragment != null) {
                fragment.updateFailed();
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            ProductTopFragment fragment = weakReference.get();
            if (fragment != null) {
                fragment.updateSucceed(responseString);
            }
        }
    }

    @Override
    public void onLoadMore() {

    }
}
