/*
 * Loads the photo list of one product with a single GET that sends data_id as product_id. The
 * ResultBean payload is read directly as a list of PhotoGroundItem, with no list wrapper, and
 * status 0 decides between onSuccess and onFailure.
 */
package com.zalbera.cycling.module.product.model;

import com.zalbera.cycling.module.common.mvp.GeneralCallback;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.ResultBean;
import com.zalbera.cycling.module.product.bean.PhotoGroundItem;
import com.zalbera.cycling.overall.Url;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class ProductPhotoModelImpl implements IProductPhotoModel {

    @Override
    public void getProductPhotos(String data_id, final ModelCallback<List<PhotoGroundItem>> listener) {
        OkHttpUtils.get().url(Url.GET_PRODUCT_PHOTOS)
                .addParams("product_id", data_id)
                .build()
                .execute(new GeneralCallback<ResultBean<List<PhotoGroundItem>>>() {
                    @Override
                    public void onError(String msg) {
                        listener.onFailure(msg);
                    }

                    @Override
                    public void onResponse(ResultBean<List<PhotoGroundItem>> response) {
                        // A status-0 reply passes its data straight through, including when it is
                        // null.
                        if (response.getStatus() == 0)
                            listener.onSuccess(response.getData());
                        else listener.onFailure(response.getMessage());
                    }
                });
    }
}
