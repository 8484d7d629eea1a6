/*
 * Initialises the image file helper and the MIVI SDK configuration once per process, when the
 * application starts and before any activity runs. MIVI2 support follows what Util reports, while
 * MIVI3 JPEG output and the AIDL background service are always enabled.
 */
package com.xiaomi.cameratools.calibration;

import android.app.Application;

import com.xiaomi.camera.mivi.MIVISDKConfig;
import com.xiaomi.cameratools.calibration.utils.ImageFileUtil;
import com.xiaomi.cameratools.camera.Util;

public class CamApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ImageFileUtil.initialize(this);
        MIVISDKConfig.getInstance().init(this)
                .setSupportMIVI2(Util.isSupportMivi())
                .setSupportMIVI2InMTK(false)
                .setSupportInfinityQuickSnapshot(false)
                .setSupportMIVI3OutputJpeg(true)
                .setSupportAidlBGService(true)
                .setPackageName(this.getPackageName())
                .setMainProcess(true);
    }
}
