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
    public HashMap moduleInfoMap;
    public String moduleInfo = null;
    public int verifyResult = -1;

    @Override
    public final void doVerify() {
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
            int width = WestalgoVerifyHelper.this.mMainImageSize.getWidth();
            int height = WestalgoVerifyHelper.this.mMainImageSize.getHeight();
            int width2 = WestalgoVerifyHelper.this.mSubImageSize.getWidth();
            int height2 = WestalgoVerifyHelper.this.mSubImageSize.getHeight();
            WestalgoNative.caliNativeInit();
            Log.d("CALI_WestalgoVerifyHelper", "algo version: " + WestalgoNative.getVersion());
            WestalgoVerifyHelper westalgoVerifyHelper = WestalgoVerifyHelper.this;
            WestalgoVerifyHelper westalgoVerifyHelper2 = WestalgoVerifyHelper.instance;
            Context context = westalgoVerifyHelper.mActivity;
            String rootPath = CalibrationUtil.rootPath;
            Properties properties = new Properties();
            InputStream open = null;
            try {
                open = context.getAssets().open(DeobfuscatorHelper$delegator.deobfuscate(""));
                properties.load(open);
                if (open != null) {
                    try {
                        open.close();
                    } catch (IOException e) {
                        Log.e(DeobfuscatorHelper$delegator.deobfuscate(""), DeobfuscatorHelper$delegator.deobfuscate(""));
                    }
                }
            } catch (IOException e) {
                Log.e(DeobfuscatorHelper$delegator.deobfuscate(""), DeobfuscatorHelper$delegator.deobfuscate(""));
                if (open != null) {
                    try {
                        open.close();
                    } catch (IOException e2) {
                        Log.e(DeobfuscatorHelper$delegator.deobfuscate(""), DeobfuscatorHelper$delegator.deobfuscate(""));
                    }
                }
            } catch (Throwable th) {
                if (open != null) {
                    try {
                        open.close();
                    } catch (IOException e3) {
                        Log.e(DeobfuscatorHelper$delegator.deobfuscate(""), DeobfuscatorHelper$delegator.deobfuscate(""));
                    }
                }
                throw th;
            }
            Set<Object> keySet = properties.keySet();
            HashMap hashMap = new HashMap();
            for (Object next : keySet) {
                hashMap.put((String) next, (String) properties.get(next));
            }
            westalgoVerifyHelper.moduleInfoMap = hashMap;
            String readCamera = CalibrationUtil.readCamera("");
            String readCamera2 = CalibrationUtil.readCamera(westalgoVerifyHelper.getSubCameraType());
            Log.i("CALI_WestalgoVerifyHelper", "VerifyThread main_cam module info:" + readCamera + ", sub_cam module info:" + readCamera2);
            // Look up by main camera first, then by the main/sub camera pair
            if (westalgoVerifyHelper.moduleInfoMap.get(readCamera) != null) {
                westalgoVerifyHelper.moduleInfo = (String) westalgoVerifyHelper.moduleInfoMap.get(readCamera);
            } else if (westalgoVerifyHelper.moduleInfoMap.get(readCamera + "_&_" + readCamera2) != null) {
                westalgoVerifyHelper.moduleInfo = (String) westalgoVerifyHelper.moduleInfoMap.get(readCamera + "_&_" + readCamera2);
            }
            Log.i("CALI_WestalgoVerifyHelper", "VerifyHelper moduleInfo:" + westalgoVerifyHelper.moduleInfo);
            String str = westalgoVerifyHelper.moduleInfo;
            if (str == null) {
                WestalgoVerifyHelper westalgoVerifyHelper3 = WestalgoVerifyHelper.this;
                westalgoVerifyHelper3.verifyResult = 100;
                westalgoVerifyHelper3.mCalibrationPresenter.onVerifyFailed(westalgoVerifyHelper3.verifyResult);
                return;
            }
            WestalgoVerifyHelper westalgoVerifyHelper4 = WestalgoVerifyHelper.this;
            int caliNativeDoVerify = WestalgoNative.caliNativeDoVerify(westalgoVerifyHelper4.mMainImageBuffer, width, height, westalgoVerifyHelper4.mSubImageBuffer, width2, height2, 1, str.trim());
            WestalgoVerifyHelper westalgoVerifyHelper5 = WestalgoVerifyHelper.this;
            westalgoVerifyHelper5.verifyResult = caliNativeDoVerify;
            if (caliNativeDoVerify > 0) {
                Log.e("CALI_WestalgoVerifyHelper", "doVerify result:" + caliNativeDoVerify);
                WestalgoVerifyHelper westalgoVerifyHelper6 = WestalgoVerifyHelper.this;
                westalgoVerifyHelper6.mCalibrationPresenter.onVerifyFailed(westalgoVerifyHelper6.verifyResult);
                return;
            }
            int caliGetSizeOfCalibData = WestalgoNative.caliGetSizeOfCalibData();
            byte[] bArr = new byte[caliGetSizeOfCalibData];
            if (!WestalgoNative.caliGetCalibData(bArr, caliGetSizeOfCalibData)) {
                Log.e("CALI_WestalgoVerifyHelper", "caliGetCalibData failed ");
                WestalgoVerifyHelper westalgoVerifyHelper7 = WestalgoVerifyHelper.this;
                westalgoVerifyHelper7.mCalibrationPresenter.onVerifyFailed(westalgoVerifyHelper7.verifyResult);
                return;
            }
            Log.d("CALI_WestalgoVerifyHelper", "end verify");
            WestalgoVerifyHelper.this.postProcessingBin(bArr);
        }
    }
}
