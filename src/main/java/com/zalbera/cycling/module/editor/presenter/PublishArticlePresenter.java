/*
 * Runs the publish step of an article. saveDraft and publishArticle both pass into submitArticle,
 * which uploads the optional local image and stores the returned URL as the title picture. It then
 * submits the news fields and tells the view which outcome succeeded. The loading indicator is
 * shown before the upload and hidden on success and on error.
 */
package com.zalbera.cycling.module.editor.presenter;

import com.zalbera.cycling.module.editor.bean.QikeSubmitArticle;
import com.zalbera.cycling.module.editor.contract.SubmitArticlePublishContract;
import com.zalbera.cycling.module.editor.model.RxQikeSubmitModel;
import com.zalbera.cycling.utils.injection.ActivityScope;
import com.zalbera.cycling.utils.injection.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@ActivityScope
public class PublishArticlePresenter implements SubmitArticlePublishContract.Presenter {
    private SubmitArticlePublishContract.View view;
    private RxQikeSubmitModel model;
    private RxUtils rxUtils;

    @Inject
    public PublishArticlePresenter(SubmitArticlePublishContract.View view, RxQikeSubmitModel model, RxUtils rxUtils) {
        this.view = view;
        this.model = model;
        this.rxUtils = rxUtils;
    }

    @Override
    public void saveDraft(QikeSubmitArticle qikeSubmitArticle, File localImageFile) {
        // A status of 3 keeps save type 3, and any other status saves with type 1; publishArticle
        // always uses 2.
        int saveType = qikeSubmitArticle.getNews().getStatus() == 3 ? 3 : 1;
        submitArticle(qikeSubmitArticle, localImageFile, saveType);
    }

    @Override
    public void publishArticle(QikeSubmitArticle qikeSubmitArticle, File localImageFile) {
        submitArticle(qikeSubmitArticle, localImageFile, 2);
    }

    private void submitArticle(final QikeSubmitArticle qikeSubmitArticle, File localImageFile, int saveType) {
        view.onShowLoading();
        List<String> localPaths = new ArrayList<>();
        // With no file, an empty path list is uploaded, and the existing title picture stays
        // because the map step only overwrites it when a URL comes back.
        if (localImageFile != null) {
            localPaths.add(localImageFile.getAbsolutePath());
        }
        model.uploadImages(localPaths)
                .compose(rxUtils.bindCommon())
                .map(strings -> {
                    if (strings.size() > 0) {
                        qikeSubmitArticle.getNews().setTitlepic(strings.get(0));
                    }
                    return qikeSubmitArticle;
                })
                .observeOn(Schedulers.io())
                .flatMap(submitArticle -> model.submitArticle(submitArticle.getNews().getId() > 0 ? 2 : 1,
                        submitArticle.getNews().getId(),
                        submitArticle.getNews().getTitle(),
                        submitArticle.getNews().getNewstext(),
                        submitArticle.getNews().getTitlepic(),
                        submitArticle.getNews().getLeave_word(),
                        saveType))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(item -> {
                    // The returned id is written back, so a later save of the same article goes
                    // out with mode 2. Types 1 and 3 report a saved draft, and type 2 a publish.
                    qikeSubmitArticle.getNews().setId(item.getId());
                    view.onHideLoading();
                    if (saveType == 1 || saveType == 3) {
                        view.saveDraftSuccessfully();
                    } else if (saveType == 2) {
                        view.publishSuccessfully();
                    }
                }, throwable -> {
                    view.onHideLoading();
                    view.showError(throwable.getMessage());
                });
    }

}
