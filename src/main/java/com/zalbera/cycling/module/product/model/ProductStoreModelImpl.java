/*
 * Fetches stores for a brand near a position, one page at a time. The brand id, coordinates and
 * offset go out as query parameters, and the reply is parsed into LocalStoreData. Status 0 sends
 * the data to onSuccess, and anything else sends the message to onFailure.
 */
package com.zalbera.cycling.module.product.model;

import com.zalbera.cycling.module.common.mvp.GeneralCallback;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.ResultBean;
import com.zalbera.cycling.module.product.bean.LocalStoreData;
import com.zalbera.cycling.overall.Url;
import com.zhy.http.okhttp.OkHttpUtils;

public class ProductStoreModelImpl implements IProductStoreModel {

    @Override
    public void getLocalStore(String brand_id, double lon, double lat, int offset, final ModelCallback<LocalStoreData> listener) {
        // The page size is fixed at 10 and the caller controls only the offset, so offset 20 sends
        // start=20&num=10. The caller must step the offset by 10 to page through the results.
        OkHttpUtils.get().url(Url.GET_LOCAL_STORE)
                .addParams("brand_id", brand_id)
                .addParams("lon", lon + "")
                .addParams("lat", lat + "")
                .addParams("start", offset + "")
                .addParams("num", "10")
                .build()
                .execute(new GeneralCallback<ResultBean<LocalStoreData>>() {
                    @Override
                    public void onError(String msg) {
                        listener.onFailure(msg);
                    }

                    @Override
                    public void onResponse(ResultBean<LocalStoreData> response) {
                        if (response.getStatus() == 0)
                            listener.onSuccess(response.getData());
                        else listener.onFailure(response.getMessage());
                    }
                });
    }
}
