/*
 * Defines the product filtering requests: loading the available filter options, a page of products
 * that match the chosen filters, and a count of matches.
 */
package com.zalbera.cycling.module.product.model;

import com.alibaba.fastjson.JSONObject;
import com.zalbera.cycling.module.common.mvp.ModelCallback;

public interface IProductFilterModel {
    void getFilterParams(ModelCallback<JSONObject> listener);
    /**
     * Every filter is a string; start and num page the results, while sort and up set the
     * ordering.
     */
    void getFilterList(String cate_id,
                       String brand_id,
                       String low,
                       String high,
                       String niche,
                       String material,
                       String transmission,
                       String wheel_diameter,
                       String tags_id,
                       int start,
                       int num,
                       String sort,
                       String up,
                       ModelCallback<JSONObject> listener);
    /**
     * Takes the same nine filters as getFilterList but has no paging or sort parameters.
     */
    void getFilterCount(String cate_id,
                       String brand_id,
                       String low,
                       String high,
                       String niche,
                       String material,
                       String transmission,
                       String wheel_diameter,
                       String tags_id, ModelCallback<JSONObject> listener);
}
