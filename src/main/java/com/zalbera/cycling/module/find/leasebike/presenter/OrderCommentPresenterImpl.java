/*
 * Submits an order comment and uploads its photos one at a time, with a loading dialog shown while
 * work is pending. uploadImages loads a stack from the caller's list and pops the first entry.
 * uploadImage then works through the rest, and each next image is popped only inside the previous
 * upload's success callback, so uploads never overlap. Images that already have a photoId are
 * skipped. A new server id is written back into the caller's ImageInfo, so a later call skips that
 * image. The run ends with onSuccessUploadImg when the stack empties, or stops at the first
 * failure with onFailUploadImg.
 */
package com.zalbera.cycling.module.find.leasebike.presenter;

import android.support.annotation.Nullable;
import android.util.Log;

import com.zalbera.cycling.module.find.bikestore.view.photopick.ImageInfo;
import com.zalbera.cycling.module.find.leasebike.bean.ImageDataResult;
import com.zalbera.cycling.module.find.leasebike.controller.view.IOrderCommentView;
import com.zalbera.cycling.module.find.leasebike.model.BaseGetListener;
import com.zalbera.cycling.module.find.leasebike.model.IOrderCommentModel;
import com.zalbera.cycling.module.find.leasebike.model.OrderCommentModelImpl;

import java.util.ArrayList;
import java.util.Stack;

public class OrderCommentPresenterImpl implements IOrderCommentPresenter {

    private static final String TAG = "OrderCommentPresenter";
    IOrderCommentView orderCommentView;
    IOrderCommentModel orderCommentModel;
    /**
     * Pending images of the current upload run. It is replaced on every uploadImages call and
     * drained by uploadImage.
     */
    private Stack<ImageInfo> imageInfoStack;

    public OrderCommentPresenterImpl(IOrderCommentView orderCommentView) {
        this.orderCommentView = orderCommentView;
        orderCommentModel = new OrderCommentModelImpl();
    }

    @Override
    public void addComment(String station_id, String order_sn, float total_score, float service_score,
                           float bike_score, @Nullable String content, @Nullable String photo_ids) {
        // The dialog is hidden in both callbacks, after the result or the error has been handed to
        // the view.
        orderCommentView.showLoadDialog();
        orderCommentModel.addComment(station_id, order_sn, total_score, service_score, bike_score, content, photo_ids, new BaseGetListener<String>() {

            @Override
            public void onSuccess(String dataResult) {
                orderCommentView.onSuccessComment(dataResult);
                orderCommentView.hideLoadDialog();
            }

            @Override
            public void onFail(String failMsg) {
                orderCommentView.onFailComment(failMsg);
                orderCommentView.hideLoadDialog();
            }
        });
    }

    @Override
    public void uploadImages(ArrayList<ImageInfo> photoPaths) {
        orderCommentView.showLoadDialog();
        //将photoPaths各自上传
        imageInfoStack = new Stack<>();
        // Stack.pop takes the last element first, so a list [A, B, C] uploads C, then B, then A.
        // The list must be non-empty, since pop on an empty Stack throws EmptyStackException.
        imageInfoStack.addAll(photoPaths);
        uploadImage(imageInfoStack.pop());
    }

    private void uploadImage(final ImageInfo imageInfo) {
        if (imageInfo != null) {
            //photoId不等于-1，跳过本次循环
            if (imageInfo.photoId != -1) {
                if (imageInfoStack.isEmpty()) {
                    orderCommentView.hideLoadDialog();
                    orderCommentView.onSuccessUploadImg();
                } else {
                    uploadImage(imageInfoStack.pop());
                }
            } else {
                orderCommentModel.uploadImg(ImageInfo.getLocalFilePath(imageInfo.path), new BaseGetListener<ImageDataResult>() {

                    @Override
                    public void onSuccess(ImageDataResult dataResult) {
                        Log.e(TAG, "onSuccess: ImageDataResult = " + dataResult.toString());
                        // The id goes into the same object the caller passed, so the caller's list
                        // holds the uploaded id for the later addComment photo_ids.
                        imageInfo.photoId = Long.valueOf(dataResult.getPhoto_id());
                        if (imageInfoStack.isEmpty()) {
                            orderCommentView.hideLoadDialog();
                            orderCommentView.onSuccessUploadImg();
                        } else {
                            uploadImage(imageInfoStack.pop());
                        }
                    }

                    @Override
                    public void onFail(String failMsg) {
                        // A failure ends the run, and images still on the stack are not attempted.
                        Log.e(TAG, "onFail: failMsg = " + failMsg);
                        orderCommentView.hideLoadDialog();
                        orderCommentView.onFailUploadImg(failMsg);
                    }
                });
            }
        }
    }

}
