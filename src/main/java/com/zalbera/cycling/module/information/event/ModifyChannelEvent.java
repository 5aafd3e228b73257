/*
 * Event carrying one int position, stored without any range check.
 */
package com.zalbera.cycling.module.information.event;

//修改频道事件
public class ModifyChannelEvent {
    public int position;

    public ModifyChannelEvent(int position) {
        this.position = position;
    }
}
