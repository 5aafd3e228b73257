/*
 * Wraps a runnable with a tag and a cancel flag so ExecutorUtils can skip and track it. run calls
 * the wrapped work only when not cancelled and, either way, unregisters the wrapper afterwards.
 */
package com.zalbera.cycling.lib.utils.thread;

/**
 * 包装实际runnable的TagRunnable ,用于tag取消
 */

public class TagRunnable implements Runnable {
    private String tag;
    private Runnable excRunnable;
    /**
     * volatile because removeTag sets it on one thread while run reads it on a pool or main
     * thread.
     */
    private volatile boolean isCancel = false;

    public TagRunnable(String pTag, Runnable pRunnable) {
        tag = pTag;
        excRunnable = pRunnable;
    }


    public void cancel() {
        isCancel = true;
    }

    public boolean isCancel() {
        return isCancel;
    }

    public String getTag() {
        return tag;
    }

    public Runnable getExcRunnable() {
        return excRunnable;
    }

    @Override
    public void run() {
        // A cancelled or empty wrapper still unregisters itself, so it does not linger in
        // ExecutorUtils's collections.
        if (isCancel || excRunnable == null) {
            ExecutorUtils.removeTagRunnable(TagRunnable.this);
            return;
        }
        excRunnable.run();
        ExecutorUtils.removeTagRunnable(TagRunnable.this);
    }
}
