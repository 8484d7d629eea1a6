/*
 * Runs aftersale dual-camera calibration on a pool thread and reports failures to the presenter.
 * doVerify starts a task that turns the main and sub NV21 frames held by the base class into gray
 * buffers, then passes them to the native single-chart calibration along with the sensor info of
 * both cameras and a parameter .bin path. If calibration succeeds, the task also checks the native
 * error and rotation limits before handing the calibration buffer to postProcessingBin. The image
 * buffers and sizes must be set on the base class before doVerify is called.
 */
package com.xiaomi.cameratools.calibration.mialgo;

import android.os.AsyncTask;
import android.os.SystemProperties;
import android.text.TextUtils;
import android.util.Log;
import android.util.Size;

import com.xiaomi.cameratools.calibration.BaseVerifyHelper;
import com.xiaomi.cameratools.calibration.utils.CalibrationUtil;
import com.xiaomi.cameratools.calibration.utils.FileUtils;
import com.xiaomi.cameratools.camera.Util;

import java.io.File;
import java.util.Arrays;

public class MialgoVerifyHelper extends BaseVerifyHelper {
    /**
     * Created lazily on the first getInstance call and shared by every caller after that.
     */
    private static MialgoVerifyHelper mialgoVerifyHelper;
    private byte[] mCalibrationDataBuffer;
    /**
     * Holds the return code of the latest native calibration call.
     */
    private int calRet;
    private static String TAG = "CALI_MialgoVerifyHelper";
    private static final int PROCESS_FAIL_RESULT = -1;

    private MialgoVerifyHelper() {
    }

    public static MialgoVerifyHelper getInstance() {
        if (mialgoVerifyHelper == null) {
            mialgoVerifyHelper = new MialgoVerifyHelper();
        }
        return mialgoVerifyHelper;
    }

    @Override
    public void doVerify() {
        CalibrationAsynctask cali = new CalibrationAsynctask();
        cali.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Resolves the parameter file name inside FileUtils.sBinFileDir; it returns an empty string
     * only when the name is empty.
     */
    private String getParamFilePath() {
        String paramFilePath = "";
        String paramFileName = getParamFileName();
        if (!TextUtils.isEmpty(paramFileName)) {
            File paramFile = new File(FileUtils.sBinFileDir, paramFileName);
            paramFilePath = paramFile.getAbsolutePath();
            Log.i(TAG, "getParamFilePath: " + paramFilePath);
        }

        return paramFilePath;
    }


    /**
     * Index 0 holds the main camera's sensor info and index 1 the sub camera's; calibration passes
     * them in that order.
     */
    public String[] getModuleType() {
        String[] modeTypes = new String[2];
        modeTypes[0] = getCameraSensorInfoByProp(getMainCameraType());
        modeTypes[1] = getCameraSensorInfoByProp(getSubCameraType());
        Log.i(TAG, String.format("getModuleType: modeTypes[0]: [%s], modeTypes[1]: [%s]",
                null == modeTypes[0] ? "null" : modeTypes[0],
                null == modeTypes[1] ? "null" : modeTypes[1]));
        return modeTypes;
    }

    /**
     * Only the seven listed camera types are mapped to a vendor property; any other type is logged
     * and gives an empty string.
     */
    private String getCameraSensorInfoByProp(String cameraType) {
        String sensorInfoProp = "";
        switch (cameraType) {
            case "u":
                sensorInfoProp = SystemProperties.get("vendor.camera.sensor.u.sensorInfo");
                break;
            case "f":
                sensorInfoProp = SystemProperties.get("vendor.camera.sensor.f.sensorInfo");
                break;
            case "w":
                sensorInfoProp = SystemProperties.get("vendor.camera.sensor.w.sensorInfo");
                break;
            case "t":
                sensorInfoProp = SystemProperties.get("vendor.camera.sensor.t.sensorInfo");
                break;
            case "d":
                sensorInfoProp = SystemProperties.get("vendor.camera.sensor.d.sensorInfo");
                break;
            case "fd":
                sensorInfoProp = SystemProperties.get("vendor.camera.sensor.fd.sensorInfo");
                break;
            case "t4":
                sensorInfoProp = SystemProperties.get("vendor.camera.sensor.t4.sensorInfo");
                break;
            default:
                Log.w(TAG, "getCameraSensorInfoByProp failed! cameraType: " + cameraType);
                break;
        }
        return sensorInfoProp;
    }

    /**
     * Suffixes are matched in order, either all lower case or all upper case. For example "x_II"
     * gives "2", while "x_Ii" or a name with no suffix gives "".
     */
    private static String getModeProvideType(String modeName) {
        if (modeName.endsWith("_i") || modeName.endsWith("_I")) {
            return "1";
        } else if (modeName.endsWith("_ii") || modeName.endsWith("_II")) {
            return "2";
        } else if (modeName.endsWith("_iii") || modeName.endsWith("_III")) {
            return "3";
        }
        return "";
    }

    @Override
    public String getParamFileName() {
        // Appends the dual-camera type, then "_gl", then "_up", then ".bin", so with both flags
        // set the name ends in "_gl_up.bin".
        String paramFileName = "para_ini_cal" + CalibrationUtil.getDualCameraType();
        if (Util.IS_P16_GL) {
            paramFileName += "_gl";
        }
        if (Util.IS_P16UP) {
            paramFileName += "_up";
        }
        paramFileName += ".bin";
        return paramFileName;
    }

    @Override
    public int[] getAftersaleROI(Size size) {
        String paramFilePath = getParamFilePath();
        return MialgoNative.getAftersaleROI(size.getWidth(), size.getHeight(), paramFilePath);
    }

    /**
     * doInBackground returns 1 on success, the distance error codes for native results 5 and 6,
     * and 0 for every other failure.
     */
    class CalibrationAsynctask extends AsyncTask<Void, Void, Integer> {


        @Override
        protected Integer doInBackground(Void... voids) {
            Log.i(TAG, "doCalibration: E");
            int mainInputWidth = mMainImageSize.getWidth();
            int mainInputHeight = mMainImageSize.getHeight();
            int subInputWidth = mSubImageSize.getWidth();
            int subInputHeight = mSubImageSize.getHeight();
            // One byte per pixel is enough for the gray output, which is the size of the NV21 Y
            // plane. For example, 4000x3000 needs 12,000,000 bytes.
            byte[] mainImageGray = new byte[mainInputWidth * mainInputHeight];
            byte[] subImageGray = new byte[subInputWidth * subInputHeight];
            String[] moduleTypes = MialgoVerifyHelper.this.getModuleType();
            String paramFilePath = MialgoVerifyHelper.this.getParamFilePath();
            int binFileSize = CalibrationUtil.getCalibrationBinSize();
            Log.d(TAG, "doCalibration: binFileSize=" + binFileSize);
            // The native calibration writes the calibration data into this buffer, which is sized
            // to the expected bin size.
            mCalibrationDataBuffer = new byte[binFileSize];
            // A return of 0 here still reaches onPostExecute, so the presenter is told of the
            // failure.
            if (TextUtils.isEmpty(paramFilePath)) {
                Log.e(TAG, "doCalibration: X. paramFilePath is empty");
                return 0;
            }
            Log.i(TAG, "doCalibration: paramFilePath=" + paramFilePath + ", moduleTypes=" + Arrays.toString(moduleTypes));
            MialgoNative.NV21toGRAY(mMainImageBuffer, mainImageGray, mainInputWidth, mainInputHeight);
            MialgoNative.NV21toGRAY(mSubImageBuffer, subImageGray, subInputWidth, subInputHeight);
            calRet = MialgoNative.miStereoCalibWithSingleChartForAftersale(0,
                    moduleTypes[0], moduleTypes[1],
                    mainImageGray, subImageGray,
                    paramFilePath, mCalibrationDataBuffer,
                    mainInputWidth, mainInputHeight,
                    subInputWidth, subInputHeight, binFileSize);
            // Native codes 5 and 6 keep their meaning as distance errors; any other nonzero code
            // is collapsed to 0.
            if (calRet != 0) {
                Log.e(TAG, "doCalibration: X. errorCode=" + calRet);
                if (calRet == 5) {
                    return ERROR_DISTANCE_TOO_CLOSE;
                } else if (calRet == 6) {
                    return ERROR_DISTANCE_TOO_FAR;
                }
                return 0;
            } else {
                // The buffer is post-processed only after both calibration and verification have
                // passed.
                if (doVerificationProcess() != 0) {
                    Log.e(TAG, "doCalibration: X. verification failed!");
                    return 0;
                }
                postProcessingBin(mCalibrationDataBuffer);
            }
            Log.i(TAG, "doCalibration: X");
            return 1;
        }

        /**
         * Fails if the average error is above 7 or the maximum error is above 10. After that, all
         * three rotation components must have a magnitude strictly below 3, so (1.2, -2.9, 0.5)
         * passes and (3.0, 0, 0) fails.
         */
        private int doVerificationProcess() {
            float averErrForAftersales = MialgoNative.miGetAverErrForAftersales();
            float maxErrForAftersales = MialgoNative.miGetMaxErrForAftersales();
            if (averErrForAftersales > 7f) {
                Log.e(TAG, "verify fail averErrForAftersales : " + averErrForAftersales);
                return PROCESS_FAIL_RESULT;
            } else if (maxErrForAftersales > 10f) {
                Log.e(TAG, "verify fail maxErrForAftersales : " + maxErrForAftersales);
                return PROCESS_FAIL_RESULT;
            }

            double[] rotation = new double[3];
            MialgoNative.miGetRotationForAftersales(rotation);
            double X = rotation[0];
            double Y = rotation[1];
            double Z = rotation[2];
            Log.i(TAG, "rotationX = " + X + " rotationY = " + Y + " rotationZ = " + Z);
            if (Math.abs(X) < 3 && Math.abs(Y) < 3 && Math.abs(Z) < 3) {
                return 0;
            }
            return PROCESS_FAIL_RESULT;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // Success is not reported here; any result other than 1 is passed as-is to the
            // presenter's onFail.
            if (result != 1) {
                Log.w(TAG, "doCalibration failed! result: " + result);
                MialgoVerifyHelper.this.mCalibrationPresenter.onFail(result);
            }
        }
    }
}
