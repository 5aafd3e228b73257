/*
 * Shows a paged list of one brand's bikes, filtered by the category picked in the hosting
 * BrandActivity. loadData asks ProductApi for 8 items starting at index. The response goes to a
 * static handler that holds the fragment weakly and forwards to updateBikesSucceed or
 * updateBikesFailed only while it is still the fragment's current handler. A successful page is
 * appended to the adapter, the index the server returns is kept for the next request, the footer
 * count is updated and the activity's category titles are replaced. Picking a category resets
 * index to zero and reloads from a cleared list, while reaching the list bottom loads the next
 * page.
 */
package com.zalbera.cycling.module.find.product.controller;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalbera.cycling.R;
import com.zalbera.cycling.api.ProductApi;
import com.zalbera.cycling.module.common.view.xlistview.XListView;
import com.zalbera.cycling.module.find.product.adapter.QuickProductAdapter;
import com.zalbera.cycling.module.find.product.model.BrandCateModel;
import com.zalbera.cycling.module.find.product.model.ProductItemModel;
import com.zalbera.cycling.utils.DisplayUtil;
import com.zalbera.cycling.utils.ToastUtil;
import com.loopj.android.http.TextHttpResponseHandler;

import java.lang.ref.WeakReference;
import java.util.List;

import org.apache.http.Header;

public class BrandBikesFragment extends BaseLazyListFragment
        implements XListView.IXListViewListener, BrandActivity.OnCateItemClickListener {
    /**
     * Stays null until a category is picked, so the first request is sent with a null category id.
     */
    private String cateId;
    private boolean isLoading = false;

    private BrandActivity mBrandActivity;
    private QuickProductAdapter mAdapter;
    private TextView tvFooter;
    /**
     * Set only for the category whose id is "-1", and passed as the first argument of
     * getBrandBikes.
     */
    private boolean isOther = false;
    private String cateName = "全部";
    /**
     * Zero means a fresh first page. After each response it holds whatever index the server sent
     * back.
     */
    private int index = 0;
    private Bundle bundle;
    /**
     * Replaced on every request; handlers compare themselves with this field to drop responses
     * that are no longer current.
     */
    private BikesTextHttpResponseHandler mHandler;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be a BrandActivity; the cast throws ClassCastException otherwise.
        mBrandActivity = (BrandActivity) mActivity;
        initUI();
        initData();
    }

    private void initUI() {
        mAdapter = new QuickProductAdapter(mActivity);
        xListView.setAdapter(mAdapter);
        mTips.setText("没有相关车款\n……");
        mTips.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.ic_error_no_bike), null, null);
        // Starts in the same view state updateList uses for an empty result, until data arrives.
        setViewVisibility(true, false);
        // Registers so that category taps in the activity reach onCateItemClick.
        mBrandActivity.setOnCateItemClickListener(this);
        initFooter();
    }

    private void initFooter() {
        tvFooter = new TextView(mActivity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
        tvFooter.setLayoutParams(params);
        tvFooter.setGravity(Gravity.CENTER);
        tvFooter.setBackgroundColor(Color.WHITE);
        int padding = DisplayUtil.dip2px(mActivity, 16);
        tvFooter.setPadding(padding, padding, padding, padding);
        // Shows a count of "0" with the current category name until the first response supplies
        // the real count.
        tvFooter.setText(String.format(getResources().getString(R.string.product_search_count), cateName, "0"));
        mFooterView.addView(tvFooter);
    }

    private void initData() {
        bundle = getArguments();
        if (bundle != null) {
            // The "isTop" flag defaults to false when the arguments lack it.
            mAdapter.setIsTop(bundle.getBoolean("isTop", false));
        }
        Log.i(TAG, "initData");
        loadData();
    }

    private void loadData() {
        // Only one request runs at a time. The success and failure handlers both clear the flag,
        // and a category change abandons the pending request.
        if (!isLoading) {
            isLoading = true;
            // Only the first page clears the adapter and shows the loading layout; later pages
            // append with no overlay.
            if (index == 0) {
                mAdapter.clear();
                setLoadingLayoutVisibility(true);
            }
            if (bundle != null) {
                String brandId = bundle.getString("key_brand_id");
                // A new handler makes any earlier in-flight handler fail the identity check, so
                // its response is ignored.
                mHandler = new BikesTextHttpResponseHandler(this);
                ProductApi.getBrandBikes(isOther, brandId, cateId, index, 8, mHandler);
            }
        }
    }

    private void updateBikesSucceed(String data) {
        isLoading = false;
        setLoadingLayoutVisibility(false);
        Log.i(TAG, "获取到的数据：" + data);
        try {
            JSONObject dataObj = JSON.parseObject(data).getJSONObject("data");
            int is_finish = dataObj.getIntValue("is_finish");
            // The stored index is the one the next onLoadMore sends. For example, if a response
            // carries index 8, the following request asks from 8.
            index = dataObj.getIntValue("index");
            tvFooter.setText(String.format(getResources().getString(R.string.product_search_count), cateName, dataObj.getString("count")));
            String strData = dataObj.getString("data");
            String strCate = dataObj.getString("cate_count");
            List<ProductItemModel> list = JSON.parseArray(strData, ProductItemModel.class);
            List<BrandCateModel> cate = JSON.parseArray(strCate, BrandCateModel.class);
            updateList(list);
            updateCate(cate);
            xListView.stopLoadMore();
            // A finished result set turns off pull-loading until onCateItemClick turns it back on.
            if (is_finish == 1) {
                xListView.setPullLoadEnable(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            xListView.stopLoadMore();
        }
    }

    private void updateBikesFailed() {
        setLoadingLayoutVisibility(false);
        isLoading = false;
        xListView.stopLoadMore();
    }

    private void updateCate(List<BrandCateModel> cate) {
        // A null or empty category list leaves the activity's current titles untouched.
        if (cate != null && cate.size() > 0) {
            mBrandActivity.getTitleAdapter().replaceAll(cate);
        }
    }

    private void updateList(List<ProductItemModel> list) {
        if (list != null && list.size() > 0) {
            setViewVisibility(false, true);
            mAdapter.addAll(list);
        } else {
            // index here is the value just stored from the response. A non-zero index with items
            // already shown means the end was reached, while anything else is treated as an empty
            // result.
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
     * Left empty because loading starts from onActivityCreated instead.
     */
    @Override
    public void lazyLoadData() {

    }

    @Override
    public void onLoadMore() {
        loadData();
    }

    @Override
    public void onCateItemClick(BrandCateModel model) {
        xListView.setPullLoadEnable(true);
        cateId = model.getCate_id();
        cateName = model.getCate_name();
        index = 0;
        isOther = false;
        // Cleared so the new category loads at once even if a request is still pending. That older
        // response is then dropped by the handler check.
        isLoading = false;
        if ("-1".equalsIgnoreCase(cateId)) {
            isOther = true;
        }
        loadData();
    }

    /**
     * Static and weakly referenced, so a pending request holds no strong reference to the
     * fragment.
     */
    private static class BikesTextHttpResponseHandler extends TextHttpResponseHandler {
        private final WeakReference<BrandBikesFragment> weakReference;

        private BikesTextHttpResponseHandler(BrandBikesFragment fragment) {
            weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            BrandBikesFragment fragment = weakReference.get();
            // Both checks are needed: the fragment may be gone, or a newer request may have
            // replaced this handler.
            if (fragment != null && fragment.mHandler == this) {
                fragment.updateBikesFailed();
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            BrandBikesFragment fragment = weakReference.get();
            if (fragment != null && fragment.mHandler == this) {
                fragment.updateBikesSucceed(responseString);
            }
        }
    }
}
