/*
 * Declares an asynchronous image download that reports through a ModelImageCallback.
 */
package com.zalbera.cycling.module.community.model;

import com.zalbera.cycling.module.common.mvp.ModelImageCallback;

public interface IPhotoModel {

    void downloadPhoto(String url, ModelImageCallback callback);
}
