/*
 * Posts a discussion comment either on one live entry (doPostDetailDiscuss, with a liveid) or on
 * the whole topic (onPostDiscuss). Both send the current user's token and an optional topid
 * through the discuss model. Both hide the loading indicator before handling the result, then pass
 * it to postSuccess or postFailure. On success the server message is toasted, an
 * UpdateDiscussEvent is posted on the bus and the view is told the post succeeded. destroy cancels
 * requests tagged with the model.
 */
package com.zalbera.cycling.module.live.presenter;

import com.alibaba.fastjson.JSONObject;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.bean.UserInfo;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.ResultBean;
import com.zalbera.cycling.module.live.contract.PostDiscussContract;
import com.zalbera.cycling.module.live.event.UpdateDiscussEvent;
import com.zalbera.cycling.module.live.model.IDiscussModel;
import com.zalbera.cycling.module.live.model.impl.DiscussModelImpl;
import com.zalbera.cycling.overall.BtApplication;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

/**
 * Presenter for the comment composer.
 */
public class PostDiscussPresenter implements PostDiscussContract.Presenter {
    private PostDiscussContract.View postDiscussView;
    private IDiscussModel discussModel;

    public PostDiscussPresenter(PostDiscussContract.View postDiscussView) {
        this.discussModel = new DiscussModelImpl();
        this.postDiscussView = postDiscussView;
    }

    @Override
    public void start() {

    }

    @Override
    public void doPostDetailDiscuss(String ztid, String liveid, String saytext, String topid) {
        postDiscussView.onShowLoading();
        UserInfo userInfo = BtApplication.getInstance().getUserInfo();
        discussModel.postLiveDetailDiscuss(userInfo.getAccess_token(), ztid, liveid, saytext, topid, new ModelCallback<ResultBean<List<JSONObject>>>() {
            @Override
            public void onSuccess(ResultBean<List<JSONObject>> listResultBean, Object... args) {
                postDiscussView.onHideLoading();
                // The result bean is dereferenced without a null check, and only its message is
                // used.
                postSuccess(listResultBean.getMessage());
            }

            @Override
            public void onFailure(String msg) {
                postDiscussView.onHideLoading();
                postFailure(msg);
            }
        });
    }

    @Override
    public void onPostDiscuss(String ztid, String saytext, String topid) {
        postDiscussView.onShowLoading();
        UserInfo userInfo = BtApplication.getInstance().getUserInfo();
        discussModel.postLiveDiscuss(userInfo.getAccess_token(), ztid, saytext, topid, new ModelCallback<ResultBean<List<JSONObject>>>() {
            @Override
            public void onSuccess(ResultBean<List<JSONObject>> listResultBean, Object... args) {
                postDiscussView.onHideLoading();
                postSuccess(listResultBean.getMessage());
            }

            @Override
            public void onFailure(String msg) {
                postDiscussView.onHideLoading();
                postFailure(msg);
            }
        });
    }

    /**
     * Order: toast the message, broadcast UpdateDiscussEvent to bus subscribers, then let the view
     * react, for example by closing.
     */
    private void postSuccess(String msg) {
        ToastUtils.showShort(msg);
        BusProvider.getInstance().post(new UpdateDiscussEvent());
        postDiscussView.onPostDiscussSuccess();
    }

    /**
     * A failure only shows a toast; the view is not notified beyond the spinner its caller already
     * hid.
     */
    private void postFailure(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void destroy() {
        // Cancels in-flight discuss requests by their model tag.
        if (discussModel != null) {
            OkHttpUtils.getInstance().cancelTag(discussModel);
        }
    }
}
