/*
 * Defines the product requests: detail, top, collected, search and similar products, with results
 * delivered through ModelCallback.
 */
package com.zalbera.cycling.module.product.model;

import com.alibaba.fastjson.JSONObject;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.ResultListBean;
import com.zalbera.cycling.module.product.bean.ProductItemModel;

import java.util.List;

public interface IProductModel {
    void getProductDetail(String pid, double lon, double lat, String token, ModelCallback<JSONObject> listener);

    /**
     * The typed form hands back parsed items, while the deprecated getTopProducts takes the same
     * arguments and returns raw JSONObject.
     */
    void loadTopProducts(String tag_id, String collection_id, String parent_id, ModelCallback<List<ProductItemModel>> listener);

    /**
     * The result is a ResultListBean instead of a plain list, unlike the other typed loaders.
     */
    void loadCollectProducts(String token, int start, int num, ModelCallback<ResultListBean<ProductItemModel>> listener);

    void loadSearchProducts(String keyword, int start, int num, String sort, int up, ModelCallback<List<ProductItemModel>> listener);

    @Deprecated
    void getTopProducts(String tag_id, String collection_id, String parent_id, ModelCallback<JSONObject> listener);

    @Deprecated
    void getCollectProducts(String token, int start, int num, ModelCallback<JSONObject> listener);


    @Deprecated
    void getSearchProduct(String keyword, int start, int num, String sort, int up, ModelCallback<JSONObject> listener);

    /**
     * This request exists only in raw JSONObject form, so ProductTopActivity parses its "data"
     * field itself.
     */
    void getTopSimilarProducts(String pid, ModelCallback<JSONObject> listener);

}
