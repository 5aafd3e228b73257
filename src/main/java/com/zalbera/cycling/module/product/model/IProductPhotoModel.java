/*
 * Defines the request that loads a product's photos as a list of PhotoGroundItem.
 */
package com.zalbera.cycling.module.product.model;

import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.product.bean.PhotoGroundItem;

import java.util.List;

public interface IProductPhotoModel {
    void getProductPhotos(String pid, ModelCallback<List<PhotoGroundItem>> listener);
}
