/*
 * Wraps the native Calibration calls for a dual-camera calibration run behind a lazily created
 * singleton. A caller sets the two image files and an output directory, then calls calProcess.
 * calProcess verifies the image pair natively, writes the returned calibration blob to that
 * directory, reads it back and checks it. On success it prefixes the main and sub fuse IDs,
 * appends a CRC and writes the result to persist storage before setting a state property. release
 * tears down the native side and clears the instance, so the next getInstance starts fresh. Image
 * sizes come from ProjectConfig, which must be initialized first.
 */
package com.xiaomi.cameratools.utils;

import android.app.Activity;
import android.os.SystemProperties;
import android.util.Size;
import android.util.XLog;

import com.xiaomi.cameratools.manager.ProjectConfig;

import java.util.ArrayList;
import java.util.List;

public class AlgorithmWrapper {
    private static final String TAG = "AlgorithmWrapper";

    private static final int MAX_RETRY_COUNT = 3;
    /**
     * calProcess returns the last two codes when an image buffer is null, before any native call.
     */
    public static int ERROR_NO_CALIBRATION_DATA = -100;
    public static int ERROR_NO_GOLDEN_DATA = -101;
    public static int ERROR_NO_MAIN_IMAGE = -102;
    public static int ERROR_NO_SUB_IMAGE = -103;
    private static Activity sActivity;
    private int mMainImageWidth = 0, mMainImageHeight = 0;
    private int mSubImageWidth = 0, mSubImageHeight = 0;
    private byte[] mMainImageBuffer;
    private byte[] mSubImageBuffer;
    private byte[] mStandardCalibrationDataBuffer;
    private int mBinFileSize;
    /**
     * Number of calibration bytes copied after the fuse ID header. The copy in
     * standardCalibrationBin needs mCaliBinData to hold at least this many bytes.
     */
    private static int CALIBRATION_BIN_SIZE = 419;
    private List<Double> mResult = new ArrayList<Double>();
    private boolean mVerifyResult = true;
    private boolean mUltraFlag = false;
    private String mSelfPath;
    private byte[] mCaliBinData;
    private float[] mOpticalAxisInfo;
    private float[] mOcShift;
    private boolean needInterrupted = false;
    private int curCount = 1;
    private byte[] appendCrc16;
    /**
     * Generic failure code that calProcess returns when any step after a successful native verify
     * fails.
     */
    private int mErrCode = 999;
    private static boolean mJNILoaded = false;
    private Calibration mCalibration = new Calibration();
    private static AlgorithmWrapper mSingleton = null;

    /**
     * Private, so instances come only from getInstance. Each new instance performs one native
     * init.
     */
    private AlgorithmWrapper() {
        Calibration.caliNativeInit();
    }

    /**
     * Double-checked locking. The outer test skips the lock once the instance exists. The inner
     * test stops two threads that both saw null from creating two instances and running the native
     * init twice.
     */
    public static AlgorithmWrapper getInstance() {
        if (mSingleton == null) {
            synchronized (AlgorithmWrapper.class) {
                if (mSingleton == null) {
                    mSingleton = new AlgorithmWrapper();
                }
            }
        }

        if (!mJNILoaded) {
            mJNILoaded = true;
        }

        return mSingleton;
    }

    /**
     * Runs the native uninit before clearing the reference, so a later getInstance builds a new
     * instance with a fresh native init.
     */
    public static void release() {
        if (mSingleton != null) {
            synchronized (AlgorithmWrapper.class) {
                if (mSingleton != null) {
                    mSingleton.unInit();
                    mSingleton = null;
                }
            }
        }
    }

    private void unInit() {
        Calibration.caliNativeUnInit();
    }

    public void setActivity(Activity activity) {
        sActivity = activity;
    }

    /**
     * When persist.camera.calibration.test is 1, the given file is ignored and a fixed image under
     * data/vendor/camera is loaded instead.
     */
    public void setMainImageBuffer(String filename) {
        if (1 == SystemProperties.getInt("persist.camera.calibration.test", 0)) {
            filename = "data/vendor/camera/main.NV21";
        }
        XLog.d(TAG, "setMainImageBuffer=" + filename);
        Size pictureSize = ProjectConfig.sMainSize;
        mMainImageWidth = pictureSize.getWidth();
        mMainImageHeight = pictureSize.getHeight();
        // The expected length is width*height*3/2, the size of a 4:2:0 YUV frame; 4000x3000 gives
        // 18,000,000 bytes. A null buffer here makes calProcess return ERROR_NO_MAIN_IMAGE.
        mMainImageBuffer = CommUtil.loadByteArrayFromFilePath(filename, mMainImageWidth * mMainImageHeight * 3 / 2);
    }

    public void setSubImageBuffer(String filename) {
        if (1 == SystemProperties.getInt("persist.camera.calibration.test", 0)) {
            filename = "data/vendor/camera/aux.NV21";
        }
        XLog.d(TAG, "setAuxImageBuffer=" + filename);
        Size pictureSize = ProjectConfig.sAuxSize;
        mSubImageWidth = pictureSize.getWidth();
        mSubImageHeight = pictureSize.getHeight();
        // Uses the same sizing as the main image but takes its dimensions from
        // ProjectConfig.sAuxSize. A null buffer makes calProcess return ERROR_NO_SUB_IMAGE.
        mSubImageBuffer = CommUtil.loadByteArrayFromFilePath(filename, mSubImageWidth * mSubImageHeight * 3 / 2);
    }

    /**
     * calProcess writes the raw calibration blob to this file and reads it back, so this must be
     * set before calProcess runs.
     */
    public void setSelfPath(String path) {
        mSelfPath = path + "/rear_dc_calibration.bin";
        XLog.d(TAG, "setSelfPath=" + mSelfPath);
    }

    public List<Double> getResult() {
        return mResult;
    }

    /**
     * Returns 0 on full success, a missing-image code, the nonzero native verify result, or
     * mErrCode for any later failure. Both image setters and setSelfPath must be called first.
     */
    public int calProcess() {
        int result = 0;
        XLog.d(TAG, "Start do calibrate");
        double[] rect = new double[3];
        rect[0] = 0;
        rect[1] = 0;
        rect[2] = 0;
        if (mMainImageBuffer == null) {
            return ERROR_NO_MAIN_IMAGE;
        }
        if (mSubImageBuffer == null) {
            return ERROR_NO_SUB_IMAGE;
        }
        // Selects the module variant from the sensor properties; the value is 0 when no pair
        // matches.
        int origin = ProjectConfig.getExifIndex();
        result = Calibration.caliNativeDoVerify(mMainImageBuffer, mMainImageWidth, mMainImageHeight,
                mSubImageBuffer, mSubImageWidth, mSubImageHeight, origin);
        // A nonzero native result is returned unchanged, and nothing is saved.
        if (result != 0) {
            // Calibration fail
            XLog.e(TAG, "Calibarate fail, result:" + result);
        } else {
            // Calibration success
            int caliSize = Calibration.caliGetSizeOfCalibData();
            XLog.d(TAG, "get caliSize = " + caliSize);
            // The buffer is sized by the native library's reported calibration length and then
            // filled by caliGetCalibData.
            byte[] caliBuff = new byte[caliSize];
            boolean bGetCaliResult = Calibration.caliGetCalibData(caliBuff, caliSize);
            if (true != bGetCaliResult) {
                XLog.e(TAG, "get cali data fail!");
                result = mErrCode;
            } else {
                CommUtil.writeFileByBytes(mSelfPath, caliBuff);
            }
            //verify calibration bin
            String error = "";
            // Reads the file back so the length and native checks cover what is on disk. Without
            // new data, a file left by an earlier run is not read.
            mCaliBinData = bGetCaliResult ? CommUtil.readFileByBytes(mSelfPath) : null;
            // Three outcomes are possible: no data read, a length different from the native size,
            // or the native content check. The first two force failure without calling
            // caliVerifyCalibData.
            if (mCaliBinData == null) {
                mVerifyResult = false;
                result = mErrCode;
                error = String.format("calibrate bin doesn't exist, please do calibration first\n");
            } else if (mCaliBinData.length != Calibration.caliGetSizeOfCalibData()) {
                mVerifyResult = false;
                result = mErrCode;
                error = String.format("invalid data length\n");
            } else {
                mVerifyResult = Calibration.caliVerifyCalibData(mCaliBinData, mCaliBinData.length);
            }

            /** should write data conforms to your defined format here for N17 **/
            if (mVerifyResult) {
                String msg = "result PASS\n" + error;
                // Builds the buffer prefixed with the fuse IDs; false means the main or sub fuse
                // ID was null.
                if (standardCalibrationBin()) {
                    XLog.d(TAG, "save fuseid calibration buffer success " + "length: " + mStandardCalibrationDataBuffer.length);
                    // Appends a CRC16 to the buffer; a null return fails the run.
                    byte[] appendCrc16 = CommUtil.appendCrc16(mStandardCalibrationDataBuffer);
                    if (appendCrc16 != null) {
                        // The file name depends on mUltraFlag, which standardCalibrationBin has
                        // just set. An ultra sub camera gives the wu file and a depth sub camera
                        // gives the wd file.
                        String  name = mUltraFlag ? "rear_dc_cal_wu.bin" : "rear_dc_cal_wd.bin";
                        boolean saveCRCByteArrayToFile = MiSysUtils.writeFileToPersist(appendCrc16, name);
                        XLog.d(TAG, "saveResultMIBinN17() appendCrc16=" + appendCrc16[0]);
                        XLog.d(TAG, "save CRC bin success saveCRCByteArrayToFile: " + saveCRCByteArrayToFile + " length: " + appendCrc16.length);
                        if (saveCRCByteArrayToFile) {
                            // The state property is set to 0 only after the persist write
                            // succeeds.
                            CommUtil.setProperty("persist.camera.dualcal.state","0");
                            XLog.d(TAG, "save crc bin success");
                        } else {
                            result = mErrCode;
                            XLog.d(TAG,"save crc bin failed");
                        }
                    } else {
                        result = mErrCode;
                        XLog.e(TAG, "crc buffer is null, save crc bin fail");
                    }
                } else {
                    result = mErrCode;
                    XLog.d(TAG, "save fuseid calibration buffer error");
                }
            } else {
                result = mErrCode;
                String msg = "result FAIL\n" + error;
            }
            // Log optical axis and OC shift values
            float[] opticalAxisInfo = Calibration.caliGetOpticalAxis();
            float[] ocShift = Calibration.caliGetCalibOcShift();
            // Optical axis and OC shift values are only logged, and only when the arrays have 3
            // and 2 entries; they never change the result.
            if ((opticalAxisInfo != null) && (opticalAxisInfo.length == 3)) {
                XLog.d(TAG, "opticalAxisInfo:" + "pitch:" + opticalAxisInfo[0] + "yaw:" + opticalAxisInfo[1] + "nroll:" + opticalAxisInfo[2]);
            }
            if ((ocShift != null) && (ocShift.length == 2)) {
                XLog.d(TAG, "opticalAxisInfo:" + "nOCShiftU:" + ocShift[0] + "nOCShiftV:" + ocShift[1]);
            }
        }
        return result;
    }

    /**
     * Fills mStandardCalibrationDataBuffer and sets mUltraFlag, returning false if either fuse ID
     * is null. It must run after mCaliBinData is read, because it copies from that array.
     */
    private boolean standardCalibrationBin() {
        String fuseId = "";
        String subFuseId = "";

        String mainFuseId =  CommUtil.getRearMainFuseID();
        // The sub camera is depth for SKUs containing _p_ or _a_ and for CN hardware, and ultra
        // otherwise. The main fuse ID is the same in every branch.
        if (ProjectConfig.SKU.contains("_p_") || ProjectConfig.SKU.contains("_a_")) {
            fuseId = mainFuseId;
            subFuseId = CommUtil.getRearDepthFuseID();
            mUltraFlag =false ;
            XLog.d(TAG, "N17P/N17A getRearDepthFuseID " + subFuseId);
        } else if (ProjectConfig.FLAG_CN.equalsIgnoreCase(ProjectConfig.SHWC)) {
            fuseId = mainFuseId;
            subFuseId = CommUtil.getRearDepthFuseID();
            mUltraFlag = false;
            XLog.d(TAG, "N17 CN getRearDepthFuseID " + subFuseId);
        } else {
            fuseId = mainFuseId;
            subFuseId = CommUtil.getRearUltraFuseID();
            mUltraFlag = true;
            XLog.d(TAG, "N17 OVERSEA getRearUltraFuseID " + subFuseId);
        }
        XLog.d(TAG, "main fuseId: " + fuseId);
        XLog.d(TAG, "sub fuseId: " + subFuseId);
        if (fuseId != null) {
            int fuseIdLen = CommUtil.getFuseIDLength(fuseId);
            XLog.d(TAG, "standardCalibrationBin() mainSize=" + fuseIdLen);
            // Skips the first 8 characters of the ID string and takes getFuseIDLength hex digits.
            // Two hex digits make one byte, so 32 digits give 16 bytes.
            byte[] mainFuseIDByte = CommUtil.HexString2Bytes(fuseId.substring(8, 8 + fuseIdLen));
            int mainFuseIDByteLen = fuseIdLen / 2;
            // The byte count is written as hex text and parsed back to a single byte; for a count
            // of 16 the text is "10", giving the byte 0x10.
            byte mainFuseIDLenByte = CommUtil.HexString2Bytes(Integer.toHexString(mainFuseIDByteLen).toUpperCase())[0];
            if (subFuseId != null) {
                int subFuseIdLen = CommUtil.getFuseIDLength(subFuseId);
                XLog.d(TAG, "standardCalibrationBin() subSize=" + subFuseIdLen);
                byte[] subFuseIDByte = CommUtil.HexString2Bytes(subFuseId.substring(8, 8 + subFuseIdLen));
                int subFuseIDByteLen = subFuseIdLen / 2;
                byte subFuseIDLenByte = CommUtil.HexString2Bytes(Integer.toHexString(subFuseIDByteLen).toUpperCase())[0];
                // Total size is the calibration data plus both IDs plus their two length bytes;
                // 16-byte IDs give 419 + 16 + 16 + 2 = 453.
                mBinFileSize = CALIBRATION_BIN_SIZE + mainFuseIDByteLen + subFuseIDByteLen + 2;
                XLog.d(TAG, "standardCalibrationBin() mBinFileSize=" + mBinFileSize);
                // Layout: main id length, main id, sub id length, sub id, calibration data
                mStandardCalibrationDataBuffer = new byte[mBinFileSize];
                mStandardCalibrationDataBuffer[0] = mainFuseIDLenByte;
                System.arraycopy(mainFuseIDByte, 0, this.mStandardCalibrationDataBuffer, 1, mainFuseIDByteLen);
                // The sub length byte sits right after the main ID, at main length + 1. With
                // 16-byte IDs the sub length byte is at 17, the sub ID starts at 18 and the
                // calibration data at 34.
                mStandardCalibrationDataBuffer[mainFuseIDByteLen + 1] = subFuseIDLenByte;
                System.arraycopy(subFuseIDByte, 0, this.mStandardCalibrationDataBuffer, mainFuseIDByteLen + 2, subFuseIDByteLen);
                System.arraycopy(mCaliBinData, 0, this.mStandardCalibrationDataBuffer , mainFuseIDByteLen + subFuseIDByteLen + 2, CALIBRATION_BIN_SIZE);
                return true;
            }
            return false;
        }
        return false;
    }
}
