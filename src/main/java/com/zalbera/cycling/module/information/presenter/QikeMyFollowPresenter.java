/*
 * Presenter for the "my follows" screen. One request returns the followed authors and their
 * articles, which become a row list with a horizontal author row (type 3) first and one article
 * row (type 2) per article. Authors and articles then page independently, and an empty or null
 * page of either kind is reported through its own "no more" call. A follow change goes out on the
 * event bus with the caller's tag, and every failure from any request goes to the single showError
 * call. destroy cancels requests tagged with the model instance.
 */
package com.zalbera.cycling.module.information.presenter;

import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.information.bean.QikeArticle;
import com.zalbera.cycling.module.information.bean.QikeAuthor;
import com.zalbera.cycling.module.information.bean.QikeCombineBean;
import com.zalbera.cycling.module.information.bean.QikeFollowList;
import com.zalbera.cycling.module.information.contract.QikeMyFollowContract;
import com.zalbera.cycling.module.information.event.QikeFollowEvent;
import com.zalbera.cycling.module.information.model.IQikeModel;
import com.zalbera.cycling.module.information.model.QikeModel;
import com.zalbera.cycling.overall.BtApplication;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class QikeMyFollowPresenter implements QikeMyFollowContract.Presenter {
    QikeMyFollowContract.View mView;
    IQikeModel mModel;

    public QikeMyFollowPresenter(  QikeMyFollowContract.View view ) {
        mView = view;
        mModel = new QikeModel();
    }

    @Override
    public void getQikeFollowList() {
        String access_token = BtApplication.getInstance().getUserInfo().getAccess_token();
        mModel.getFollowQike(access_token, new ModelCallback<QikeFollowList>() {
            @Override
            public void onSuccess(QikeFollowList qikeFollowList, Object... args) {
                // The author row is added whatever my_follow holds, so the built list has at least
                // one row.
                List<QikeCombineBean> list = new ArrayList<QikeCombineBean>();
                QikeCombineBean bean = new QikeCombineBean(3);
                bean.horizAuthors = qikeFollowList.my_follow;
                list.add(bean);

                // Each article of the first load is wrapped here by hand as type 2, while later
                // pages are built by QikeCombineBean.addTo.
                for (QikeArticle article : qikeFollowList.my_follow_data) {
                    QikeCombineBean bean1 = new QikeCombineBean(2);
                    bean1.qikeArticle = article;
                    list.add(bean1);
                }
                mView.showQikeFollowList(list);
            }

            @Override
            public void onFailure(String msg) {
                mView.showError(msg);
            }
        });

    }

    @Override
    public void getQikeFollowAuthorMore(int page) {
        String access_token = BtApplication.getInstance().getUserInfo().getAccess_token();
        // Followed authors page 5 at a time here, while the all-follows list asks for 10.
        mModel.getFollowQikeMoreAuthor(access_token, page, 5, new ModelCallback<List<QikeAuthor>>() {
            @Override
            public void onSuccess(List<QikeAuthor> qikeAuthorList, Object... args) {
                if( qikeAuthorList != null && qikeAuthorList.size() != 0) {
                    mView.showMoreFollowQikeAuthor(qikeAuthorList);
                } else {
                    mView.showNoMoreQikeAuthor();
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.showError(msg);
            }
        });

    }

    @Override
    public void getQikeFollowArticleMore(int page) {
        String access_token = BtApplication.getInstance().getUserInfo().getAccess_token();
        // No page size is passed, so the model decides how many articles a page holds.
        mModel.getFollowQikeMoreArticle(access_token, page, new ModelCallback<List<QikeArticle>>() {
            @Override
            public void onSuccess(List<QikeArticle> qikeArticles, Object... args) {
                if( qikeArticles != null && qikeArticles.size() > 0) {
                    List<QikeCombineBean> list = QikeCombineBean.addTo(qikeArticles, null);
                    mView.showMoreFollowQikeArticle(list);
                } else {
                    mView.showNoMoreQikeArticle();
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.showError(msg);
            }
        });

    }

    @Override
    public void followQike( final long id,final boolean isFollow,final String tag) {
        String access_token = BtApplication.getInstance().getUserInfo().getAccess_token();
        mModel.followQike(access_token, id, isFollow, new ModelCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid, Object... args) {
                // The tag travels with the event, so the screen that started the change can be
                // told apart by subscribers.
                BusProvider.getInstance().post(new QikeFollowEvent(id, isFollow, tag));
            }

            @Override
            public void onFailure(String msg) {
                mView.showError(msg);
            }
        });
    }

    @Override
    public void destroy() {
        OkHttpUtils.getInstance().cancelTag(mModel);
    }

    @Override
    public void start() {

    }
}
