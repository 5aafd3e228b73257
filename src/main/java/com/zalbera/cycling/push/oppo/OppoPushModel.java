/*
 * Fits the OPPO push SDK to the app's alias-and-tag interface without using aliases or tags.
 * setAlias and unsetAlias ask the SDK for the registration id again. The SDK's onRegister callback
 * then posts that id, with the user's access token, to the server. Failed posts are resent from
 * the error callback, up to a fixed limit.
 */
package com.zalbera.cycling.push.oppo;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.zalbera.cycling.module.common.mvp.GeneralCallback;
import com.zalbera.cycling.module.common.mvp.ResultBean;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.overall.Url;
import com.zalbera.cycling.push.IPushSetAliasAndTagModel;
import com.zalbera.cycling.utils.ZalbeRaUtil;
import com.coloros.mcssdk.PushManager;
import com.coloros.mcssdk.callback.PushAdapter;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Set;

/**
 * 添加，解除tag，alias逻辑
 */
public class OppoPushModel extends PushAdapter implements IPushSetAliasAndTagModel {
    private static final int RETRY_LIMIT = 3;
    /**
     * Counts consecutive failed uploads; it resets to 0 on a response or when the limit is
     * reached.
     */
    private int retryTime = 0;

    /**
     * 不使用alias，重新获取注册id，在onRegister中上报
     *
     * @param alias
     */
    @Override
    public void setAlias(String alias) {
        PushManager.getInstance().getRegister();
    }

    @Override
    public void unsetAlias(String alias) {
        PushManager.getInstance().unsetAlias(alias);
        PushManager.getInstance().getRegister();
    }

    /**
     * 不设置标签
     *
     * @param tags
     */
    @Override
    public void setTags(Set<String> tags) {
    }

    @Override
    public void onRegister(int i, String registerId) {
        Log.d("haha", "-------------oppo onRegister-------------");
        // The token is read from the application's current user info at the moment registration
        // completes, and it signs the upload URL.
        String access_token = BtApplication.getInstance().getUserInfo().getAccess_token();
        Log.d("haha", "oppo onRegister:" + registerId + " " + access_token);
        setRegistrationID(registerId, access_token);
        super.onRegister(i, registerId);
    }

    public void setRegistrationID(final String registrationID, final String accessToken) {
        OkHttpUtils.post()
                .url(ZalbeRaUtil.createAdSignUrl(Url.OPPO_TOKEN, accessToken))
                .addParams("device_token", registrationID)
                .addParams("client_id", "YOUR_CLIENT_ID")
                .tag(this)
                .build()
                .execute(new GeneralCallback<ResultBean<JSONArray>>() {

                    @Override
                    public void onResponse(ResultBean<JSONArray> response) {
                        retryTime = 0;
                    }

                    @Override
                    public void onError(String errorMsg) {
                        retryTime++;
                        // With a limit of 3, the first and second failures each resend the same id
                        // and token. The third failure resets the counter and stops, so one id is
                        // posted at most three times.
                        if (retryTime >= RETRY_LIMIT) {
                            retryTime = 0;
                            return;
                        }
                        setRegistrationID(registrationID, accessToken);
                    }

                });
    }
}
