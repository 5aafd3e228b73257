/*
 * Contract for uploading one image by file path, and for adding an order comment with three float
 * scores; both image JSON arguments may be null.
 */
package com.zalbera.cycling.module.find.leasebike.model;

import android.support.annotation.Nullable;

import com.zalbera.cycling.module.find.leasebike.bean.ImageDataResult;

public interface IOrderCommentModel {
    void uploadImg(String imgPath, BaseGetListener<ImageDataResult> listener);

    void addComment(String orderId, String content, float bixingScore, float fuwuScore, float overAllScore, @Nullable String bixingImgJSON, @Nullable String userImgJSON, BaseGetListener<String> listener);
}
