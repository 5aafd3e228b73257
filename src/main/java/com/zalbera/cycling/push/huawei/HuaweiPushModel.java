/*
 * Reports the Huawei push token to the backend to bind it to or unbind it from the user. setAlias
 * sends the current token together with the logged-in user's access token, and unsetAlias sends it
 * with an empty access token. setToken posts device_token and a fixed client_id to a signed URL. A
 * success resets the failure counter, and a failure re-posts the same arguments. retryTime is
 * per-instance state shared by every call in flight.
 */
package com.zalbera.cycling.push.huawei;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.zalbera.cycling.module.common.mvp.GeneralCallback;
import com.zalbera.cycling.module.common.mvp.ResultBean;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.overall.Url;
import com.zalbera.cycling.push.IPushSetAliasAndTagModel;
import com.zalbera.cycling.utils.ZalbeRaUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Set;

public class HuaweiPushModel implements IPushSetAliasAndTagModel {
    private static final int RETRY_LIMIT = 3;//token传后台 失败次数上限
    private int retryTime = 0;


    @Override
    public void setAlias(String alias) {
        setToken(HuaweiHmsMessageService.Companion.getSToken(), BtApplication.getInstance().getUserInfo().getAccess_token());
    }

    @Override
    public void setTags(Set<String> tags) {

    }

    @Override
    public void unsetAlias(String alias) {
        setToken(HuaweiHmsMessageService.Companion.getSToken(), "");
    }

    public void setToken(String huaweiToken, String accessToken) {
        Log.d("haha", "huawei set token:" + huaweiToken);
        OkHttpUtils.post()
                .url(ZalbeRaUtil.createAdSignUrl(Url.HUAWEI_TOKEN, accessToken))
                .addParams("device_token", huaweiToken)
                .addParams("client_id", "CLIENT_ID_PLACEHOLDER")//平台编码
                .tag(this)
                .build()
                .execute(new GeneralCallback<ResultBean<JSONArray>>() {
                    @Override
                    public void onResponse(ResultBean<JSONArray> response) {
                        retryTime = 0;
                    }

                    @Override
                    public void onError(String msg) {
                        // With RETRY_LIMIT 3, at most three attempts are made: failures 1 and 2
                        // each re-post, and failure 3 resets the counter to 0 and stops.
                        retryTime++;
                        if (retryTime >= RETRY_LIMIT) {
                            retryTime = 0;
                            return;
                        }
                        setToken(huaweiToken, accessToken);
                    }
                });
    }
}
