/*
 * Runs the payment screen for a lease order: it loads the order detail, counts down the time left
 * to pay, and starts an Alipay or WeChat payment. orderDetailDataResult is shared state, filled by
 * setOrderDetailDataResult or by a successful doLoadOrder. Both payment paths read the order
 * number from it, and Alipay also reads the station name and amount, so one of those two calls
 * must come before paying. Payment credentials come from the login result read once in the
 * constructor. Each countdown start stores its timer in countDownTimer, which doCancelTimeDown
 * cancels.
 */
package com.zalbera.cycling.module.leasebike.presenter;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DateUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.leasebike.bean.LeaseInitBean;
import com.zalbera.cycling.module.leasebike.bean.LoginResultData;
import com.zalbera.cycling.module.leasebike.bean.OrderDetailDataResult;
import com.zalbera.cycling.module.leasebike.model.IOrderModel;
import com.zalbera.cycling.module.leasebike.model.IPayModel;
import com.zalbera.cycling.module.leasebike.model.OrderModelImpl;
import com.zalbera.cycling.module.leasebike.model.PayModelImpl;
import com.zalbera.cycling.module.leasebike.util.LeaseUserUtils;
import com.zalbera.cycling.module.leasebike.view.iview.PayView;
import com.zalbera.cycling.module.leasebike.widget.PayResult;
import com.zalbera.cycling.module.leasebike.widget.SignUtils;
import com.zalbera.cycling.wxapi.WeChatUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class PayPresenterImpl implements IPayPresenter {

    private Activity mActivity;
    private OrderDetailDataResult orderDetailDataResult;

    private PayView iPayView;
    private IPayModel payModel;
    private IOrderModel orderModel;
    private LoginResultData loginResultData;

    private CountDownTimer countDownTimer;

    public PayPresenterImpl(Activity activity, PayView iPayView) {
        this.mActivity = activity;
        this.iPayView = iPayView;
        this.payModel = new PayModelImpl();
        this.orderModel = new OrderModelImpl();
        this.loginResultData = LeaseUserUtils.getLoginResult();
    }

    @Override
    public void setOrderDetailDataResult(OrderDetailDataResult orderDetailDataResult) {
        this.orderDetailDataResult = orderDetailDataResult;
    }

    @Override
    public void doLoadOrder(String orderId,String noticeId) {
        iPayView.onShowLoading();
        // The result is cached before the view is told, so later payment calls use this detail. A
        // failure only shows a toast and keeps any earlier cached detail.
        orderModel.getOrderDetail(orderId,noticeId, new ModelCallback<OrderDetailDataResult>() {
            @Override
            public void onSuccess(OrderDetailDataResult dataResult, Object... args) {
                iPayView.onHideLoading();
                orderDetailDataResult = dataResult;
                iPayView.onOrderDetailSuccess(orderDetailDataResult);
            }

            @Override
            public void onFailure(String msg) {
                iPayView.onHideLoading();
                ToastUtils.showShort(msg);
            }
        });
    }

    @Override
    public void doDownRemainTime(String strRemainTime) {
        long leftTime = 0L;
        try {
            leftTime = Long.parseLong(strRemainTime);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if(leftTime > 0){
            countDownTimer = new CountDownTimer(leftTime * 1000L, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // 每1000毫秒调用一次
                    String time = DateUtils.timeStamp2Date(millisUntilFinished / 1000, "mm:ss");
                    iPayView.onDownTime(time);
                }

                @Override
                public void onFinish() {
                    // 计时终点，执行一次
                    iPayView.onDownTimeFinish();
                }
            };
            countDownTimer.start();
        }else{
            iPayView.onDownTimeFinish();
        }
    }

    @Override
    public void doDownTime(String strCreateTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long createTime = 0L;
        try {
            createTime = sdf.parse(strCreateTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar calendar = DateUtils.calendar();

        // The current time must be read before the same calendar is reset to createTime on the
        // next lines.
        long currentTime = calendar.getTimeInMillis();
        // 设定订单创建到开始之间只保留半个小时的订单
        calendar.setTimeInMillis(createTime);
        calendar.add(Calendar.MINUTE, 30);

        long time = calendar.getTimeInMillis() - currentTime;

        if(time > 0){
            countDownTimer = new CountDownTimer(time, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // 每1000毫秒调用一次
                    String time = DateUtils.timeStamp2Date(millisUntilFinished / 1000, "mm:ss");
                    iPayView.onDownTime(time);
                }

                @Override
                public void onFinish() {
                    // 计时终点，执行一次
                    iPayView.onDownTimeFinish();
                }
            };
            countDownTimer.start();
        }else {
            iPayView.onDownTimeFinish();
        }
    }

    @Override
    public void doAliPay() {
        LeaseInitBean leaseInitBean = loginResultData.getLeaseInitBean();
        if (leaseInitBean != null) {
            aliPay(leaseInitBean.getAlipay_partner(), leaseInitBean.getAlipay_private_key_android(),
                    leaseInitBean.getAlipay_seller_email(), leaseInitBean.getAlipay_notify_url());
        }
    }

    @Override
    public void doWeixinPay() {
        // The WeChat API is asked whether the WeChat app is installed. If it is not, only a toast
        // is shown and no request is made.
        if (!(WeChatUtils.getWXAPI(mActivity)).isWXAppInstalled()) {
            ToastUtils.showShort(mActivity.getString(R.string.not_install_wechat));
        } else {
            iPayView.onShowLoadingDialog();
            String token = loginResultData.getAccess_token();
            // The server returns the signed prepay fields for this token and order number. Each
            // one is copied into a PayReq by its JSON key and handed to the WeChat API. Nothing in
            // this class calls onPaySuccess for WeChat; this path only sends the request.
            payModel.getWeixinPay(token, orderDetailDataResult.getOrder_sn(), new ModelCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject jsonObject, Object... args) {
                    PayReq request = new PayReq();
                    request.appId = jsonObject.getString("appid");
                    request.partnerId = jsonObject.getString("partnerid");
                    request.prepayId = jsonObject.getString("prepayid");
                    request.nonceStr = jsonObject.getString("noncestr");
                    request.timeStamp = jsonObject.getString("timestamp");
                    request.packageValue = jsonObject.getString("package");
                    request.sign = jsonObject.getString("sign");
                    request.extData = "app data";
                    WeChatUtils.getWXAPI(mActivity).sendReq(request);
                    iPayView.onHideLoadingDialog();
                }

                @Override
                public void onFailure(String msg) {
                    iPayView.onHideLoadingDialog();
                    ToastUtils.showShort(msg);
                }
            });
        }
    }

    @Override
    public void doCancelTimeDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Runs the Alipay PayTask.pay call, which blocks, on a background thread through AsyncTask.
     * onPostExecute then runs on the main thread, where the view and toasts can be updated.
     */
    private class AliPayTask extends AsyncTask<String, Void, String> {

        private String payInfo;

        public AliPayTask(String payInfo) {
            this.payInfo = payInfo;

        }

        @Override
        protected String doInBackground(String... params) {
            // 构造PayTask 对象
            PayTask alipay = new PayTask(mActivity);
            // 调用支付接口
            String result = alipay.pay(payInfo, true);
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            PayResult payResult = new PayResult(s);
            payResult.getResult(); // 同步返回需要验证的信息
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
            switch (resultStatus){
                case "9000"://支付成功
                    iPayView.onPaySuccess();
                    break;
                case "8000":
                    ToastUtils.showShort("支付结果确认中");
                    break;
                case "4000":
                    ToastUtils.showShort("支付失败");
                    break;
                case "6001":
                    ToastUtils.showShort("取消支付");
                    break;
                case "6002":
                    ToastUtils.showShort("网络连接出错");
                    break;
            }
        }
    }

    /**
     * Partner, private key and seller must all be non-empty, or a toast is shown and nothing runs;
     * notifyUrl may be empty. The station name is used as both subject and body, and the order
     * amount is used as total_fee. The signed string becomes orderInfo, then &sign="<encoded
     * sign>"&, then the sign type.
     */
    private void aliPay(String partner, String rsa_private, String seller, String notifyUrl) {
        if (TextUtils.isEmpty(partner)
                || TextUtils.isEmpty(rsa_private)
                || TextUtils.isEmpty(seller)) {
            ToastUtils.showShort("支付宝支付出错");
            return;
        }
        // 生成订单信息
        String orderInfo = getOrderInfo(partner, seller, notifyUrl,
                orderDetailDataResult.getStation_name(),
                orderDetailDataResult.getStation_name(),
                orderDetailDataResult.getAmount(),
                orderDetailDataResult.getOrder_sn());

        // Trimming the key and removing CRLF line breaks passes the key to SignUtils as one line.
        String sign = SignUtils.sign(orderInfo, rsa_private.trim().replaceAll("\r\n", ""));

        // An empty signature stops the payment with the same error toast as missing credentials.
        if (TextUtils.isEmpty(sign)) {
            ToastUtils.showShort("支付宝支付出错");
            return;
        }
        // 仅需对sign 做URL编码
        try {
            // Java guarantees UTF-8 support, so this exception cannot happen here.
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // 完整的符合支付宝参数规范的订单信息
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + getSignType();
        AliPayTask aliPayTask = new AliPayTask(payInfo);
        aliPayTask.execute();
    }

    /**
     * Builds Alipay's key="value" pairs joined by &, in a fixed order. Each value is wrapped in
     * double quotes, so partner p and seller s start the string as partner="p"&seller_id="s". The
     * last five pairs are constants.
     */
    private String getOrderInfo(String partner, String seller, String notify_url, String subject, String body,
                                String price, String order_sn) {
        String orderInfo = "";

        // 签约合作者身份ID
        orderInfo += "partner=" + "\"" + partner + "\"";

        // 签约卖家支付宝账号
        orderInfo += "&seller_id=" + "\"" + seller + "\"";

        // 商户网站唯一订单号
        orderInfo += "&out_trade_no=" + "\"" + order_sn + "\"";

        // 商品名称
        orderInfo += "&subject=" + "\"" + subject + "\"";

        // 商品详情
        orderInfo += "&body=" + "\"" + body + "\"";

        // 商品金额
        orderInfo += "&total_fee=" + "\"" + price + "\"";

        // 服务器异步通知页面路径
        orderInfo += "&notify_url=" + "\"" + notify_url + "\"";

        // 服务接口名称， 固定值
        orderInfo += "&service=\"mobile.securitypay.pay\"";

        // 支付类型， 固定值
        orderInfo += "&payment_type=\"1\"";

        // 参数编码， 固定值
        orderInfo += "&_input_charset=\"utf-8\"";

        // 设置未付款交易的超时时间 默认30分钟，一旦超时，该笔交易就会自动被关闭。
        // 取值范围：1m～15d。
        // m-分钟，h-小时，d-天，1c-当天（无论交易何时创建，都在0点关闭）。
        // 该参数数值不接受小数点， 如1.5h，可转换为90m。
        //半个小时内支付否则关闭
        orderInfo += "&it_b_pay=\"30m\"";

        // 支付宝处理完请求后，当前页面跳转到商户指定页面的路径，可空
        orderInfo += "&return_url=\"m.alipay.com\"";

        return orderInfo;
    }

    /**
     * get the sign type we use.
     */
    private String getSignType() {
        // Returned without a leading &, because aliPay adds the separator before it.
        return "sign_type=\"RSA\"";
    }
}
