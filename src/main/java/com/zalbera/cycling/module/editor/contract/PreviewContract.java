/*
 * Pairs a preview presenter that loads a draft by id with a view that displays the loaded
 * QikeSubmitArticle.
 */
package com.zalbera.cycling.module.editor.contract;

import com.zalbera.cycling.module.common.mvp.BaseView;
import com.zalbera.cycling.module.editor.bean.QikeSubmitArticle;

public interface PreviewContract {

    interface View extends BaseView{
        void showDraft(QikeSubmitArticle draft);
    }

    interface Presenter {
        void getDraft(long draftId);
    }
}
