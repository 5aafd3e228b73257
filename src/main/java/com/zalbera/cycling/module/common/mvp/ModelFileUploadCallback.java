/*
 * Upload callback giving progress, a result or an error, and an onAfter hook.
 */
package com.zalbera.cycling.module.common.mvp;

public interface ModelFileUploadCallback<T> {
    void inProgress(float progress);

    void onSuccess(T t);

    void onFailure(String errorMsg);

    void onAfter();
}
