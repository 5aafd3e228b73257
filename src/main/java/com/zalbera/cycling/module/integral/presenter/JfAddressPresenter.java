/*
 * Loads and saves the user's shipping address for the points store and acts as its own callback
 * for the address request. start fetches the address with the token captured at construction. On
 * success it shows the address in the view and writes it to a per-user cache on a background
 * thread. saved writes the cache in the background and posts the update to the server without a
 * callback. A status of 1 in onError is shown as a null address rather than as a failure.
 */
package com.zalbera.cycling.module.integral.presenter;

import android.text.TextUtils;

import com.zalbera.cycling.lib.utils.thread.ExecutorUtils;
import com.zalbera.cycling.module.common.mvp.BasePresenter;
import com.zalbera.cycling.module.common.mvp.ResultBeanCallback;
import com.zalbera.cycling.module.integral.bean.AddressBean;
import com.zalbera.cycling.module.integral.contract.MyAddressContract;
import com.zalbera.cycling.module.integral.model.ProductModelV2;
import com.zalbera.cycling.overall.BtApplication;
import com.zhy.http.okhttp.OkHttpUtils;

public class JfAddressPresenter extends ResultBeanCallback<AddressBean> implements BasePresenter {

    private CacheAddressUtil cacheAddressUtil;
    private MyAddressContract authorView;
    private ProductModelV2 productModel;
    private String token;

    public JfAddressPresenter(MyAddressContract authorView) {
        this.authorView = authorView;
        productModel = new ProductModelV2();
        token = BtApplication.getInstance().getUserInfo().getAccess_token();
    }

    @Override
    public void start() {
        if (TextUtils.isEmpty(token)) {
            return;
        }
        productModel.getMyAddress(token, this);
    }

    public void stop() {
        OkHttpUtils.getInstance().cancelTag(productModel);
        ExecutorUtils.removeTag(this.toString());
    }

    public void saved(final AddressBean tmp) {
        ExecutorUtils.backRun(new Runnable() {
            @Override
            public void run() {
                // The cache helper is created lazily inside the background task, so its
                // SharedPreferences lookup runs off the calling thread.
                if (cacheAddressUtil == null)
                    cacheAddressUtil = new CacheAddressUtil(BtApplication.getInstance(), "myAddress");
                cacheAddressUtil.saveCacheList(tmp);
            }
        });
        // A null callback is passed, so this presenter receives no result from the update request.
        productModel.updateMyAddress(token,tmp,null);
    }

    @Override
    public void onResponse(final AddressBean address) {
        // The view receives the address before the cache write is queued.
        authorView.onSuccessAddress(null,address);
        ExecutorUtils.backRun(new Runnable() {
            @Override
            public void run() {
                if (cacheAddressUtil == null)
                    cacheAddressUtil = new CacheAddressUtil(BtApplication.getInstance(), "myAddress");
                cacheAddressUtil.saveCacheList(address);
            }
        });
    }

    @Override
    public void onError(int status, String msg) {
        if (status == 1) {
            authorView.onSuccessAddress(null,null);
        } else {
            authorView.onFailureAddress(msg);
        }
    }

    @Override
    public void destroy() {
        OkHttpUtils.getInstance().cancelTag(productModel);
    }
}
