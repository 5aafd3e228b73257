/*
 * Holds no data; receivers act on the event type alone.
 */
package com.zalbera.cycling.module.home.event;

public class RefreshBuyWebEvent {
    public RefreshBuyWebEvent() {
    }
}
