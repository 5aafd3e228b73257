/*
 * Pages through the user's collected products using a cursor that the server returns, rather than
 * a local counter. load sends the current index as the page argument, with a fixed size of 8 and
 * the cached access token. After a non-empty result it stores the index from the response, and the
 * next loadMore sends that index unchanged. start and refresh reset the cursor to 0, and start
 * also shows the loading indicator. Every callback ends with onHideLoading, and destroy cancels
 * requests tagged with the model.
 */
package com.zalbera.cycling.module.person.presenter;

import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.ResultListBean;
import com.zalbera.cycling.module.person.contract.CollectProductContract;
import com.zalbera.cycling.module.product.bean.ProductItemModel;
import com.zalbera.cycling.module.product.model.IProductModel;
import com.zalbera.cycling.module.product.model.ProductModelImpl;
import com.zalbera.cycling.overall.BtApplication;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class CollectProductPresenter implements CollectProductContract.Presenter {
    private CollectProductContract.View collectProductView;
    private IProductModel productModel;
    /**
     * The cursor passed to the model. The value 0 means nothing has been shown yet; after each
     * non-empty page it holds the value from resultListBean.getIndex().
     */
    private int index = 0;

    public CollectProductPresenter(CollectProductContract.View collectProductView) {
        this.collectProductView = collectProductView;
        this.productModel = new ProductModelImpl();
    }

    private void load(int page) {
        String accessToken = BtApplication.getInstance().getUserInfo().getAccess_token();
        // The page size is fixed at 8 here, not kept in a field.
        productModel.loadCollectProducts(accessToken, page, 8, new ModelCallback<ResultListBean<ProductItemModel>>() {
            @Override
            public void onSuccess(ResultListBean<ProductItemModel> resultListBean, Object... args) {
                if (resultListBean == null || resultListBean.getData() == null) {
                    collectProductView.onSuccessNone("没有收藏的车款");
                } else {
                    List<ProductItemModel> data = resultListBean.getData();
                    if (data.isEmpty()){
                        // An index of 0 means no page has been shown yet, so an empty list is the
                        // empty state; otherwise it marks the end of the list.
                        if (index == 0){
                            collectProductView.onSuccessNone("没有收藏的车款");
                        }else {
                            collectProductView.onSuccessNoMore("已显示全部");
                        }
                    }else{
                        // The view is notified before index is updated, so index == 0 still marks
                        // the first page and the view replaces its contents.
                        collectProductView.onSuccessList(data, index == 0);
                        index = resultListBean.getIndex();
                    }
                }
                collectProductView.onHideLoading();
            }

            @Override
            public void onFailure(String msg) {
                // index is left as it was, so a failed loadMore can be repeated and will request
                // the same cursor.
                collectProductView.onFailure(msg);
                collectProductView.onHideLoading();
            }
        });
    }

    @Override
    public void refresh() {
        index = 0;
        load(index);
    }

    @Override
    public void loadMore() {
        // There is no increment, because the index saved from the last successful response already
        // points at the next page.
        load(index);
    }

    @Override
    public void start() {
        collectProductView.onShowLoading();
        index = 0;
        load(index);
    }

    @Override
    public void destroy() {
        if (productModel != null) {
            OkHttpUtils.getInstance().cancelTag(productModel);
        }
    }
}
