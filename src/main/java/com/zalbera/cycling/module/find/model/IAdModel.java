/*
 * Abstracts the find module's network calls, implemented by AdModelImpl. Each method returns void;
 * all but clickAd and clickForum deliver their outcome later through a ModelCallback, while those
 * two report nothing back.
 */
package com.zalbera.cycling.module.find.model;

import com.zalbera.cycling.module.common.mvp.CoinBean;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.find.bean.ADListBean;
import com.zalbera.cycling.module.find.bean.Discovery;
import com.zalbera.cycling.module.find.bean.LotteryBean;
import com.zalbera.cycling.module.find.newyear.AtyBean;

public interface IAdModel {

    void loadStartPic(int width,ModelCallback<ADListBean> listener);

    void clickAd(String ad_id);

    void clickForum(String tid);

    void getFindAdList(String city, int width, ModelCallback<ADListBean> callback);

    void getNewYearAct(String access_token, ModelCallback<AtyBean> listener);

    void getLeaseSwitch(ModelCallback<Boolean> callback);

    void getLotterySwitch(int appVersion,ModelCallback<LotteryBean> callback);

    /**
     * In AdModelImpl the Boolean is true for response status 10 and false for status 0, and any
     * other status goes to onFailure.
     */
    void addLotteryChance(String access_token,int type,String id,ModelCallback<Boolean> callback);

    void addReadBananaCoin(String access_token,String id,boolean isAd,ModelCallback<CoinBean> callback);

    void loadDiscovery(String access_token,ModelCallback<Discovery> callback);
}
