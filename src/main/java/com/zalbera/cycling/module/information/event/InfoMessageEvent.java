/*
 * Event carrying a message count in messageSum, stored as given.
 */
package com.zalbera.cycling.module.information.event;

public class InfoMessageEvent {
    public int messageSum;

    public InfoMessageEvent(int messageSum) {
        this.messageSum = messageSum;
    }
}
