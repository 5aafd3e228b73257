/*
 * Deprecated callback giving a result with optional extra arguments, or an error message.
 */
package com.zalbera.cycling.module.common.mvp;

@Deprecated
public interface ModelCallback<T> {
    void onSuccess(T t, Object... args);

    void onFailure(String errorMsg);
}
