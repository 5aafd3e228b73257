/*
 * Callback contract that receives a failure message as one string.
 */
package com.zalbera.cycling.module.person.model;

public interface ErrorListener {
    void onFailure(String s);
}
