/*
 * Turns a stored index into one vendor tag name for zoom, burst, streaming and capture-control
 * metadata, looked up only when get() runs. Most indices map to one fixed literal. Indices 3, 4
 * and 25 choose between two names by the Device.isMediatekPlatform flag, which is read on each
 * call. Any index outside 0 to 28 returns the default name.
 */
package com.android.camera2.vendortag;

import com.mi.config.Device;

import java.util.function.Supplier;

public final class ZoomBurstTagNameSupplier implements Supplier {
    /**
     * Set once in the constructor. The returned tag changes only for indices 3, 4 and 25, and only
     * if the platform flag changes.
     */
    public final int index;

    public ZoomBurstTagNameSupplier(int index) {
        this.index = index;
    }

    @Override
    public final Object get() {
        // The result type is Object because Supplier is raw. Every branch returns a non-null
        // String literal.
        switch (this.index) {
            case 0: {
                return "xiaomi.satIsZooming.satIsZooming";
            }
            case 1: {
                return "xiaomi.isZooming.isZooming";
            }
            case 2: {
                return "com.xiaomi.params.windowsFocus";
            }
            case 3: {
                // With the flag true, index 3 returns the com-prefixed curReqIndex name. Otherwise
                // it returns the unprefixed one.
                if (Device.isMediatekPlatform) {
                    return "com.xiaomi.burst.curReqIndex";
                }
                return "xiaomi.burst.curReqIndex";
            }
            case 4: {
                // Mirrors index 3, so the request-index and total-request-count tags share a
                // prefix on any given platform.
                if (Device.isMediatekPlatform) {
                    return "com.xiaomi.burst.totalReqNum";
                }
                return "xiaomi.burst.totalReqNum";
            }
            case 5: {
                return "com.mediatek.streamingfeature.hfpsMode";
            }
            case 6: {
                return "com.mediatek.smvrfeature.smvrMode";
            }
            case 7: {
                return "com.mediatek.control.capture.zsl.mode";
            }
            case 8: {
                return "com.mediatek.control.capture.flipmode";
            }
            case 9: {
                return "com.mediatek.control.capture.remosaicenable";
            }
            case 10: {
                return "xiaomi.hdr.hdrChecker.status";
            }
            case 11: {
                return "com.mediatek.control.capture.hintForIspTuning";
            }
            case 12: {
                return "xiaomi.remosaic.enabled";
            }
            case 13: {
                return "xiaomi.remosaic.enabledMode";
            }
            case 14: {
                return "com.mediatek.control.capture.processRaw.enable";
            }
            case 15: {
                return "xiaomi.specshot.mode.enabled";
            }
            case 16: {
                return "xiaomi.distortion.distortioFpcData";
            }
            case 17: {
                return "xiaomi.superResolution.cropRegionMtk";
            }
            case 18: {
                return "com.mediatek.streamingfeature.pipDevices";
            }
            case 19: {
                return "com.mediatek.3afeature.aeMeteringMode";
            }
            case 20: {
                return "com.mediatek.configure.setting.initrequest";
            }
            case 21: {
                return "xiaomi.hdr.hdrChecker.sceneType";
            }
            case 22: {
                return "com.mediatek.configure.setting.proprietaryRequest";
            }
            case 23: {
                return "com.mediatek.multicamfeature.multiCamConfigScalerCropRegion";
            }
            case 24: {
                return "com.mediatek.hdrfeature.hdrMode";
            }
            case 25: {
                // Unlike indices 3 and 4, the two choices here are different tags, not one tag
                // under two prefixes. A true flag gives the aishutter tag, and a false flag gives
                // motionCaptureEnabled.
                return Device.isMediatekPlatform ? "xiaomi.aishutter.enabled" : "xiaomi.ai.misd.motionCaptureEnabled";
            }
            case 26: {
                return "xiaomi.ai.misd.motionCaptureEnabledIcon";
            }
            case 27: {
                return "xiaomi.mfnr.anchorTimeStamp";
            }
            case 28: {
                return "xiaomi.aishutter.existmotion";
            }
            default: {
                // Handles 29 and every unmatched value, including negatives, by returning this tag
                // instead of throwing.
                return "com.mediatek.3afeature.aishutCapture";
            }
        }
    }
}
