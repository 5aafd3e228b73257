/*
 * Defines the request that finds stores near a location within a radius for one product.
 */
package com.zalbera.cycling.module.product.model;

import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.product.bean.LocalStoreData;

public interface IProductStoreModel {
    void getLocalStore(String pid, double lon, double lat, int radius, ModelCallback<LocalStoreData> listener);
}
