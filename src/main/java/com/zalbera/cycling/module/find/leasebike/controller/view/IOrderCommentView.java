/*
 * Callbacks for a loading dialog and separate success and failure results for posting a comment
 * and uploading an image.
 */
package com.zalbera.cycling.module.find.leasebike.controller.view;

public interface IOrderCommentView {

    void showLoadDialog();
    void hideLoadDialog();
    void onSuccessComment(String msg);
    void onFailComment(String error);

    void onSuccessUploadImg();
    void onFailUploadImg(String error);
}
