/*
 * Pairs a View and a Presenter for one product's detail and ordering screen, both built on the
 * shared BaseView and BasePresenter. The Presenter takes product and order ids, the chosen product
 * with an AddressBean, and payment arguments including the calling Activity. The View receives
 * JfOrderBeanV2 and JfProductBeanV2 objects, an AddressBean, error text for layout or toast, and
 * the order id when payment fails.
 */
package com.zalbera.cycling.module.integral.contract;

import android.app.Activity;

import com.zalbera.cycling.module.common.mvp.BasePresenter;
import com.zalbera.cycling.module.common.mvp.BaseView;
import com.zalbera.cycling.module.integral.bean.AddressBean;
import com.zalbera.cycling.module.integral.bean.v2.JfOrderBeanV2;
import com.zalbera.cycling.module.integral.bean.v2.JfProductBeanV2;

public interface JfMarketDetailContract {
    interface View extends BaseView {
        void postOrderSuccessfully();

        void postOrderSuccessfullyAndShallPay(JfOrderBeanV2 orderBean);

        void showProductDetail(JfOrderBeanV2 jfOrderBeanV2, JfProductBeanV2 jfProductBeanV2);

        void showErrorInLayout(String msg);

        void showErrorToast(String msg);

        void showAddressDialog(AddressBean addressBean);

        void cancelOrderSuccess();

        void payFail(long orderId);
    }

    interface Presenter extends BasePresenter {
        void getDetail(long productId, long orderId);

        void postOrder(JfProductBeanV2 jfProductBeanV2, AddressBean addressBean);

        void pay(Activity activity, int payType, String outTradeNo, long orderId);

        void getAddressForInput();

        void cancelOrder(long orderId);
    }
}
