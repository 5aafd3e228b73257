/*
 * Presenter for the points-market detail screen: it loads either an existing order or a bare
 * product, places orders, starts Alipay or WeChat payment and cancels orders, reporting every
 * outcome to the view. Each network call goes through the shared ProductModelV2 with the current
 * user's access token, and the view's loading indicator is shown before a request and hidden in
 * its callbacks. The shipping address is cached through a lazily created CacheAddressUtil under
 * the key "myAddress". getDetail and postOrder write that cache on a background thread, and
 * getAddressForInput reads it back for the address dialog. After postOrder, the order's progress
 * value decides whether the view finishes or moves on to pay().
 */
package com.zalbera.cycling.module.integral.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.lib.utils.thread.ExecutorUtils;
import com.zalbera.cycling.module.common.mvp.ResultBeanCallback;
import com.zalbera.cycling.module.integral.bean.AddressBean;
import com.zalbera.cycling.module.integral.bean.v2.AliPayResultV2;
import com.zalbera.cycling.module.integral.bean.v2.JfOrderBeanV2;
import com.zalbera.cycling.module.integral.bean.v2.JfPayBean;
import com.zalbera.cycling.module.integral.bean.v2.JfProductBeanV2;
import com.zalbera.cycling.module.integral.contract.JfMarketDetailContract;
import com.zalbera.cycling.module.integral.model.ProductModelV2;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.wxapi.WeChatUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Map;

public class JfMarketDetailPresenter implements JfMarketDetailContract.Presenter {

    private JfMarketDetailContract.View mView;
    private ProductModelV2 productModel;
    /**
     * Created on first use inside background runnables and then reused by getDetail,
     * getAddressForInput and postOrder.
     */
    private CacheAddressUtil cacheAddressUtil;

    public JfMarketDetailPresenter(ProductModelV2 model, JfMarketDetailContract.View view) {
        this.productModel = model;
        this.mView = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {
        // Cancels OkHttp requests tagged with the model object, so callbacks for requests it
        // covers do not reach a view that is gone.
        if (null != productModel) OkHttpUtils.getInstance().cancelTag(productModel);
    }

    @Override
    public void getDetail(long id, long pid) {

        mView.onShowLoading();

        // A non-zero id means an existing order is opened. Otherwise only the product id pid is
        // used, and no order is attached.
        if (id != 0) {
            String token = BtApplication.getInstance().getUserInfo().getAccess_token();

            productModel.getJfOrderDetail(id, token, new ResultBeanCallback<JfOrderBeanV2>() {
                @Override
                public void onResponse(JfOrderBeanV2 response) {
                    mView.onHideLoading();
                    // The screen needs at least one product, so a missing items object or an empty
                    // product list ends in an in-layout error rather than an index failure.
                    if (response.getItems() == null || response.getItems().getProduct().size() == 0) {
                        mView.showErrorInLayout("获取商品信息失败");
                        return;
                    }
                    JfProductBeanV2 bean = response.getItems().getProduct().get(0);
                    // Links the first product back to its order so later steps read the order
                    // state from the product bean.
                    bean.setOrderBean(response);
                    mView.showProductDetail(response, bean);
                }

                @Override
                public void onError(int errCode, String errMsg) {
                    mView.onHideLoading();
                    mView.showErrorInLayout(errMsg);
                }
            });
        } else {

            productModel.getJfProductDetail("" + pid, new ResultBeanCallback<JfProductBeanV2>() {
                @Override
                public void onResponse(JfProductBeanV2 response) {
                    mView.onHideLoading();
                    // A null order tells the view that this is a plain product with no order yet.
                    mView.showProductDetail(null, response);
                }

                @Override
                public void onError(int errCode, String errMsg) {
                    mView.onHideLoading();
                    mView.showErrorInLayout(errMsg);
                }
            });

            String token = BtApplication.getInstance().getUserInfo().getAccess_token();

            // Runs alongside the product request and does not touch the loading indicator. Its
            // only job is to warm the address cache, so errors are ignored.
            productModel.getMyAddress(token, new ResultBeanCallback<AddressBean>() {
                @Override
                public void onResponse(final AddressBean response) {
                    if (response == null) return;
                    ExecutorUtils.backRun(new Runnable() {
                        @Override
                        public void run() {
                            if (null == cacheAddressUtil)
                                cacheAddressUtil = new CacheAddressUtil(BtApplication.getInstance(), "myAddress");
                            cacheAddressUtil.saveCacheList(response);
                        }
                    });
                }

                @Override
                public void onError(int errCode, String errMsg) {

                }
            });
        }
    }

    @Override
    public void getAddressForInput() {
        // Reads the cache on a background thread and then posts to the main thread, because the
        // dialog must be shown from the UI thread.
        ExecutorUtils.backRun(toString(), new Runnable() {
            @Override
            public void run() {
                if (null == cacheAddressUtil) {
                    cacheAddressUtil = new CacheAddressUtil(BtApplication.getInstance(), "myAddress");
                }
                final AddressBean addressBean = cacheAddressUtil.getCacheList();
                ExecutorUtils.mainRun(new Runnable() {
                    @Override
                    public void run() {
                        mView.showAddressDialog(addressBean);
                    }
                });
            }
        });
    }

    @Override
    public void postOrder(final JfProductBeanV2 bean, final AddressBean addressBean) {
        mView.onShowLoading();

        // The entered address is cached before the order result arrives, so it is stored even if
        // the order request fails.
        ExecutorUtils.backRun(toString(), new Runnable() {
            @Override
            public void run() {
                if (null == cacheAddressUtil) {
                    cacheAddressUtil = new CacheAddressUtil(BtApplication.getInstance(), "myAddress");
                }
                cacheAddressUtil.saveCacheList(addressBean);
            }
        });

        String token = BtApplication.getInstance().getUserInfo().getAccess_token();

        productModel.postOrder(addressBean, "" + bean.getId(), token, new ResultBeanCallback<JfOrderBeanV2>() {
            @Override
            public void onResponse(JfOrderBeanV2 response) {
                mView.onHideLoading();
                bean.setOrderBean(response);

                // Progress 5 ends the flow at once. Progress 2 refreshes the detail with the new
                // order and asks the view to start payment. Any other value only hides the loading
                // indicator.
                if (response.getProgress() == 5) {
                    mView.postOrderSuccessfully();
                } else if (response.getProgress() == 2) {
                    mView.showProductDetail(response, bean);
                    mView.postOrderSuccessfullyAndShallPay(response);
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                mView.showErrorToast(errMsg);
                mView.onHideLoading();
            }
        });
    }


    @Override
    public void pay(final Activity activity, final int payType, String orderNo, final long leftPayTimeSec) {
        // payType 2 is WeChat and fails fast with a toast when the WeChat app is missing, before
        // any loading or network call.
        if (payType == 2 && !WeChatUtils.getWXAPI(BtApplication.getInstance()).isWXAppInstalled()) {
            ToastUtils.showShort(activity.getString(R.string.not_install_wechat));
            return;
        }
        mView.onShowLoading();

        String access_token = BtApplication.getInstance().getUserInfo().getAccess_token();

        productModel.getPayInfo(orderNo, payType, access_token, new ResultBeanCallback<JfPayBean>() {
            @Override
            public void onResponse(JfPayBean response) {
                mView.onHideLoading();
                // payType 1 passes the server's signed string to Alipay, and 2 passes the whole
                // PayInfo to WeChat. Any other value hides the loading indicator and does nothing
                // more.
                switch (payType) {
                    case 1:
                        payByAli(activity, response.getPayInfo().getSign(), leftPayTimeSec);
                        break;
                    case 2:
                        payByWeixin(response.getPayInfo());
                        break;
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                mView.onHideLoading();
                mView.showErrorToast("网络请求失败");
            }
        });
    }

    private void payByAli(final Activity activity, final String sign, final long leftSec) {
        // PayTask.payV2 blocks until the Alipay flow returns, so it runs on a background thread
        // and only the outcome is posted back to the main thread.
        Runnable payRunnable = () -> {
            PayTask task = new PayTask(activity);
            Map<String, String> result = task.payV2(sign, true);
            AliPayResultV2 payResult = new AliPayResultV2(result);
            String resultStatus = payResult.getResult();
            resultStatus = payResult.getResultStatus();
            String finalResultStatus = resultStatus;
            ExecutorUtils.mainRun(() -> {
                // Only the status "9000" counts as paid. Any other status shows it in a toast and
                // hands the remaining pay time back to the view so it can offer a retry.
                if (TextUtils.equals(finalResultStatus, "9000")) {
                    mView.postOrderSuccessfully();
                } else {
                    mView.showErrorToast("支付失败" + finalResultStatus);
                    mView.payFail(leftSec);
                }
            });
        };
        ExecutorUtils.backRun(payRunnable);
    }

    private void payByWeixin(JfPayBean.PayInfo info) {
        // Registers the app with WeChat before sending. The request fields are copied unchanged
        // from the server's PayInfo, and this method receives no payment result itself.
        WeChatUtils.regToWx(BtApplication.getInstance());
        PayReq request = new PayReq();
        request.appId = info.getAppid();
        request.partnerId = info.getPartnerid();
        request.prepayId = info.getPrepayid();
        request.nonceStr = info.getNoncestr();
        request.timeStamp = info.getTimestamp();
        request.packageValue = info.getPackageValue();
        request.sign = info.getSign();
        request.extData = "app data";
        WeChatUtils.getWXAPI(BtApplication.getInstance()).sendReq(request);
        mView.onHideLoading();
    }

    @Override
    public void cancelOrder(long orderId) {
        mView.onShowLoading();
        String token = BtApplication.getInstance().getUserInfo().getAccess_token();

        // The success body is unused, so any successful response counts as cancelled.
        productModel.cancelJfOrder(orderId, token, new ResultBeanCallback<Void[]>() {
            @Override
            public void onResponse(Void[] response) {
                mView.onHideLoading();
                mView.cancelOrderSuccess();
            }

            @Override
            public void onError(int errCode, String errMsg) {
                // A failed cancel hides loading and shows the error message.
                mView.onHideLoading();
                mView.showErrorToast(errMsg);
            }
        });
    }
}
