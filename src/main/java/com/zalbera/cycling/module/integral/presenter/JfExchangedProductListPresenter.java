/*
 * Loads the user's exchange history and shows it as a flat list of products. Each page of orders
 * from ProductModelV2.getOrderList is expanded into its products, and each product gets a
 * reference to its order through setOrderBean. Whether offset is 0 decides both the flag passed to
 * onSuccessList and which empty-state message is shown.
 */
package com.zalbera.cycling.module.integral.presenter;

import com.zalbera.cycling.module.common.mvp.ResultBeanCallback;
import com.zalbera.cycling.module.integral.bean.v2.JfOrderBeanV2;
import com.zalbera.cycling.module.integral.bean.v2.JfProductBeanV2;
import com.zalbera.cycling.module.integral.contract.JfProductListContract;
import com.zalbera.cycling.module.integral.model.ProductModelV2;
import com.zalbera.cycling.overall.BtApplication;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class JfExchangedProductListPresenter implements JfProductListContract.Presenter {

    private ProductModelV2 productModel;
    private JfProductListContract.View mView;

    public JfExchangedProductListPresenter(ProductModelV2 productModel, JfProductListContract.View mView) {
        this.productModel = productModel;
        this.mView = mView;
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {
        if (productModel != null) {
            OkHttpUtils.getInstance().cancelTag(productModel);
        }
    }

    @Override
    public void loadProductList(final int offset, int limit) {
        // The token is read from the current user on every call.
        productModel.getOrderList(offset, limit, BtApplication.getInstance().getUserInfo().getAccess_token(), new ResultBeanCallback<List<JfOrderBeanV2>>() {
            @Override
            public void onResponse(List<JfOrderBeanV2> response) {
                if (response != null && !response.isEmpty()) {
                    List<JfProductBeanV2> list = new ArrayList<>();
                    for (JfOrderBeanV2 jfOrderBeanV2 : response) {
                        // Orders without items are skipped; if an order has items but getProduct()
                        // returns null, the for-each throws NullPointerException.
                        if (jfOrderBeanV2.getItems() == null) {
                            continue;
                        }
                        for (JfProductBeanV2 productBeanV2 :jfOrderBeanV2.getItems().getProduct()) {
                            list.add(productBeanV2);
                            productBeanV2.setOrderBean(jfOrderBeanV2);
                        }
                    }
                    // The second argument is true only when offset is 0. A non-empty page whose
                    // orders all lack items still reports success with an empty list.
                    mView.onSuccessList(list, offset == 0);
                } else {
                    // A null or empty page means there is nothing at all when offset is 0 and the
                    // end of the data otherwise.
                    if (offset == 0) {
                        mView.onListNone("暂时没有已兑换商品");
                    } else {
                        mView.onListNoMore("没有更多了");
                    }
                }
            }

            @Override
            public void onError(int status, String msg) {
                mView.onListFailure(msg);
            }
        });
    }
}
