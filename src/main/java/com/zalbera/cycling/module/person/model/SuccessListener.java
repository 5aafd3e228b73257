/*
 * Generic callback contract that receives a successful result of type T.
 */
package com.zalbera.cycling.module.person.model;

public interface SuccessListener<T> {
    void onSuccess(T data);
}
