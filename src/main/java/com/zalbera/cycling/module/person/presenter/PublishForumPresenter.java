/*
 * Loads, page by page, the forum posts that a given user has published, and passes them to a view.
 * initLoadList stores the uid and starts at page 1. refresh and loadMore reuse that uid, so
 * initLoadList must run first. currentPage tracks the last page asked for and is moved back when a
 * later page fails.
 */
package com.zalbera.cycling.module.person.presenter;

import android.text.TextUtils;

import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.person.bean.IssuePost;
import com.zalbera.cycling.module.person.contract.PublishForumContract;
import com.zalbera.cycling.module.person.model.IPersonModel;
import com.zalbera.cycling.module.person.model.impl.PersonModelImpl;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class PublishForumPresenter implements PublishForumContract.Presenter {
    private PublishForumContract.View publishForumView;
    private IPersonModel personModel;
    private String uid;
    private int currentPage = 1;

    public PublishForumPresenter(PublishForumContract.View publishForumView) {
        this.publishForumView = publishForumView;
        personModel = new PersonModelImpl();
    }

    @Override
    public void start() {

    }

    /**
     * Whether to replace or append the list follows from the page number: page 1 replaces it and
     * later pages add to it. An empty list on page 1 means there are no posts at all. An empty
     * later page means the end has been reached, so the view gets a no-more message.
     */
    private void load(String uid, final int page) {
        if (TextUtils.isEmpty(uid)) return;
        personModel.loadPublishForumList(uid, page, new ModelCallback<List<IssuePost>>() {
            @Override
            public void onSuccess(List<IssuePost> issuePosts, Object... obj) {
                if (issuePosts != null && !issuePosts.isEmpty()) {
                    publishForumView.onSuccessList(issuePosts, page == 1);
                } else if (page == 1) {
                    publishForumView.onSuccessNone("没有相关帖子");
                } else {
                    publishForumView.onSuccessNoMore("已显示全部");
                }
                publishForumView.onHideLoading();
            }

            @Override
            public void onFailure(String msg) {
                // The page is lowered only when it is a later page that is still the current one.
                // If a refresh has reset currentPage to 1 while the request was pending, the count
                // is left alone. For example, page 3 failing with currentPage 3 makes it 2.
                if (page > 1 && currentPage == page) currentPage--;
                publishForumView.onFailure(msg);
                publishForumView.onHideLoading();
            }
        });
    }

    @Override
    public void initLoadList(String uid) {
        publishForumView.onShowLoading();
        this.uid = uid;
        currentPage = 1;
        load(uid, currentPage);
    }

    @Override
    public void refresh() {
        currentPage = 1;
        load(uid, currentPage);
    }

    @Override
    public void loadMore() {
        // The page is raised before the request and lowered again if it fails. For example, if page
        // 3 fails, the next loadMore asks for page 3 again.
        currentPage++;
        load(uid, currentPage);
    }

    @Override
    public void destroy() {
        // Cancels any OkHttp request whose tag is the person model, so list callbacks stop after
        // the view is gone.
        OkHttpUtils.getInstance().cancelTag(personModel);
    }
}
