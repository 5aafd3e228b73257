/*
 * start leads into loadBanner, which first shows any cached banners and then asks the model for
 * fresh ones. A successful answer triggers the news-flash request, then shows the banners and
 * writes them back to the cache. A failed answer only reports the error, so no news flash is
 * requested. checkInsurance runs on its own request. destroy cancels requests by two tags: the
 * model object and this presenter.
 */
package com.zalbera.cycling.module.home.mvp;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zalbera.cycling.module.common.bean.LocalCache;
import com.zalbera.cycling.module.common.mvp.GeneralStringCallback;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.ResultBeanCallback;
import com.zalbera.cycling.module.information.bean.BannerListBean;
import com.zalbera.cycling.module.information.model.IInformationListModel;
import com.zalbera.cycling.module.information.model.InformationListModelImpl;
import com.zalbera.cycling.module.newsflash.bean.NewsFlashListResponse;
import com.zalbera.cycling.overall.Url;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * 首页资讯：焦点图、快讯条、保险入口
 * Banners show from the local cache first and are replaced, and cached again, when the network
 * answers.
 */
public class InformationPresenterV2 implements InformationContractV2.Presenter {
    private InformationContractV2.View informationView;
    private IInformationListModel informationListModel;
    /**
     * Holds the last banner answer as JSON text. It is read at the start of each loadBanner and
     * overwritten only after a network answer that has a list.
     */
    private LocalCache bannerCache;

    public InformationPresenterV2(InformationContractV2.View informationView, LocalCache bannerCache) {
        this.informationView = informationView;
        this.bannerCache = bannerCache;
        informationListModel = new InformationListModelImpl();
    }

    @Override
    public void start() {
        loadBanner();
    }

    @Override
    public void loadBanner() {
        String cacheStr = bannerCache.getJsonData();
        // An empty or absent cache goes straight to the network request.
        if (!TextUtils.isEmpty(cacheStr)) {
            // A cache that fails to parse is only logged, so a corrupt entry never stops the
            // network request below.
            try {
                BannerListBean cache = JSON.parseObject(cacheStr, BannerListBean.class);
                if (cache != null && cache.getList() != null) {
                    informationView.showBanner(cache.getList(), cache.getAd_data());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        informationListModel.getBannerList(new ModelCallback<BannerListBean>() {
            @Override
            public void onSuccess(BannerListBean bean, Object... args) {
                // 焦点图之后接着取快讯条
                getNewsFlash();
                // The news flash has already been requested before this check, so it loads even
                // when the banner answer is null or has no list; such an answer leaves the cached
                // banners on screen.
                if (bean == null || bean.getList() == null) {
                    return;
                }
                informationView.showBanner(bean.getList(), bean.getAd_data());
                // The cache is written only after the banners are shown, so the next start first
                // shows this same answer.
                bannerCache.setJsonData(JSON.toJSONString(bean));
                bannerCache.saveCache();
            }

            @Override
            public void onFailure(String errorMsg) {
                informationView.onFailure(errorMsg);
            }
        });
    }

    /**
     * 首页快讯条：最新快讯第一页
     */
    public void getNewsFlash() {
        // A null or empty list leaves the strip as it is; errors go to the same onFailure the
        // banner uses.
        informationListModel.getNewsFlashList(1, 1, 10, new ResultBeanCallback<NewsFlashListResponse>() {
            @Override
            public void onResponse(NewsFlashListResponse response) {
                if (response != null && response.getList() != null && !response.getList().isEmpty()) {
                    informationView.showNewsFlashList(response.getList());
                }
            }

            @Override
            public void onError(int status, String errMsg) {
                informationView.onFailure(errMsg);
            }
        });
    }

    /**
     * 保险入口：保险首页能打开时才显示
     */
    public void checkInsurance() {
        // Tagged with this presenter so destroy can cancel it. Any successful response, whatever
        // its body, shows the button; errors are ignored.
        OkHttpUtils.get().url(Url.INSURANCE_HOME).tag(this).build().execute(new GeneralStringCallback() {
            @Override
            public void onResponse(String response) {
                informationView.showInsuranceButton();
            }

            @Override
            public void onError(String errorMsg) {
            }
        });
    }

    @Override
    public void destroy() {
        // Cancels requests tagged with the model object, then those tagged with this presenter,
        // which covers the insurance check.
        OkHttpUtils.getInstance().cancelTag(informationListModel);
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
