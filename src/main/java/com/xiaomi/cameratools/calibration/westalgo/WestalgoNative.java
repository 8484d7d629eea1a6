/*
 * Declares the JNI entry points of the native calibration algorithm. Both libraries load in the
 * static initializer, so the first use of any method here loads them.
 */
package com.xiaomi.cameratools.calibration.westalgo;

public class WestalgoNative {

    public static native int caliNativeDoVerify(byte[] mainImage, int mainWidth, int mainHeight, byte[] subImage, int subWidth, int subHeight, int verifyMode, String moduleInfo);

    public static native boolean caliGetCalibData(byte[] buffer, int size);

    /**
     * Its result sizes the buffer that is then passed to caliGetCalibData.
     */
    public static native int caliGetSizeOfCalibData();

    public static native void caliNativeInit();

    public static native int[] getAftersaleROI(int width, int height);

    public static native String getVersion();

    static {
        System.loadLibrary("westalgo_jni_calibration");
        System.loadLibrary("wa_calibrationtool");
    }
}
