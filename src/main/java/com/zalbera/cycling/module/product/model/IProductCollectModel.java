/*
 * Defines a product collect request made with the user's access token and a product id.
 */
package com.zalbera.cycling.module.product.model;

import com.alibaba.fastjson.JSONObject;
import com.zalbera.cycling.module.common.mvp.ModelCallback;

public interface IProductCollectModel {
    void getProductCollect(String token, String pid, ModelCallback<JSONObject> listener);
}
