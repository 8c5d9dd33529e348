/*
 * Wraps two RxJava patterns, both logging errors instead of crashing: a main-thread delay, and a
 * background producer tied to a lifecycle.
 */
package com.valvivia.zmooaudio.util;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class RxUtil {

    private static final LogUtil.Logger logger = LogUtil.Logger.getLogger(RxUtil.class);

    /**
     * After ms milliseconds runs onNext, then onComplete, both on the main thread.
     */
    public static void delayStart(long ms, Consumer<? super Long> onNext, Action onComplete) {
        // The timer emits a single 0L and then completes, so onNext and onComplete each run once.
        // The Disposable is not kept, so the delay cannot be cancelled.
        Observable.timer(ms, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, e -> logger.e("delayStart:", e), onComplete);
    }

    /**
     * Runs source on an io thread and hands its items to onNext on the main thread, until the
     * lifecycle is destroyed.
     */
    public static <T> void startByThread(Lifecycle lifecycle, ObservableOnSubscribe<T> source, Consumer<T> onNext) {
        // Each call subscribes anew, so source runs once per call on an io thread.
        Disposable disposable = Observable.create(source)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, e -> logger.e("startByThread:", e));
        // addObserver must be called on the main thread. A lifecycle that is already destroyed
        // never sends ON_DESTROY, so the source then runs until it ends.
        lifecycle.addObserver((LifecycleEventObserver) (owner, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                // Disposing stops delivery to onNext and lets the source see isDisposed on its
                // emitter.
                disposable.dispose();
            }
        });
    }
}
