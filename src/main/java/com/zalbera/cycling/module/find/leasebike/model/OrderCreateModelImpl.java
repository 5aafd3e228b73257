/*
 * Gets a price quote for a rental and creates the rental order, both through LeaseApi. The caller
 * passes the token in, instead of it being read from LeaseUserUtils. Each method wraps a
 * TextHttpResponseHandler that parses the reply into a ResultBean. It reports through an
 * IBaseModelListener, whose onFailure takes a message and a throwable.
 */
package com.zalbera.cycling.module.find.leasebike.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zalbera.cycling.api.LeaseApi;
import com.zalbera.cycling.module.find.leasebike.base.IBaseModelListener;
import com.zalbera.cycling.module.find.leasebike.bean.CalcMoneyBean;
import com.zalbera.cycling.module.find.leasebike.bean.OrderCreateBean;
import com.zalbera.cycling.module.find.leasebike.bean.ResultBean;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

public class OrderCreateModelImpl implements IOrderCreateModel {

    /**
     * Sends the station, time span, bike model and quantity to be priced. On status 0 the parsed
     * CalcMoneyBean reaches onSuccess.
     */
    @Override
    public void calmoney(String token, String station_id, long start_time, long end_time, String model_id, int quantity, final IBaseModelListener<CalcMoneyBean> listener) {
        LeaseApi.postCalMoney(token, station_id, start_time, end_time, model_id, quantity, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // The raw response body is passed through unparsed as the message, together with
                // the library's throwable.
                listener.onFailure(responseString, throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    ResultBean<CalcMoneyBean> resultBean = JSON.parseObject(responseString, new TypeReference<ResultBean<CalcMoneyBean>>() {
                    });
                    if (resultBean.getStatus() == 0) {
                        listener.onSuccess(resultBean.getData());
                    } else {
                        // A non-zero status has no exception, so the listener gets a null
                        // throwable and must accept it.
                        listener.onFailure(resultBean.getMessage(), null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse errors pass the exception along with a fixed message.
                    listener.onFailure("获取数据出错", e);
                }
            }
        });
    }

    /**
     * Takes the same booking fields as calmoney, plus money, deposit and mobile as the caller
     * supplies them.
     */
    @Override
    public void createOrder(String token, String station_id, long start_time, long end_time, String model_id, int quantity, double money, double deposit, String mobile, final IBaseModelListener<OrderCreateBean> listener) {
        LeaseApi.postCreateOrder(token, station_id, start_time, end_time, model_id, quantity, money, deposit, mobile, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // As in calmoney, the unparsed body and the library's throwable go straight to the
                // listener.
                listener.onFailure(responseString, throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    ResultBean<OrderCreateBean> resultBean = JSON.parseObject(responseString, new TypeReference<ResultBean<OrderCreateBean>>() {
                    });
                    if (resultBean.getStatus() == 0) {
                        listener.onSuccess(resultBean.getData());
                    } else {
                        // The server's message is forwarded with a null throwable.
                        listener.onFailure(resultBean.getMessage(), null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse errors report a fixed create-order message with the exception
                    // attached.
                    listener.onFailure("创建订单出错", e);
                }
            }
        });
    }
}
