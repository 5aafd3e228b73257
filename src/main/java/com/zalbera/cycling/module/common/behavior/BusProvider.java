/*
 * Holds one Otto Bus for the whole process, created when the class loads and returned by
 * getInstance.
 */
package com.zalbera.cycling.module.common.behavior;

import com.squareup.otto.Bus;

/**
 * 全局事件总线（Otto），只在主线程 post 和注册
 */
public final class BusProvider {

    private static final Bus BUS = new Bus();

    private BusProvider() {
    }

    public static Bus getInstance() {
        return BUS;
    }
}
