/*
 * Shows one tab of filtered products, reading the filter criteria and tab title from its arguments
 * and fetching pages through ProductFilterModelImpl. The first fetch waits for lazyLoadData, later
 * pages come from XListView's load-more callback, and changeSort restarts from the first page with
 * a new direction. The server's reply sets the next paging index and the result count shown in the
 * host activity's footer, so the host must be a FilterResultActivity.
 */
package com.zalbera.cycling.module.product.controller;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.view.xlistview.XListView;
import com.zalbera.cycling.module.product.adapter.QuickProductAdapter;
import com.zalbera.cycling.module.product.bean.ProductItemModel;
import com.zalbera.cycling.module.product.model.IProductFilterModel;
import com.zalbera.cycling.module.product.model.ProductFilterModelImpl;
import com.orhanobut.logger.Logger;

import java.util.List;

/**
 * 筛选结果
 */
public class FilterResultListFragment extends BaseLazyListFragment implements XListView.IXListViewListener {
    private QuickProductAdapter mAdapter;
    private IProductFilterModel productFilterModel;

    private FilterResultActivity mFilterResultActivity;

    private String cate_id, brand_id, low, high, niche, material, transmission, wheel_diameter, tags_id, mTitle = "最新款";
    /**
     * Paging cursor sent with each request; 0 means first page, and after each success it takes
     * the "index" value the server returns.
     */
    private int index = 0;
    /**
     * Page size sent with every request.
     */
    private int num = 8;
    /**
     * Guards lazyLoadData so the first fetch happens only once, however often the tab becomes
     * visible.
     */
    private boolean isFirst = true;
    /**
     * Sort direction sent as a string; starts at 1 and changeSort sets it to 0 or 1.
     */
    private int up = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        productFilterModel = new ProductFilterModelImpl();
        // mActivity comes from the base class; the cast fails if the fragment is hosted elsewhere.
        mFilterResultActivity = (FilterResultActivity) mActivity;
        // Runs in onCreate, before initUI in onActivityCreated, because initUI attaches the
        // adapter built here.
        initData();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initUI();
    }

    private void initUI() {
        setViewVisibility(false, false);
        xListView.setAdapter(mAdapter);
        // Only load-more is used; updateResult turns it on once items arrive and off when a later
        // page comes back empty.
        xListView.setPullRefreshEnable(false);
        xListView.setAutoLoadEnable(true);
        xListView.setXListViewListener(this);
    }

    private void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            mAdapter = new QuickProductAdapter(mFilterResultActivity);
            mAdapter.setIsTop(arguments.getBoolean("isTop", false));
            mTitle = arguments.getString("key_pager_title");
            Bundle bundle = arguments.getBundle(FilterResultActivity.KEY_BUNDLE);
            cate_id = bundle.getString(FilterResultActivity.KEY_CATE_ID);
            brand_id = bundle.getString(FilterResultActivity.KEY_BRAND_ID);
            low = bundle.getString(FilterResultActivity.KEY_LOW);
            high = bundle.getString(FilterResultActivity.KEY_HIGH);
            niche = bundle.getString(FilterResultActivity.KEY_NICHE);
            material = bundle.getString(FilterResultActivity.KEY_MATERIAL);
            transmission = bundle.getString(FilterResultActivity.KEY_TRANSMISSION);
            wheel_diameter = bundle.getString(FilterResultActivity.KEY_WHEEL_DIAMETER);
            tags_id = bundle.getString(FilterResultActivity.KEY_TAGS_ID);
        }
    }

    @Override
    protected void lazyLoadData() {
        Logger.i("lazyLoadData");
        if (isFirst) {
            isFirst = false;
            filter();
        }
    }

    private void filter() {
        Logger.i("mtitle:" + mTitle);
        // Title to sort key: "价格 ▲" and "价格 ▼" both contain "价格" and give "price", and any other
        // title keeps "new".
        String sort = "new";
        if ("最新款".equalsIgnoreCase(mTitle)) {
            sort = "new";
        } else if ("热度高".equalsIgnoreCase(mTitle)) {
            sort = "hot";
        } else if (mTitle.contains("价格")) {
            sort = "price";
        }

        // On the first page the old rows are cleared, so a re-sort through changeSort replaces the
        // list instead of appending to it.
        if (index == 0) {
            setLoadingLayoutVisibility(true);
            mAdapter.clear();
        }

        productFilterModel.getFilterList(cate_id, brand_id, low, high,
                niche, material, transmission, wheel_diameter, tags_id, index, num, sort, "" + up, new ModelCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject response, Object... args) {
                        setLoadingLayoutVisibility(false);
                        try {
                            String data = response.getString("data");
                            // Storing the server's index makes the next onLoadMore request the
                            // following page.
                            index = response.getIntValue("index");
                            List<ProductItemModel> list = JSON.parseArray(data, ProductItemModel.class);
                            updateResult(list);
                            mFilterResultActivity.tvFooter.setText(String.format(getResources().getString(R.string.product_search_count), "", response.getString("count")));
                        } catch (Exception e) {
                            // A parse failure shows the same state as an empty first page and ends
                            // the load-more spinner.
                            setViewVisibility(true, false);
                            xListView.stopLoadMore();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        setLoadingLayoutVisibility(false);
                        // A network failure hides both views rather than showing the empty state.
                        setViewVisibility(false, false);
                        xListView.stopLoadMore();
                    }


                });

    }


    private void updateResult(List<ProductItemModel> list) {
        //判断是否为空
        if (list != null && list.size() > 0) {
            xListView.setPullLoadEnable(true);
            setViewVisibility(false, true);
            mAdapter.addAll(list);
        } else {
            // The index here is already the one just returned by the server; a non-zero index with
            // rows already shown means paging ran out, otherwise the whole result is empty.
            if (index != 0 && mAdapter.getCount() > 0) {
                xListView.stopLoadMore();
                xListView.setPullLoadEnable(false);
                ToastUtils.showShort("没有更多车款");
            } else {
                mAdapter.clear();
                setViewVisibility(true, false);
            }
        }
    }


    @Override
    public void onLoadMore() {
        filter();
    }

    /**
     * E.g. changeSort(0) sets index 0 and up 0, so filter clears the list and requests sort
     * "price" with up "0".
     */
    public void changeSort(int newUp) {
        index = 0;
        up = newUp;
        filter();
    }
}
