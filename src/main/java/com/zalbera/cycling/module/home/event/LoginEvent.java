package com.zalbera.cycling.module.home.event;

/**
 * 登录成功事件
 */
public class LoginEvent {
    /**
     * True when a third-party account was bound to the signed-in user rather than used to sign in.
     */
    private boolean isBind;

    public LoginEvent() {
    }

    public LoginEvent(boolean isBind) {
        this.isBind = isBind;
    }

    public boolean isBind() {
        return isBind;
    }
}
