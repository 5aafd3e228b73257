/*
 * Posts itself on the given view so that ten seconds after construction the presenter is asked to
 * credit the item; calling destroy within those ten seconds removes the pending post, so no
 * request is made.
 */
package com.zalbera.cycling.module.find.presenter;

import android.view.View;

import com.zalbera.cycling.module.find.contract.BananaCoinContract;

/**
 * 延时 Runnable 获取香蕉币
 */

public class BananaCoinRunnable implements Runnable {

    private String rssId;
    private boolean isAD;
    private BananaCoinContract.Presenter presenter;
    private View runnableView;

    public BananaCoinRunnable(View view, String rssId, boolean isAD, BananaCoinContract.Presenter presenter) {
        this.rssId = rssId;
        this.isAD = isAD;
        this.presenter = presenter;
        this.runnableView = view;
        // The delay is in milliseconds: 10 * 1000 = 10 s.
        view.postDelayed(this, 10 * 1000);
    }

    @Override
    public void run() {
        if (null != presenter) {
            presenter.addReadBananaCoin(rssId, isAD);
        }
    }

    public void destroy() {
        if (null != runnableView) {
            runnableView.removeCallbacks(this);
        }
    }
}
