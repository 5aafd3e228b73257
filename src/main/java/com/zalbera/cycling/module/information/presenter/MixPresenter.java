/*
 * Presenter for a mixed-content screen. It loads one item through the information model and
 * switches its collected state, reporting loading, results and errors to the view. destroy cancels
 * requests tagged with the model, and start does nothing.
 */
package com.zalbera.cycling.module.information.presenter;

import android.text.TextUtils;

import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.bean.UserInfo;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.information.bean.MixBean;
import com.zalbera.cycling.module.information.contract.MixContract;
import com.zalbera.cycling.module.information.model.IInformationModel;
import com.zalbera.cycling.module.information.model.InformationModelImpl;
import com.zalbera.cycling.overall.BtApplication;
import com.zhy.http.okhttp.OkHttpUtils;

public class MixPresenter implements MixContract.Presenter {
    private MixContract.View mixView;
    private IInformationModel informationModel;

    public MixPresenter(MixContract.View mixView) {
        this.mixView = mixView;
        informationModel = new InformationModelImpl();
    }

    @Override
    public void loadMixInfo(String id) {
        // The loading indicator is shown before the request and hidden on both success and
        // failure.
        mixView.onShowLoading();
        UserInfo user = BtApplication.getInstance().getUserInfo();
        informationModel.getMixInfo(user.getAccess_token(), id, new ModelCallback<MixBean>() {
            @Override
            public void onSuccess(MixBean data, Object... obj) {
                mixView.onHideLoading();
                mixView.onSuccessMix(data);
            }

            @Override
            public void onFailure(String msg) {
                mixView.onHideLoading();
                mixView.onFailure(msg);
            }
        });
    }

    @Override
    public void collectMix(String id, String classId, boolean isOpen) {
        mixView.onShowLoadDialog();
        UserInfo user = BtApplication.getInstance().getUserInfo();
        // isOpen chooses the add or delete action; both share modelListener.
        if (isOpen) {
            informationModel.collect(user.getAccess_token(), user.getUsername(), user.getUid(), id, classId, "add", modelListener);
        } else {
            informationModel.collect(user.getAccess_token(), user.getUsername(), user.getUid(), id, classId, "delete", modelListener);
        }
    }

    /**
     * The collected flag passed to the view is true only when the reply text equals the fixed
     * success text; any other reply reports false. The reply text itself is always shown as a
     * toast. On failure the loading dialog is hidden and the message is shown.
     */
    private ModelCallback<String> modelListener = new ModelCallback<String>() {
        @Override
        public void onSuccess(String data, Object... obj) {
            mixView.onHideLoadDialog();
            ToastUtils.showShort(data);
            mixView.onResultCollect(TextUtils.equals("收藏成功", data));
        }

        @Override
        public void onFailure(String msg) {
            mixView.onHideLoadDialog();
            mixView.onShowMsg(msg);
        }
    };

    @Override
    public void start() {

    }

    @Override
    public void destroy() {
        OkHttpUtils.getInstance().cancelTag(informationModel);
    }
}
