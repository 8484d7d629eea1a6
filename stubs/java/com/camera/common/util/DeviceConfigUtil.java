/* Stand-in for the host camera app's device config: it is never launched by an auto test here. */
package com.camera.common.util;

public class DeviceConfigUtil {
    public static boolean mIsLunchFromAutoTest = false;
}
