/*
 * Drives the article editor. getDraft loads a draft with its info, turns the stored HTML into
 * editor items off the main thread, and hands the result to the view. saveDraft uploads the images
 * that lack a URL, writes their URLs back into the items, rebuilds the HTML and submits the
 * article. Both chains use the injected view, model and RxUtils, apply rxUtils.bindCommon() first,
 * and report back on the main thread, hiding the loading indicator on success and on error.
 */
package com.zalbera.cycling.module.editor.presenter;

import com.zalbera.cycling.module.editor.bean.EditorItem;
import com.zalbera.cycling.module.editor.bean.QikeSubmitArticle;
import com.zalbera.cycling.module.editor.contract.EditorContract;
import com.zalbera.cycling.module.editor.model.RxQikeSubmitModel;
import com.zalbera.cycling.module.editor.ui.EditorHelper;
import com.zalbera.cycling.utils.injection.ActivityScope;
import com.zalbera.cycling.utils.injection.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@ActivityScope
public class EditorPresenterImpl implements EditorContract.EditorPresenter {
    private EditorContract.EditorView editorView;
    private RxQikeSubmitModel rxModel;
    private RxUtils rxUtils;

    @Inject
    public EditorPresenterImpl(EditorContract.EditorView editorView, RxQikeSubmitModel rxModel, RxUtils rxUtils) {
        this.editorView = editorView;
        this.rxModel = rxModel;
        this.rxUtils = rxUtils;
    }

    @Override
    public void getDraft(long draftId) {
        rxModel.getSubmitArticleAndQikeInfo(draftId)
                .compose(rxUtils.bindCommon())
                .observeOn(Schedulers.computation())
                .map(submitArticle -> {
                    // A missing news part is replaced by an empty News, so the view and a later
                    // saveDraft can read it; only an existing news body is parsed into the item
                    // list.
                    if (submitArticle.getNews() == null) {
                        submitArticle.setNews(new QikeSubmitArticle.News());
                    } else {
                        submitArticle.setItemList(EditorHelper.parseHtml(submitArticle.getNews().getNewstext()));
                    }
                    return submitArticle;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(submitArticle -> {
                    editorView.showDraft(submitArticle);
                    editorView.onHideLoading();
                    // A draft without info triggers toAddQikeInfo, after the draft has already
                    // been shown.
                    if (submitArticle.getInfo() == null) {
                        editorView.toAddQikeInfo();
                    }
                }, throwable -> {
                    editorView.onHideLoading();
                    editorView.showError(throwable.getMessage());
                });
    }

    @Override
    public void saveDraft(QikeSubmitArticle submitArticle,boolean toNextPage, List<EditorItem> list) {

        editorView.onShowLoading();
        //获选上传的图片
        List<String> localPaths = new ArrayList<>();
        final List<EditorItem> images = new ArrayList<>();
        // Only type 0 items with a null or blank URL are collected, and localPaths and images stay
        // index-aligned. For example, items [type 0 with URL, type 0 with blank URL, type 1] give
        // one path, and the second item becomes images index 0.
        for (EditorItem item : list) {
            if (item.getType() == 0 && (item.getUrl() == null || item.getUrl().trim().equals(""))) {
                localPaths.add(item.getLocalPath());
                images.add(item);
            }
        }
        //上传还没有链接的图片
        rxModel.uploadImages(localPaths)
                .compose(rxUtils.bindCommon())
                .observeOn(Schedulers.io())
                .flatMap(strings -> {
                    //替换图片链接
                    for (int i=0;i<strings.size();i++){
                        // URL i is written to images.get(i), which relies on the upload emitting
                        // its URLs in localPaths order; with an empty list the loop body never
                        // runs.
                        EditorItem item = images.get(i);
                        item.setUrl(strings.get(i));
                    }
                    //保存为草稿
                    int saveType = submitArticle.getNews().getStatus() == 3 ? 3 : 1;
                    String content = EditorHelper.toHtml(list);
                    submitArticle.getNews().setNewstext(content);
                    // The mode is 2 for news that already has a positive id and 1 otherwise; the
                    // HTML built from the updated items is both stored on the news and sent.
                    return rxModel.submitArticle(submitArticle.getNews().getId() > 0 ? 2:1,
                            submitArticle.getNews().getId(),
                            submitArticle.getNews().getTitle(),
                            content,
                            submitArticle.getNews().getTitlepic(),
                            submitArticle.getNews().getLeave_word(),
                            saveType);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(item -> {
                    editorView.onHideLoading();
                    //第一次保存草稿会生成id，需要做记录
                    submitArticle.getNews().setId(item.getId());
                    // toNextPage chooses between moving on with the saved article and just
                    // reporting the new id.
                    if (toNextPage) {
                        editorView.toNextPage(submitArticle);
                    } else {
                        editorView.saveDraftSuccessfully(item.getId());
                    }
                }, throwable -> {
                    editorView.onHideLoading();
                    editorView.showError(throwable.getMessage());
                });

    }

}
