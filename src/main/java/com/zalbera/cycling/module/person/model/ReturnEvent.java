/*
 * Immutable event object that carries one boolean flag, fixed at construction.
 */
package com.zalbera.cycling.module.person.model;

public class ReturnEvent {

    private boolean isReturn;

    public ReturnEvent(boolean isReturn) {
        this.isReturn = isReturn;
    }

    public boolean isReturn() {
        return isReturn;
    }
}
