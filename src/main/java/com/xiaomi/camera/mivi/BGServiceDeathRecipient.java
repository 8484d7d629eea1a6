/*
 * Reacts to the background-service binder dying by clearing the client's connected and init flags,
 * zeroing its retry counter, setting snapshot availability to 1, asking the client to rebind,
 * notifying the capture manager and resetting the thumbnail executor's service id.
 */
package com.xiaomi.camera.mivi;

import android.os.IBinder;

import com.android.camera.log.Log;
import com.android.camera.storage.ThumbnailClearExecutor;

public final class BGServiceDeathRecipient implements IBinder.DeathRecipient {
    public final AidlBGServiceClient client;

    public BGServiceDeathRecipient(AidlBGServiceClient client) {
        this.client = client;
    }

    @Override
    public final void binderDied() {
        AidlBGServiceClient client = this.client;
        Log.errorFormatted("BGServiceClient", "binderDied: camera provider progress died");
        client.connected = false;
        client.miviInited = false;
        client.cameraInited = false;
        client.retryCount.set(0);
        MIVICaptureManager.setSnapshotAvailability(1);
        client.reBindService();
        MIVICaptureManager.impl.onServiceDied();
        ThumbnailClearExecutor.getInstance().setMiviBgServiceId(0);
    }
}
