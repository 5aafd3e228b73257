/*
 * Loads a discussion list in one of two modes fixed at construction. With hasHeader set, it shows
 * one live post's detail plus its replies; without it, it shows the topic's discussions. start
 * shows the loading state and fetches either the detail, which carries its first reply list, or
 * the newest discussions. doRefresh fetches the newest page again, and doLoadMore fetches the next
 * page using the plid of the last shown item. Two shared callbacks deliver pages: newModelCallback
 * calls onSuccessList with true and moreModelCallback with false. Every success and failure ends
 * in onHideLoading, and destroy cancels requests tagged with the model object.
 */
package com.zalbera.cycling.module.live.presenter;

import android.util.Log;

import com.zalbera.cycling.module.common.bean.UserInfo;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.live.bean.LiveDetailBean;
import com.zalbera.cycling.module.live.bean.LiveDiscussBean;
import com.zalbera.cycling.module.live.contract.DiscussContract;
import com.zalbera.cycling.module.live.model.IDiscussModel;
import com.zalbera.cycling.module.live.model.impl.DiscussModelImpl;
import com.zalbera.cycling.overall.BtApplication;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class DiscussPresenter implements DiscussContract.Presenter {
    private IDiscussModel discussModel;
    private DiscussContract.View discussView;
    private String ztid;
    private String liveid;
    /**
     * This flag picks which model calls every load uses, and also the wording of the empty and
     * no-more messages.
     */
    private boolean hasHeader = false;

    public DiscussPresenter(DiscussContract.View view, String ztid, String liveid, boolean hasHeader) {
        discussModel = new DiscussModelImpl();
        this.discussView = view;
        this.ztid = ztid;
        this.liveid = liveid;
        this.hasHeader = hasHeader;
    }


    @Override
    public void start() {
        discussView.onShowLoading();
        if (hasHeader) {
            loadLiveDetail();
        } else {
            loadNewDiscuss();
        }
    }

    @Override
    public void destroy() {
        if (null != discussModel) {
            OkHttpUtils.getInstance().cancelTag(discussModel);
        }
    }

    @Override
    public void doRefresh() {
        // In header mode, a refresh reloads only the replies; the header detail stays as it was
        // loaded by start.
        if (hasHeader) {
            loadLiveDetailNewDiscuss();
        } else {
            loadNewDiscuss();
        }
    }

    @Override
    public void doLoadMore(LiveDiscussBean lastDiscuss) {
        if (hasHeader) {
            // lastDiscuss must be non-null, because its plid is read directly and passed as the
            // paging point.
            loadLiveDetailMoreDiscuss(lastDiscuss.getPlid());
        } else {
            loadMoreDiscuss(lastDiscuss.getPlid());
        }
    }


    private void loadLiveDetail() {
        UserInfo userInfo = BtApplication.getInstance().getUserInfo();
        discussModel.getLiveDetail(userInfo.getAccess_token(), ztid, liveid, new ModelCallback<LiveDetailBean>() {
            @Override
            public void onSuccess(LiveDetailBean liveDetail, Object... args) {
                // The header is updated even when liveDetail is null. The list is touched only for
                // a non-null detail, so a null detail leaves the list unchanged but still hides
                // loading.
                discussView.onUpdateHeader(liveDetail);
                if (null != liveDetail) {
                    List<LiveDiscussBean> discussList = liveDetail.getReplyData();
                    if (null == discussList || discussList.isEmpty()) {
                        // hasHeader is always true inside loadLiveDetail, so this branch always
                        // shows the comment-wording message.
                        discussView.onSuccessListNone(hasHeader ? "暂无任何评论" : "暂无任何讨论");
                    } else {
                        discussView.onSuccessList(discussList, true);
                    }
                }
                discussView.onHideLoading();
            }

            @Override
            public void onFailure(String msg) {
                discussView.onFailure(msg);
                discussView.onHideLoading();
            }
        });
    }

    private void loadLiveDetailNewDiscuss() {
        UserInfo userInfo = BtApplication.getInstance().getUserInfo();
        discussModel.getLiveDetailDiscussNew(userInfo.getAccess_token(), ztid, liveid, newModelCallback);
    }

    private void loadLiveDetailMoreDiscuss(String plid) {
        UserInfo userInfo = BtApplication.getInstance().getUserInfo();
        discussModel.getLiveDetailDiscussOld(userInfo.getAccess_token(), ztid, liveid, plid, moreModelCallback);
    }

    private void loadNewDiscuss() {
        UserInfo userInfo = BtApplication.getInstance().getUserInfo();
        discussModel.getLiveDiscussNew(userInfo.getAccess_token(), ztid, newModelCallback);
    }

    private void loadMoreDiscuss(String plid) {
        UserInfo userInfo = BtApplication.getInstance().getUserInfo();
        discussModel.getLiveDiscussOld(userInfo.getAccess_token(), ztid, plid, moreModelCallback);
    }


    private ModelCallback<List<LiveDiscussBean>> newModelCallback = new ModelCallback<List<LiveDiscussBean>>() {
        @Override
        public void onSuccess(List<LiveDiscussBean> discussList, Object... args) {
            // An empty or null first page shows the empty-state message instead of a list.
            if (null == discussList || discussList.isEmpty()) {
                discussView.onSuccessListNone(hasHeader ? "暂无任何评论" : "暂无任何讨论");
            } else {
                discussView.onSuccessList(discussList, true);
            }
            discussView.onHideLoading();
        }

        @Override
        public void onFailure(String msg) {
            Log.i("loadDetailNewDiscuss", "onFailure: " + msg);
            // In header mode, a failed refresh is only logged; in discussion mode, it is also
            // reported to the view.
            if (!hasHeader) {
                discussView.onFailure(msg);
            }
            discussView.onHideLoading();
        }
    };

    private ModelCallback<List<LiveDiscussBean>> moreModelCallback = new ModelCallback<List<LiveDiscussBean>>() {
        @Override
        public void onSuccess(List<LiveDiscussBean> discussList, Object... args) {
            if (null == discussList || discussList.isEmpty()) {
                // An empty or null page on load-more means nothing more to show, so the view gets
                // the no-more message instead of an empty list.
                discussView.onSuccessListNoMore(hasHeader ? "已显示全部评论" : "已显示全部讨论");
            } else {
                discussView.onSuccessList(discussList, false);
            }
            discussView.onHideLoading();
        }

        @Override
        public void onFailure(String msg) {
            // Load-more failures are never shown to the view; they are logged, and loading is
            // hidden.
            Log.i("loadDetailMoreDiscuss", "onFailure: " + msg);
            discussView.onHideLoading();
        }
    };

}
