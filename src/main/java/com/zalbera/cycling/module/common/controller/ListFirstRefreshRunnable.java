/*
 * Runnable that starts a list screen's first refresh, holding the screen weakly so a posted task
 * does not keep it alive.
 */
package com.zalbera.cycling.module.common.controller;

import com.zalbera.cycling.module.common.listener.RecyclerFirstRefreshInterface;

import java.lang.ref.WeakReference;

/**
 * 第一次进入界面刷新的控制
 */
public class ListFirstRefreshRunnable implements Runnable {
    private WeakReference<RecyclerFirstRefreshInterface> reference;

    public ListFirstRefreshRunnable(RecyclerFirstRefreshInterface fragment) {
        reference = new WeakReference<>(fragment);
    }

    @Override
    public void run() {
        RecyclerFirstRefreshInterface fragment = reference.get();
        // The spinner flag is set before data is requested, so the loading animation shows while
        // the request runs.
        if (fragment != null) {
            fragment.setRequestDataRefresh(true);
            fragment.requestDataRefresh();
        }
    }
}
