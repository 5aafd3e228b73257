/*
 * Presenter for an author detail screen. It loads the author detail for a caller-chosen sort type,
 * pages further articles, and toggles the follow and update-notice settings. Every request reads
 * the access token from the application object at call time and goes through one model instance,
 * and destroy cancels requests tagged with that instance through OkHttpUtils. A follow result
 * travels on the event bus with the caller's tag. A notice switch reloads only the header through
 * refreshDetailOnly.
 */
package com.zalbera.cycling.module.information.presenter;

import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.information.bean.QikeArticle;
import com.zalbera.cycling.module.information.bean.QikeAuthorDetailBean;
import com.zalbera.cycling.module.information.contract.QikeAuthorDetailContract;
import com.zalbera.cycling.module.information.event.QikeFollowEvent;
import com.zalbera.cycling.module.information.model.IQikeModel;
import com.zalbera.cycling.module.information.model.QikeModel;
import com.zalbera.cycling.overall.BtApplication;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

/**
 * 钱客作者详情
 */

public class QikeAuthorDetailPresenter implements QikeAuthorDetailContract.Presenter {

    private IQikeModel model;
    private QikeAuthorDetailContract.View authorView;

    public QikeAuthorDetailPresenter(QikeAuthorDetailContract.View authorView) {
        this.authorView = authorView;
        this.model = new QikeModel();
    }

    @Override
    public void loadAuthorInfo(String aid, int sortType, final boolean showLoading) {
        if (showLoading) {
            authorView.onShowLoading();
        }
        String access_token = BtApplication.getInstance().getUserInfo().getAccess_token();
        model.getQikeAuthorDetail(aid, access_token, sortType, new ModelCallback<QikeAuthorDetailBean>() {
            @Override
            public void onSuccess(QikeAuthorDetailBean authorInfoBean, Object... args) {
                if(showLoading){
                    authorView.onHideLoading();
                }
                //检查有无数据
                if (authorInfoBean != null ) {
                    authorView.onSuccessAuthor(authorInfoBean);
                } else {
                    ToastUtils.showShort("没有该作者信息");
                }
            }

            @Override
            public void onFailure(String msg) {
                if(showLoading){
                    authorView.onHideLoading();
                }
                authorView.onFailure(msg);
            }
        });

    }

    /**
     * Reloads only the header, with sort type 1 and no loading indicator. Its failure uses
     * failToSetFollowOrPush, the same error path as the follow and push requests.
     */
    public void refreshDetailOnly(String aid) {
        String access_token = BtApplication.getInstance().getUserInfo().getAccess_token();
        model.getQikeAuthorDetail(aid, access_token, 1, new ModelCallback<QikeAuthorDetailBean>() {
            @Override
            public void onSuccess(QikeAuthorDetailBean authorInfoBean, Object... args) {
                authorView.refreshHeader(authorInfoBean);
            }

            @Override
            public void onFailure(String msg) {
                authorView.failToSetFollowOrPush(msg);
            }
        });

    }

    @Override
    public void loadInfoMore(String aid, int page, int sortType) {
        String access_token = BtApplication.getInstance().getUserInfo().getAccess_token();
        model.getQikeAuthorMoreArticles(aid, access_token, page, sortType, new ModelCallback<List<QikeArticle>>() {
            @Override
            public void onSuccess(List<QikeArticle> list, Object... args) {
                // A null or empty page marks the end of the article list and is reported with a
                // fixed "all shown" message instead of an empty list.
                if (list != null && !list.isEmpty()) {
                    authorView.onSuccessInfoList(list);
                } else {
                    authorView.onSuccessInfoNoMore("已显示全部");
                }
            }

            @Override
            public void onFailure(String msg) {
               authorView.onFailureLoadInfoMore(msg);
            }
        });

    }

    @Override
    public void followQike(final long id, final boolean isFollow, final String tag) {
        String access_token = BtApplication.getInstance().getUserInfo().getAccess_token();
        model.followQike(access_token, id, isFollow, new ModelCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid, Object... args) {
                // The caller's tag goes into the event together with the id and the new state. The
                // view itself hears only about failure.
                BusProvider.getInstance().post(new QikeFollowEvent(id, isFollow, tag));
            }

            @Override
            public void onFailure(String msg) {
                authorView.failToSetFollowOrPush(msg);
            }
        });
    }

    @Override
    public void switchPush(final String authorId, final boolean isPush) {
        String access_token= BtApplication.getInstance().getUserInfo().getAccess_token();
        model.setAuthorNotice(authorId, isPush, access_token, new ModelCallback<Void[]>() {
            @Override
            public void onSuccess(Void[] aVoid, Object... args) {
                // Only turning notices on shows a toast. Both directions reload the header so it
                // reflects the server's state after the switch.
                if( isPush ){//开启后的提示
                    authorView.showToast("开启更新通知");
                }
                refreshDetailOnly(authorId);//更新后重新加载作者详情
            }

            @Override
            public void onFailure(String msg) {
                authorView.failToSetFollowOrPush(msg);
            }
        });
    }

    @Override
    public void destroy() {
        // A single call drops every pending request tagged with the model, whichever method
        // started it.
        OkHttpUtils.getInstance().cancelTag(model);
    }

    @Override
    public void start() {

    }
}
