/*
 * Loads the product ranking once for a view. start shows the loading indicator and issues one
 * request. The result is shown as a full list or an empty notice, and the indicator is hidden on
 * every reply.
 */
package com.zalbera.cycling.module.product.presenter;

import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.product.bean.ProductItemModel;
import com.zalbera.cycling.module.product.contract.ProductTopContract;
import com.zalbera.cycling.module.product.model.IProductModel;
import com.zalbera.cycling.module.product.model.ProductModelImpl;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class ProductTopPresenter implements ProductTopContract.Presenter {
    private IProductModel productModel;
    private ProductTopContract.View productTopView;


    public ProductTopPresenter(ProductTopContract.View view) {
        productTopView = view;
        productModel = new ProductModelImpl();
    }

    @Override
    public void start() {
        productTopView.onShowLoading();
        load();
    }

    private void load() {
        // Empty strings for cate_id, low and high send the ranking request with those parameters
        // blank.
        productModel.loadTopProducts("", "", "", new ModelCallback<List<ProductItemModel>>() {
            @Override
            public void onSuccess(List<ProductItemModel> items, Object... args) {
                if (items == null || items.isEmpty()) {
                    productTopView.onSuccessNone("没有排行榜数据");
                } else
                    productTopView.onSuccessList(items, true);
                productTopView.onHideLoading();
            }

            @Override
            public void onFailure(String msg) {
                productTopView.onFailure(msg);
                productTopView.onHideLoading();
            }
        });
    }

    @Override
    public void destroy() {
        // Cancels by the model instance, which ProductModelImpl uses as the tag for its requests.
        OkHttpUtils.getInstance().cancelTag(productModel);
    }

    @Override
    public void refresh() {
    }

    @Override
    public void loadMore() {
    }

}
