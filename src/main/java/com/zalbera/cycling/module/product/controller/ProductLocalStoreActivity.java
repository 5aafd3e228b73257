/*
 * Lists stores near the device for one brand, page by page. init reads the brand id, configures
 * the list and asks LocationUtils for a position. The first page loads only when that callback
 * delivers coordinates. Each successful page is appended to the adapter, and the paging index the
 * server returns is stored; the next scroll-to-bottom request sends it back. Loading stops once a
 * response reports it is finished. Tapping a row opens that store's detail screen.
 */
package com.zalbera.cycling.module.product.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.baidu.location.BDLocation;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.bikestore.controller.StoreDetailActivity;
import com.zalbera.cycling.module.common.controller.BaseListActivity;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.product.adapter.LocalStoreAdapter;
import com.zalbera.cycling.module.product.bean.LocalStoreData;
import com.zalbera.cycling.module.product.model.IProductStoreModel;
import com.zalbera.cycling.module.product.model.ProductStoreModelImpl;
import com.zalbera.cycling.utils.LocationUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

public class ProductLocalStoreActivity extends BaseListActivity {

    public static final String LOCAL_STORE_KEY = "LOCAL_STORE_KEY";
    private   String               brand_id;
    private   IProductStoreModel   productStoreModel;
    private   double               lon;
    private   double               lat;
    /**
     * Paging cursor: it starts at 0 for the first page and is replaced by each response's index,
     * so a value of 0 also marks the first page in onSuccess.
     */
    private   int                  index;

    public ProductLocalStoreActivity(){

    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected BaseAdapter getAdapter() {
        // Created once and reused; the progress flag is set only when the adapter is created.
        if (adapter == null) {
            adapter = new LocalStoreAdapter(this, new ArrayList());
            ((LocalStoreAdapter)adapter).showIndeterminateProgress(true);
            return adapter;
        } else {
            return adapter;
        }
    }

    @Override
    public void init() {
        super.init();
        productStoreModel = new ProductStoreModelImpl();
        try {
            Intent intent = getIntent();
            Bundle bundle = intent.getBundleExtra("bundle");
            // A missing key gives "1". If the intent has no bundle, getBundleExtra returns null,
            // the getString call throws, and the catch sets an empty id.
            brand_id = bundle.getString(LOCAL_STORE_KEY,"1");
        }catch (Exception e){
            e.printStackTrace();
            brand_id = "";
        }
        listView.setDividerHeight(DisplayUtils.dip2px(this, 8));
        listView.setPadding(0, DisplayUtils.dip2px(this,8), 0, 0);
        // Pull-to-refresh is off, so more data is fetched only by reaching the bottom of the list.
        setRefreshEnable(false);
        showLoadingLayout();
        getLocation();

    }

    @Override
    protected void onListScrollBottom() {
        Logger.e("onListScrollBottom");
        // Requests the next page using the index saved from the previous response.
        getLocalStoreList();
    }

    @Override
    public void onRefresh() {
        Logger.e("onRefresh");
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StoreDetailActivity.newInstance(this,((LocalStoreAdapter)adapter).getItem(position).getShop_id());
    }

    private void getLocalStoreList(){
        productStoreModel.getLocalStore(brand_id, lon, lat, index, new ModelCallback<LocalStoreData>() {
            @Override
            public void onSuccess(LocalStoreData data, Object... args) {
                hideLoadingLayout();
                // The empty-result toast appears only for the first page; later empty pages are
                // appended without notice.
                if(index == 0 && (data.getData() == null || data.getData().size() == 0)){
                    ToastUtils.showShort("没有本地经销商");
                }
                ((LocalStoreAdapter)getAdapter()).addAll(data.getData());
                index = data.getIndex();
                setLoadStop();
                // When is_finish is true, further bottom loads are disabled; otherwise they stay
                // enabled.
                if(data.is_finish()){
                    setLoadEnable(false);
                }else{
                    setLoadEnable(true);
                }
            }

            @Override
            public void onFailure(String err) {
                hideLoadingLayout();
                ToastUtils.showShort(err);
            }
        });
    }

    /**
     * The store query needs coordinates, so the first list request runs inside the location
     * callback rather than from init.
     */
    private void getLocation(){
        LocationUtils.getLocationInfo(new LocationUtils.LocationListener() {
            @Override
            public void onResult(BDLocation bdLocation) {
                lon = bdLocation.getLongitude();
                lat = bdLocation.getLatitude();
                getLocalStoreList();
            }
        });
    }
}
