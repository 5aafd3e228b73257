/*
 * Declares the bike-store data operations: lookup tables returned as string-to-string maps
 * (categories, brands, hot brands, all cities, areas of one city), the filtered and paged store
 * list, one store's detail, photo upload and store submission. Every method returns nothing and
 * reports only through its ModelCallback argument, so results arrive asynchronously.
 */
package com.zalbera.cycling.module.bikestore.model;

import com.zalbera.cycling.module.bikestore.bean.StoreBean;
import com.zalbera.cycling.module.bikestore.bean.StoreList;
import com.zalbera.cycling.module.bikestore.bean.UploadPhotoBean;
import com.zalbera.cycling.module.common.mvp.ModelCallback;

import java.util.HashMap;

public interface IStoreModel {
    void getCategory(final ModelCallback<HashMap<String, String>> listener);

    void getBrandList(final ModelCallback<HashMap<String, String>> listener);

    void getHotBrandList(final ModelCallback<HashMap<String, String>> listener);

    /**
     * start and num page the list; coordinates are doubles here but strings in issueBikeStore.
     */
    void getStoreList(String cate_id, String brand_id, String province_id, String city_id, String area_id,
                      int start, int num, double lon, double lat, int is_nearby, ModelCallback<StoreList> listener);

    void getBrandDetail(String shop_id, final ModelCallback<StoreBean> listener);

    void uploadImg(String filePath, final ModelCallback<UploadPhotoBean> listener);

    void issueBikeStore(String name, String cate_id, String brands, String description, String contact,
                        String province_id, String city_id, String area_id, String address,
                        String business_hours, String lon, String lat, String photos, final ModelCallback<String> listener);

    void getAllCity(final ModelCallback<HashMap<String, String>> listener);

    void getAreaByCityId(String cityId, final ModelCallback<HashMap<String, String>> listener);
}
