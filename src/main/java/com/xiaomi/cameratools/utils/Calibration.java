/*
 * Binds Java calls to the calibration_jni_as native library, loaded once when the class is first
 * initialized; every method is native, with no Java logic here.
 */
package com.xiaomi.cameratools.utils;

public class Calibration {
    private static final String LIB_NAME = "calibration_jni_as";

    static {
        // If the library cannot be loaded, class initialization fails with UnsatisfiedLinkError
        // and none of these methods can run.
        System.loadLibrary(LIB_NAME);
    }

    public static native void caliNativeInit();
    public static native int caliNativeDoVerify(
            byte[] calibData,
            int calibSize,
            int versionStatus,
            byte[] calibData_old,
            int calibSize_old,
            int sensorWidth,
            int sensorHeight);
    public static native float[] caliGetCalibOcShift();
    public static native float[] caliGetOpticalAxis();
    public static native void caliNativeUnInit();
    public static native int caliGetSizeOfCalibData();
    public static native boolean caliVerifyCalibData(byte[] calibData, int calibSize);
    public static native boolean caliGetCalibData(byte[] calibData, int calibSize);
}
