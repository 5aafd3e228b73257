/*
 * Loads the forum section (plate) list, cache first. A cached list, if present, is shown at once;
 * otherwise a loading indicator appears. A network request follows in either case. A successful
 * response overwrites the cache whenever it carries a non-null list. It reaches the view only when
 * no cached list, or an empty one, was shown, so a non-empty cached screen is refreshed for the
 * next load rather than this one. Failures are likewise silent while non-empty cached data is on
 * screen.
 */
package com.zalbera.cycling.module.forum.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.zalbera.cycling.module.common.bean.CacheHelper;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.forum.bean.ForumDataBase;
import com.zalbera.cycling.module.forum.bean.PlateList;
import com.zalbera.cycling.module.forum.contract.ForumPlateContract;
import com.zalbera.cycling.module.forum.model.ForumModelImpl;
import com.zalbera.cycling.module.forum.model.IForumModel;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class ForumPlatePresenter implements ForumPlateContract.Presenter {

    private ForumPlateContract.View forumPlateView;
    private IForumModel forumModel;
    /**
     * The cache is bound to the given context under one fixed key, so every instance reads and
     * writes the same stored plate list.
     */
    private CacheHelper<ArrayList<PlateList>> cacheHelper;

    public ForumPlatePresenter(ForumPlateContract.View plateView, Context context){
        forumPlateView = plateView;
        forumModel = new ForumModelImpl();
        cacheHelper = new CacheHelper<>(context, "FORUM_PLATE_LIST");
    }

    @Override
    public void loadPlateData() {
        // Held as a final local so both callbacks can check what was shown before the request was
        // sent.
        final List cacheData = cacheHelper.getCacheData();
        if(null != cacheData){
            forumPlateView.onSuccess(cacheData);
        }else{
            forumPlateView.onShowLoading();
        }
        forumModel.getPlateList(new ModelCallback<ForumDataBase>() {
            @Override
            public void onSuccess(ForumDataBase data, Object... params) {
                forumPlateView.onHideLoading();
                // A missing body or missing variables ends the call after hiding the loading
                // indicator, with no message and no cache write.
                if(null == data || null == data.getVariables()){
                    return;
                }
                ArrayList<PlateList> plateList = data.getVariables().getForumlist();
                if(null != plateList){
                    cacheHelper.saveCacheData(plateList);
                }
                // If the cache held 5 plates, the view keeps them and the new list is only saved.
                // If the cache was null or empty, the new list is shown, even when it is null.
                if(null == cacheData || cacheData.isEmpty()){
                    forumPlateView.onSuccess(plateList);
                }
            }

            @Override
            public void onFailure(String result) {
                forumPlateView.onHideLoading();
                if(null == cacheData || cacheData.isEmpty()){
                    // Null or empty error text is replaced by a fixed retry message.
                    forumPlateView.onFailure(TextUtils.isEmpty(result)?"请求版块列表失败，请重试！":result);
                }
            }
        });
    }

    @Override
    public void destroy() {
        if(null != forumModel){
            OkHttpUtils.getInstance().cancelTag(forumModel);
        }
    }

    @Override
    public void start() {

    }
}
