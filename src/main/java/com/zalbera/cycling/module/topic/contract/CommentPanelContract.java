/*
 * MVP contract for a comment panel: the presenter compresses a chosen image and posts a discussion
 * with an optional image file, and the view gets loading toggles, compression, success, failure
 * and message callbacks.
 */
package com.zalbera.cycling.module.topic.contract;

import android.content.Context;

import com.zalbera.cycling.module.common.mvp.BasePresenter;
import com.zalbera.cycling.module.common.mvp.BaseView;

import java.io.File;

public interface CommentPanelContract {
    interface Presenter extends BasePresenter {
        void compressImage(Context context, String path);

        void doDiscuss(String token, String topicId, File imgFile, String content);
    }

    interface View extends BaseView {
        void onShowLoadingDialog();

        void onHideLoadingDialog();

        void onSuccessDiscuss(String url, String content);

        void onFailureDiscuss(String msg);

        void onMessage(String msg);

        /**
         * The compressed File has the type doDiscuss takes as its imgFile argument.
         */
        void onCompressSuccess(File file);
    }

}
