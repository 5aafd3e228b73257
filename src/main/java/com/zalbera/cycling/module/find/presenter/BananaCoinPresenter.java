/*
 * Asks the ad model to credit banana coins for reading an item, and shows the server's message as
 * a short toast when the reply asks for a popup. A request goes out only when both the item id and
 * the current user's access token are non-empty, and failures are only logged. destroy cancels
 * OkHttp requests tagged with the model instance.
 */
package com.zalbera.cycling.module.find.presenter;

import android.text.TextUtils;

import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.mvp.CoinBean;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.find.contract.BananaCoinContract;
import com.zalbera.cycling.module.find.model.AdModelImpl;
import com.zalbera.cycling.module.find.model.IAdModel;
import com.zalbera.cycling.overall.BtApplication;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * 阅读赚香蕉币
 */

public class BananaCoinPresenter implements BananaCoinContract.Presenter {
    private IAdModel adModel;

    public BananaCoinPresenter() {
        adModel = new AdModelImpl();
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {
        if (null != adModel) {
            OkHttpUtils.getInstance().cancelTag(adModel);
        }
    }

    @Override
    public void addReadBananaCoin(String rssId, boolean isAD) {
        if (TextUtils.isEmpty(rssId)) {
            return;
        }
        String key = BtApplication.getInstance().getUserInfo().getAccess_token();
        if (TextUtils.isEmpty(key)) {
            return;
        }
        adModel.addReadBananaCoin(key, rssId, isAD, new ModelCallback<CoinBean>() {
            @Override
            public void onSuccess(CoinBean bean, Object... args) {
                // A toast appears only when popup equals 1 and info is non-empty; a null bean or
                // any other popup value is accepted silently.
                if (bean != null && bean.getPopup() == 1 && !TextUtils.isEmpty(bean.getInfo())) {
                    ToastUtils.showShort(bean.getInfo());
                }
            }

            @Override
            public void onFailure(String msg) {
                Logger.e(msg);
            }
        });
    }

}
