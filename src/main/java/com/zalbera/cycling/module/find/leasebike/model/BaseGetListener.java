/*
 * Callback pair: onSuccess receives a typed result, and onFail receives a message string.
 */
package com.zalbera.cycling.module.find.leasebike.model;

public interface BaseGetListener<T> {
    void onSuccess(T t);

    void onFail(String err);
}
