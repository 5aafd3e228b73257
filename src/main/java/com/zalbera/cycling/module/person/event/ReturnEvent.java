/*
 * Event object carrying one flag, fixed at construction, that tells subscribers whether to return.
 */
package com.zalbera.cycling.module.person.event;

/**
 * Description : 返回事件处理
 */

public class ReturnEvent {
    private boolean isReturn;
    public ReturnEvent(boolean isReturn) {
        this.isReturn = isReturn;
    }

    public boolean isReturn(){
        return this.isReturn;
    }
}
