/*
 * Pages through the user's collected forum posts and turns each model result into one of four view
 * outcomes: a list, an empty state, an end-of-list notice, or a failure. start shows the loading
 * indicator and loads page 1. refresh reloads page 1 without showing the indicator, and loadMore
 * increments currentPage before loading. Every callback ends with onHideLoading. destroy cancels
 * pending OkHttp requests whose tag is the model object.
 */
package com.zalbera.cycling.module.person.presenter;

import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.person.bean.CollectPost;
import com.zalbera.cycling.module.person.contract.CollectForumContract;
import com.zalbera.cycling.module.person.model.IPersonModel;
import com.zalbera.cycling.module.person.model.impl.PersonModelImpl;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class CollectForumPresenter implements CollectForumContract.Presenter {
    private CollectForumContract.View collectForumView;
    private IPersonModel personModel;
    /**
     * The 1-based page most recently requested; onFailure can step it back so that a retried
     * loadMore asks for the same page again.
     */
    private int currentPage = 1;

    public CollectForumPresenter(CollectForumContract.View collectForumView) {
        this.collectForumView = collectForumView;
        this.personModel = new PersonModelImpl();
    }

    private void load(final int page) {
        personModel.loadCollectForumList(page, new ModelCallback<List<CollectPost>>() {
            @Override
            public void onSuccess(List<CollectPost> list, Object... args) {
                // A null or empty list on page 1 means there are no collected posts at all; on a
                // later page it means the end of the list has been reached.
                if (list == null || list.isEmpty()){
                    if (page == 1){
                        collectForumView.onSuccessNone("没有相关帖子");
                    }else {
                        collectForumView.onSuccessNoMore("已显示全部");
                    }
                }else {
                    // page == 1 tells the view to replace its contents; later pages are appended.
                    collectForumView.onSuccessList(list, page == 1);
                }
                collectForumView.onHideLoading();
            }

            @Override
            public void onFailure(String msg) {
                // The increment is undone only if no refresh or loadMore has moved currentPage
                // since this request; for example, loadMore moves 2 to 3, the request fails, and
                // the counter returns to 2 so the next loadMore retries 3.
                if (page > 1 && page == currentPage){
                    currentPage--;
                }
                collectForumView.onFailure(msg);
                collectForumView.onHideLoading();
            }
        });
    }

    @Override
    public void refresh() {
        currentPage = 1;
        load(currentPage);
    }

    @Override
    public void loadMore() {
        currentPage++;
        load(currentPage);
    }

    @Override
    public void start() {
        collectForumView.onShowLoading();
        currentPage = 1;
        load(currentPage);
    }

    @Override
    public void destroy() {
        if (personModel != null){
            OkHttpUtils.getInstance().cancelTag(personModel);
        }
    }
}
