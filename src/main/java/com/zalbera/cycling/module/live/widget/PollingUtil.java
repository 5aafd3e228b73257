/*
 * Runs a callback once, one minute after it is armed, on the thread whose Looper the Handler was
 * created on. startPoll arms it, resetPoll cancels any pending run and arms a fresh full minute,
 * and end cancels any pending run.
 */
package com.zalbera.cycling.module.live.widget;

import android.os.Handler;

/**
 *
 * polling  util
 *
 */

public class PollingUtil {
    /**
     * 1000 * 60 = 60000 milliseconds, the delay passed to postDelayed.
     */
    private long MILL = 1000 * 60L;//min
    private long startTime;//Polling start time
    private Handler mHandler;
    private OnRunCallback callback;
    private Runnable backRun = new Runnable() {
        @Override
        public void run() {
            // The callback may be unset, in which case the run does nothing.
            if (callback != null) {
                callback.onRun();
            }
        }
    };
    public void setCallback(OnRunCallback callback){
        this.callback = callback;
    }
    public PollingUtil() {
        if (mHandler == null) {
            mHandler = new Handler();
        }
    }

    /**
     *start polling
     */
    public void startPoll()
    {
        mHandler.postDelayed(backRun, MILL);
        startTime=0;
    }
    /**
     *Reset timer
     */
    public void resetPoll()
    {
        mHandler.removeCallbacks(backRun);
        mHandler.postDelayed(backRun, MILL);
    }
    public void pause(){
    }
    /**
     *End of timing
     */
    public void end()
    {
        mHandler.removeCallbacks(backRun);
    }
    public interface OnRunCallback{
        void onRun();
    }
}
