/*
 * Fetches match lists, match reviews, sponsored events and match details with HTTP GET requests,
 * and sends a signed login request for postRC. Each method builds a string parameter map, hands it
 * to OkHttpUtils, and wraps the caller's ModelCallback in a GeneralCallback whose onError and
 * onResponse pass the message or the parsed JSONObject straight to onFailure and onSuccess. No
 * state is kept between calls, so the methods can be called in any order.
 */
package com.zalbera.cycling.module.match.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.zalbera.cycling.lib.utils.DecryptUtils;
import com.zalbera.cycling.module.common.mvp.GeneralCallback;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

public class MatchModelImpl implements IMatchModel {
    @Override
    public void getMatchList(int time, String type, String area,int p,int page, String sid,final ModelCallback<JSONObject> listener) {
        // time, p and page are always sent as decimal strings, even when zero; type, area and sid
        // are sent only when non-null and non-empty. For example time=0, type="", area=null,
        // sid=null, p=1, page=10 gives the map {time=0, p=1, page=10}.
        Map<String, String> params = new HashMap<String, String>();
        params.put("time",""+time);
        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }
        if (!TextUtils.isEmpty(area)) {
            params.put("area",area);
        }
        if (!TextUtils.isEmpty(sid)) {
            params.put("sid",sid);
        }
        params.put("p",""+p);
        params.put("page",""+page);
        OkHttpUtils.get().url("http://api.racing.example/app/post").params(params).build().execute(new GeneralCallback<JSONObject>() {
            @Override
            public void onError(String msg) {
                listener.onFailure(msg);
            }

            @Override
            public void onResponse(JSONObject response) {
                listener.onSuccess(response);
            }
        });
    }

    @Override
    public void getMatchHistory(final ModelCallback<JSONObject> listener) {
        // Takes no parameters, so every call requests the same review list.
        OkHttpUtils.get().url("http://api.racing.example/app/post/review").build().execute(new GeneralCallback<JSONObject>() {
            @Override
            public void onError(String msg) {
                listener.onFailure(msg);
            }

            @Override
            public void onResponse(JSONObject response) {
                listener.onSuccess(response);
            }
        });
    }

    @Override
    public void getSponsorHot(int hot, int p, int page, final ModelCallback<JSONObject> listener) {
        Map<String, String> params = new HashMap<String, String>();
        // All three values are always sent, so hot=0 goes out as "0" rather than being left out.
        params.put("hot",""+hot);
        params.put("page",""+page);
        params.put("p",""+p);
        OkHttpUtils.get().url("http://api.racing.example/app/post/sponsor").params(params).build().execute(new GeneralCallback<JSONObject>() {
            @Override
            public void onError(String msg) {
                listener.onFailure(msg);
            }

            @Override
            public void onResponse(JSONObject response) {
                listener.onSuccess(response);
            }
        });
    }

    @Override
    public void getMatchInfo(String rc, String pid, final ModelCallback<JSONObject> listener) {
        Map<String, String> params = new HashMap<String, String>();
        // rc is optional and dropped when null or empty, while pid is always put into the map,
        // whatever its value.
        if (!TextUtils.isEmpty(rc)) {
            params.put("rc",rc);
        }
        params.put("pid",pid);
        OkHttpUtils.get().url("http://api.racing.example/app/post/info").params(params).build().execute(new GeneralCallback<JSONObject>() {
            @Override
            public void onError(String msg) {
                listener.onFailure(msg);
            }

            @Override
            public void onResponse(JSONObject response) {
                listener.onSuccess(response);
            }
        });
    }

    @Override
    public void postRC(String uid, final ModelCallback<JSONObject> listener) {
        String appId = "YOUR_APP_ID";
        String key = "YOUR_APP_KEY";
        // The timestamp is read once and used both inside the hashed string and after the dot, so
        // the two parts of appKey always carry the same millisecond value; with time=1000 the
        // appKey ends in ".1000".
        long time = System.currentTimeMillis();
        // 签名: sha1(appId + "RC" + key + "RC" + time) + "." + time
        String appKey = DecryptUtils.SHA1(appId + "RC" + key + "RC" + time) + "." + time;
        Map<String, String> params = new HashMap<String, String>();
        params.put("appId", appId);
        params.put("appKey", appKey);
        // The uid argument is sent under the parameter name ucid.
        params.put("ucid", uid);
        // Unlike the other methods this one sends a POST request.
        OkHttpUtils.post().url("https://api.racing.example/app/login/app").params(params).build().execute(new GeneralCallback<JSONObject>() {
            @Override
            public void onError(String msg) {
                listener.onFailure(msg);
            }

            @Override
            public void onResponse(JSONObject response) {
                listener.onSuccess(response);
            }
        });
    }
}
