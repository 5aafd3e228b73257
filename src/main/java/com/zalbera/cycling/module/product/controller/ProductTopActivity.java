/*
 * Loads and shows the products similar to one product, fetched once when the screen opens. init
 * reads the product id from the intent and calls load. load asks
 * ProductModelImpl.getTopSimilarProducts for the list and puts the parsed rows into the adapter
 * that getAdapter created. Refresh, scroll-to-bottom and item clicks do nothing here.
 */
package com.zalbera.cycling.module.product.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.controller.BaseListActivity;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.product.adapter.QuickProductAdapter;
import com.zalbera.cycling.module.product.bean.ProductItemModel;
import com.zalbera.cycling.module.product.model.ProductModelImpl;

import java.util.List;

/**
 * 描述：车具详情的top列表页
 */
public class ProductTopActivity extends BaseListActivity {
    /**
     * Key inside the intent's "bundle" extra that holds the product id; whoever starts this screen
     * must store the id under it.
     */
    public static final String KEY_PRODUCT_ID = "key_product_id";
    private String pid;
    private QuickProductAdapter mAdapter;

    @Override
    public void init() {
        super.init();
        Intent i = getIntent();
        // If the intent or its "bundle" extra is missing, pid stays null, load is never called and
        // the list stays empty.
        if (i != null) {
            Bundle bundle = i.getBundleExtra("bundle");
            if (bundle != null) {
                pid = bundle.getString(KEY_PRODUCT_ID);
                load();
            }
        }
    }

    private void load() {
        showLoadingLayout();
        // Each load makes a new model object, and both callbacks hide the loading layout shown
        // just before.
        new ProductModelImpl().getTopSimilarProducts(pid, new ModelCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result, Object... args) {
                hideLoadingLayout();
                try {
                    // The "data" field is parsed as a JSON array of ProductItemModel. Any
                    // exception is printed and shown in a toast; the adapter keeps its rows.
                    String _data = result.getString("data");
                    List<ProductItemModel> list = JSON.parseArray(_data, ProductItemModel.class);
                    mAdapter.replaceAll(list);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShort("数据解析失败");
                }
            }

            @Override
            public void onFailure(String msg) {
                hideLoadingLayout();
                // The model's failure message is shown as it is; the adapter keeps whatever rows
                // it already had.
                ToastUtils.showShort(msg);
            }
        });
    }

    @Override
    protected BaseAdapter getAdapter() {
        // Only this method assigns mAdapter, and load's success callback calls it, so this must
        // run before a response arrives.
        mAdapter = new QuickProductAdapter(this);
        mAdapter.setIsTop(true);
        // Pull-to-refresh is turned off to match the empty onRefresh below.
        setRefreshEnable(false);
        return mAdapter;
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    protected void onListScrollBottom() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
