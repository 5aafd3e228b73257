/*
 * Adds shared fields to a statistics parameter map and sends it as a GET request to a fixed stats
 * endpoint.
 */
package com.zalbera.cycling.module.common.mvp.statistics;

import android.text.TextUtils;

import com.zalbera.cycling.lib.utils.AppUtils;
import com.zalbera.cycling.lib.utils.DateUtils;
import com.zalbera.cycling.overall.BtApplication;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class StatisticsModel implements StatisticsContract.Model {

    @Inject
    StatisticsModel() {
    }

    @Override
    public void send(Map<String, String> param) {
        String timeName = "_t";
        String userName = "uid";
        String versionName = "v";
        String versionContent;

        String time = "" + DateUtils.millis();
        String uid = BtApplication.getInstance().getUserInfo().getUid();
        AppUtils.AppInfo info = AppUtils.getAppInfo(BtApplication.getInstance());
        StringBuilder vSb = new StringBuilder();
        vSb.append("android ");
        // When app info is unavailable, the version is just "android " with its trailing space.
        if (info != null) {
            vSb.append(info.getVersionName());
        }
        versionContent = vSb.toString();
        // The time, version and user id are written into the caller's own map, not into a copy.
        param.put(timeName, time);
        param.put(versionName, versionContent);
        // The uid is left out when it is empty or "0".
        if (!TextUtils.isEmpty(uid) && !TextUtils.equals("0", uid)) {
            param.put(userName, uid);
        }
        // The request is tagged with this model instance, which is the tag that
        // StatisticsPresenter.destroy cancels.
        OkHttpUtils.get().url("http://a.stats.example/b.gif")
                .params(param)
                .tag(this)
                .build().execute(null);
    }
}
