/*
 * Drives the order payment screen: it counts down the time left to pay and starts a payment
 * through Alipay or WeChat, reporting loading, progress and results to the view. The constructor
 * captures the activity, the view, the order being paid and the cached login result. The login
 * result supplies the WeChat access token and the Alipay merchant settings, and the order supplies
 * its number, station name and amount. WeChat payment asks the model for server-prepared
 * parameters and hands them to the WeChat API. Alipay payment builds and signs the order string
 * locally, then runs the blocking SDK call on a background task whose status code is mapped to
 * view callbacks or toasts.
 */
package com.zalbera.cycling.module.find.leasebike.presenter;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.zalbera.cycling.module.find.leasebike.LeaseUserUtils;
import com.zalbera.cycling.module.find.leasebike.base.IBaseModelListener;
import com.zalbera.cycling.module.find.leasebike.bean.LeaseInitBean;
import com.zalbera.cycling.module.find.leasebike.bean.LoginResultData;
import com.zalbera.cycling.module.find.leasebike.bean.OrderDetailDataResult;
import com.zalbera.cycling.module.find.leasebike.controller.view.IPayView;
import com.zalbera.cycling.module.find.leasebike.model.IPayModel;
import com.zalbera.cycling.module.find.leasebike.model.PayModelImpl;
import com.zalbera.cycling.module.find.leasebike.widget.PayResult;
import com.zalbera.cycling.module.find.leasebike.widget.SignUtils;
import com.zalbera.cycling.utils.DateUtil;
import com.zalbera.cycling.utils.ToastUtil;
import com.zalbera.cycling.wxapi.WeChatUtils;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PayPresenterImpl implements IPayPresenter {

    private IPayView iPayView;
    private IPayModel payModel;
    private Activity mActivity;

    private LoginResultData loginResultData;
    private OrderDetailDataResult orderDetailDataResult;

    public PayPresenterImpl(Activity activity, IPayView view, OrderDetailDataResult orderDetailDataResult) {
        this.mActivity = activity;
        this.iPayView = view;
        this.orderDetailDataResult = orderDetailDataResult;
        payModel = new PayModelImpl();
        // The login result is read once here, so every later payment in this presenter uses the
        // token and merchant settings present at construction.
        loginResultData = LeaseUserUtils.getLoginResult();
    }

    @Override
    public void doDownTime(String strCreateTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long timeValue = 0;
        try {
            Date date = sdf.parse(strCreateTime);
            timeValue = date.getTime();// 1970-01-01至今的毫秒数
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar c = DateUtil.calendar();
        long nowTime = c.getTimeInMillis();// 1970-01-01至今的毫秒数
        c.setTimeInMillis(timeValue);// 下单创建时间
        c.add(Calendar.MINUTE, 30);// +30分钟
        long countDownTime = c.getTimeInMillis() - nowTime;
        // A zero or negative remainder means the 30-minute window has already passed; no timer
        // starts and onDownTimeFinish is not called from here.
        if (countDownTime > 0) {

            new CountDownTimer(countDownTime, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // The remaining milliseconds are cut to whole seconds before DateUtil formats
                    // them as mm:ss.
                    String time = DateUtil.timeStamp2Date(millisUntilFinished / 1000, "mm:ss");
                    iPayView.onDownTime(time);
                }

                @Override
                public void onFinish() {
                    iPayView.onDownTimeFinish();
                }
            }.start();

        }

    }

    @Override
    public void doAliPay() {
        LeaseInitBean initBean = loginResultData.getLeaseInitBean();
        // Without lease init settings the call returns with no message to the user.
        if (initBean != null) {
            aliPay(initBean.getAlipay_partner(), initBean.getAlipay_private_key_android(), initBean.getAlipay_seller_email(), initBean.getAlipay_notify_url());
        }
    }

    @Override
    public void doWeixinPay() {
        // Loading is shown before the request, and both callbacks hide it again.
        iPayView.onShowLoading();
        String token = loginResultData.getAccess_token();
        payModel.getWeixinPay(token, orderDetailDataResult.getOrder_sn(), new IBaseModelListener<JSONObject>() {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Each PayReq field is copied from the server JSON key of the same meaning;
                // extData is a fixed string.
                PayReq req = new PayReq();
                req.appId = jsonObject.getString("appid");
                req.partnerId = jsonObject.getString("partnerid");
                req.prepayId = jsonObject.getString("prepayid");
                req.nonceStr = jsonObject.getString("noncestr");
                req.timeStamp = jsonObject.getString("timestamp");
                req.packageValue = jsonObject.getString("package");
                req.sign = jsonObject.getString("sign");
                req.extData = "app data";
                // sendReq only launches the WeChat payment; its outcome is not reported back
                // through this callback.
                WeChatUtils.getWXAPI(mActivity).sendReq(req);
                iPayView.onHideLoading();
            }

            @Override
            public void onFailure(String message, Throwable e) {
                iPayView.onHideLoading();
                ToastUtil.showErrorSuperToast(message);
            }
        });
    }

    /**
     * Partner, private key and seller must be non-empty, while the notify URL may be empty. The
     * order string is signed with the private key, the signature is URL-encoded, and sign and
     * sign_type are appended after the order fields.
     */
    private void aliPay(String aliPayPartner, String aliPayPrivate, String aliPaySeller, String aliPayNotify) {
        if (TextUtils.isEmpty(aliPayPartner) || TextUtils.isEmpty(aliPayPrivate) || TextUtils.isEmpty(aliPaySeller)) {
            ToastUtil.showErrorSuperToast("支付宝支付出错");
            return;
        }
        // The station name is passed twice, as both subject and body.
        String orderInfo = getOrderInfo(aliPayPartner, aliPaySeller, aliPayNotify, orderDetailDataResult.getStation_name(), orderDetailDataResult.getStation_name(), orderDetailDataResult.getAmount(), orderDetailDataResult.getOrder_sn());

        // Trimming and removing CRLF pairs turns a key stored over several lines into one string
        // before signing; lone line feeds are left in place.
        String sign = SignUtils.sign(orderInfo, aliPayPrivate.trim().replaceAll("\r\n", ""));
        if (TextUtils.isEmpty(sign)) {
            ToastUtil.showErrorSuperToast("支付宝支付出错");
            return;
        }
        try {
            // UTF-8 is always supported by Java, so the catch branch does not run in practice.
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Result shape: partner="…"&…&return_url="m.alipay.com"&sign="<encoded>"&sign_type="RSA".
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + getSignType();
        // PayTask.pay blocks, so it runs on an AsyncTask and not on the UI thread.
        new AliPayTask(payInfo).execute();
    }

    /**
     * Each value is wrapped in double quotes and joined with & in a fixed order. it_b_pay of 30m
     * matches the 30-minute countdown in doDownTime.
     */
    private String getOrderInfo(String partner, String seller, String notify, String subject, String body, String price, String out_trade_no) {
        // 签约合作者身份ID
        String orderInfo = "partner=" + "\"" + partner + "\"";

        // 签约卖家支付宝账号
        orderInfo += "&seller_id=" + "\"" + seller + "\"";

        // 商户网站唯一订单号
        orderInfo += "&out_trade_no=" + "\"" + out_trade_no + "\"";

        // 商品名称
        orderInfo += "&subject=" + "\"" + subject + "\"";

        // 商品详情
        orderInfo += "&body=" + "\"" + body + "\"";

        // 商品金额
        orderInfo += "&total_fee=" + "\"" + price + "\"";

        // 服务器异步通知页面路径
        orderInfo += "&notify_url=" + "\"" + notify + "\"";

        // 服务接口名称， 固定值
        orderInfo += "&service=" + "\"mobile.securitypay.pay\"";

        // 支付类型， 固定值
        orderInfo += "&payment_type=" + "\"1\"";

        // 参数编码， 固定值
        orderInfo += "&_input_charset=" + "\"utf-8\"";
        // 设置未付款交易的超时时间
        orderInfo += "&it_b_pay=" + "\"30m\"";
        // 支付成功返回url
        orderInfo += "&return_url=" + "\"m.alipay.com\"";
        return orderInfo;
    }

    /**
     * get the sign type we use. 获取签名方式
     */
    private String getSignType() {
        // Appended by aliPay after the sign parameter.
        return "sign_type=\"RSA\"";
    }

    /**
     * Non-static inner task, so it can reach mActivity and iPayView; the order string comes
     * through the constructor, and the execute() arguments are ignored.
     */
    private class AliPayTask extends AsyncTask<String, Void, String> {
        private String payInfo;

        public AliPayTask(String payInfo) {
            this.payInfo = payInfo;
        }

        @Override
        protected String doInBackground(String... params) {
            PayTask alipay = new PayTask(mActivity);
            // Blocks until the Alipay SDK returns its raw result string, which onPostExecute
            // parses on the UI thread.
            String result = alipay.pay(payInfo, true);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            PayResult payResult = new PayResult(result);
            payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            // Only "9000" reaches the view as success; the other listed codes show a toast, and
            // any unlisted code does nothing.
            switch (resultStatus) {
                case "9000":
                    iPayView.onPaySuccess();
                    break;
                case "8000"://支付结果确认中
                    ToastUtil.showErrorSuperToast("支付结果确认中");
                    break;
                case "6002"://网络连接出错
                    ToastUtil.showErrorSuperToast("网络连接出错");
                    break;
                case "6001"://取消支付
                    ToastUtil.showErrorSuperToast("取消支付");
                    break;
                case "4000":
                    ToastUtil.showErrorSuperToast("支付失败");
                    break;
            }
        }
    }
}
