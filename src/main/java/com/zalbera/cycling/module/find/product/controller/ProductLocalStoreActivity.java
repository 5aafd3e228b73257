/*
 * Lists dealers near the user that carry one brand, one page at a time. init reads the brand id,
 * sets up the list and asks for the device location. The location callback stores the coordinates
 * and loads the first page. Each later page is loaded when the list reaches the bottom, using the
 * page index the server returned last. Each response is appended to the same adapter, and it turns
 * further loading on or off depending on whether the server reports the end.
 */
package com.zalbera.cycling.module.find.product.controller;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.baidu.location.BDLocation;
import com.zalbera.cycling.api.ProductApi;
import com.zalbera.cycling.module.common.controller.BaseListActivity;
import com.zalbera.cycling.module.find.bikestore.controller.StoreDetailActivity_;
import com.zalbera.cycling.module.find.product.adapter.LocalStoreAdapter;
import com.zalbera.cycling.module.find.product.model.LocalStoreData;
import com.zalbera.cycling.module.find.product.model.ProductDatabase;
import com.zalbera.cycling.overall.BtHttpCallBack;
import com.zalbera.cycling.utils.DisplayUtil;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.LocationUtils;

import java.util.ArrayList;

import org.androidannotations.annotations.EActivity;

/**
 * 本地经销商
 */
@EActivity
public class ProductLocalStoreActivity extends BaseListActivity {

    public static final String LOCAL_STORE_KEY = "LOCAL_STORE_KEY";
    private int index;
    private String brand_id;
    private double lon, lat;

    @Override
    public void init() {
        super.init();
        try {
            // getString falls back to "1" when the key is absent from the bundle; if there is no
            // "bundle" extra at all, getBundleExtra returns null, the call throws, and brand_id
            // becomes "".
            brand_id = getIntent().getBundleExtra("bundle").getString(LOCAL_STORE_KEY, "1");
        } catch (Exception e) {
            e.printStackTrace();
            brand_id = "";
        }
        getSupportActionBar().setTitle("本地经销商");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        listView.setDividerHeight(DisplayUtil.dip2px(this, 8));
        listView.setPadding(0, DisplayUtil.dip2px(this, 8), 0, 0);
        setRefreshEnable(false);//不开启下拉刷新功能
        showLoadingLayout();
        // The first page is not requested here; getLocation starts it once coordinates arrive,
        // because the request needs lon and lat.
        getLocation();
    }

    @Override
    protected BaseAdapter getAdapter() {
        // The adapter is created once and then reused, so every page added through getAdapter
        // lands in the same list.
        if (adapter == null) {
            adapter = new LocalStoreAdapter(ProductLocalStoreActivity.this, new ArrayList<LocalStoreData>());
            ((LocalStoreAdapter) adapter).showIndeterminateProgress(true);
            return adapter;
        } else {
            return adapter;
        }
    }

    @Override
    protected void onListScrollBottom() {
        Log.e(TAG, "onListScrollBottom");
        // Loads the next page using the index stored from the previous response and the
        // coordinates already captured.
        getLocalStoreList();
    }

    @Override
    public void onRefresh() {
        Log.e(TAG, "onRefresh");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        bundle.putString("store_id", ((LocalStoreAdapter) adapter).getItem(position).getShop_id());
        IntentUtil.startActivity(ProductLocalStoreActivity.this, StoreDetailActivity_.class, bundle);
    }

    private void getLocalStoreList() {
        // Sends the brand, the stored coordinates and the current page index; index starts at 0
        // for the first page.
        ProductApi.getLocalStore(brand_id, lon, lat, index, new BtHttpCallBack() {
            @Override
            public void onSucceed(String data) {
                super.onSucceed(data);
                hideLoadingLayout();
                Log.e(TAG, data);
                try {
                    ProductDatabase<LocalStoreData> db_data = JSON.parseObject(data, new TypeReference<ProductDatabase<LocalStoreData>>() {
                    });
                    ((LocalStoreAdapter) getAdapter()).addAll(db_data.getData().getData());
                    // The server supplies the index for the next request, so the next bottom
                    // scroll continues from here.
                    index = db_data.getData().getIndex();
                    setLoadStop();
                    // When the server marks the list finished, loading more is disabled so
                    // reaching the bottom stops issuing requests.
                    if (db_data.getData().is_finish())
                        setLoadEnable(false);
                    else
                        setLoadEnable(true);
                } catch (Exception e) {
                    // A malformed response leaves the list, index and load state unchanged; the
                    // loading layout was already hidden above.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(Throwable t, String strMsg) {
                super.onFailed(t, strMsg);
                // index is not advanced on failure, so a later bottom scroll asks for the same
                // page again.
                hideLoadingLayout();
            }
        });
    }

    private void getLocation() {
        LocationUtils.getLocationInfo(new LocationUtils.LocationListener() {
            @Override
            public void onResult(BDLocation location) {
                // Coordinates go into fields before the request, because getLocalStoreList reads
                // them from there.
                lon = location.getLongitude();
                lat = location.getLatitude();
                getLocalStoreList();
            }
        });
    }
}
