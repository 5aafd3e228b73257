/*
 * Declares two asynchronous operations, each reporting only through a ModelCallback: toggling a
 * store collect by shop_id and paging the collected stores.
 */
package com.zalbera.cycling.module.bikestore.model;

import com.zalbera.cycling.module.bikestore.bean.StoreList;
import com.zalbera.cycling.module.common.mvp.ModelCallback;

public interface IStoreCollectModel {
    void addOrDelStoreCollect( String shop_id, final ModelCallback<String> listener);
    void getCollectStore(int start, int num, final ModelCallback<StoreList> listener);
}
