/*
 * Presenter for the paged points-product list. It fetches each page with the current access token
 * and maps the outcome to list states on the view. An offset of 0 is treated as the first page,
 * both for replacing the list and for choosing the empty-state message.
 */
package com.zalbera.cycling.module.integral.presenter;

import com.zalbera.cycling.module.common.mvp.ResultBeanCallback;
import com.zalbera.cycling.module.integral.bean.v2.JfProductBeanV2;
import com.zalbera.cycling.module.integral.contract.JfProductListContract;
import com.zalbera.cycling.module.integral.model.ProductModelV2;
import com.zalbera.cycling.overall.BtApplication;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class JfProductListPresenter implements JfProductListContract.Presenter {

    private JfProductListContract.View mView;
    private ProductModelV2 productModel;

    public JfProductListPresenter(ProductModelV2 model, JfProductListContract.View view) {
        this.productModel = model;
        this.mView = view;
    }


    @Override
    public void start() {

    }

    @Override
    public void destroy() {
        if (null != productModel) OkHttpUtils.getInstance().cancelTag(productModel);
    }

    @Override
    public void loadProductList(final int offset, int limit) {

        String token = BtApplication.getInstance().getUserInfo().getAccess_token();

        productModel.getProductList(offset, limit, token, new ResultBeanCallback<List<JfProductBeanV2>>() {
            @Override
            public void onResponse(List<JfProductBeanV2> response) {
                if (null != response && !response.isEmpty()) {
                    // The second argument tells the view to replace the list, not append, when
                    // this was the first page.
                    mView.onSuccessList(response, offset == 0);
                } else {
                    // An empty or null first page means there are no products at all, while an
                    // empty later page only marks the end of paging.
                    if (offset == 0) mView.onListNone("暂时没有可兑换商品");
                    else mView.onListNoMore("没有更多了");
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                mView.onListFailure(errMsg);
            }
        });
    }
}
