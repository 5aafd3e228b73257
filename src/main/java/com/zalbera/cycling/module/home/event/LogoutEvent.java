/*
 * Holds no data; receivers act on the event type alone.
 */
package com.zalbera.cycling.module.home.event;

/**
 * 退出用户事件
 */
public class LogoutEvent {
    public LogoutEvent() {
    }
}
