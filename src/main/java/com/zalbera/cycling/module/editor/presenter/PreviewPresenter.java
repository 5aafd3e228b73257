/*
 * Loads a draft with its info through the model for the preview screen and passes the emitted
 * article to the view's showDraft; on error it calls onHideLoading.
 */
package com.zalbera.cycling.module.editor.presenter;

import com.zalbera.cycling.module.editor.contract.PreviewContract;
import com.zalbera.cycling.module.editor.model.RxQikeSubmitModel;
import com.zalbera.cycling.utils.injection.ActivityScope;
import com.zalbera.cycling.utils.injection.RxUtils;

import javax.inject.Inject;

@ActivityScope
public class PreviewPresenter implements PreviewContract.Presenter {
    private RxQikeSubmitModel editorModel;
    private PreviewContract.View view;
    private RxUtils rxUtils;

    @Inject
    PreviewPresenter(PreviewContract.View view, RxQikeSubmitModel editorRepository, RxUtils rxUtils) {
        this.editorModel = editorRepository;
        this.view = view;
        this.rxUtils = rxUtils;
    }

    @Override
    public void getDraft(long draftId) {
        // The draft id goes straight to getSubmitArticleAndQikeInfo, with rxUtils.bindCommon()
        // applied before subscribing.
        editorModel.getSubmitArticleAndQikeInfo(draftId).compose(rxUtils.bindCommon())
                .subscribe(view::showDraft, throwable -> view.onHideLoading());
    }
}
