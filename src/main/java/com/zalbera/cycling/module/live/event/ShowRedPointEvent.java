/*
 * Event that carries one int key, meant to be KEY_SHOW (1) or KEY_HIDE (0), though the constructor
 * stores any int without checking.
 */
package com.zalbera.cycling.module.live.event;

public class ShowRedPointEvent {
    private int key;
    public static final int KEY_SHOW = 1;
    public static final int KEY_HIDE = 0;

    public ShowRedPointEvent(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }
}
