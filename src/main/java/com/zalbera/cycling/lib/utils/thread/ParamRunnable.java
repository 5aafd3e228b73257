/*
 * A Runnable that carries one argument of type T: run() passes the stored argument to run(T), and
 * setArg can replace it first, which ExecutorUtils.backToMain uses to hand the back step's result
 * to the main step.
 */
package com.zalbera.cycling.lib.utils.thread;

/**
 * 自定义参数的Runnable
 */

public abstract class ParamRunnable<T> implements Runnable {
    private T object;

    public ParamRunnable() {
    }

    public ParamRunnable(T pObject) {
        object = pObject;
    }

    public void setArg(T pObject) {
        object = pObject;
    }

    public T getArg() {
        return object;
    }

    @Override
    public void run() {
        run(object);
    }

    public abstract void run(T obj);
}
