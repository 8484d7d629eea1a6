/*
 * Declares the native calls for aftersale stereo calibration and loads the libraries behind them
 * when the class is first initialized. In this package the verify helper calls them in a fixed
 * order: convert both NV21 frames to gray, run the single-chart calibration, then read the average
 * error, maximum error and rotation.
 */
package com.xiaomi.cameratools.calibration.mialgo;

import com.xiaomi.cameratools.camera.Util;

public class MialgoNative {
    static {
        // The platform check only chooses which pair of calibration libraries is loaded;
        // mialgo_utils is loaded in every case.
        if (Util.isMTKPlatform() || Util.isMIPlatform()) {
            System.loadLibrary("mialgo_jni_calibration");
            System.loadLibrary("miStereoCalibLib");
        } else {
            System.loadLibrary("mialgo_jni_calibration_qual");
            System.loadLibrary("miStereoCalibLib_qual");
        }
        System.loadLibrary("mialgo_utils");
    }
    public static native boolean NV21toGRAY(byte[] srcData, byte[] dstData,int width, int height);
    public static native int miStereoCalibWithSingleChartForAftersale(int calibrationType,
            String mainModuleType, String subModuleType, byte[] mainImageBuffer, byte[] subImageBuffer,
            String fileName, byte[] calibrationBinData, int mainW, int mainH, int subW, int subH, int binSize);

    public static native int[] getAftersaleROI(int width, int height, String paramFileName);
    public static native float miGetAverErrForAftersales();
    public static native float miGetMaxErrForAftersales();
    /**
     * Writes three values into the caller's array, which are read by index 0 to 2.
     */
    public static native void miGetRotationForAftersales(double[] rotation);//rotation should size is 3

    private MialgoNative() {
    }

}
