/*
 * Implements the update model with OkHttpUtils. The version check sends a GET with three query
 * parameters and turns the server's result envelope into success or failure. The download saves
 * the response into a directory and passes progress through. Both requests are tagged with this
 * instance, so cancelling by that tag stops any request still running.
 */
package com.zalbera.cycling.module.version.mvp;

import com.zalbera.cycling.module.common.mvp.GeneralCallback;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.ModelFileDownloadCallback;
import com.zalbera.cycling.module.common.mvp.ResultBean;
import com.zalbera.cycling.module.version.VersionUpdateModel;
import com.zalbera.cycling.overall.Url;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class UpdateModelImpl implements IUpdateModel {

    @Override
    public void upgradeRecords(String isUpgrade, int currentVersionCode, String client, final ModelCallback<VersionUpdateModel> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("isUpgrade", isUpgrade);
        // The version code is sent as a string query value, e.g. 42 becomes "42".
        map.put("currentVersionCode", currentVersionCode + "");
        map.put("client", client);
        OkHttpUtils.get()
                .url(Url.VERSION_UPDATE)
                .params(map)
                .tag(this)
                .build().execute(new GeneralCallback<ResultBean<VersionUpdateModel>>("获取版本信息失败") {
            @Override
            public void onError(String msg) {
                callback.onFailure(msg);
            }

            @Override
            public void onResponse(ResultBean<VersionUpdateModel> response) {
                // Only status 0 counts as success. Any other status passes the server's message on
                // as a failure, so the caller's onSuccess never sees a non-zero status.
                if (response.getStatus() == 0) {
                    callback.onSuccess(response.getData());
                } else {
                    callback.onFailure(response.getMessage());
                }
            }
        });
    }

    @Override
    public void download(String url, String saveDir, String fileName, final ModelFileDownloadCallback<File> callback) {
        OkHttpUtils.get().url(url).tag(this).build().execute(new FileCallBack(saveDir, fileName) {
            @Override
            public void onResponse(File file, int id) {
                callback.onSuccess(file);
            }

            @Override
            public void onError(Call call, Request request, Exception e, int id) {
                // The exception detail is only logged; the caller always gets the same fixed
                // message, whatever went wrong.
                Logger.e(e.getMessage());
                callback.onFailure("下载出错");
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                // Progress and total are passed on unchanged; the request id is dropped.
                callback.inProgress(progress, total);
            }
        });
    }
}
