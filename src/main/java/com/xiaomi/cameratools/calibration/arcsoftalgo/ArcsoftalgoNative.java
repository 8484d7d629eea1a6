package com.xiaomi.cameratools.calibration.arcsoftalgo;

import android.util.Log;

import com.miui.mediaeditor.magic.core.DeobfuscatorHelper$delegator;
import com.xiaomi.cameratools.calibration.NotProguard;
import com.xiaomi.cameratools.camera.Util;

@NotProguard
public class ArcsoftalgoNative {
    private static final String TAG = "CALI_ArcsoftalgoNative";
    private long mHandle = 0;

    static {
        System.loadLibrary("mpbase");
        System.loadLibrary("");
        Util.checkAlgo();
        // Choose between the new and the old calibration library set.
        String calName;
        if (DeobfuscatorHelper$delegator.decode("").equals(Util.mAlgo)) {
            Log.d(TAG, "load new arcsoft lib ");
            System.loadLibrary("arcsoft_single_chart_calibration_new");
            calName = "calibration_jni_new";
        } else {
            Log.d(TAG, "load old arcsoft lib ");
            System.loadLibrary("calibration_jni");
            calName = "arcsoft_single_chart_calibration";
        }
        System.loadLibrary(calName);
    }

    private native int nativeCalProcess(long handle, byte[] byteMainImage, int mainImageWidth,
                                        int mainImageHeight, int mainImageStrideWidth,
                                        byte[] byteSubImage, int subImageWidth, int subImageHeight,
                                        int subImageStrideWidth, byte[] buffCalBin,
                                        byte[] buffCalRsp, boolean isSaveImage);

    private native void nativeCalUnInit(long handle);

    private native double nativeGetCalDataElement(long handle, int calDataKey, double defaultData);

    private native long nativeCalInit();

    private native int nativeVerProcess(long handle, byte[] byteMainImage, int mainImageWidth,
                                        int mainImageHeight, int mainImageStrideWidth,
                                        byte[] byteSubImage, int subImageWidth, int subImageHeight,
                                        int subImageStrideWidth, byte[] buffCalBin,
                                        double[] factor, boolean isSaveImage);

    /**
     * Call algorithm calibration process.
     *
     * @param byteMainImage          main image bytes
     * @param mainImageWidth         main image width
     * @param mainImageHeight        main image height
     * @param mainImageStrideWidth   main image stride width
     * @param byteSubImage           sub image bytes
     * @param subImageWidth          sub image width
     * @param subImageHeight         sub image height
     * @param subImageStrideWidth    sub image stride width
     * @param buffCalBin             golden parameter data
     * @param buffCalRsp             calibration data output
     * @param isSaveImage            debug information
     * @return 0 on success
     */
    public int calProcess(byte[] byteMainImage, int mainImageWidth, int mainImageHeight, int mainImageStrideWidth,
                          byte[] byteSubImage, int subImageWidth, int subImageHeight, int subImageStrideWidth,
                          byte[] buffCalBin, byte[] buffCalRsp, boolean isSaveImage) {
        return nativeCalProcess(mHandle, byteMainImage, mainImageWidth, mainImageHeight, mainImageStrideWidth,
                byteSubImage, subImageWidth, subImageHeight, subImageStrideWidth, buffCalBin, buffCalRsp, isSaveImage);
    }

    /**
     * Get algorithm calibration element.
     * @param calDataKey key
     * @return values
     */
    public double getCalDataElement(int calDataKey) {
        return nativeGetCalDataElement(mHandle, calDataKey, -1);
    }

    public void init() {
        mHandle = nativeCalInit();
    }

    public void unInit() {
        nativeCalUnInit(mHandle);
    }

    /**
     * Call algorithm verify calibration process.
     *
     * @param byteMainImage          main image bytes
     * @param mainImageWidth         main image width
     * @param mainImageHeight        main image height
     * @param mainImageStrideWidth   main image stride width
     * @param byteSubImage           sub image bytes
     * @param subImageWidth          sub image width
     * @param subImageHeight         sub image height
     * @param subImageStrideWidth    sub image stride width
     * @param buffCalBin             calibration data
     * @param factor                 response factor
     * @param isSaveImage            debug information
     * @return 0 on success
     */
    public int verProcess(byte[] byteMainImage, int mainImageWidth, int mainImageHeight, int mainImageStrideWidth,
                          byte[] byteSubImage, int subImageWidth, int subImageHeight, int subImageStrideWidth,
                          byte[] buffCalBin, double[] factor, boolean isSaveImage) {
        return nativeVerProcess(mHandle, byteMainImage, mainImageWidth, mainImageHeight, mainImageStrideWidth,
                byteSubImage, subImageWidth, subImageHeight, subImageStrideWidth, buffCalBin, factor, isSaveImage);
    }
}
