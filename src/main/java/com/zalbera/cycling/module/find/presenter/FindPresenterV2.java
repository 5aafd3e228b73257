/*
 * Discovery-only variant of the find presenter: it loads discovery data with the current user's
 * access token, shows it and saves it, and loadCacheDiscovery replays the last saved copy. Its
 * cache is built from the application context under the same name as FindPresenter's discovery
 * cache. start and loadADList do nothing, so no ad, lease switch or new-year requests are made.
 * destroy cancels OkHttp requests tagged with the model.
 */
package com.zalbera.cycling.module.find.presenter;

import com.zalbera.cycling.module.common.bean.CacheHelper;
import com.zalbera.cycling.module.common.bean.UserInfo;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.find.bean.Discovery;
import com.zalbera.cycling.module.find.contract.FindContract;
import com.zalbera.cycling.module.find.model.AdModelImpl;
import com.zalbera.cycling.module.find.model.IAdModel;
import com.zalbera.cycling.overall.BtApplication;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * 发现
 */

public class FindPresenterV2 implements FindContract.Presenter {
    private IAdModel adModel;
    private FindContract.ViewV2 findView;
    private CacheHelper<Discovery> findCacheHelper; //缓存数据

    public FindPresenterV2(FindContract.ViewV2 findView) {
        this.findView = findView;
        adModel = new AdModelImpl();
        if (findCacheHelper == null) {
            findCacheHelper = new CacheHelper<>(BtApplication.getInstance(), "findCachHelper");
        }
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {
        if (adModel != null) {
            OkHttpUtils.getInstance().cancelTag(adModel);
        }
    }

    @Override
    public void loadDiscovery() {
        UserInfo userInfo = BtApplication.getInstance().getUserInfo();
        adModel.loadDiscovery(userInfo.getAccess_token(), new ModelCallback<Discovery>() {
            @Override
            public void onSuccess(Discovery discovery, Object... args) {
                // A null reply is dropped and leaves both the view and the cache unchanged;
                // onFailure passes the message to onFailDiscovery.
                if (discovery != null) {
                    findView.onSucceedDiscovery(discovery);
                    findCacheHelper.saveCacheData(discovery);
                }
            }

            @Override
            public void onFailure(String msg) {
                findView.onFailDiscovery(msg);
            }
        });
    }

    @Override
    public void loadCacheDiscovery() {
        // Shows nothing when no discovery data has been saved yet.
        if (null != findCacheHelper && findCacheHelper.getCacheData() != null) {
            findView.onSucceedDiscovery(findCacheHelper.getCacheData());
        }
    }

    @Override
    public void loadADList(String city, int width) {
        return;
    }
}
