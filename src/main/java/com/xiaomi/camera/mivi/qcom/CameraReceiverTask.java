/*
 * Runnable that stops an ICameraImageReceiver. Kind 0 passes a kind-1 copy of itself, with a new
 * SingleScheduler, to RxJavaExt.runOnScheduler, and any other kind calls receiver.stop() directly.
 */
package com.xiaomi.camera.mivi.qcom;

import com.xiaomi.camera.base.RxJavaExt;
import com.xiaomi.camera.mivi.MIVISDKConfig;

import io.reactivex.internal.schedulers.SingleScheduler;

public final class CameraReceiverTask implements java.lang.Runnable {
    public final int kind;
    public final ICameraImageReceiver receiver;
    public CameraReceiverTask(ICameraImageReceiver receiver, int kind) {
        this.kind = kind;
        this.receiver = receiver;
    }
    @Override
    public void run() {
        switch (this.kind) {
            case 0: {
                // The returned config instance is discarded.
                MIVISDKConfig.getInstance();
                // stop the receiver on a fresh single-thread scheduler
                RxJavaExt.runOnScheduler(new SingleScheduler(), new CameraReceiverTask(receiver, 1));
                break;
            }
            default: {
                receiver.stop();
                break;
            }
        }
    }
}
