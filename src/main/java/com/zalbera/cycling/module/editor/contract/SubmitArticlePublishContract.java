/*
 * Contract for the publish step. The presenter either saves the article as a draft or publishes
 * it, each with an optional local image file. The view then reports which of the two succeeded, or
 * shows an error.
 */
package com.zalbera.cycling.module.editor.contract;

import com.zalbera.cycling.module.common.mvp.BaseView;
import com.zalbera.cycling.module.editor.bean.QikeSubmitArticle;

import java.io.File;

public interface SubmitArticlePublishContract{

    interface View extends BaseView {
        void showError(String err);
        void publishSuccessfully();
        void saveDraftSuccessfully();
    }

    interface Presenter {
        void saveDraft(QikeSubmitArticle qikeSubmitArticle, File localImageFile);

        void publishArticle(QikeSubmitArticle qikeSubmitArticle, File localImageFile);
    }
}
