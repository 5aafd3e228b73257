/*
 * Defines the brand requests: the brand list, one brand's detail for a location, and a page of a
 * brand's bikes. Each result arrives asynchronously through a ModelCallback.
 */
package com.zalbera.cycling.module.product.model;

import com.alibaba.fastjson.JSONObject;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.product.bean.BrandData1;

public interface IBrandModel {
    void getBrandList(ModelCallback<BrandData1> listener);

    void getBrandDetail(String brand_id, double lon, double lat, ModelCallback<JSONObject> listener);

    void getBrandBikes(boolean isOther, String brand_id, String cate_id, int start, int num, ModelCallback<JSONObject> listener);
}
