/*
 * Carries one public flag telling whether the current plate allows posting new threads.
 */
package com.zalbera.cycling.module.forum.event;

/**
 * 通知当前版块是否在发新贴权限范围内
 */

public class CanPostNewEvent {
    public boolean canPostNew;

    public CanPostNewEvent(boolean canPostNew) {
        this.canPostNew = canPostNew;
    }
}
