/*
 * Runs dual-camera calibration verification on a background thread. It initializes the native
 * algorithm, loads a properties asset that maps camera module ids to module info strings, and
 * picks the entry for the current cameras. It then verifies the main and sub image buffers
 * natively and, on success, fetches the calibration blob for postProcessingBin. Each failure path
 * reports through the presenter's onVerifyFailed and returns. Image sizes, buffers, activity and
 * presenter come from the base class and are read on the worker thread, so they must be set before
 * doVerify.
 */
package com.xiaomi.cameratools.calibration.westalgo;

import android.content.Context;
import android.util.Log;
import android.util.Size;

import com.miui.mediaeditor.magic.core.DeobfuscatorHelper$delegator;
import com.xiaomi.cameratools.calibration.BaseVerifyHelper;
import com.xiaomi.cameratools.calibration.utils.CalibrationUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;
import java.util.Set;

public class WestalgoVerifyHelper extends BaseVerifyHelper {
    public static WestalgoVerifyHelper instance;
    /**
     * Replaced on every run with a fresh map built from the properties asset.
     */
    public HashMap moduleInfoMap;
    public String moduleInfo = null;
    /**
     * Stays -1 until a run ends. It then holds ERROR_MODULE_MISMATCH or the native verify result.
     */
    public int verifyResult = -1;

    @Override
    public final void doVerify() {
        // Returns at once. Outcomes arrive through presenter callbacks on the worker thread, not
        // the caller's thread.
        new VerifyThread().start();
    }

    @Override
    public final int[] getAftersaleROI(Size size) {
        return WestalgoNative.getAftersaleROI(size.getWidth(), size.getHeight());
    }

    public class VerifyThread extends Thread {
        @Override
        public final void run() {
            Log.d("CALI_WestalgoVerifyHelper", "start verify");
            int mainWidth = mMainImageSize.getWidth();
            int mainHeight = mMainImageSize.getHeight();
            int subWidth = mSubImageSize.getWidth();
            int subHeight = mSubImageSize.getHeight();
            // Must come before getVersion and caliNativeDoVerify.
            WestalgoNative.caliNativeInit();
            Log.d("CALI_WestalgoVerifyHelper", "algo version: " + WestalgoNative.getVersion());
            Context context = mActivity;
            String rootPath = CalibrationUtil.rootPath;
            Properties properties = new Properties();
            InputStream input = null;
            // If opening or parsing fails, properties stays empty. The lookup below then finds
            // nothing and the run ends as a module mismatch.
            try {
                input = context.getAssets().open(DeobfuscatorHelper$delegator.decode(""));
                properties.load(input);
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                        Log.e(DeobfuscatorHelper$delegator.decode(""), DeobfuscatorHelper$delegator.decode(""));
                    }
                }
            } catch (IOException e) {
                Log.e(DeobfuscatorHelper$delegator.decode(""), DeobfuscatorHelper$delegator.decode(""));
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e2) {
                        Log.e(DeobfuscatorHelper$delegator.decode(""), DeobfuscatorHelper$delegator.decode(""));
                    }
                }
            } catch (Throwable th) {
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e3) {
                        Log.e(DeobfuscatorHelper$delegator.decode(""), DeobfuscatorHelper$delegator.decode(""));
                    }
                }
                throw th;
            }
            // Properties.load stores only String keys and values, so these casts hold.
            Set<Object> keySet = properties.keySet();
            HashMap moduleInfos = new HashMap();
            for (Object next : keySet) {
                moduleInfos.put((String) next, (String) properties.get(next));
            }
            moduleInfoMap = moduleInfos;
            String mainModule = CalibrationUtil.readCamera("");
            String subModule = CalibrationUtil.readCamera(getSubCameraType());
            Log.i("CALI_WestalgoVerifyHelper", "VerifyThread main_cam module info:" + mainModule + ", sub_cam module info:" + subModule);
            // Look up by main camera first, then by the main/sub camera pair
            if (moduleInfoMap.get(mainModule) != null) {
                moduleInfo = (String) moduleInfoMap.get(mainModule);
            } else if (moduleInfoMap.get(mainModule + "_&_" + subModule) != null) {
                moduleInfo = (String) moduleInfoMap.get(mainModule + "_&_" + subModule);
            }
            Log.i("CALI_WestalgoVerifyHelper", "VerifyHelper moduleInfo:" + moduleInfo);
            String info = moduleInfo;
            // If neither key matched, verification is not attempted.
            if (info == null) {
                verifyResult = ERROR_MODULE_MISMATCH;
                mCalibrationPresenter.onVerifyFailed(verifyResult);
                return;
            }
            // trim drops trailing whitespace that Properties.load keeps at the end of a value.
            int result = WestalgoNative.caliNativeDoVerify(mMainImageBuffer, mainWidth, mainHeight, mSubImageBuffer, subWidth, subHeight, 1, info.trim());
            verifyResult = result;
            // Only a positive code counts as failure. Zero or any negative value goes on to data
            // retrieval.
            if (result > 0) {
                Log.e("CALI_WestalgoVerifyHelper", "doVerify result:" + result);
                mCalibrationPresenter.onVerifyFailed(verifyResult);
                return;
            }
            int calibDataSize = WestalgoNative.caliGetSizeOfCalibData();
            // Sized exactly by the native query. A negative size would throw
            // NegativeArraySizeException here.
            byte[] calibData = new byte[calibDataSize];
            if (!WestalgoNative.caliGetCalibData(calibData, calibDataSize)) {
                Log.e("CALI_WestalgoVerifyHelper", "caliGetCalibData failed ");
                // Reports the non-positive verify code, since retrieval has no error code of its
                // own.
                mCalibrationPresenter.onVerifyFailed(verifyResult);
                return;
            }
            Log.d("CALI_WestalgoVerifyHelper", "end verify");
            // Reached only when verification and data retrieval both succeed.
            postProcessingBin(calibData);
        }
    }
}
