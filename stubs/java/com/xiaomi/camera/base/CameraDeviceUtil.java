/* Stand-in for the camera app's result helper: the capture result goes on unchanged. */
package com.xiaomi.camera.base;

import android.hardware.camera2.CaptureResult;

public class CameraDeviceUtil {
    public static CaptureResult getCustomCaptureResult(CaptureResult captureResult, String extraInfo) {
        return captureResult;
    }
}
