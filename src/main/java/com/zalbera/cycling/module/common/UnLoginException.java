/*
 * Signals an operation that needs a logged-in user, built with a fixed message and a null second
 * argument.
 */
package com.zalbera.cycling.module.common;

import com.zalbera.cycling.overall.AppException;

public class UnLoginException extends AppException{
    public UnLoginException() {
        super("请先登录", null);
    }
}
