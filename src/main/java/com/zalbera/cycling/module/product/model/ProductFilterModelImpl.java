/*
 * Builds and sends the product filter requests. getFilterParams fetches the filter options with no
 * params. getFilterList and getFilterCount copy each non-empty filter string into a query map
 * under its own name, so null or empty filters are left out, and getFilterList also adds paging
 * and sort. All three unwrap ResultBean the same way: status 0 hands the data to onSuccess, and
 * anything else hands the message to onFailure.
 */
package com.zalbera.cycling.module.product.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.zalbera.cycling.module.common.mvp.GeneralCallback;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.ResultBean;
import com.zalbera.cycling.overall.Url;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

public class ProductFilterModelImpl implements IProductFilterModel {
    @Override
    public void getFilterParams(final ModelCallback<JSONObject> listener) {
        OkHttpUtils.get()
                .url(Url.FILTER_PARAMS)
                .build()
                .execute(new GeneralCallback<ResultBean<JSONObject>>() {
                    @Override
                    public void onError(String msg) {
                        listener.onFailure(msg);
                    }

                    @Override
                    public void onResponse(ResultBean<JSONObject> response) {
                        if (response.getStatus() == 0) {
                            listener.onSuccess(response.getData());
                        } else {
                            listener.onFailure(response.getMessage());
                        }
                    }
                });
    }

    @Override
    public void getFilterList(String cate_id,
                              String brand_id,
                              String low,
                              String high,
                              String niche,
                              String material,
                              String transmission,
                              String wheel_diameter,
                              String tags_id,
                              int start,
                              int num,
                              String sort,
                              String up,
                              final ModelCallback<JSONObject> listener) {
        // Each key appears at most once, and a HashMap gives no fixed parameter order.
        Map<String, String> map = new HashMap<>();
        // TextUtils.isEmpty is true for both null and "", so cate_id "3" with brand_id "" sends
        // only cate_id=3.
        if (!TextUtils.isEmpty(cate_id)) {
            map.put("cate_id", cate_id);
        }
        if (!TextUtils.isEmpty(brand_id)) {
            map.put("brand_id", brand_id);
        }
        if (!TextUtils.isEmpty(low)) {
            map.put("low", low);
        }
        if (!TextUtils.isEmpty(high)) {
            map.put("high", high);
        }
        if (!TextUtils.isEmpty(niche)) {
            map.put("niche", niche);
        }
        if (!TextUtils.isEmpty(material)) {
            map.put("material", material);
        }
        if (!TextUtils.isEmpty(transmission)) {
            map.put("transmission", transmission);
        }
        if (!TextUtils.isEmpty(wheel_diameter)) {
            map.put("wheel_diameter", wheel_diameter);
        }
        if (!TextUtils.isEmpty(tags_id)) {
            map.put("tags_id", tags_id);
        }
        // start and num are always sent; for example start 0 and num 20 become "0" and "20".
        map.put("start", start + "");
        map.put("num", num + "");
        // sort and up skip the empty check, so both keys are always in the map, even when null or
        // empty.
        map.put("sort", sort);
        map.put("up", up);
        OkHttpUtils.get()
                .url(Url.FILTER_LIST)
                .params(map)
                .build()
                .execute(new GeneralCallback<ResultBean<JSONObject>>() {
                    @Override
                    public void onError(String msg) {
                        listener.onFailure(msg);
                    }

                    @Override
                    public void onResponse(ResultBean<JSONObject> response) {
                        if (response.getStatus() == 0) {
                            listener.onSuccess(response.getData());
                        } else {
                            listener.onFailure(response.getMessage());
                        }
                    }
                });
    }

    @Override
    public void getFilterCount(String cate_id,
                               String brand_id,
                               String low,
                               String high,
                               String niche,
                               String material,
                               String transmission,
                               String wheel_diameter,
                               String tags_id, final ModelCallback<JSONObject> listener) {
        // These nine checks mirror getFilterList, so renaming or adding a filter must be done in
        // both methods to keep the list and the count in step.
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(cate_id)) {
            map.put("cate_id", cate_id);
        }
        if (!TextUtils.isEmpty(brand_id)) {
            map.put("brand_id", brand_id);
        }
        if (!TextUtils.isEmpty(low)) {
            map.put("low", low);
        }
        if (!TextUtils.isEmpty(high)) {
            map.put("high", high);
        }
        if (!TextUtils.isEmpty(niche)) {
            map.put("niche", niche);
        }
        if (!TextUtils.isEmpty(material)) {
            map.put("material", material);
        }
        if (!TextUtils.isEmpty(transmission)) {
            map.put("transmission", transmission);
        }
        if (!TextUtils.isEmpty(wheel_diameter)) {
            map.put("wheel_diameter", wheel_diameter);
        }
        if (!TextUtils.isEmpty(tags_id)) {
            map.put("tags_id", tags_id);
        }
        // No start, num, sort or up are sent, only the non-empty filters.
        OkHttpUtils.get()
                .url(Url.FILTER_COUNT)
                .params(map)
                .build()
                .execute(new GeneralCallback<ResultBean<JSONObject>>() {
                    @Override
                    public void onError(String msg) {
                        listener.onFailure(msg);
                    }

                    @Override
                    public void onResponse(ResultBean<JSONObject> response) {
                        if (response.getStatus() == 0) {
                            listener.onSuccess(response.getData());
                        } else {
                            listener.onFailure(response.getMessage());
                        }
                    }
                });
    }
}
