/*
 * Loads a topic's live feed, splits the response into header data and a list of entries, and keeps
 * the list current through polling. doInitLive stores ztId, posts the topic header as a MainEvent
 * on the event bus and sends the entries to the view. After the first successful load, the
 * PollingUtil callback onRun calls refresh for newer entries, and loadMore pages back from a given
 * id. The boolean passed to onSuccessList tells the view to clear the list (true) or append to it
 * (false), and empty results become placeholder or end-of-list messages. destroy stops polling and
 * cancels requests tagged with both models.
 */
package com.zalbera.cycling.module.live.presenter;

import android.text.TextUtils;

import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.bean.UserInfo;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.live.bean.LiveMain;
import com.zalbera.cycling.module.live.bean.LiveMainData;
import com.zalbera.cycling.module.live.bean.LiveMainTop;
import com.zalbera.cycling.module.live.contract.LiveContract;
import com.zalbera.cycling.module.live.event.MainEvent;
import com.zalbera.cycling.module.live.model.IAdminManageModel;
import com.zalbera.cycling.module.live.model.ILiveModel;
import com.zalbera.cycling.module.live.model.impl.AdminManageModelImpl;
import com.zalbera.cycling.module.live.model.impl.LiveModelImpl;
import com.zalbera.cycling.module.live.widget.PollingUtil;
import com.zalbera.cycling.overall.BtApplication;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

/**
 * Presenter for the live list screen and the target of its own poll callbacks.
 */
public class LivePresenter implements LiveContract.Presenter, PollingUtil.OnRunCallback {
    private LiveContract.View liveNowView;
    private ILiveModel liveNowModel;
    private IAdminManageModel adminManageModel;
    private PollingUtil pollingUtil;
    private String ztId;

    public LivePresenter(LiveContract.View liveView) {
        liveNowView = liveView;
        liveNowModel = new LiveModelImpl();
        adminManageModel = new AdminManageModelImpl();
        // A field is still null inside the constructor, so a PollingUtil is always created here.
        if (pollingUtil == null) {
            pollingUtil = new PollingUtil();
        }
        pollingUtil.setCallback(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void doInitLive(final String ztid) {
        ztId = ztid;
        liveNowView.onShowLoading();
        UserInfo userInfo = BtApplication.getInstance().getUserInfo();
        liveNowModel.getLiveList(userInfo.getAccess_token(), ztid, new ModelCallback<LiveMain>() {
            @Override
            public void onSuccess(LiveMain liveMain, Object... args) {
                // Polling starts before the payload is checked, so even an empty or null result
                // keeps the poll running.
                pollingUtil.startPoll();
                if (liveNowView != null) {
                    // When liveMain is null the view gets no list and no message; only the spinner
                    // is hidden.
                    if (liveMain != null) {
                        LiveMainTop ztdata = liveMain.getZtdata();
                        List<LiveMainData> livedata = liveMain.getLivedata();
                        if (ztdata != null) {
                            // The header data goes out on the bus as a MainEvent, so other
                            // subscribers receive it rather than this view.
                            BusProvider.getInstance().post(new MainEvent(ztdata));
                        }
                        // A non-empty list is sent with true; a null or empty list shows the
                        // not-yet-published placeholder.
                        if (livedata != null && !livedata.isEmpty()) {
                            //第一次加载，将列表清空
                            liveNowView.onSuccessList(livedata, true);
                        } else {
                            liveNowView.onSuccessListNone("直播尚未发布");
                        }
                    }
                    liveNowView.onHideLoading();
                }
            }

            @Override
            public void onFailure(String msg) {
                liveNowView.onHideLoading();
                // The server message goes straight to the view; polling is not started on this
                // path.
                liveNowView.onFailure(msg);
            }
        });
    }

    /**
     * 按照一定的时间间隔获取比当前直播信息新的直播信息
     */
    @Override
    public synchronized void refresh() {
        // Until doInitLive has stored a topic id, every poll tick returns here without making a
        // request.
        if (TextUtils.isEmpty(ztId)) {
            return;
        }
        UserInfo userInfo = BtApplication.getInstance().getUserInfo();
        liveNowModel.getLiveNewList(userInfo.getAccess_token(), ztId, new ModelCallback<List<LiveMainData>>() {
            @Override
            public void onSuccess(List<LiveMainData> list, Object... args) {
                pollingUtil.resetPoll();
                if (liveNowView != null) {
                    // Newer entries are also sent with true. When nothing is returned, the view
                    // gets the same placeholder as an empty first load, for example on a tick
                    // where no entries were added.
                    if (list != null && !list.isEmpty()) {
                        liveNowView.onSuccessList(list, true);
                    } else {
                        liveNowView.onSuccessListNone("直播尚未发布");
                    }
                    // The spinner is hidden after the list or placeholder has been delivered.
                    liveNowView.onHideLoading();
                }
            }

            @Override
            public void onFailure(String msg) {
                // On failure the view gets the error first and the spinner is hidden afterwards,
                // which is the reverse of doInitLive's order.
                liveNowView.onFailure(msg);
                liveNowView.onHideLoading();
            }
        });
    }

    /**
     * 加载旧的直播信息
     *
     * @param oldLiveid 指定id之后的直播
     */
    @Override
    public void loadMore(String oldLiveid) {
        if (TextUtils.isEmpty(ztId)) {
            return;
        }
        UserInfo userInfo = BtApplication.getInstance().getUserInfo();
        // oldLiveid marks where the page of older entries begins.
        liveNowModel.getListOldList(userInfo.getAccess_token(), ztId, oldLiveid, new ModelCallback<List<LiveMainData>>() {
            @Override
            public void onSuccess(List<LiveMainData> list, Object... args) {
                pollingUtil.resetPoll();
                if (liveNowView != null) {
                    if (list != null && !list.isEmpty()) {
                        // false makes the view append this older page instead of clearing its
                        // list.
                        liveNowView.onSuccessList(list, false);
                    } else {
                        // An empty older page means the feed is exhausted, so the all-shown
                        // message is used instead of the placeholder.
                        liveNowView.onSuccessListNoMore("已显示全部直播");
                    }
                    liveNowView.onHideLoading();
                }
            }

            @Override
            public void onFailure(String msg) {
                liveNowView.onFailure(msg);
                liveNowView.onHideLoading();
            }
        });
    }

    /**
     * 删除直播
     *
     * @param liveid 直播ID
     * @param position 删除直播在列表中的位置
     */
    @Override
    public void doDeleteLive(String liveid, final int position) {
        if (TextUtils.isEmpty(ztId)) {
            return;
        }
        liveNowView.onShowLoadingDialog();
        UserInfo userInfo = BtApplication.getInstance().getUserInfo();
        // Deletion goes through the admin model and is scoped to the stored topic id.
        adminManageModel.postDeleteLiveDetail(userInfo.getAccess_token(), ztId, liveid, new ModelCallback<String>() {
            @Override
            public void onSuccess(String s, Object... args) {
                ToastUtils.showShort(s);
                // position is the value the view passed with the request.
                liveNowView.onDeleteLiveSuccess(position);
                // The loading dialog is closed only after the view has removed the row.
                liveNowView.onHideLoadingDialog();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.showShort(msg);
                liveNowView.onHideLoadingDialog();
            }
        });
    }

    @Override
    public void pause() {
        if (pollingUtil != null) {
            pollingUtil.pause();
        }
    }

    @Override
    public void destroy() {
        if (pollingUtil != null) {
            pollingUtil.end();
        }
        if (adminManageModel != null) {
            OkHttpUtils.getInstance().cancelTag(adminManageModel);
        }
        if (liveNowModel != null) {
            OkHttpUtils.getInstance().cancelTag(liveNowModel);
        }
    }

    @Override
    public void onRun() {
        refresh();
    }
}
