/*
 * Loads a paged list of submitted articles for a given status and runs draft saving and deletion
 * on single items, reporting every outcome back to the contract view. Each request goes through
 * the model, is wrapped by rx.bindCommon() and is subscribed here, with results and errors mapped
 * onto view callbacks. Loading indicators are shown by the caller for list pages but by this
 * presenter for the item actions.
 */
package com.zalbera.cycling.module.editor.presenter;

import com.zalbera.cycling.module.editor.bean.QikeSubmitArticleList;
import com.zalbera.cycling.module.editor.contract.SubmitArticleListContract;
import com.zalbera.cycling.module.editor.model.RxQikeSubmitModel;
import com.zalbera.cycling.utils.injection.ActivityScope;
import com.zalbera.cycling.utils.injection.RxUtils;

import javax.inject.Inject;

@ActivityScope
public class SubmitArticleListPresenter implements SubmitArticleListContract.Presenter {

    private SubmitArticleListContract.View view;
    private RxQikeSubmitModel model;
    private RxUtils rx;

    public static final int START_PAGE = 1;
    // page size
    public static final int PZ = 10;

    @Inject
    public SubmitArticleListPresenter(SubmitArticleListContract.View view, RxQikeSubmitModel model, RxUtils rx) {
        this.view = view;
        this.model = model;
        this.rx = rx;
    }

    @Override
    public void getSubmitArticleList(int status, final int page) {
        // Page numbers start at START_PAGE, so page 1 replaces the list and later pages append.
        model.getSubmitArticleList(status,PZ,page)
                .compose(rx.bindCommon())
                .subscribe(list -> {
                    // A null or empty list on page 1 means there is nothing at all, while on page
                    // 3 it only means the previous page was the last.
                    if(null==list.getList() || list.getList().size()==0){
                        if(page == START_PAGE){
                            view.onListNone();
                        }else{
                            view.onListNoMore();
                        }
                        view.onHideLoading();
                        return;
                    }
                    // The boolean tells the view whether to replace (first page) or append.
                    view.showSubmitArticleList(list, page == START_PAGE);
                    view.onHideLoading();
                    // With PZ of 10, a page returning 4 items is shown and then closes the list,
                    // so no further page is requested.
                    if(list.getList().size()<PZ){
                        view.onListNoMore();
                    }
                }, e-> view.onListFailure(e.getMessage()));

    }

    @Override
    public void saveAsDraft(QikeSubmitArticleList.Item item) {
        view.onShowLoading();
        model.unPassedSaveToDraft(item.getId())
                .compose(rx.bindCommon())
                .subscribe(vs->{
                    // The same item object is handed back so the view can locate and update its
                    // row.
                    view.saveAsDraftSuccessfully(item);
                    view.onHideLoading();
                }, e-> {
                    view.onHideLoading();
                    view.showError(e.getMessage());
                });
    }

    @Override
    public void deleteArticle(QikeSubmitArticleList.Item item) {
        view.onShowLoading();
        model.delArticle(item.getId())
                .compose(rx.bindCommon())
                .subscribe(vs->{
                    view.onHideLoading();
                    // Loading is hidden before the item is removed, whereas saveAsDraft reports
                    // success first.
                    view.deleteArticleSuccessfully(item);
                }, e->{
                    view.onHideLoading();
                    view.showError(e.getMessage());
                });
    }
}
