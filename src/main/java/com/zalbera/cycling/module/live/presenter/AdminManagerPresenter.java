/*
 * Runs admin deletions of a live post, a topic discussion, or a comment under a live post, using
 * ids fixed at construction. Each delete checks its ids and shows the loading dialog. It then
 * reads the access token from the application's UserInfo and calls the model with one shared
 * callback. That callback hides the dialog and toasts the message, and on success also reports
 * isParent and position to the view. destroy cancels OkHttp requests tagged with the model object.
 */
package com.zalbera.cycling.module.live.presenter;

import android.text.TextUtils;

import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.bean.UserInfo;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.live.contract.AdminManagerContract;
import com.zalbera.cycling.module.live.model.IAdminManageModel;
import com.zalbera.cycling.module.live.model.impl.AdminManageModelImpl;
import com.zalbera.cycling.overall.BtApplication;
import com.zhy.http.okhttp.OkHttpUtils;

public class AdminManagerPresenter implements AdminManagerContract.Presenter {
    private IAdminManageModel adminManageModel;
    private AdminManagerContract.View adminManagerView;
    private String ztid;
    private String liveid;
    /**
     * isParent and position hold only the values of the latest doDeleteDiscuss call, and the
     * shared callback reads them when the reply arrives.
     */
    private boolean isParent;
    /**
     * Starts at -1. doDeleteLive never sets it, so its success reports -1, or whatever the last
     * discussion deletion stored.
     */
    private int position = -1;


    public AdminManagerPresenter(AdminManagerContract.View view, String ztid, String liveid) {
        adminManagerView = view;
        adminManageModel = new AdminManageModelImpl();
        this.ztid = ztid;
        this.liveid = liveid;
    }

    @Override
    public void start() {
    }

    @Override
    public void destroy() {
        if (null != adminManageModel) {
            OkHttpUtils.getInstance().cancelTag(adminManageModel);
        }
    }

    @Override
    public void doDeleteLive() {
        // Missing ids make the call return silently, with no dialog and no message to the user.
        if (TextUtils.isEmpty(ztid) || TextUtils.isEmpty(liveid)) {
            return;
        }
        adminManagerView.onShowLoadingDialog();
        UserInfo userInfo = BtApplication.getInstance().getUserInfo();
        adminManageModel.postDeleteLiveDetail(userInfo.getAccess_token(), ztid, liveid, modelListener);
    }

    @Override
    public void doDeleteDiscuss(boolean isParent, int position, String plid) {
        this.isParent = isParent;
        this.position = position;
        // Without a liveid, the plid is deleted as a topic discussion; with one, it is deleted as
        // a comment under that live post. Each path then runs its own id checks.
        if (TextUtils.isEmpty(liveid)) {
            deleteDiscuss(plid);
        } else {
            deleteComment(plid);
        }
    }

    private void deleteDiscuss(String plid) {
        if (TextUtils.isEmpty(ztid) || TextUtils.isEmpty(plid)) {
            return;
        }
        adminManagerView.onShowLoadingDialog();
        UserInfo userInfo = BtApplication.getInstance().getUserInfo();
        adminManageModel.postDeleteDiscuss(userInfo.getAccess_token(), ztid, plid, modelListener);
    }

    private void deleteComment(String plid) {
        if (TextUtils.isEmpty(ztid) || TextUtils.isEmpty(liveid) || TextUtils.isEmpty(plid)) {
            return;
        }
        adminManagerView.onShowLoadingDialog();
        UserInfo userInfo = BtApplication.getInstance().getUserInfo();
        adminManageModel.postDeleteComment(userInfo.getAccess_token(), ztid, liveid, plid, modelListener);
    }

    private ModelCallback<String> modelListener = new ModelCallback<String>() {
        @Override
        public void onSuccess(String s, Object... objects) {
            // The dialog is hidden before the toast on both outcomes, and onDeleteSuccess fires
            // only on success.
            adminManagerView.onHideLoadingDialog();
            ToastUtils.showShort(s);
            adminManagerView.onDeleteSuccess(isParent, position);
        }

        @Override
        public void onFailure(String s) {
            adminManagerView.onHideLoadingDialog();
            ToastUtils.showShort(s);
        }
    };
}
