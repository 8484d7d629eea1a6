/*
 * Turns a stored index into one more set of metadata key names, returned through the Supplier
 * interface. Indices 0 to 28 have explicit names, and all other values share the default. Cases 0
 * and 4 choose between two spellings on Device.isMediatekPlatform, and case 28 chooses among three
 * names using a second platform flag as well. The result of get() therefore depends on both flags
 * as they stand when it is called.
 */
package com.android.camera2.vendortag;

import com.mi.config.Device;

import java.util.function.Supplier;

public final class VendorKeyNamesC implements Supplier<Object> {
    /**
     * Selects the entry; it is public and final, so callers can read it but never reassign it.
     */
    public final int index;

    public VendorKeyNamesC(final int index) {
        this.index = index;
    }

    @Override
    public final Object get() {
        switch (this.index) {
            case 0: {
                // A true flag gives the com.-prefixed spelling and a false flag the bare one; case
                // 4 makes the same choice.
                return Device.isMediatekPlatform ? "com.xiaomi.capabilities.videoStabilization.endOfStreamType"
                        : "xiaomi.capabilities.videoStabilization.endOfStreamType";
            }
            case 1: {
                return "com.xiaomi.camera.supportedfeatures.HighQualityQuickShotSupportMask";
            }
            case 2: {
                return "com.xiaomi.camera.supportedfeatures.QuickShotDelayTimeMask";
            }
            case 3: {
                return "com.xiaomi.camera.supportedfeatures.QuickShotDelayTimeFactor";
            }
            case 4: {
                return Device.isMediatekPlatform ? "com.xiaomi.capabilities.quick_view_mask" : "xiaomi.capabilities.quick_view_mask";
            }
            case 5: {
                return "org.codeaurora.qcamera3.platformCapabilities.ExtendedMaxZoom";
            }
            case 6: {
                return "com.xiaomi.camera.supportedfeatures.beautyMakeup";
            }
            case 7: {
                return "com.xiaomi.fakesat.FakeSatYuvSizeV2";
            }
            case 8: {
                return "xiaomi.jpeg.capbilities.availableThumbnailSizes";
            }
            case 9: {
                return "com.xiaomi.camera.satZoomSpeed.satZoomSpeed";
            }
            case 10: {
                return "com.xiaomi.camera.smoothTransition.satZoomSpeedUp";
            }
            case 11: {
                return "com.xiaomi.camera.smoothTransition.satZoomSlowDown";
            }
            case 12: {
                return "xiaomi.capabilities.isNightYuvReprocSupported";
            }
            case 13: {
                return "com.xiaomi.camera.supportedfeatures.aiportraitdeblur";
            }
            case 14: {
                return "com.xiaomi.camera.soundTimeWhenAnchor";
            }
            case 15: {
                return "com.xiaomi.camera.supportedfeatures.hdrSupported";
            }
            case 16: {
                return "com.xiaomi.camera.supportedfeatures.edgeWideLDCSupported";
            }
            case 17: {
                // Uses a third key namespace and, like 27 of this table's 30 entries, returns the
                // same name regardless of platform.
                return "org.codeaurora.qcamera3.additional_hfr_video_sizes.hfr_video_size";
            }
            case 18: {
                return "com.xiaomi.camera.supportedfeatures.videoHdrSupported";
            }
            case 19: {
                return "com.xiaomi.capabilities.videoHdr.quality";
            }
            case 20: {
                return "com.xiaomi.capabilities.MasterFilter.quality";
            }
            case 21: {
                return "com.xiaomi.capabilities.videologformat.quality";
            }
            case 22: {
                return "com.xiaomi.capabilities.Cinelook.quality";
            }
            case 23: {
                return "com.xiaomi.capabilities.videoNight.quality";
            }
            case 24: {
                return "com.xiaomi.camera.supportedfeatures.isVideoNightNeedCloseCamera";
            }
            case 25: {
                return "com.xiaomi.camera.supportedfeatures.isEISNeedCloseCamera";
            }
            case 26: {
                return "com.xiaomi.camera.supportedfeatures.isVideoNightNeedCloseEV";
            }
            case 27: {
                return "com.xiaomi.camera.supportedfeatures.cloneStreamOptimization";
            }
            case 28: {
                // The flags are checked in order: Device.isMediatekPlatform wins even when
                // Device.isFranklinPlatform is also true, and the third name is returned only when
                // both are false; for example, false then true gives the customHfrFpsTable key.
                return Device.isMediatekPlatform ? "com.mediatek.streamingfeature.availableHfpsMaxResolutions"
                        : Device.isFranklinPlatform ? "com.xiaomi.miCam.customHfrFps.info.customHfrFpsTable"
                        : "org.quic.camera2.customhfrfps.info.CustomHFRFpsTable";
            }
            default: {
                // Returned for index 29 and for any index the switch does not name, because no
                // bounds check precedes the switch, so out-of-range input is never reported.
                return "xiaomi.capabilities.bokehBeautyLensSupported";
            }
        }
    }
}
