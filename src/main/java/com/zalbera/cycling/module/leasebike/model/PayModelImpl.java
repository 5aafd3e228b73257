/*
 * Requests payment data for an order by posting its order_sn to the WEIXIN_PAY endpoint, with a
 * caller-supplied token on the URL.
 */
package com.zalbera.cycling.module.leasebike.model;

import com.alibaba.fastjson.JSONObject;
import com.zalbera.cycling.module.common.mvp.GeneralCallback;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.ResultBean;
import com.zalbera.cycling.overall.Url;
import com.zhy.http.okhttp.OkHttpUtils;

public class PayModelImpl implements IPayModel {

    @Override
    public void getWeixinPay(String token,String order_sn,final ModelCallback<JSONObject> listener) {
        OkHttpUtils.post().url(Url.WEIXIN_PAY + token)
                .addParams("order_sn",order_sn)
                .build()
                .execute(new GeneralCallback<ResultBean<JSONObject>>() {
                    @Override
                    public void onError(String msg) {
                        listener.onFailure(msg);
                    }

                    @Override
                    public void onResponse(ResultBean<JSONObject> response) {
                        // On status 0 the fastjson JSONObject in the reply is passed to onSuccess
                        // without further parsing, leaving its fields to the caller. Any other
                        // status sends the server's message to onFailure.
                        if(response.getStatus() == 0){
                            listener.onSuccess(response.getData());
                        } else {
                            listener.onFailure(response.getMessage());
                        }
                    }
                });
    }
}
