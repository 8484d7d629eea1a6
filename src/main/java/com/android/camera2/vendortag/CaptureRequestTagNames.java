/*
 * Maps a fixed integer index to one capture-request vendor tag name string, and is built the same
 * way as the characteristics table. get() switches on the stored index and returns a String
 * through the raw Supplier's Object result. Index 0 depends on Device.isMediatekPlatform, and the
 * last three names depend on Device.isFranklinPlatform. Both flags are read at call time. Any
 * index outside 0 to 28, including negatives, reaches the default branch.
 */
package com.android.camera2.vendortag;

import com.mi.config.Device;

import java.util.function.Supplier;

public final class CaptureRequestTagNames implements Supplier {
    /**
     * This is set once by the constructor and never reassigned, so repeated get() calls on one
     * instance differ only if a platform flag read inside the switch differs.
     */
    public final int index;

    public CaptureRequestTagNames(int index) {
        this.index = index;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        // Each case returns immediately, so no case falls through into the next. Adding a name
        // means adding a new case before the default, because the default already catches every
        // unmatched index.
        switch (this.index) {
            case 0:
                // This is the only case here that checks Device.isMediatekPlatform. It picks the
                // com.-prefixed spelling when the flag is true and the shorter spelling otherwise.
                return Device.isMediatekPlatform ? "com.xiaomi.capturefusion.supportCPFusion"
                        : "xiaomi.capturefusion.supportCPFusion";
            case 1:
                return "com.xiaomi.camera.supportedfeatures.satPip";
            case 2:
                return "com.xiaomi.camera.satmap.supportSize";
            case 3:
                return "com.xiaomi.camera.supportedfeatures.videoColorRetentionFront";
            case 4:
                return "com.xiaomi.mivi2.watermarkType";
            case 5:
                return "com.xiaomi.supernight.icon.mode";
            case 6:
                return "xiaomi.nightmotioncapture.mode";
            case 7:
                return "com.xiaomi.depthExpand.mode";
            case 8:
                return "com.xiaomi.stableDiffusionSR.mode";
            case 9:
                return "xiaomi.ai.asd.sdsrui";
            case 10:
                return "xiaomi.mimovie.enabled";
            case 11:
                return "xiaomi.beauty.headSlimRatio";
            case 12:
                return "xiaomi.beauty.bodySlimRatio";
            case 13:
                return "xiaomi.beauty.shoulderSlimRatio";
            case 14:
                return "xiaomi.beauty.legSlimRatio";
            case 15:
                return "xiaomi.imageQuality.isHighQualityPreferred";
            case 16:
                return "xiaomi.beauty.oneKeySlimRatio";
            case 17:
                return "xiaomi.beauty.stereoPerceptionRatio";
            case 18:
                return "xiaomi.beauty.whitenRatio";
            case 19:
                return "xiaomi.correction.edgeEnable";
            case 20:
                return "xiaomi.distortion.ultraWideDistortionLevel";
            case 21:
                return "xiaomi.distortion.ultraWideDistortionEnable";
            case 22:
                return "xiaomi.snapshot.front.ScreenLighting.enabled";
            case 23:
                return "xiaomi.snapshot.front.ScreenLighting.level";
            case 24:
                return "xiaomi.softlightMode.enabled";
            case 25:
                return "xiaomi.snapshot.backwardfetchframe.enabled";
            case 26:
                return "xiaomi.video.recordControl";
            case 27:
                // Cases 27, 28 and the default form one group whose spelling depends on the same
                // flag. For example, index 28 with Device.isFranklinPlatform false returns the
                // snake_case name ending in use_iso_exp_priority.
                return Device.isFranklinPlatform ? "com.xiaomi.miCam.isoExpPriority.selectPriority"
                        : "org.codeaurora.qcamera3.iso_exp_priority.select_priority";
            case 28:
                return Device.isFranklinPlatform ? "com.xiaomi.miCam.isoExpPriority.useIsoExpPriority"
                        : "org.codeaurora.qcamera3.iso_exp_priority.use_iso_exp_priority";
            // Index 29, and any index above 28 or below 0, lands here and gets the useIsoValue
            // name, with the spelling chosen by Device.isFranklinPlatform.
            default:
                return Device.isFranklinPlatform ? "com.xiaomi.miCam.isoExpPriority.useIsoValue"
                        : "org.codeaurora.qcamera3.iso_exp_priority.use_iso_value";
        }
    }
}
