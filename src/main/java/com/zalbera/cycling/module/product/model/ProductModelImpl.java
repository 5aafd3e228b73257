/*
 * Wraps the product HTTP endpoints as asynchronous GET requests built with OkHttpUtils, each
 * answering through a ModelCallback. Each method turns its arguments into query parameters, tags
 * the request with this instance and parses the reply as a ResultBean. A status of 0 sends the
 * data to onSuccess. Any other status, or a transport error, sends a message to onFailure. The get
 * methods hand back the raw JSONObject data, and the load methods hand back typed ProductItemModel
 * results. Because every request is tagged with this object, a holder can cancel all of its
 * pending requests by passing this instance as the tag.
 */
package com.zalbera.cycling.module.product.model;

import com.alibaba.fastjson.JSONObject;
import com.zalbera.cycling.module.common.mvp.GeneralCallback;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.ResultBean;
import com.zalbera.cycling.module.common.mvp.ResultListBean;
import com.zalbera.cycling.module.product.bean.ProductItemModel;
import com.zalbera.cycling.overall.Url;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class ProductModelImpl implements IProductModel {

    /**
     * Untyped variant of the search query: the caller receives the reply's data as a JSONObject
     * and parses it itself.
     */
    @Override
    public void getSearchProduct(String keyword, int offset, int limit, String sorce, int direction, final ModelCallback<JSONObject> listener) {
        // Numbers are appended to an empty string to get decimal text, so offset 12 and limit 6
        // are sent as start=12 and num=6. The sorce argument is sent as sort and direction as up.
        OkHttpUtils.get().url(Url.PRODUCT_SEARCH)
                .addParams("k", keyword)
                .addParams("start", offset + "")
                .addParams("num", limit + "")
                .addParams("sort", sorce)
                .addParams("up", direction + "")
                .tag(this)
                .build()
                .execute(new GeneralCallback<ResultBean<JSONObject>>() {
                    @Override
                    public void onResponse(ResultBean<JSONObject> response) {
                        // Only status 0 counts as success; the data is passed on even if it is
                        // null.
                        if (response.getStatus() == 0)
                            listener.onSuccess(response.getData());
                        else
                            listener.onFailure(response.getMessage());
                    }

                    @Override
                    public void onError(String msg) {
                        listener.onFailure(msg);
                    }
                });
    }

    /**
     * Same request as getSearchProduct, but the reply is parsed into a ResultListBean of
     * ProductItemModel and only its inner list is delivered.
     */
    @Override
    public void loadSearchProducts(String keyword, int offset, int limit, String sorce, int direction, final ModelCallback<List<ProductItemModel>> callback) {
        OkHttpUtils.get().url(Url.PRODUCT_SEARCH)
                .addParams("k", keyword)
                .addParams("start", offset + "")
                .addParams("num", limit + "")
                .addParams("sort", sorce)
                .addParams("up", direction + "")
                .tag(this)
                .build()
                .execute(new GeneralCallback<ResultBean<ResultListBean<ProductItemModel>>>() {
                    @Override
                    public void onError(String msg) {
                        callback.onFailure(msg);
                    }

                    @Override
                    public void onResponse(ResultBean<ResultListBean<ProductItemModel>> response) {
                        // The nested getData() takes the list out of the ResultListBean. The null
                        // check sends a status-0 reply without data to onFailure with the server
                        // message, instead of dereferencing null.
                        if (response.getStatus() == 0 && response.getData() != null)
                            callback.onSuccess(response.getData().getData());
                        else
                            callback.onFailure(response.getMessage());
                    }
                });
    }

    /**
     * Fetches one page of the user's collected products. The access_token identifies the user, and
     * offset and limit page the result as start and num.
     */
    @Override
    public void getCollectProducts(String access_token, int offset, int limit, final ModelCallback<JSONObject> listener) {
        OkHttpUtils.get().url(Url.PRODUCT_COLLECT_LIST)
                .addParams("access_token", access_token)
                .addParams("start", offset + "")
                .addParams("num", limit + "")
                .tag(this)
                .build()
                .execute(new GeneralCallback<ResultBean<JSONObject>>() {
                    @Override
                    public void onResponse(ResultBean<JSONObject> response) {
                        if (response.getStatus() == 0)
                            listener.onSuccess(response.getData());
                        else listener.onFailure(response.getMessage());
                    }

                    @Override
                    public void onError(String msg) {
                        listener.onFailure(msg);
                    }
                });
    }

    /**
     * Same request as getCollectProducts. Unlike the search and top loaders, it delivers the whole
     * ResultListBean rather than its inner list, and it does not check the data for null, so a
     * status-0 reply without data reaches onSuccess as null.
     */
    @Override
    public void loadCollectProducts(String access_token, int offset, int limit, final ModelCallback<ResultListBean<ProductItemModel>> callback) {
        OkHttpUtils.get().url(Url.PRODUCT_COLLECT_LIST)
                .addParams("access_token", access_token)
                .addParams("start", offset + "")
                .addParams("num", limit + "")
                .tag(this)
                .build()
                .execute(new GeneralCallback<ResultBean<ResultListBean<ProductItemModel>>>() {
                    @Override
                    public void onResponse(ResultBean<ResultListBean<ProductItemModel>> response) {
                        if (response.getStatus() == 0)
                            callback.onSuccess(response.getData());
                        else callback.onFailure(response.getMessage());
                    }

                    @Override
                    public void onError(String msg) {
                        callback.onFailure(msg);
                    }
                });
    }

    /**
     * Untyped ranking query. cate_id, low and high are sent as they are given, so an empty string
     * is sent as an empty parameter value.
     */
    @Override
    public void getTopProducts(String cate_id, String low, String high, final ModelCallback<JSONObject> listener) {
        OkHttpUtils.get().url(Url.PRODUCT_TOP)
                .addParams("cate_id", cate_id)
                .addParams("low", low)
                .addParams("high", high)
                .tag(this)
                .build()
                .execute(new GeneralCallback<ResultBean<JSONObject>>() {
                    @Override
                    public void onError(String msg) {
                        listener.onFailure(msg);
                    }

                    @Override
                    public void onResponse(ResultBean<JSONObject> response) {
                        if (response.getStatus() == 0)
                            listener.onSuccess(response.getData());
                        else listener.onFailure(response.getMessage());
                    }
                });
    }

    /**
     * Typed ranking query. As in loadSearchProducts, it needs status 0 and non-null data before it
     * unwraps the inner list.
     */
    @Override
    public void loadTopProducts(String cate_id, String low, String high, final ModelCallback<List<ProductItemModel>> callback) {
        OkHttpUtils.get().url(Url.PRODUCT_TOP)
                .addParams("cate_id", cate_id)
                .addParams("low", low)
                .addParams("high", high)
                .tag(this)
                .build()
                .execute(new GeneralCallback<ResultBean<ResultListBean<ProductItemModel>>>() {
                    @Override
                    public void onError(String msg) {
                        callback.onFailure(msg);
                    }

                    @Override
                    public void onResponse(ResultBean<ResultListBean<ProductItemModel>> response) {
                        if (response.getStatus() == 0 && response.getData() != null)
                            callback.onSuccess(response.getData().getData());
                        else callback.onFailure(response.getMessage());
                    }
                });
    }

    /**
     * Sends data_id under the parameter name product_id to the rank endpoint and returns the raw
     * JSONObject.
     */
    @Override
    public void getTopSimilarProducts(String data_id, final ModelCallback<JSONObject> listener) {
        OkHttpUtils.get().url(Url.PRODUCT_RANK)
                .addParams("product_id", data_id)
                .tag(this)
                .build()
                .execute(new GeneralCallback<ResultBean<JSONObject>>() {
                    @Override
                    public void onError(String msg) {
                        listener.onFailure(msg);
                    }

                    @Override
                    public void onResponse(ResultBean<JSONObject> response) {
                        if (response.getStatus() == 0)
                            listener.onSuccess(response.getData());
                        else listener.onFailure(response.getMessage());
                    }
                });
    }

    /**
     * Sends lon and lat as Java double text, so 116.4 becomes "116.4". The access_token is sent
     * alongside product_id.
     */
    @Override
    public void getProductDetail(String data_id, double lon, double lat, String access_token, final ModelCallback<JSONObject> listener) {
        OkHttpUtils.get().url(Url.PRODUCT_DETAIL)
                .addParams("product_id", data_id)
                .addParams("lon", lon + "")
                .addParams("lat", lat + "")
                .addParams("access_token", access_token)
                .tag(this)
                .build()
                .execute(new GeneralCallback<ResultBean<JSONObject>>() {
                    @Override
                    public void onError(String msg) {
                        listener.onFailure(msg);
                    }

                    @Override
                    public void onResponse(ResultBean<JSONObject> response) {
                        if (response.getStatus() == 0)
                            listener.onSuccess(response.getData());
                        else listener.onFailure(response.getMessage());
                    }
                });
    }
}
