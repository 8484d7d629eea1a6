/*
 * Receives state changes for an offline camera session. onReady logs the milliseconds elapsed
 * since this callback object was built, then throws a NullPointerException, as every other
 * callback here does.
 */
package com.xiaomi.camera.mivi.mtk;

import android.hardware.camera2.CameraOfflineSession;

import androidx.annotation.NonNull;

import com.android.camera.log.Log;

/**
 * Subclasses the platform callback, so each lifecycle event of one offline session arrives at one
 * of these overrides.
 */
class SessionCallback extends CameraOfflineSession.CameraOfflineSessionCallback {
    // Made when the session is switched to offline, so READY logs the time since then.
    private final long mStartTime = System.currentTimeMillis();

    @Override
    public void onReady(@NonNull CameraOfflineSession session) {
        Log.d("OfflineSessionManager", "READY cost " + (System.currentTimeMillis() - mStartTime) + " ms");
        throw null;
    }

    @Override
    public void onIdle(@NonNull CameraOfflineSession session) {
        throw null;
    }

    @Override
    public void onClosed(@NonNull CameraOfflineSession session) {
        throw null;
    }

    @Override
    public void onSwitchFailed(@NonNull CameraOfflineSession session) {
        throw null;
    }

    /**
     * errorCode is not inspected, so every error code reaches the same throw.
     */
    @Override
    public void onError(@NonNull CameraOfflineSession session, int errorCode) {
        throw null;
    }
}
