/*
 * Handles the parallel service's HIDL binder dying: it logs the cookie, sets snapshot availability
 * to 1 as the background-service recipient does, and asks the owning service to register again.
 */
package com.xiaomi.camera.mivi;

import android.os.IHwBinder;

import com.android.camera.log.LogK;

public final class ParallelServiceDeathRecipient implements IHwBinder.DeathRecipient {

    public final MIVIParallelService service;

    public ParallelServiceDeathRecipient(MIVIParallelService service) {
        this.service = service;
    }

    @Override
    public final void serviceDied(long cookie) {
        LogK.processDebug(MIVIParallelService.TAG, "serviceDied: cookie >" + cookie);
        MIVICaptureManager.setSnapshotAvailability(1);
        service.retryRegister();
    }
}
