package com.zalbera.cycling.module.find.leasebike.base;

/**
 * Model callback: the parsed result, or a message and the cause (which may be null) on failure.
 */
public interface IBaseModelListener<T> {
    void onSuccess(T t);

    void onFailure(String msg, Throwable e);
}
