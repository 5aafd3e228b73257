/*
 * Shows one sorted tab of filtered product results as a paged list that loads more rows as the
 * user scrolls. onCreate reads the tab title and the filter criteria from the arguments, and
 * onActivityCreated attaches the adapter built there. lazyLoadData fires the first request only
 * once. filter() maps the title to a sort key and calls ProductApi.getFilterList with the shared
 * index cursor. The callback stores the index the server returns, appends the page through
 * updateResult and writes the total count into the host activity's footer.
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
import com.zalbera.cycling.overall.BtHttpCallBack;
import com.zalbera.cycling.utils.ToastUtil;

import java.util.List;

public class FilterResultListFragment extends BaseLazyListFragment implements XListView.IXListViewListener {
    private FilterResultActivity mFilterResultActivity;
    /**
     * Compared in filter() to choose the sort key; initData overwrites it with the key_pager_title
     * argument.
     */
    private String mTitle = "最新款";//用于比较是哪项的筛选，然后修改参数名称
    /**
     * Paging cursor sent with every request, where 0 means first page. After each successful
     * response it takes the index the server returns rather than being incremented locally.
     */
    private int index = 0;
    /**
     * Page size sent with every request: 8 items.
     */
    private int num = 8;
    private String cate_id;
    private String brand_id;
    private String low;
    private String high;
    private String niche;
    private String material;
    private String transmission;
    private String wheel_diameter;
    private String tags_id;
    private QuickProductAdapter mAdapter;
    /**
     * Makes lazyLoadData start the first fetch only on its first call.
     */
    private boolean isFirst = true;
    /**
     * Sort direction, sent as a string ("1" by default) and replaced by changeSort.
     */
    private int up = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a FilterResultActivity, or this cast throws; the callback later needs
        // its tvFooter.
        mFilterResultActivity = (FilterResultActivity) mActivity;
        initData();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initUI();
    }

    private void initUI() {
        setViewVisibility(false, false);
        // mAdapter is created in initData during onCreate, which runs before this callback.
        xListView.setAdapter(mAdapter);
        xListView.setPullRefreshEnable(false);
        // Pull-to-refresh is off; reaching the list end triggers onLoadMore, which calls filter()
        // again with the stored cursor.
        xListView.setAutoLoadEnable(true);
        xListView.setXListViewListener(this);
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mAdapter = new QuickProductAdapter(mFilterResultActivity);
            mAdapter.setIsTop(bundle.getBoolean("isTop", false));
            mTitle = bundle.getString("key_pager_title");
            // Criteria sit in a nested bundle under key_bundle; any absent key leaves its field
            // null, and it is passed to the API that way.
            Bundle b = bundle.getBundle("key_bundle");
            cate_id = b.getString("key_cate_id");
            brand_id = b.getString("key_brand_id");
            low = b.getString("key_low");
            high = b.getString("key_high");
            niche = b.getString("key_niche");
            material = b.getString("key_material");
            transmission = b.getString("key_transmission");
            wheel_diameter = b.getString("key_wheel_diameter");
            tags_id = b.getString("key_tags_id");
        }
    }

    @Override
    protected void lazyLoadData() {
        Log.i(TAG, "lazyLoadData");
        if (isFirst) {
            isFirst = false;
            filter();
        }
    }

    private void filter() {
        Log.i(TAG, "mtitle:" + mTitle);
        String sort = "new";
        // The two fixed titles select "new" or "hot"; any title containing the price word selects
        // "price"; any other title keeps "new".
        if ("最新款".equalsIgnoreCase(mTitle)) {
            sort = "new";
        } else if ("热度高".equalsIgnoreCase(mTitle)) {
            sort = "hot";
        } else if (mTitle.contains("价格")) {
            sort = "price";
        }
        // On the first page the old rows are dropped so a new sort does not append to earlier
        // results.
        if (index == 0) {
            setLoadingLayoutVisibility(true);
            mAdapter.clear();
        }
        // up goes out as text, so 1 becomes "1".
        ProductApi.getFilterList(cate_id, brand_id, low, high, niche, material, transmission, wheel_diameter, tags_id, index, num, sort, "" + up, callBack);
    }

    private BtHttpCallBack callBack = new BtHttpCallBack() {
        @Override
        public void onSucceed(String data) {
            super.onSucceed(data);
            setLoadingLayoutVisibility(false);
            try {
                Log.i(TAG, "查询到的数据：" + data);
                // Expects {data:{data:[...], index, count}}; a missing level throws and lands in
                // the catch below.
                JSONObject dataObj = JSON.parseObject(data).getJSONObject("data");
                String strData = dataObj.getString("data");
                // Stored before updateResult so its index check sees the cursor after this page.
                index = dataObj.getIntValue("index");
                List<ProductItemModel> list = JSON.parseArray(strData, ProductItemModel.class);
                updateResult(list);
                // The count string fills the second format argument; the first is given as empty.
                mFilterResultActivity.tvFooter.setText(String.format(getResources().getString(R.string.product_search_count), "", dataObj.getString("count")));
            } catch (Exception e) {
                // A response that cannot be parsed ends the load-more state and calls
                // setViewVisibility(true, false), the same call updateResult makes for an empty
                // result.
                setViewVisibility(true, false);
                xListView.stopLoadMore();
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(Throwable throwable, String msg) {
            super.onFailed(throwable, msg);
            setLoadingLayoutVisibility(false);
            setViewVisibility(false, false);
            xListView.stopLoadMore();
        }
    };

    private void updateResult(List<ProductItemModel> list) {
        if (list != null && list.size() > 0) {
            xListView.setPullLoadEnable(true);
            setViewVisibility(false, true);
            mAdapter.addAll(list);
        } else {
            // An empty page with a non-zero cursor and rows already shown means the end: stop
            // loading, disable load-more and toast. Otherwise nothing is shown, so the empty state
            // is set.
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

    @Override
    public void onLoadMore() {
        filter();
    }

    /**
     * Restarts from the first page with a new direction; index 0 makes filter() clear the list
     * first.
     */
    public void changeSort(int up) {
        index = 0;
        this.up = up;
        filter();
    }
}
