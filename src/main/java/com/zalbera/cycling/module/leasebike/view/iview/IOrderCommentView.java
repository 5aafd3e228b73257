/*
 * Callbacks for image upload and comment submission outcomes, plus loading dialog toggles.
 */
package com.zalbera.cycling.module.leasebike.view.iview;

public interface IOrderCommentView {
    void onSuccessUploadImg();
    void onFailUploadImg(String key);
    void onSuccessComment(String key);
    void onFailComment(String key);
    void showLoadDialog();
    void hideLoadDialog();
}
