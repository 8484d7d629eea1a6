package com.xiaomi.camera.base;

import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.observers.EmptyCompletableObserver;
import io.reactivex.internal.operators.completable.CompletableFromRunnable;
import io.reactivex.internal.operators.completable.CompletableSubscribeOn;
import io.reactivex.internal.schedulers.SingleScheduler;

public class RxJavaExt {
    /**
     * Returns at once while runnable runs on scheduler; an error goes to RxJavaPlugins.onError,
     * not to the caller.
     */
    public static void runOnScheduler(SingleScheduler scheduler, Runnable runnable) {
        int ignored = ObjectHelper.a;
        CompletableFromRunnable completableFromRunnable = new CompletableFromRunnable(runnable);
        new CompletableSubscribeOn(completableFromRunnable, scheduler).subscribe(new EmptyCompletableObserver());
    }
}
