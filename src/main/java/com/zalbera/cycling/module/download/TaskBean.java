/*
 * Describes one download: the remote URL, the local file path and the file name. When no path was
 * set, getLocalPath builds one from the URL's last segment under the app's cache directory and
 * keeps the result. Both getLocalPath and setLocalPath set fileName as a side effect, so
 * getFileName is null until one of them has run.
 */
package com.zalbera.cycling.module.download;

import android.text.TextUtils;

import com.zalbera.cycling.overall.BtApplication;

import java.io.File;
import java.io.Serializable;

public class TaskBean implements Serializable{

    private String netPath;
    private String localPath;
    private String fileName;

    public String getNetPath() {
        return netPath;
    }

    public void setNetPath(String netPath) {
        this.netPath = netPath;
    }

    public String getLocalPath() {
        if (TextUtils.isEmpty(localPath)){
            if (TextUtils.isEmpty(netPath)) {
                return null;
            } else {
                String url = netPath;
                // The query string is cut at the first '?'. For example, a/b/app.apk?v=2 becomes
                // a/b/app.apk, and its last '/' segment gives app.apk.
                int index = netPath.indexOf("?");
                if (index>0){
                    url = netPath.substring(0,index);
                }
                String[] arr = url.split("/");
                fileName = arr[arr.length - 1];
                try {
                    // If the external cache directory is unavailable, the exception path falls
                    // back to the internal cache directory.
                    localPath = BtApplication.getInstance().getExternalCacheDir().getPath() + File.separator + fileName;
                }catch (Exception e){
                    e.printStackTrace();
                    localPath = BtApplication.getInstance().getCacheDir().getPath() + File.separator + fileName;
                }
            }
        }
        return localPath;
    }

    public void setLocalPath(String localPath) {
        String[] arr = localPath.split("/");
        fileName = arr[arr.length - 1];
        this.localPath = localPath;
    }

    public String getFileName() {
        return fileName;
    }
}
