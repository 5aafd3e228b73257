/*
 * Checked exception whose message holds either server error text or a status code.
 */
package com.zalbera.cycling.module.person.model;

/**
 * Description : 自定义异常
 */

public class CommException extends Exception {
    public CommException(String detailMessage) {
        super(detailMessage);
    }
}
