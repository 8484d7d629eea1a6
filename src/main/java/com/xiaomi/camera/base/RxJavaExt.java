/*
 * Offers two ways to run a Runnable on an RxJava scheduler without waiting for it to finish.
 */
package com.xiaomi.camera.base;

import io.reactivex.Scheduler;
import io.reactivex.internal.observers.EmptyCompletableObserver;
import io.reactivex.internal.operators.completable.CompletableFromRunnable;
import io.reactivex.internal.operators.completable.CompletableSubscribeOn;
import io.reactivex.internal.schedulers.SingleScheduler;

public class RxJavaExt {
    /**
     * Wraps the runnable in a Completable, subscribes to it on the scheduler, and discards
     * completion with an empty observer.
     */
    public static void runOnScheduler(SingleScheduler scheduler, Runnable runnable) {
        CompletableFromRunnable completableFromRunnable = new CompletableFromRunnable(runnable);
        new CompletableSubscribeOn(completableFromRunnable, scheduler).subscribe(new EmptyCompletableObserver());
    }

    /**
     * Returns at once while runnable runs on scheduler.
     */
    public static void scheduleDirectly(Scheduler scheduler, Runnable runnable) {
        scheduler.scheduleDirect(runnable);
    }
}
