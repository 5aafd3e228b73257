/*
 * Event object that carries a LiveMainTop in a public, non-final field which receivers read
 * directly.
 */
package com.zalbera.cycling.module.live.event;

import com.zalbera.cycling.module.live.bean.LiveMainTop;

public class MainEvent {
   public LiveMainTop liveMainTop;

    public MainEvent(LiveMainTop liveMainTop) {
        this.liveMainTop = liveMainTop;
    }
}
