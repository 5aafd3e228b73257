/*
 * Fetches the New Year sign-in activity for a user. getNewYearAty sends an HTTP GET with the
 * access token, parses the JSON reply into an AtyBean, and reports either the bean or an error
 * message through Callback.
 */
package com.zalbera.cycling.module.find.newyear;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zalbera.cycling.overall.BtHttpCallBack;
import com.zalbera.cycling.overall.HttpClient;
import com.loopj.android.http.RequestParams;

public class NewYearNetModel {
    String url = "http://www.cycling.example/app.php?m=welfare&a=open_sign&sign=newyear";

    public void getNewYearAty(final String access_token, final Callback callback) {
        // An empty or null token returns at once, and neither callback method is called.
        if (TextUtils.isEmpty(access_token))
            return;
        RequestParams params = new RequestParams();
        params.put("access_token", access_token);
        HttpClient.get(url, params, new BtHttpCallBack() {
            @Override
            public void onSucceed(String res) {
                super.onSucceed(res);
                try {
                    AtyBean atyBean = JSON.parseObject(res, new TypeReference<AtyBean>() {
                    });
                    // When open is non-zero, the token is appended to the returned link. For
                    // example, a url ending in sign=x becomes one ending in
                    // sign=x&access_token=abc.
                    if (0 != atyBean.getOpen()) {
                        atyBean.setUrl(atyBean.getUrl() + "&access_token="+access_token);
                    }
                    callback.onSuccess(atyBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail("解析出错");
                }
            }

            @Override
            public void onFailed(Throwable error, String content) {
                super.onFailed(error, content);
                callback.onFail(TextUtils.isEmpty(content) ? "请求失败" : content);
            }
        });
    }

    public interface Callback {
        void onSuccess(AtyBean aty);

        void onFail(String errMsg);
    }
}
