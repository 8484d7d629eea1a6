/*
 * Works the same way as the other index-to-name suppliers in this package, with its own block of
 * 29 explicit names plus a default. The index is stored once, and get() switches on it at every
 * call, returning the name as an Object. Only cases 8 and 28 consult Device.isMediatekPlatform;
 * the rest return constant strings on every platform.
 */
package com.android.camera2.vendortag;

import com.mi.config.Device;

import java.util.function.Supplier;

public final class VendorKeyNamesB implements Supplier<Object> {
    /**
     * Fixed at construction; it selects the branch in get() and is never reassigned afterwards.
     */
    public final int index;

    public VendorKeyNamesB(final int index) {
        this.index = index;
    }

    @Override
    public final Object get() {
        // Indices 0 to 28 each match one case; any other value, negative or large, returns the
        // default name without raising an error.
        switch (this.index) {
            case 0: {
                return "com.xiaomi.camera.bokehinfo.multiZoomMask";
            }
            case 1: {
                return "com.xiaomi.camera.bokehinfo.bokehApertureAbilityMap";
            }
            case 2: {
                return "xiaomi.camera.bokehinfo.masterOptimalSize";
            }
            case 3: {
                return "com.xiaomi.camera.supportedfeatures.videoBeauty";
            }
            case 4: {
                return "xiaomi.camera.bokehinfo.slaveOptimalSize";
            }
            case 5: {
                return "xiaomi.camera.bokehinfo.optimalPictureSize";
            }
            case 6: {
                return "xiaomi.camera.bokehinfo.masterCameraId1X";
            }
            case 7: {
                return "xiaomi.camera.bokehinfo.slaveCameraId1X";
            }
            case 8: {
                // The platform flag is read here at get() time: true gives the com.-prefixed name
                // and false the bare one, and case 28 follows the same rule.
                return Device.isMediatekPlatform ? "com.xiaomi.camera.bokehinfo.AvailableTargetFpsRanges"
                        : "xiaomi.camera.bokehinfo.AvailableTargetFpsRanges";
            }
            case 9: {
                return "com.xiaomi.camera.bokehinfo.reducepreviewsize";
            }
            case 10: {
                return "com.xiaomi.camera.preview.reduceSize";
            }
            case 11: {
                return "com.xiaomi.camera.bokehinfo.isSupportSquareSize";
            }
            case 12: {
                return "xiaomi.camera.bokehinfo.masterOptimalSize1X";
            }
            case 13: {
                return "xiaomi.camera.bokehinfo.slaveOptimalSize1X";
            }
            case 14: {
                return "com.xiaomi.camera.supportedfeatures.videoBeauty10bit";
            }
            case 15: {
                return "xiaomi.camera.bokehinfo.optimalPictureSize1X";
            }
            case 16: {
                return "xiaomi.camera.bokehinfo.masterOptimalRawSize";
            }
            case 17: {
                return "xiaomi.camera.bokehinfo.slaveOptimalRawSize";
            }
            case 18: {
                return "xiaomi.camera.bokehinfo.masterOptimalRawSize1X";
            }
            case 19: {
                return "xiaomi.camera.bokehinfo.slaveOptimalRawSize1X";
            }
            case 20: {
                return "com.xiaomi.camera.supportedfeatures.supportedAlgoEngineHdr";
            }
            case 21: {
                return "xiaomi.sensor.info.exposureTimeRange";
            }
            case 22: {
                // Cases 22 and 23 come from a different key namespace than their neighbours and do
                // not vary with the platform flag.
                return "org.codeaurora.qcamera3.sharpness.range";
            }
            case 23: {
                return "org.codeaurora.qcamera3.sharpness.strength";
            }
            case 24: {
                return "com.xiaomi.camera.supportedfeatures.AIEnhancementVideoSupportVersion";
            }
            case 25: {
                return "com.xiaomi.camera.supportedfeatures.dualVideo";
            }
            case 26: {
                return "com.xiaomi.videosat.supportedRange";
            }
            case 27: {
                return "com.xiaomi.supernight.se.zoomRatio";
            }
            case 28: {
                return Device.isMediatekPlatform ? "com.xiaomi.capabilities.MIVISuperNightSupportMask"
                        : "xiaomi.capabilities.MIVISuperNightSupportMask";
            }
            default: {
                // Also the result for every index this switch does not list, for example 29 or -1,
                // so a caller with a bad index gets this name with no sign of the mistake.
                return "xiaomi.capabilities.nightSnapFullFovSupport";
            }
        }
    }
}
