/*
 * Sends a product collect request as an HTTP GET with the access token and product id. When the
 * ResultBean status is 0 its data goes to onSuccess, and otherwise its message goes to onFailure.
 */
package com.zalbera.cycling.module.product.model;

import com.alibaba.fastjson.JSONObject;
import com.zalbera.cycling.module.common.mvp.GeneralCallback;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.ResultBean;
import com.zalbera.cycling.overall.Url;
import com.zhy.http.okhttp.OkHttpUtils;

public class ProductCollectModelImpl implements IProductCollectModel {
    @Override
    public void getProductCollect(String token, String pid, final ModelCallback<JSONObject> listener) {
        // Unlike the brand requests, this one sets no tag.
        OkHttpUtils.get()
                .url(Url.PRODUCT_COLLECT)
                .addParams("access_token", token)
                .addParams("product_id", pid)
                .build()
                .execute(new GeneralCallback<ResultBean<JSONObject>>() {
                    @Override
                    public void onError(String msg) {
                        listener.onFailure(msg);
                    }

                    @Override
                    public void onResponse(ResultBean<JSONObject> response) {
                        // Server errors and transport errors both end in onFailure with only a
                        // message string.
                        if (response.getStatus() == 0) {
                            listener.onSuccess(response.getData());
                        } else {
                            listener.onFailure(response.getMessage());
                        }
                    }
                });
    }
}
