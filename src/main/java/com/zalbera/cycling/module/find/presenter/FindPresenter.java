/*
 * Drives the discovery screen: start shows any cached ad banners at once, then fetches the lease
 * switch and, after that succeeds, the new-year activity. loadADList and loadDiscovery fetch fresh
 * data, push it to the view and save it in their CacheHelper, while loadCacheDiscovery replays the
 * last saved discovery. Boolean flags make each one-time request run once per presenter, and a
 * failure clears its flag so the next start retries. destroy cancels OkHttp requests tagged with
 * the model.
 */
package com.zalbera.cycling.module.find.presenter;

import com.zalbera.cycling.module.common.bean.CacheHelper;
import com.zalbera.cycling.module.common.bean.UserInfo;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.find.bean.ADBean;
import com.zalbera.cycling.module.find.bean.ADListBean;
import com.zalbera.cycling.module.find.bean.Discovery;
import com.zalbera.cycling.module.find.contract.FindContract;
import com.zalbera.cycling.module.find.model.AdModelImpl;
import com.zalbera.cycling.module.find.model.IAdModel;
import com.zalbera.cycling.module.find.newyear.AtyBean;
import com.zalbera.cycling.overall.BtApplication;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;

/**
 * 发现
 */

public class FindPresenter implements FindContract.Presenter {
    private IAdModel adModel;
    private FindContract.View findView;
    private CacheHelper<Discovery> findCacheHelper; //缓存数据
    private CacheHelper<ArrayList<ADBean>> cache;

    /**
     * True until the first start, which is the only call that triggers onFirstInit.
     */
    private boolean isFirstInit = true;
    /**
     * isInitLease marks a lease request as sent or done, isLeaseLoaded marks one that succeeded,
     * and isInitFuli marks a new-year request as sent or done.
     */
    private boolean isInitLease = false;
    private boolean isLeaseLoaded = false;
    private boolean isInitFuli = false;

    public FindPresenter(FindContract.View findView) {
        this.findView = findView;
        if (findCacheHelper == null) {
            findCacheHelper = new CacheHelper<>(findView.getContext(), "findCachHelper");
        }
        if (cache == null) {
            cache = new CacheHelper<>(findView.getContext(), "find_advertisements");
        }
        adModel = new AdModelImpl();
    }

    @Override
    public void start() {
        if (isFirstInit) {
            findView.onFirstInit();
            isFirstInit = false;
        }
        // Shows banners saved by an earlier loadADList before any network reply arrives.
        if (null != cache && cache.getCacheData() != null) {
            findView.onSuccessADList(cache.getCacheData());
        }
        getLeaseSwitch();
    }

    @Override
    public void loadADList(String city, int width) {
        adModel.getFindAdList(city, width, new ModelCallback<ADListBean>() {
            @Override
            public void onSuccess(ADListBean adListBean, Object... args) {
                ArrayList<ADBean> list = adListBean.getDiscover();
                // An empty or missing list clears the cache without calling the view, so a later
                // start shows no cached banners.
                if (list != null && !list.isEmpty()) {
                    cache.saveCacheData(list);
                    findView.onSuccessADList(list);
                } else {
                    cache.clearCacheData();
                }
            }

            @Override
            public void onFailure(String msg) {
                Logger.i("onFailure: " + msg);
            }
        });
    }

    private void getLeaseSwitch() {
        if (isInitLease) {
            // The switch is reported once; a later start() only retries a failed new-year request.
            if (isLeaseLoaded)
                loadNewYearAct();
            return;
        }
        // Set before the request so that a start arriving while it is pending sends no second
        // request. For example, the first start sends it; a second start sees isInitLease true and
        // isLeaseLoaded false and does nothing; after onFailure, a third start sends it again.
        isInitLease = true;
        adModel.getLeaseSwitch(new ModelCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean, Object... args) {
                isLeaseLoaded = true;
                findView.onSuccessLeaseSwitch(aBoolean);
                loadNewYearAct();
            }

            @Override
            public void onFailure(String msg) {
                isInitLease = false;
            }
        });
    }

    private void loadNewYearAct() {
        if (isInitFuli)
            return;
        // Once the new-year request succeeds the flag stays set, so this presenter never sends it
        // again, even when the lease path calls here on later starts.
        isInitFuli = true;
        UserInfo userInfo = BtApplication.getInstance().getUserInfo();
        adModel.getNewYearAct(userInfo.getAccess_token(), new ModelCallback<AtyBean>() {
            @Override
            public void onSuccess(AtyBean atyBean, Object... args) {
                // When open equals 0, the view is not told.
                if (atyBean.getOpen() != 0) {
                    findView.onSuccessFuli(atyBean);
                }
            }

            @Override
            public void onFailure(String msg) {
                isInitFuli = false;
            }
        });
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
                if (discovery != null) {
                    // The view is updated before the cache is written, and a null reply changes
                    // neither.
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
        if (null != findCacheHelper && findCacheHelper.getCacheData() != null) {
            findView.onSucceedDiscovery(findCacheHelper.getCacheData());
        }
    }
}
