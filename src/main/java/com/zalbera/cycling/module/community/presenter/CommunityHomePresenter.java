/*
 * Drives the community home screen, where loadHomeList shows loading, replays cached forum and
 * topic JSON into the view, then asks the network for fresh data. selectFilter and refresh repeat
 * only the network step, through loadInit, and loadMore pages through the current filter.
 * currentFilter and currentPage are shared between the reset path in loadInit and paging in
 * loadMore. Each successful first-page fetch overwrites its LocalCache, so the next loadHomeList
 * can fill the screen before the network answers. Shared preferences gate a once-per-day quick
 * guide and a once-per-version guide.
 */
package com.zalbera.cycling.module.community.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zalbera.cycling.lib.utils.AppUtils;
import com.zalbera.cycling.lib.utils.DateUtils;
import com.zalbera.cycling.lib.utils.SPreferencesUtils;
import com.zalbera.cycling.module.common.bean.LocalCache;
import com.zalbera.cycling.module.common.constant.ForumFilter;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.community.bean.CommunityHomeListBean;
import com.zalbera.cycling.module.community.bean.ForumBean;
import com.zalbera.cycling.module.community.contract.CommunityHomeContract;
import com.zalbera.cycling.module.community.model.CommunityModelImpl;
import com.zalbera.cycling.module.community.model.ICommunityModel;
import com.zalbera.cycling.module.topic.bean.TopicBean;
import com.zalbera.cycling.module.topic.model.ITopicModel;
import com.zalbera.cycling.module.topic.model.TopicModelImpl;
import com.zalbera.cycling.overall.BtApplication;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class CommunityHomePresenter implements CommunityHomeContract.Presenter {

    private CommunityHomeContract.View communityView;
    private ICommunityModel communityModel;
    /**
     * Used until loadInit stores a filter; refresh and loadMore both reuse whatever was stored
     * last.
     */
    private ForumFilter currentFilter = ForumFilter.REPLY;
    /**
     * 1-based page number: loadInit resets it to 1 and loadMore raises it before each request.
     */
    private int currentPage = 1;
    /**
     * Lets the first failure after loadHomeList also reach onFailureInit; that branch clears it.
     */
    private boolean isFirstLoad;

    private ITopicModel topicModel;
    private LocalCache communityCache;
    private LocalCache topicCache;

    public CommunityHomePresenter(Context context, CommunityHomeContract.View view) {
        communityView = view;
        communityModel = new CommunityModelImpl();
        topicModel = new TopicModelImpl();
        // Two separate stores: one holds the whole CommunityHomeListBean as JSON, the other a JSON
        // array of TopicBean.
        communityCache = new LocalCache(context, "COMMUNITY_HOME_KEY");
        topicCache = new LocalCache(context, "TOPIC_CACHE_KEY");
    }

    /**
     * Parse errors are only printed, so a corrupt cache just leaves the screen empty until the
     * network responds. Loading is hidden only when the cached thread list is non-empty; otherwise
     * the indicator stays up until loadInit's callback.
     */
    private void initCacheData() {
        String json = communityCache.getJsonData();
        if (!TextUtils.isEmpty(json)) {
            try {
                // The anonymous TypeReference keeps the generic argument, so fastjson builds
                // ForumBean elements instead of plain maps.
                CommunityHomeListBean<ForumBean> resultList = JSON.parseObject(json, new TypeReference<CommunityHomeListBean<ForumBean>>() {
                });
                if (resultList != null) {
                    communityView.onSuccessHeaderData(resultList.getSlide_data(), resultList.getForum_recommend_data(),
                            resultList.getWeek_choiceness_data());
                    List<ForumBean> list = resultList.getThreadlist();
                    if (list != null && !list.isEmpty()) {
                        // true is the same first-page flag that loadInit passes, while loadMore
                        // passes false.
                        communityView.onSuccessList(resultList.getThreadlist(), true);
                        communityView.onHideLoading();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String topicJson = topicCache.getJsonData();
        if (!TextUtils.isEmpty(topicJson)) {
            try {
                List<TopicBean> topicList = JSON.parseArray(topicJson, TopicBean.class);
                if (topicList != null)
                    communityView.onSuccessTopicList(topicList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void start() {

    }

    @Override
    public void loadHomeList(ForumFilter forumFilter) {
        isFirstLoad = true;
        communityView.onShowLoading();
        // The cache is replayed before the request is sent, so the network result later overwrites
        // it through the same view methods.
        initCacheData();
        loadInit(forumFilter);
    }

    @Override
    public void selectFilter(ForumFilter forumFilter) {
        loadInit(forumFilter);
    }

    /**
     * Fires two independent requests, so the forum callbacks and topic callbacks may arrive in
     * either order.
     */
    private void loadInit(ForumFilter forumFilter) {
        currentFilter = forumFilter;
        currentPage = 1;
        communityModel.getCommunityHomeList(forumFilter.getValue(), new ModelCallback<CommunityHomeListBean<ForumBean>>() {
            @Override
            public void onSuccess(CommunityHomeListBean<ForumBean> resultListBean, Object... args) {
                //判断是否升级后第一次进入论坛，弹出界面提示
                showVersionGuide();

                communityView.onSuccessHeaderData(resultListBean.getSlide_data(), resultListBean.getForum_recommend_data(),
                        resultListBean.getWeek_choiceness_data());
                List<ForumBean> list = resultListBean.getThreadlist();
                // Header data is still delivered when the thread list is empty; only the list area
                // shows the "none" message.
                if (list == null || list.isEmpty()) {
                    communityView.onListNone("没有最新动态");
                } else {
                    communityView.onSuccessList(resultListBean.getThreadlist(), true);
                }
                communityView.onHideLoading();

                //保存缓存
                communityCache.setJsonData(JSON.toJSONString(resultListBean));
                // The cache is written only on success, so a failed request keeps the previous
                // snapshot for the next start.
                communityCache.saveCache();
            }

            @Override
            public void onFailure(String msg) {
                communityView.onFailure(msg);
                communityView.onHideLoading();
                if (isFirstLoad) {
                    communityView.onFailureInit(msg);
                    isFirstLoad = false;
                }
            }
        });

        //获取话题列表
        topicModel.getTopicList(3, 1, new ModelCallback<List<TopicBean>>() {
            @Override
            public void onSuccess(List<TopicBean> topicBeans, Object... args) {
                // On topic failure only a log line is written, and the view keeps whatever topics
                // the cache supplied.
                communityView.onSuccessTopicList(topicBeans);

                //保存缓存
                topicCache.setJsonData(JSON.toJSONString(topicBeans));
                topicCache.saveCache();
            }

            @Override
            public void onFailure(String msg) {
                Logger.i("topic_list fail:" + msg);
            }
        });

    }

    @Override
    public void refresh() {
        // Unlike loadHomeList, this neither replays the cache nor sets isFirstLoad.
        loadInit(currentFilter);
    }

    @Override
    public void loadMore() {
        // The page is raised before the request and reverted on failure, so the next loadMore asks
        // for the same page again.
        currentPage++;
        // Snapshot of the page this request asked for, compared in onFailure.
        final int requestedPage = currentPage;
        communityModel.getCommunityHomeFilterList(currentFilter.getValue(), currentPage, new ModelCallback<List<ForumBean>>() {
            @Override
            public void onSuccess(List<ForumBean> list, Object... objects) {
                // An empty page leaves currentPage raised, so a further loadMore asks for the page
                // after it.
                if (list == null || list.isEmpty()) {
                    communityView.onListNoMore("已显示全部");
                } else {
                    communityView.onSuccessList(list, false);
                }
            }

            @Override
            public void onFailure(String msg) {
                // Reverts only if nothing moved the page meanwhile. For example, loadMore asks for
                // page 2, then refresh resets to 1; on failure 1 != 2, so the page stays 1 rather
                // than dropping to 0.
                if (currentPage == requestedPage) currentPage--;
                communityView.onHideLoading();
                communityView.onFailure(msg);
            }
        });
    }

    @Override
    public void destroy() {
        // Cancels OkHttp requests tagged with each model instance.
        if (communityModel != null) OkHttpUtils.getInstance().cancelTag(communityModel);
        if (topicModel != null) OkHttpUtils.getInstance().cancelTag(topicModel);
    }

    @Override
    public void doShowQuickGuide() {
        // Both guides show the same stored message under KEY_BBS_POSTING.
        String message = SPreferencesUtils.getString(BtApplication.getInstance(), "KEY_BBS_POSTING");
        // isShowQuickGuide runs first and records today's date even when the message is empty, so
        // the guide is used up for the day either way.
        if (isShowQuickGuide() && !TextUtils.isEmpty(message)){
            communityView.onShowQuickGuide(message);
        }
    }


    //比较版本，如果升级了，则弹出弹窗提示
    private void showVersionGuide() {
        String message = SPreferencesUtils.getString(BtApplication.getInstance(), "KEY_BBS_POSTING");
        if (checkVersion() && !TextUtils.isEmpty(message)) {
            communityView.onShowVersionGuide(message);
        }
    }

    private boolean isShowQuickGuide() {
        String currentDate = DateUtils.currentDate();
        String date = SPreferencesUtils.getString(BtApplication.getInstance(), "KEY_EVERYDAY_POST_FORUM");
        // Any non-zero day difference counts, including a stored date later than today.
        if (TextUtils.isEmpty(date) || DateUtils.daysBetween(date, currentDate) != 0){
            SPreferencesUtils.setString(BtApplication.getInstance(), "KEY_EVERYDAY_POST_FORUM", currentDate);
            return true;
        } else {
            return false;
        }
    }

    //检查版本
    private boolean checkVersion() {
        AppUtils.AppInfo info = AppUtils.getAppInfo(BtApplication.getInstance());
        int oldVersionCode = 0;
        // Without app info the version is taken as 1. The stored default of 0 makes the first
        // check true: with stored 0 and version 12, it stores 12 and returns true, and the next
        // call gives 12 > 12, which is false.
        int newVersionCode = info == null ? 1 : info.getVersionCode();
        if (newVersionCode > SPreferencesUtils.getInt(BtApplication.getInstance(), "key_version_code_old", oldVersionCode)) {
            SPreferencesUtils.setInt(BtApplication.getInstance(), "key_version_code_old", newVersionCode);
            return true;
        }
        return false;
    }
}
