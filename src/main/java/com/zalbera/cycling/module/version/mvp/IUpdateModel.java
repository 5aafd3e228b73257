/*
 * Declares the data layer for version updates: one call fetches version info from the server and
 * the other downloads an APK file. Both report back through callbacks rather than return values.
 */
package com.zalbera.cycling.module.version.mvp;

import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.ModelFileDownloadCallback;
import com.zalbera.cycling.module.version.VersionUpdateModel;

import java.io.File;

public interface IUpdateModel {

    /**
     * 获取版本信息
     *
     * @param isUpgrade         是否升级
     * @param currentVersionCode 当前版本号
     * @param callback          回调
     */
    void upgradeRecords(String isUpgrade, int currentVersionCode, String client, ModelCallback<VersionUpdateModel> callback);

    /**
     * 下载APK文件
     */
    void download(String url, String saveDir, String fileName, ModelFileDownloadCallback<File> callback);
}
