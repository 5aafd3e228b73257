/*
 * Implements IAdModel with asynchronous OkHttpUtils requests, each tagged with this instance so
 * they can be cancelled together by that tag. GeneralCallback hands onResponse an object of its
 * type argument, which is forwarded to the caller's ModelCallback, and onError goes to onFailure.
 * Where the body carries a status, only specific status values count as success. clickAd and
 * clickForum send a request and drop the result through a GeneralStringQuickCallback built with
 * null.
 */
package com.zalbera.cycling.module.find.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.zalbera.cycling.module.common.mvp.CoinBean;
import com.zalbera.cycling.module.common.mvp.GeneralCallback;
import com.zalbera.cycling.module.common.mvp.GeneralStringQuickCallback;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.ResultBean;
import com.zalbera.cycling.module.find.bean.ADListBean;
import com.zalbera.cycling.module.find.bean.Discovery;
import com.zalbera.cycling.module.find.bean.LotteryBean;
import com.zalbera.cycling.module.find.newyear.AtyBean;
import com.zalbera.cycling.overall.Url;
import com.zalbera.cycling.utils.ZalbeRaUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

public class AdModelImpl implements IAdModel {
    @Override
    public void loadStartPic(int width, final ModelCallback<ADListBean> listener) {
        Map<String, String> params = new HashMap<>();
        // Requests ads for position "1"; the response arrives as an ADListBean whose lists may be
        // null.
        params.put("position","1");
        OkHttpUtils.get().url(Url.GET_ADVERTISEMENT_URL).params(params).tag(this).build().execute(new GeneralCallback<ADListBean>() {
            @Override
            public void onError(String error) {
                listener.onFailure(error);
            }

            @Override
            public void onResponse(ADListBean adListBean) {
                listener.onSuccess(adListBean);
            }
        });
    }

    @Override
    public void clickAd(String ad_id) {
        // Reports the ad id without waiting for the result, and the caller gets no success or
        // failure signal.
        OkHttpUtils.get().url(Url.AD_CLICK)
                .addParams("adid", ad_id)
                .tag(this)
                .build()
                .execute(new GeneralStringQuickCallback(null));
    }

    @Override
    public void clickForum(String tid) {
        // Same pattern as clickAd, but sent under the tid parameter.
        OkHttpUtils.get().url(Url.FORUM_CLICK)
                .addParams("tid", tid)
                .tag(this)
                .build()
                .execute(new GeneralStringQuickCallback(null));
    }

    @Override
    public void getFindAdList(String city, int width, final ModelCallback<ADListBean> listener) {
        Map<String, String> params = new HashMap<>();
        // Uses the same endpoint as loadStartPic, but with position "discover" plus the city, so
        // results can differ per city.
        params.put("position","discover");
        params.put("city",city);
        OkHttpUtils.get().url(Url.GET_ADVERTISEMENT_URL).params(params).tag(this).build().execute(new GeneralCallback<ADListBean>() {
            @Override
            public void onError(String error) {
                listener.onFailure(error);
            }

            @Override
            public void onResponse(ADListBean listBean) {
                listener.onSuccess(listBean);
            }
        });
    }

    @Override
    public void getNewYearAct(final String access_token, final ModelCallback<AtyBean> listener) {
        OkHttpUtils.get().url(Url.FULI_SWITCH).addParams("access_token", access_token).tag(this).build().execute(new GeneralCallback<AtyBean>() {
            @Override
            public void onError(String error) {
                listener.onFailure(error);
            }

            @Override
            public void onResponse(AtyBean aty) {
                // When open is nonzero, the token is appended with a leading &, so the returned
                // URL must already contain a query string. For example, a?x=1 with token T becomes
                // a?x=1&access_token=T. When open is 0, the URL is left unchanged.
                if (aty.getOpen() != 0) {
                    aty.setUrl(aty.getUrl() + "&access_token=" + access_token);
                }
                listener.onSuccess(aty);
            }
        });
    }

    @Override
    public void getLeaseSwitch(final ModelCallback<Boolean> listener) {
        OkHttpUtils.get().url(Url.VERSION_UPDATE).tag(this).build().execute(new GeneralCallback<JSONObject>() {
            @Override
            public void onError(String error) {
                listener.onFailure(error);
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                // The switch is on only when open is exactly "1"; a missing, empty or other value
                // such as "0" gives false. Both branches report success, so onFailure is reached
                // only through onError.
                String open = jsonObject.getString("open");
                if (!TextUtils.isEmpty(open)) {
                    listener.onSuccess(TextUtils.equals("1", open));
                } else
                    listener.onSuccess(false);
            }
        });
    }

    @Override
    public void getLotterySwitch(int appVersion, final ModelCallback<LotteryBean> callback) {
        // Sends perfrom=2 and the version as a decimal string, so 35 becomes "35".
        OkHttpUtils.get().url(Url.LOTTERY_SWITCH)
                .addParams("perfrom","2")
                .addParams("appversion",appVersion+"")
                .tag(this).build()
                .execute(new GeneralCallback<ResultBean<LotteryBean>>() {
                    @Override
                    public void onResponse(ResultBean<LotteryBean> response) {
                        // Status 0 passes the data on; any other status reports the server message
                        // as a failure.
                        if (response.getStatus() == 0) {
                            callback.onSuccess(response.getData());
                        } else {
                            callback.onFailure(response.getMessage());
                        }
                    }
            @Override
            public void onError(String error) {
                callback.onFailure(error);
            }
        });
    }

    @Override
    public void addLotteryChance(String access_token,int type, String id, final ModelCallback<Boolean> callback) {
        OkHttpUtils.get().url(Url.LOTTERY_CHANCE)
                .addParams("access_token",access_token)
                .addParams("type",type+"")
                .addParams("id",id)
                .tag(this).build()
                .execute(new GeneralCallback<ResultBean<String>>() {
                    @Override
                    public void onResponse(ResultBean<String> response) {
                        // There are three outcomes: status 10 succeeds with true, status 0
                        // succeeds with false, and any other status fails with the server message.
                        // Callers must therefore treat false as a success, not an error.
                        if(response.getStatus() == 10){
                            callback.onSuccess(true);
                        }else if(response.getStatus() == 0){
                            callback.onSuccess(false);
                        }else{
                            callback.onFailure(response.getMessage());
                        }
                    }
                    @Override
                    public void onError(String error) {
                        callback.onFailure(error);
                    }
                });
    }

    @Override
    public void addReadBananaCoin(String access_token, String id, boolean isAd, final ModelCallback<CoinBean> callback) {
        // Posts to a URL that ZalbeRaUtil.createAdSignUrl builds from READ_BANANA and the token,
        // so the token goes into building the URL rather than the form body. The type parameter is
        // "2" for an ad and "1" otherwise.
        OkHttpUtils.post().url(ZalbeRaUtil.createAdSignUrl(Url.READ_BANANA,access_token))
                .addParams("id",id)
                .addParams("type",isAd?"2":"1")
                .addParams("client_id","YOUR_CLIENT_ID")
                .tag(this).build()
                .execute(new GeneralCallback<ResultBean<String>>() {
                    @Override
                    public void onResponse(ResultBean<String> response) {
                        // Success takes its value from getCoin rather than getData, so the String
                        // type argument does not affect what the callback receives.
                        if(response.getStatus() == 0){
                            callback.onSuccess(response.getCoin());
                        }else {
                            callback.onFailure(response.getMessage());
                        }
                    }
                    @Override
                    public void onError(String error) {
                        callback.onFailure(error);
                    }
                });
    }

    @Override
    public void loadDiscovery(String access_token, final ModelCallback<Discovery> callback) {
        OkHttpUtils.post().url(Url.DISCOVERY)
                .addParams("access_token",access_token)
                .tag(this).build()
                .execute(new GeneralCallback<Discovery>() {
                    @Override
                    public void onResponse(Discovery response) {
                        // Only a non-null body reaches onSuccess; with a null body neither
                        // callback runs.
                        if(response != null){
                            callback.onSuccess(response);
                        }
                    }
                    @Override
                    public void onError(String error) {
                        callback.onFailure(error);
                    }
                });
    }
}
