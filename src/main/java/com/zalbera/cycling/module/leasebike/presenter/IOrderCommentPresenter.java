/*
 * Contract for uploading picked images and adding an order comment with three float scores. The
 * images and tags strings may be null.
 */
package com.zalbera.cycling.module.leasebike.presenter;

import androidx.annotation.Nullable;

import com.zalbera.cycling.module.bikestore.view.photopick.ImageInfo;

import java.util.ArrayList;

public interface IOrderCommentPresenter {
    void uploadImages(ArrayList<ImageInfo> selectImages );
    void addComment(String orderId,String content,float f1ZhiliangScore,float f2SudoScore,float f3FuwuScore,@Nullable String images, @Nullable String tags);
}
