/*
 * Loads and lists the products ranked against one given product, using a single request to
 * ProductApi.getTopSimilarProducts. init reads the product id from the "bundle" extra of the
 * launching intent and starts load only when that bundle is present. load fills mAdapter, which
 * only getAdapter assigns, so getAdapter must have run before a successful response arrives.
 * Refresh, bottom-scroll and item clicks are empty, and getAdapter turns refresh off, so the
 * screen shows one fixed page.
 */
package com.zalbera.cycling.module.find.product.controller;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalbera.cycling.api.ProductApi;
import com.zalbera.cycling.module.common.controller.BaseListActivity;
import com.zalbera.cycling.module.find.product.adapter.QuickProductAdapter;
import com.zalbera.cycling.module.find.product.model.ProductItemModel;
import com.zalbera.cycling.overall.BtHttpCallBack;
import com.zalbera.cycling.utils.ToastUtil;

import java.util.List;

import org.androidannotations.annotations.EActivity;

@EActivity
public class ProductTopActivity extends BaseListActivity {
    /**
     * Key under which the caller puts the product id inside the Bundle stored as the "bundle"
     * intent extra.
     */
    public final static String KEY_PRODUCT_ID = "key_product_id";
    private String pid;
    /**
     * Created and flagged as a top list in getAdapter; load only replaces its rows.
     */
    private QuickProductAdapter mAdapter;

    @Override
    public void init() {
        super.init();
        getSupportActionBar().setTitle("同类口碑排行榜");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Intent intent = getIntent();
        // With no intent or no "bundle" extra, pid stays null and no request is sent, so the list
        // stays empty.
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("bundle");
            if (bundle != null) {
                pid = bundle.getString(KEY_PRODUCT_ID);
                load();
            }
        }
    }

    private void load() {
        // The loading layout shown here is hidden in both onSucceed and onFailed, so every
        // finished request clears it.
        showLoadingLayout();
        ProductApi.getTopSimilarProducts(pid, new BtHttpCallBack() {
            @Override
            public void onSucceed(String rawData) {
                super.onSucceed(rawData);
                hideLoadingLayout();
                Log.i(TAG, "同类口碑排行榜数据：" + rawData);
                try {
                    // The list sits two levels down, at data.data. Any parse error is printed and
                    // shown in a toast, and leaves the adapter's current rows unchanged.
                    JSONObject jsonObject = JSON.parseObject(rawData);
                    JSONObject dataObj1 = jsonObject.getJSONObject("data");
                    String strData = dataObj1.getString("data");
                    List<ProductItemModel> list = JSON.parseArray(strData.toString(), ProductItemModel.class);
                    mAdapter.replaceAll(list);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showErrorSuperToast("数据解析失败");
                }
            }

            @Override
            public void onFailed(Throwable error, String content) {
                // A failed request only hides the loading layout here; the list keeps whatever
                // rows it had.
                super.onFailed(error, content);
                hideLoadingLayout();
            }
        });
    }

    @Override
    protected BaseAdapter getAdapter() {
        mAdapter = new QuickProductAdapter(this);
        mAdapter.setIsTop(true);
        // Pull-to-refresh is disabled to match the empty onRefresh below.
        setRefreshEnable(false);
        return mAdapter;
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
