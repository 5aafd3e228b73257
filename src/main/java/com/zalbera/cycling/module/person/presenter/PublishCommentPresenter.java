/*
 * Loads the list of comments that a given user has posted and passes it to a view. initLoadList
 * stores the uid that refresh and loadMore use later, so it must be called first. An empty uid
 * makes no request.
 */
package com.zalbera.cycling.module.person.presenter;

import android.text.TextUtils;

import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.information.bean.CommentBean;
import com.zalbera.cycling.module.information.model.IInformationListModel;
import com.zalbera.cycling.module.information.model.InformationListModelImpl;
import com.zalbera.cycling.module.person.contract.PublishCommentContract;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class PublishCommentPresenter implements PublishCommentContract.Presenter {
    private PublishCommentContract.View publishCommentView;
    private IInformationListModel informationListModel;
    private String uid;
    /**
     * Counts pages for refresh and loadMore, but load does not send the page number.
     */
    private int currentPage = 1;

    public PublishCommentPresenter(PublishCommentContract.View publishCommentView) {
        this.publishCommentView = publishCommentView;
        informationListModel = new InformationListModelImpl();
    }

    @Override
    public void start() {

    }

    /**
     * getUserComment receives only the uid, so every call asks for the same data, and the page
     * argument has no effect. An empty uid returns before any request or view callback.
     */
    private void load(String uid, int page) {
        if (TextUtils.isEmpty(uid)) return;
        informationListModel.getUserComment(uid, new ModelCallback<List<CommentBean>>() {
            @Override
            public void onSuccess(List<CommentBean> commentBeens, Object... obj) {
                if (commentBeens != null && commentBeens.size() > 0) {
                    // Every non-empty result goes to the view with a second argument of true,
                    // whether it came from a refresh or from loadMore.
                    publishCommentView.onSuccessList(commentBeens, true);
                } else {
                    // An empty or null list gives the view a fixed no-comments message instead of
                    // a list.
                    publishCommentView.onSuccessNone("没有评论过文章");
                }
                publishCommentView.onHideLoading();
            }

            @Override
            public void onFailure(String msg) {
                publishCommentView.onFailure(msg);
                publishCommentView.onHideLoading();
            }
        });


    }

    @Override
    public void initLoadList(String uid) {
        publishCommentView.onShowLoading();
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
        currentPage++;
        load(uid, currentPage);
    }

    @Override
    public void destroy() {
        OkHttpUtils.getInstance().cancelTag(informationListModel);
    }
}
