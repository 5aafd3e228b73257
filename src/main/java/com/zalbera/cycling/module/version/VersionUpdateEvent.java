/*
 * Carries whether a successful version check found an upgrade, published on the event bus.
 */
package com.zalbera.cycling.module.version;

public class VersionUpdateEvent {
    public boolean showTips;

    public VersionUpdateEvent(boolean showTips) {
        this.showTips = showTips;
    }
}
