/*
 * Contract for rating an order with three float scores plus optional text and images, and for
 * uploading one image.
 */
package com.zalbera.cycling.module.leasebike.model;

import androidx.annotation.Nullable;

import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.leasebike.bean.ImageDataResult;

public interface IOrderCommentModel {
    /**
     * Only content and imgs are marked nullable; the token, order id and scores have no such
     * marking.
     */
    void addComment(String token, String order_id, float score_1, float score_2, float score_3, @Nullable String content, @Nullable String imgs, ModelCallback<String> listener);

    void uploadImg(String img, ModelCallback<ImageDataResult> listener);
}
