/*
 * Prices a planned bike rental and submits it as an order, both as form POSTs whose URL ends in a
 * token the caller supplies rather than one read from the stored login. calmoney and createOrder
 * send the same station, time span, model and quantity fields, and createOrder adds the price,
 * deposit and mobile number. Replies are sorted by status into one of three outcomes: success with
 * data, a fixed message for 403, or the server's own message.
 */
package com.zalbera.cycling.module.leasebike.model;

import com.zalbera.cycling.module.common.mvp.GeneralCallback;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.ResultBean;
import com.zalbera.cycling.module.leasebike.bean.CalcMoneyBean;
import com.zalbera.cycling.module.leasebike.bean.OrderCreateBean;
import com.zalbera.cycling.overall.Url;
import com.zhy.http.okhttp.OkHttpUtils;

public class OrderCreateModelImpl implements IOrderCreateModel {

    @Override
    public void calmoney(String token, String station_id, long start_time, long end_time, String model_id,
                         int quantity, final ModelCallback<CalcMoneyBean> listener) {
        // Numbers are sent as their Java decimal text, so a quantity of 2 becomes "2" and the long
        // times go out unconverted as whole numbers.
        OkHttpUtils.post().url(Url.LEASE_CAL_MONEY + token)
                .addParams("station_id", station_id)
                .addParams("start_time", start_time + "")
                .addParams("end_time", end_time + "")
                .addParams("model_id", model_id)
                .addParams("quantity", quantity + "")
                .build()
                .execute(new GeneralCallback<ResultBean<CalcMoneyBean>>() {
                    @Override
                    public void onError(String msg) {
                        listener.onFailure(msg);
                    }

                    @Override
                    public void onResponse(ResultBean<CalcMoneyBean> response) {
                        // Status 0 and 510 both reach onSuccess with getData(), so a caller must
                        // handle whatever data a 510 reply carries. A 403 reply replaces the
                        // server message with a fixed one.
                        if (response.getStatus() == 0) {
                            listener.onSuccess(response.getData());
                        } else if (510 == response.getStatus()) {
                            // status 510 is also delivered as a result
                            listener.onSuccess(response.getData());
                        } else if (403 == response.getStatus()) {
                            listener.onFailure("登录失效");
                        } else {
                            listener.onFailure(response.getMessage());
                        }
                    }
                });
    }

    @Override
    public void createOrder(String token, String station_id, long start_time, long end_time, String model_id,
                            int quantity,double money, double deposit, String mobile,final ModelCallback<OrderCreateBean> listener) {
        // money and deposit are doubles, so 12.5 goes out as "12.5" and a whole 10 as "10.0".
        OkHttpUtils.post().url(Url.LEASE_CREATE_ORDER + token)
                .addParams("station_id", station_id)
                .addParams("start_time", start_time + "")
                .addParams("end_time", end_time + "")
                .addParams("model_id", model_id)
                .addParams("quantity", quantity + "")
                .addParams("money", money + "")
                .addParams("deposit", deposit + "")
                .addParams("mobile", mobile)
                .build()
                .execute(new GeneralCallback<ResultBean<OrderCreateBean>>() {
                    @Override
                    public void onError(String msg) {
                        listener.onFailure(msg);
                    }

                    @Override
                    public void onResponse(ResultBean<OrderCreateBean> response) {
                        // Unlike calmoney, there is no 510 branch here, so a 510 reply falls
                        // through to onFailure with the server's message.
                        if (response.getStatus() == 0) {
                            listener.onSuccess(response.getData());
                        } else if (403 == response.getStatus()) {
                            listener.onFailure("登录失效");
                        } else {
                            listener.onFailure(response.getMessage());
                        }
                    }
                });

    }
}
