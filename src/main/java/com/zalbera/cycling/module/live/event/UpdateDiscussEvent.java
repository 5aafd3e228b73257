/*
 * Data-free event with only an empty constructor; its type alone is the signal.
 */
package com.zalbera.cycling.module.live.event;

public class UpdateDiscussEvent {
    public UpdateDiscussEvent() {
    }
}
