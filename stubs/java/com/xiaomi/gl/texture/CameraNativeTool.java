/*
 * Stand-in for the camera app's native buffer probe. Its native library is a device's; here no
 * hardware buffer is taken to hold NV21.
 */
package com.xiaomi.gl.texture;

import android.hardware.HardwareBuffer;

public class CameraNativeTool {
    public static boolean isNv21(HardwareBuffer hardwareBuffer) {
        return false;
    }
}
