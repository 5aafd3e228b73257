/*
 * Loads the information navigation over HTTP and keeps a copy in a local CacheUtils store under
 * one key, which the cache read and write methods share. A successful fetch notifies the listener
 * first and only then queues the cache save through ExecutorUtils.backRun. A failed fetch does not
 * touch the cache, so whatever was saved before stays in place.
 */
package com.zalbera.cycling.module.information.model;

import com.zalbera.cycling.lib.utils.thread.ExecutorUtils;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.ResultBeanCallback;
import com.zalbera.cycling.module.information.bean.InfoNavigation;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.overall.Url;
import com.zalbera.cycling.utils.CacheUtils;
import com.zhy.http.okhttp.OkHttpUtils;

public class InformationModel {

    private CacheUtils cacheUtils;
    /**
     * A single key serves the fetch, read and write paths, so a save from any of them replaces
     * what the others stored.
     */
    private static String CACHE_KEY_NAVI = "cache_key_navi";

    public InformationModel(){
        cacheUtils = new CacheUtils(BtApplication.getInstance());
    }

    public void getInfoNavigation(final ModelCallback<InfoNavigation> listener) {
        OkHttpUtils.get()
                .url(Url.INFO_NAVI)
                .tag(this)
                .build()
                .execute(new ResultBeanCallback<InfoNavigation>() {
                    @Override
                    public void onResponse(InfoNavigation response) {
                        listener.onSuccess(response);
                        ExecutorUtils.backRun(()->{
                            cacheUtils.save(CACHE_KEY_NAVI, response);
                        });
                    }

                    @Override
                    public void onError(int status, String msg) {
                        listener.onFailure(msg);
                    }
                });
    }

    public InfoNavigation getInfoNavigationCache(){
        return cacheUtils.get(CACHE_KEY_NAVI, InfoNavigation.class);
    }

    public void saveInfoNavigationCache(InfoNavigation infoNavigation){
        cacheUtils.save(CACHE_KEY_NAVI, infoNavigation);
    }

}
