/*
 * Fetches brand data with HTTP GET requests through OkHttpUtils and hands the result to a
 * ModelCallback. All three methods follow one pattern: set the URL and query params, tag the
 * request with this model object, and read the reply as a ResultBean. Status 0 passes getData to
 * onSuccess, and any other status passes getMessage to onFailure. Transport errors reach onFailure
 * through GeneralCallback.onError, so the caller cannot tell them apart from server errors.
 */
package com.zalbera.cycling.module.product.model;

import com.alibaba.fastjson.JSONObject;
import com.zalbera.cycling.module.common.mvp.GeneralCallback;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.ResultBean;
import com.zalbera.cycling.module.product.bean.BrandData1;
import com.zalbera.cycling.overall.Url;
import com.zhy.http.okhttp.OkHttpUtils;

public class BrandModelImpl implements IBrandModel {
    @Override
    public void getBrandList(final ModelCallback<BrandData1> listener) {
        OkHttpUtils.get()
                .url(Url.BRAND_LIST)
                .tag(this)
                .build()
                .execute(new GeneralCallback<ResultBean<BrandData1>>() {
                    @Override
                    public void onError(String msg) {
                        listener.onFailure(msg);
                    }

                    @Override
                    public void onResponse(ResultBean<BrandData1> response) {
                        // Status 0 is the only value treated as success.
                        if (response.getStatus() == 0) {
                            listener.onSuccess(response.getData());
                        } else {
                            listener.onFailure(response.getMessage());
                        }
                    }
                });
    }

    @Override
    public void getBrandDetail(String brand_id, double lon, double lat, final ModelCallback<JSONObject> listener) {
        OkHttpUtils.get()
                .url(Url.BRAND_DETAIL)
                .addParams("brand_id", brand_id)
                .addParams("lon", lon + "")
                .addParams("lat", lat + "")
                .tag(this)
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
    public void getBrandBikes(boolean isOther, String brand_id, String cate_id, int start, int num, final ModelCallback<JSONObject> listener) {
        String url = Url.BRAND_BIKES;
        // isOther only switches the endpoint; the params and the reply handling stay the same.
        if (isOther) {
            url = Url.BRAND_BIKES_OTHER;
        }
        OkHttpUtils.get()
                .url(url)
                .addParams("brand_id", brand_id)
                .addParams("cate_id", cate_id)
                .addParams("start", start + "")
                .addParams("num", num + "")
                .tag(this)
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
