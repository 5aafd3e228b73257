/*
 * Download callback giving progress with total size, then a result or an error message.
 */
package com.zalbera.cycling.module.common.mvp;

public interface ModelFileDownloadCallback<T> {
    void inProgress(float progress, long total);

    void onSuccess(T t);

    void onFailure(String errorMsg);
}
