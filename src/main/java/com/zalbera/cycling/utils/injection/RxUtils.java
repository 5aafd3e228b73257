/*
 * Gives an Activity-scoped graph shared Rx plumbing tied to one LifecycleOwner. The constructor
 * registers the object as a lifecycle observer, and onDestroy pushes true into a subject that
 * bindCommon uses to end chains. bindCommon applies, in order, the login-aware error handler, IO
 * subscription with main-thread delivery, and completion on destroy.
 */
package com.zalbera.cycling.utils.injection;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.zalbera.cycling.module.common.UnLoginException;
import com.zalbera.cycling.utils.UserUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import javax.inject.Inject;

@ActivityScope
public class RxUtils implements LifecycleObserver {
    /**
     * A BehaviorSubject replays its last value, so a chain bound after destroy completes as soon
     * as it subscribes.
     */
    private Subject<Boolean> lifecycleSubject = BehaviorSubject.create();
    private Context context;

    @Inject
    public RxUtils(Context context, LifecycleOwner lifecycleOwner) {
        this.context = context;
        lifecycleOwner.getLifecycle().addObserver(this);
    }

    public Observable<Boolean> lifecycleOnDestroy() {
        return lifecycleSubject;
    }

    public <T> ObservableTransformer<T, T> threadStrategy() {
        // The method reference adapts the private threadStrategy into a transformer usable with
        // compose.
        return this::threadStrategy;
    }

    private <T> Observable<T> threadStrategy(Observable<T> observable) {
        return observable.subscribeOn(ioScheduler())
                .observeOn(mainScheduler());
    }


    public Scheduler mainScheduler() {
        return AndroidSchedulers.mainThread();
    }

    public Scheduler ioScheduler() {
        return Schedulers.io();
    }

    public <T> ObservableTransformer<T, T> bindCommon() {
        // The error handler sits upstream of the thread switch, and takeUntil sits last so the
        // destroy signal disposes everything above it and stops delivery.
        return observable -> observable
                .onErrorResumeNext(errorHandler())
                .compose(threadStrategy())
                .takeUntil(lifecycleOnDestroy());
    }

    public <T> Function<? super Throwable, ? extends ObservableSource<? extends T>> errorHandler() {
        return new Function<Throwable, ObservableSource<? extends T>>() {
            @Override
            public ObservableSource<? extends T> apply(Throwable e) throws Exception {
                // Only UnLoginException triggers logout and the login screen; every error, that
                // one included, is still passed on to the subscriber.
                if (e instanceof UnLoginException) {
                    UserUtils.logout();
                    UserUtils.gotoLogin(context, false);
                }
                return Observable.error(e);
            }
        };
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(LifecycleOwner owner) {
        lifecycleSubject.onNext(true);
    }
}
