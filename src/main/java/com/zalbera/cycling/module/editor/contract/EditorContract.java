/*
 * Pairs the article editor's presenter and view. The presenter loads a draft by id, or saves one
 * and optionally moves on. The view then receives the loaded draft, an error, the saved id, or the
 * article for the next page.
 */
package com.zalbera.cycling.module.editor.contract;

import com.zalbera.cycling.module.common.mvp.BaseView;
import com.zalbera.cycling.module.editor.bean.EditorItem;
import com.zalbera.cycling.module.editor.bean.QikeSubmitArticle;

import java.util.List;

public interface EditorContract {

    interface EditorView extends BaseView {
        void showDraft(QikeSubmitArticle draft);

        void showError(String err);

        void toAddQikeInfo();

        void saveDraftSuccessfully(long id);

        void toNextPage(QikeSubmitArticle submitArticle);
    }

    interface EditorPresenter {
        void getDraft(long draftId);

        void saveDraft(QikeSubmitArticle submitArticle, boolean toNextPage, List<EditorItem> editorItemList);
    }
}
