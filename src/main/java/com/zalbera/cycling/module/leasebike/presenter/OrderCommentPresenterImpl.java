/*
 * Submits an order review and uploads its photos one at a time. uploadImages puts the chosen
 * images on a stack shared with uploadImage. uploadImage pops one, skips it if it already has a
 * server photo id, otherwise uploads it and records the returned id, and then moves on until the
 * stack is empty. The loading dialog stays up for the whole chain and is closed once, on the last
 * success or the first failure.
 */
package com.zalbera.cycling.module.leasebike.presenter;

import androidx.annotation.Nullable;
import android.util.Log;

import com.zalbera.cycling.module.bikestore.view.photopick.ImageInfo;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.leasebike.bean.ImageDataResult;
import com.zalbera.cycling.module.leasebike.model.IOrderCommentModel;
import com.zalbera.cycling.module.leasebike.model.OrderCommentModelImpl;
import com.zalbera.cycling.module.leasebike.view.iview.IOrderCommentView;

import java.util.ArrayList;
import java.util.Stack;

public class OrderCommentPresenterImpl implements IOrderCommentPresenter {

    private static final String TAG = "OrderCommentPresenter";
    /**
     * Rebuilt by each uploadImages call; holds the images not yet handled in the current chain.
     */
    private Stack<ImageInfo> imageInfoStack;
    IOrderCommentView orderCommentView;
    IOrderCommentModel orderCommentModel;

    public OrderCommentPresenterImpl(IOrderCommentView orderCommentView) {
        this.orderCommentView = orderCommentView;
        orderCommentModel = new OrderCommentModelImpl();
    }

    @Override
    public void addComment(String station_id, String order_sn, float total_score, float service_score, float bike_score, @Nullable String content, @Nullable String photo_ids) {
        orderCommentView.showLoadDialog();
        orderCommentModel.addComment(station_id, order_sn, total_score, service_score, bike_score, content, photo_ids, new ModelCallback<String>() {
            @Override
            public void onSuccess(String dataResult, Object... args) {
                // The view hears the outcome before the dialog is hidden; failure keeps the same
                // order.
                orderCommentView.onSuccessComment(dataResult);
                orderCommentView.hideLoadDialog();
            }

            @Override
            public void onFailure(String msg) {
                orderCommentView.onFailComment(msg);
                orderCommentView.hideLoadDialog();

            }
        });
    }

    @Override
    public void uploadImages(ArrayList<ImageInfo> photoPaths) {
        orderCommentView.showLoadDialog();

        imageInfoStack = new Stack<>();
        // Because this is a stack, the last image in the list is handled first.
        imageInfoStack.addAll(photoPaths); //  入栈后逐个出栈上传

        uploadImage(imageInfoStack.pop());
    }

    private void uploadImage(final ImageInfo imageInfo) {
        if (imageInfo == null) {
            return;
        }

        // A photo id other than -1 marks an image already on the server, so no request is sent for
        // it; a repeated uploadImages call therefore resends only images that failed or were never
        // reached.
        if (imageInfo.photoId != -1) { //  已在线存在
            if (imageInfoStack.isEmpty()) {
                orderCommentView.hideLoadDialog();
                orderCommentView.onSuccessUploadImg();
            } else {
                uploadImage(imageInfoStack.pop());
            }
        } else { //  本地
            orderCommentModel.uploadImg(ImageInfo.getLocalFilePath(imageInfo.path), new ModelCallback<ImageDataResult>() {
                @Override
                public void onSuccess(ImageDataResult dataResult, Object... args) {
                    Log.e(TAG, "onSuccess: ImageDataResult = " + dataResult.toString());
                    // Written back into the caller's ImageInfo, so the list given to uploadImages
                    // ends up carrying the server ids.
                    imageInfo.photoId = Long.valueOf(dataResult.getPhoto_id()); // 标记为在线

                    if (imageInfoStack.isEmpty()) {
                        orderCommentView.hideLoadDialog();
                        orderCommentView.onSuccessUploadImg();
                    } else {
                        uploadImage(imageInfoStack.pop());
                    }
                }

                @Override
                public void onFailure(String msg) {
                    Log.e(TAG, "onFail: failMsg = " + msg);
                    // The chain stops here and the unhandled images stay on the stack; only a new
                    // uploadImages call starts it again.
                    orderCommentView.hideLoadDialog();
                    orderCommentView.onFailUploadImg(msg);
                }
            });
        }
    }

}
