/*
 * Sends user actions on a thread detail screen (favorite, unfavorite, delete a floor, banana a
 * floor, report a share) to IPostModel and passes each outcome to the view. The favorite,
 * unfavorite and delete actions read the current user's formhash and wrap the request in a load
 * dialog. When their checks fail, they report "操作失败" and send nothing. isClickBanana drops
 * repeated banana taps while one request is pending, and destroy cancels requests tagged with the
 * model.
 */
package com.zalbera.cycling.module.community.presenter;

import android.text.TextUtils;
import android.view.View;

import com.zalbera.cycling.module.common.mvp.CoinBean;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.ResultForumBean;
import com.zalbera.cycling.module.community.bean.CollectBean;
import com.zalbera.cycling.module.community.contract.ForumDetailControlContract;
import com.zalbera.cycling.module.forum.model.IPostModel;
import com.zalbera.cycling.module.forum.model.PostModelImpl;
import com.zalbera.cycling.overall.BtApplication;
import com.zhy.http.okhttp.OkHttpUtils;

public class ForumDetailControlPresenter implements ForumDetailControlContract.Presenter {
    private ForumDetailControlContract.View controlView;
    private IPostModel postModel;
    /**
     * Set before the banana request and cleared in both of its callbacks.
     */
    private boolean isClickBanana;

    public ForumDetailControlPresenter(ForumDetailControlContract.View view) {
        controlView = view;
        postModel = new PostModelImpl();
    }

    @Override
    public void start() {

    }

    @Override
    public void doCollectPositive(String tid) {
        // Only tid is checked here; the formhash goes to the request even if empty, unlike the
        // other two actions.
        if (TextUtils.isEmpty(tid)) {
            controlView.onFailure("操作失败");
            return;
        }
        controlView.onShowLoadDialog();
        String hash = BtApplication.getInstance().getUserInfo().getFormhash();
        postModel.collectPositive(tid, hash, new ModelCallback<ResultForumBean<CollectBean>>() {
            @Override
            public void onSuccess(ResultForumBean<CollectBean> bean, Object... args) {
                // The result is judged by whether a favid came back; when it is empty, the
                // server's message is shown as a failure.
                String fid = bean.getVariables().getFavid();
                if (TextUtils.isEmpty(fid)) {
                    controlView.onFailure(bean.getMessage().getMessagestr());
                } else {
                    // The view receives the new favorite id, and doCollectNegative later sends an
                    // empty id through the same method.
                    controlView.onSuccessCollect(fid);
                    controlView.onSuccess(bean.getMessage().getMessagestr());
                }
                controlView.onHideLoadDialog();
            }

            @Override
            public void onFailure(String msg) {
                controlView.onHideLoadDialog();
                controlView.onFailure(msg);
            }
        });
    }

    @Override
    public void doCollectNegative(String favId) {
        String hash = BtApplication.getInstance().getUserInfo().getFormhash();
        if (TextUtils.isEmpty(favId) || TextUtils.isEmpty(hash)) {
            controlView.onFailure("操作失败");
        } else {
            controlView.onShowLoadDialog();
            postModel.collectNegative(favId, hash, new ModelCallback<String>() {
                @Override
                public void onSuccess(String s, Object... args) {
                    controlView.onHideLoadDialog();
                    controlView.onSuccessCollect("");
                    controlView.onSuccess(s);
                }

                @Override
                public void onFailure(String msg) {
                    controlView.onHideLoadDialog();
                    controlView.onFailure(msg);
                }
            });
        }
    }

    @Override
    public void doDeleteFloor(String fid, String tid, String pid, final int position, final boolean isFloor, boolean isAdmin) {
        String hash = BtApplication.getInstance().getUserInfo().getFormhash();
        // pid is not checked; position and isFloor are only handed back to onSuccessDelete.
        if (TextUtils.isEmpty(hash) || TextUtils.isEmpty(fid) || TextUtils.isEmpty(tid)) {
            controlView.onFailure("操作失败");
        } else {
            controlView.onShowLoadDialog();
            postModel.deletePostFloor(hash, fid, tid, pid, isFloor, isAdmin, new ModelCallback<String>() {
                @Override
                public void onSuccess(String s, Object... args) {
                    controlView.onHideLoadDialog();
                    controlView.onSuccess(s);
                    controlView.onSuccessDelete(position, isFloor);
                }

                @Override
                public void onFailure(String msg) {
                    controlView.onHideLoadDialog();
                    controlView.onFailure(msg);
                }
            });
        }
    }

    @Override
    public void doBanana(String pid, final int position, final View view) {
        // A tap during a pending request returns with no feedback to the view.
        if (isClickBanana) return;
        isClickBanana = true;
        postModel.doBananaFloor(pid, new ModelCallback<String>() {
            @Override
            public void onSuccess(String s, Object... args) {
                // Hides a dialog that doBanana itself never showed.
                controlView.onHideLoadDialog();
                controlView.onSuccessBanana(view, position);
                isClickBanana = false;
            }

            @Override
            public void onFailure(String msg) {
                controlView.onHideLoadDialog();
                controlView.onFailure(msg);
                isClickBanana = false;
            }
        });
    }

    @Override
    public void doShareComplete(String tid) {
        // Runs without any feedback to the user, and a failed request is ignored.
        if (postModel == null || TextUtils.isEmpty(tid))
            return;
        postModel.shareForum(tid, new ModelCallback<CoinBean>() {
            @Override
            public void onSuccess(CoinBean bean, Object... args) {
                if (controlView == null || bean == null) {
                    return;
                }
                // A message is shown only when the server sets popup to 1 and supplies non-empty
                // info.
                if (bean.getPopup() == 1 && !TextUtils.isEmpty(bean.getInfo())) {
                    controlView.onSuccess(bean.getInfo());
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    @Override
    public void destroy() {
        if (postModel != null)
            OkHttpUtils.getInstance().cancelTag(postModel);
    }
}
