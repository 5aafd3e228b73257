/*
 * One tab of product search results, sorted by the tab's title. On its lazy first load it
 * registers as the activity's search listener and compares the box text with the last key it
 * searched. If the key differs, it clears the results or starts a search from index 0. Each search
 * gets a fresh request id, and only the response of the newest request reaches the shared handler.
 * That handler stores the server's next index and appends results, shows the end-of-list notice,
 * or shows the empty state. Scrolling to the bottom and changeSort both reuse search with the
 * current key.
 */
package com.zalbera.cycling.module.find.product.controller;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalbera.cycling.api.ProductApi;
import com.zalbera.cycling.module.common.view.xlistview.XListView;
import com.zalbera.cycling.module.find.product.adapter.QuickProductAdapter;
import com.zalbera.cycling.module.find.product.model.ProductItemModel;
import com.zalbera.cycling.overall.BtHttpCallBack;
import com.zalbera.cycling.utils.SystemUtils;
import com.zalbera.cycling.utils.ToastUtil;

import java.util.List;

public class ProductSearchListFragment extends BaseLazyListFragment implements XListView.IXListViewListener {
    private String mTitle;
    private ProductSearchActivity mProductSearchActivity;
    private EditText etKey;
    /**
     * Starts empty, so any non-empty text in the box counts as a new key on the first lazy load.
     */
    private String mKey = "";
    /**
     * Page offset returned by the server; 0 marks a fresh search that clears the adapter and shows
     * the loading layout.
     */
    private int index = 0;
    private QuickProductAdapter mAdapter;
    /**
     * Price direction sent with every request, whatever the sort; only changeSort alters it.
     */
    private int up = 1;//方向价格排序用
    /**
     * Incremented for each request so stale responses can be recognised.
     */
    private int mRequestId = 0;
    private ProductSearchActivity.OnSearchListener listener = new ProductSearchActivity.OnSearchListener() {
        @Override
        public void onSearch(String key) {
            Log.i(TAG, "key改变时查询：mkey:" + mKey + ",key:" + key);
            //当开始查询时从新开始
            index = 0;
            mKey = key;
            search(mKey);
        }

        @Override
        public void onClearData() {
            //当清空搜索框,清空adapter数据
            mKey = "";
            mAdapter.clear();
            setViewVisibility(false, false);
        }
    };
    /**
     * Shared handler that applies a response; search calls it only for the latest request.
     */
    private BtHttpCallBack callBack = new BtHttpCallBack() {
        @Override
        public void onSucceed(String data) {
            super.onSucceed(data);
            setLoadingLayoutVisibility(false);
            try {
                Log.i(TAG, "查询到的数据：" + data);
                JSONObject dataObj = JSON.parseObject(data).getJSONObject("data");
                String strData = dataObj.getString("data");
                // The server's index becomes the offset for the next onLoadMore request.
                index = dataObj.getIntValue("index");
                List<ProductItemModel> list = JSON.parseArray(strData, ProductItemModel.class);
                updateResult(list);
            } catch (Exception e) {
                // A malformed response shows the same state as a first load with no results.
                setViewVisibility(true, false);
                xListView.stopLoadMore();
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(Throwable t, String strMsg) {
            super.onFailed(t, strMsg);
            setLoadingLayoutVisibility(false);
            setViewVisibility(false, false);
            xListView.stopLoadMore();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast means this fragment can only be hosted by ProductSearchActivity.
        mProductSearchActivity = (ProductSearchActivity) mActivity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initUI();
        initData();
    }

    private void initUI() {
        setViewVisibility(false, false);
        mAdapter = new QuickProductAdapter(mProductSearchActivity);
        xListView.setAdapter(mAdapter);
        xListView.setPullRefreshEnable(false);//不开启下拉刷新
        xListView.setAutoLoadEnable(true);
        xListView.setXListViewListener(this);
        // The keyboard is raised only if the box was already fetched by lazyLoadData; the 100 ms
        // delay lets the view settle first.
        if (etKey != null) {
            etKey.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SystemUtils.showInput(etKey);
                }
            }, 100);
        }
        //监听touch
        xListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (etKey != null) {
                    SystemUtils.hideInput(etKey);
                }
                // Returning false lets the list still scroll and handle the touch after the
                // keyboard is hidden.
                return false;
            }
        });
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mAdapter.setIsTop(bundle.getBoolean("isTop", false));
            mTitle = bundle.getString("key_pager_title");
        }
    }

    //第一次加载数据
    @Override
    protected void lazyLoadData() {
        // Whichever tab loads registers itself, so later typing refreshes that tab; each tab
        // re-checks the box text here when it loads.
        mProductSearchActivity.setListener(listener);
        etKey = mProductSearchActivity.getEditTextKey();
        String key = etKey.getText().toString().trim();
        // The comparison ignores case, so changing only the case of the key starts no new search.
        if (!mKey.equalsIgnoreCase(key)) {//key改变时，触发搜索
            if (TextUtils.isEmpty(key)) {
                mKey = "";
                mAdapter.clear();
                setViewVisibility(false, false);
            } else {
                Log.i(TAG, "key不相同查询：mkey:" + mKey + ",key:" + key);
                index = 0;
                mKey = key;
                search(mKey);
            }
        }
    }

    private void search(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        //按页面标题决定排序方式
        String sort = "new";
        if ("最新款".equalsIgnoreCase(mTitle)) {
            sort = "new";
        } else if ("热度高".equalsIgnoreCase(mTitle)) {
            sort = "hot";
        } else if (mTitle.contains("价格")) {
            sort = "price";
        }
        // Only a fresh search clears old rows; later pages are appended.
        if (index == 0) {
            setLoadingLayoutVisibility(true);
            mAdapter.clear();//执行查询的时候清空adapter
        }
        // Example: typing "a" sends id 1, then "ab" sends id 2. If the reply to 1 arrives last, 1
        // ≠ 2, so it only reaches the base callback and cannot overwrite the "ab" results.
        final int requestId = ++mRequestId;
        ProductApi.getSearchProduct(key, index, 6, sort, up, new BtHttpCallBack() {
            @Override
            public void onSucceed(String data) {
                if (requestId == mRequestId) {
                    callBack.onSucceed(data);
                } else {
                    super.onSucceed(data);
                }
            }

            @Override
            public void onFailed(Throwable t, String strMsg) {
                if (requestId == mRequestId) {
                    callBack.onFailed(t, strMsg);
                } else {
                    super.onFailed(t, strMsg);
                }
            }
        });
    }

    private void updateResult(List<ProductItemModel> list) {
        // A non-empty page re-enables load-more and shows the list before appending.
        if (list != null && list.size() > 0) {
            xListView.setPullLoadEnable(true);
            setViewVisibility(false, true);
            mAdapter.addAll(list);
        } else if (index != 0&&mAdapter.getCount()>0) {//已经拉到底部
            xListView.stopLoadMore();
            xListView.setPullLoadEnable(false);
            ToastUtil.showErrorSuperToast("没有更多车款");
        } else {//第一次加载就没有数据
            mAdapter.clear();
            setViewVisibility(true, false);
        }
    }

    /**
     * 滑动底部刷新
     */
    @Override
    public void onLoadMore() {
        // An empty key, after the box was cleared, makes load-more do nothing.
        if (!TextUtils.isEmpty(mKey))
            search(mKey);
    }

    /**
     * 价格排序
     * @param up
     */
    public void changeSort(int up) {
        // Restarting at index 0 clears the rows and reloads the first page in the new direction.
        index = 0;
        this.up = up;
        search(mKey);
    }
}
