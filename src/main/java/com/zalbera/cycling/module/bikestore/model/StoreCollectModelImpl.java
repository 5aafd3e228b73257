/*
 * Implements the collect operations as GET requests through OkHttpUtils, each built from a
 * parameter map that includes the signed-in user's access token from BtApplication when that token
 * is non-empty. Both methods unwrap a ResultBean reply: status 0 goes to onSuccess, any other
 * status forwards the server message to onFailure, and transport errors arrive through onError.
 * Nothing is returned directly, so callers hear back only via the ModelCallback.
 */
package com.zalbera.cycling.module.bikestore.model;

import android.text.TextUtils;

import com.zalbera.cycling.module.bikestore.bean.StoreList;
import com.zalbera.cycling.module.common.mvp.GeneralCallback;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.ResultBean;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.overall.Url;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;

import java.util.HashMap;
import java.util.Map;

public class StoreCollectModelImpl implements IStoreCollectModel {
    @Override
    public void addOrDelStoreCollect(String shop_id, final ModelCallback<String> listener) {
        String access_token = BtApplication.getInstance().getUserInfo().getAccess_token();
        Map<String, String> params = new HashMap<>();
        // TextUtils.isEmpty is true for both null and "", so a missing shop_id or token is left
        // out of the query instead of being sent blank.
        if (!TextUtils.isEmpty(shop_id))
            params.put("shop_id", shop_id);
        if (!TextUtils.isEmpty(access_token))
            params.put("access_token", access_token);
        GetBuilder builder = OkHttpUtils.get().url(Url.ADD_OR_DEL_STORE_COLLECT);
        // Hands GeneralCallback the text 操作失败 ('operation failed'); on status 0 the caller
        // receives the server's message string, not the data field.
        builder.params(params).tag(this).build().execute(new GeneralCallback<ResultBean<String>>("操作失败") {
            @Override
            public void onError(String msg) {
                listener.onFailure(msg);
            }

            @Override
            public void onResponse(ResultBean<String> response) {
                if (response.getStatus() == 0)
                    listener.onSuccess(response.getMessage());
                else
                    listener.onFailure(response.getMessage());
            }
        });
    }

    @Override
    public void getCollectStore(int start, int num, final ModelCallback<StoreList> listener) {
        String access_token = BtApplication.getInstance().getUserInfo().getAccess_token();
        Map<String, String> params = new HashMap<>();
        // Paging values are always sent, converted to text, e.g. start 20 and num 10 become "20"
        // and "10".
        params.put("start", start + "");
        params.put("num", num + "");
        if (!TextUtils.isEmpty(access_token))
            params.put("access_token", access_token);
        GetBuilder builder = OkHttpUtils.get().url(Url.MY_BIKE_STORE_COLLECT);
        builder.params(params).tag(this).build().execute(new GeneralCallback<ResultBean<StoreList>>() {
            @Override
            public void onError(String msg) {
                listener.onFailure(msg);
            }

            @Override
            public void onResponse(ResultBean<StoreList> response) {
                if (response.getStatus() == 0)
                    listener.onSuccess(response.getData());
                else
                    listener.onFailure(response.getMessage());
            }
        });
    }
}
