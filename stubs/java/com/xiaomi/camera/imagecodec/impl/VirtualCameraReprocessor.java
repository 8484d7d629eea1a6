/*
 * Stand-in for the image-codec engine's virtual-camera reprocessor. The engine is not here, so
 * each submitted request ends in its listener's onError.
 */
package com.xiaomi.camera.imagecodec.impl;

import android.content.Context;

import com.xiaomi.camera.imagecodec.ReprocessData;

import java.util.function.Supplier;

public class VirtualCameraReprocessor {
    private static final VirtualCameraReprocessor INSTANCE = new VirtualCameraReprocessor();
    public static final Supplier<VirtualCameraReprocessor> sInstance = () -> INSTANCE;

    public void init(Context context) {
    }

    public void setVirtualCameraIds(String firstId, String secondId) {
    }

    public void submit(ReprocessData reprocessData) {
        reprocessData.getListener().onError("no image-codec engine", reprocessData.getIdentifier());
    }
}
