/*
 * Loads paged comment lists for an item, either flat or split into hot and newest groups, and
 * files reports against content. Comment requests use the current user's access token from the
 * application, while reports go through a separate report model. Each comment response hides the
 * loader and calls onUpdate with a flag that is true only for page 1. Failures stay silent except
 * for network messages, which are toasted on page 1 or for any report.
 */
package com.zalbera.cycling.module.information.presenter;

import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.bean.UserInfo;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.ResultBean;
import com.zalbera.cycling.module.information.bean.CommentBean;
import com.zalbera.cycling.module.information.bean.CommentListBean;
import com.zalbera.cycling.module.information.contract.CommentsContract;
import com.zalbera.cycling.module.information.model.CommentsModelImpl;
import com.zalbera.cycling.module.information.model.ICommentsModel;
import com.zalbera.cycling.module.information.model.IReportModel;
import com.zalbera.cycling.module.information.model.ReportModelImpl;
import com.zalbera.cycling.overall.BtApplication;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentsPresenter implements CommentsContract.Presenter {
    private CommentsContract.View commentsView;
    private ICommentsModel commentsModel;
    private IReportModel reportModel;
    /**
     * Reused buffer for grouped results. It is cleared on every grouped success and the same
     * instance goes to the view each time, so a view that keeps the reference sees it refilled.
     */
    private List<CommentBean> list;

    public CommentsPresenter(CommentsContract.View commentsView) {
        this.commentsView = commentsView;
        this.commentsModel = new CommentsModelImpl();
        this.reportModel = new ReportModelImpl();
        list = new ArrayList<>();
    }

    @Override
    public void start() {

    }

    @Override
    public void doGetComments(String id, String typeid, final int page) {
        UserInfo userInfo = BtApplication.getInstance().getUserInfo();
        commentsModel.getCommentListV2(userInfo.getAccess_token(), id, typeid, page, new ModelCallback<List<CommentBean>>() {
            @Override
            public void onSuccess(List<CommentBean> beens, Object... args) {
                commentsView.onHideLoading();
                // The flag is true only for page 1; page 3, for example, passes false, and the
                // result list goes to the view unchecked.
                commentsView.onUpdate(beens, (page == 1));
            }

            @Override
            public void onFailure(String msg) {
                commentsView.onHideLoading();
                // Only first-page messages containing 网络 (network) are shown as a toast. Other
                // failures, and any failure on later pages, just hide the loader.
                if (page == 1 && msg.contains("网络")) {
                    ToastUtils.showShort(msg);
                }
            }
        });
    }

    @Override
    public void doGetCommentsGroup(String id, String typeid, final int page) {
        UserInfo userInfo = BtApplication.getInstance().getUserInfo();
        commentsModel.getAllCommentsWithImages(userInfo.getAccess_token(), id, typeid, page, new ModelCallback<CommentListBean>() {
            @Override
            public void onSuccess(CommentListBean commentListBean, Object... args) {
                commentsView.onHideLoading();
                list.clear();
                // Either group may be null and is then skipped. Hot comments always come first: 2
                // hot plus 3 newest give 5 items, the first two labelled 热门评论 and the rest 最新评论.
                List<CommentBean> hotList = commentListBean.getHotcomment();
                List<CommentBean> newList = commentListBean.getNewcomment();
                if (hotList != null) {
                    for (CommentBean comment : hotList) {
                        comment.setGroupType("热门评论");
                    }
                    list.addAll(hotList);
                }
                if (newList != null) {
                    for (CommentBean comment : newList) {
                        comment.setGroupType("最新评论");
                    }
                    list.addAll(newList);
                }
                commentsView.onUpdate(list, (page == 1));
            }

            @Override
            public void onFailure(String msg) {
                commentsView.onHideLoading();
                if (page == 1 && msg.contains("网络")) {
                    ToastUtils.showShort(msg);
                }
            }
        });
    }

    @Override
    public void destroy() {
        OkHttpUtils.getInstance().cancelTag(commentsModel);
        OkHttpUtils.getInstance().cancelTag(reportModel);
    }

    @Override
    public void doReport(String typeId, String id, int type) {
        // The loader is hidden on both outcomes; a null result on success shows nothing further.
        commentsView.onShowLoading();
        // Reports use their own model, so destroy also cancels by the report model tag to stop
        // a report in flight.
        reportModel.complaint(typeId, id, type, new ModelCallback<ResultBean<ArrayList<String>>>() {
            @Override
            public void onSuccess(ResultBean<ArrayList<String>> resultBean, Object... args) {
                commentsView.onHideLoading();
                if (resultBean != null) {
                    commentsView.onReportSucceed(resultBean.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {
                commentsView.onHideLoading();
                // Unlike comment loading, report failures toast network messages whatever the
                // page.
                if (msg.contains("网络")) {
                    ToastUtils.showShort(msg);
                }
            }
        });
    }
}
