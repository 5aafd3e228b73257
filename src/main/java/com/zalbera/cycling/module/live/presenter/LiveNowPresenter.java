/*
 * Loads the live feed for one topic id and then keeps it current by polling. doInitLive stores the
 * id in ztId and fetches the first page. On success it starts the PollingUtil, whose onRun
 * callback calls doLiveNewList to fetch newer entries. The newer-list, older-list and delete
 * requests all read ztId and do nothing until doInitLive has set it, and each successful list
 * fetch calls resetPoll. pause and end go straight to the poller, while destroy only cancels
 * OkHttp requests tagged with the two model instances.
 */
package com.zalbera.cycling.module.live.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.bean.UserInfo;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.live.bean.LiveMain;
import com.zalbera.cycling.module.live.bean.LiveMainData;
import com.zalbera.cycling.module.live.contract.LiveNowContract;
import com.zalbera.cycling.module.live.model.IAdminManageModel;
import com.zalbera.cycling.module.live.model.ILiveModel;
import com.zalbera.cycling.module.live.model.impl.AdminManageModelImpl;
import com.zalbera.cycling.module.live.model.impl.LiveModelImpl;
import com.zalbera.cycling.module.live.widget.PollingUtil;
import com.zalbera.cycling.overall.BtApplication;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

/**
 * Presenter for the live-now screen and callback target of its own PollingUtil.
 */
public class LiveNowPresenter implements LiveNowContract.Presenter, PollingUtil.OnRunCallback {
    private LiveNowContract.View liveNowView;
    private ILiveModel liveNowModel;
    private IAdminManageModel adminManageModel;
    private PollingUtil pollingUtil;
    /**
     * Topic id shared by every request; it is set only in doInitLive, so a null or empty value
     * turns the other request methods into no-ops.
     */
    private String ztId;

    public LiveNowPresenter(LiveNowContract.View liveNowView) {
        this.liveNowView = liveNowView;
        liveNowModel = new LiveModelImpl();
        adminManageModel = new AdminManageModelImpl();
        // Fields are still null when the constructor runs, so this check always passes and a new
        // PollingUtil is created.
        if (pollingUtil == null) {
            pollingUtil = new PollingUtil();
        }
        // Registers this presenter so that each poll tick reaches onRun.
        pollingUtil.setCallback(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void doInitLive(final String ztid) {
        ztId = ztid;
        liveNowView.onShowLoading();
        // The access token is read again from the application's current user on every call, and
        // that user object is dereferenced without a null check.
        UserInfo userInfo = BtApplication.getInstance().getUserInfo();
        liveNowModel.getLiveList(userInfo.getAccess_token(), ztid, new ModelCallback<LiveMain>() {
            @Override
            public void onSuccess(LiveMain liveMain, Object... args) {
                // Polling starts only after the first load succeeds, so if the initial request
                // fails nothing is ever polled.
                pollingUtil.startPoll();
                if (liveNowView != null) {
                    liveNowView.onHideLoading();
                    liveNowView.onInitLive(liveMain);
                }
            }

            @Override
            public void onFailure(String msg) {
                // On failure the spinner is hidden and the message is only logged; the view gets
                // no list and polling stays off.
                liveNowView.onHideLoading();
                Log.i("doInitLive", "onFailure: " + msg);
            }
        });
    }

    @Override
    public synchronized void doLiveNewList() {
        if (TextUtils.isEmpty(ztId)) {
            return;
        }
        UserInfo userInfo = BtApplication.getInstance().getUserInfo();
        liveNowModel.getLiveNewList(userInfo.getAccess_token(), ztId, new ModelCallback<List<LiveMainData>>() {
            @Override
            public void onSuccess(List<LiveMainData> liveMainDatas, Object... args) {
                // Every successful newer-list fetch calls resetPoll, and older-page loads below do
                // the same.
                pollingUtil.resetPoll();
                if (liveNowView != null) {
                    liveNowView.onNewLiveList(liveMainDatas);
                }
            }

            @Override
            public void onFailure(String msg) {
                Log.i("doLiveNewList", "onFailure: " + msg);
            }
        });
    }

    @Override
    public void doListOldList(String oldLiveid) {
        if (TextUtils.isEmpty(ztId)) {
            return;
        }
        UserInfo userInfo = BtApplication.getInstance().getUserInfo();
        // oldLiveid is passed to the model as the reference point for the page of older entries.
        liveNowModel.getListOldList(userInfo.getAccess_token(), ztId, oldLiveid, new ModelCallback<List<LiveMainData>>() {
            @Override
            public void onSuccess(List<LiveMainData> liveMainDatas, Object... args) {
                pollingUtil.resetPoll();
                if (liveNowView != null) {
                    liveNowView.onOldLiveList(liveMainDatas);
                }
            }

            @Override
            public void onFailure(String msg) {
                Log.i("doListOldList", "onFailure: " + msg);
            }
        });
    }

    @Override
    public void doDeleteLive(String liveid, final int position) {
        if (TextUtils.isEmpty(ztId)) {
            return;
        }
        liveNowView.onShowLoadingDialog();
        UserInfo userInfo = BtApplication.getInstance().getUserInfo();
        adminManageModel.postDeleteLiveDetail(userInfo.getAccess_token(), ztId, liveid, new ModelCallback<String>() {
            @Override
            public void onSuccess(String s, Object... args) {
                liveNowView.onHideLoadingDialog();
                // The toast shows the server's message string, and the view is told about the
                // removed position afterwards.
                ToastUtils.showShort(s);
                liveNowView.onDeleteLiveSuccess(position);
            }

            @Override
            public void onFailure(String msg) {
                liveNowView.onHideLoadingDialog();
                ToastUtils.showShort(msg);
            }
        });
    }

    @Override
    public void pause() {
        pollingUtil.pause();
    }

    @Override
    public void end() {
        pollingUtil.end();
    }

    @Override
    public void destroy() {
        if (adminManageModel != null) {
            OkHttpUtils.getInstance().cancelTag(adminManageModel);
        }
        if (liveNowModel != null) {
            OkHttpUtils.getInstance().cancelTag(liveNowModel);
        }
    }

    @Override
    public void onRun() {
        doLiveNewList();
    }
}
