/*
 * Turns an index fixed at construction into the name of a vendor tag and hands it back through the
 * Supplier interface, so the name is produced only when get is called. The index never changes,
 * but each get call runs the switch again. Only index 4 depends on anything besides the index: it
 * reads two static platform flags on Device at call time.
 */
package com.android.camera2.vendortag;

import com.mi.config.Device;

import java.util.function.Supplier;

/**
 * Supplies the name of a capture result vendor tag, selected by index.
 */
public final class HdrBeautyTagNameSupplier implements Supplier {
    /**
     * Selects the tag name and is not range-checked, so any value other than 0 to 28, such as 29
     * or -1, yields the default name.
     */
    public final int index;

    public HdrBeautyTagNameSupplier(int index) {
        this.index = index;
    }

    /**
     * Returns a String typed as Object because the raw Supplier is implemented, so callers must
     * cast the result.
     */
    @Override // java.util.function.Supplier
    public final Object get() {
        switch (this.index) {
            case 0:
                return "xiaomi.beauty.skinSmoothRatio";
            case 1:
                return "com.mediatek.3afeature.aishutCapture";
            case 2:
                return "com.mediatek.control.capture.next.ready";
            case 3:
                return "com.addParameters.sprdNotifyNextCapture";
            // The flags are tested in order, so the first wins even when both are set, the second
            // picks the middle name, and with neither set the last name is returned. They are read
            // on each call rather than in the constructor, so the result follows the flags as they
            // stand when get runs.
            case 4:
                // The depth focus tag name depends on the platform
                if (Device.isMediatekPlatform) {
                    return "xiaomi.camera.af.type";
                }
                return Device.isFranklinPlatform ? "com.xiaomi.miCam.isDepthFocus" : "org.quic.camera.isDepthFocus.isDepthFocus";
            case 5:
                return "xiaomi.hdr.hdrChecker";
            case 6:
                return "com.xiaomi.hdr.raw.hdrChecker";
            case 7:
                return "xiaomi.hdr.hdrChecker.sceneType";
            case 8:
                return "xiaomi.hdr.hdrChecker.adrc";
            case 9:
                return "xiaomi.hdr.hdrMode";
            case 10:
                return "xiaomi.debugInfo.info";
            case 11:
                return "xiaomi.beauty.enlargeEyeRatio";
            case 12:
                return "xiaomi.exifInfo.info";
            case 13:
                return "xiaomi.exifInfo.videoinfo";
            case 14:
                return "com.xiaomi.camera.videoDebugInfo.videoinfoForEachFrame";
            case 15:
                return "xiaomi.beauty.bodySlimCnt";
            case 16:
                return "xiaomi.beauty.aiSceneDetected";
            case 17:
                return "xiaomi.superResolution.enabled";
            case 18:
                return "xiaomi.superResolution.cropRegionMtk";
            case 19:
                return "xiaomi.hdr.enabled";
            case 20:
                return "xiaomi.bokeh.hdrEnabled";
            case 21:
                return "xiaomi.hdr.raw.enabled";
            case 22:
                return "xiaomi.beauty.noseRatio";
            case 23:
                return "xiaomi.hdr.sr.enabled";
            case 24:
                return "xiaomi.remosaic.detected";
            case 25:
                return "xiaomi.pro.video.histogram.stats.enabled";
            case 26:
                return "xiaomi.ai.misd.SemanticScene";
            case 27:
                return "xiaomi.ai.misd.NonSemanticScene";
            case 28:
                return "xiaomi.ai.misd.StateScene";
            // Reached by every index the cases above do not list.
            default:
                return "xiaomi.thermal.IsOnTripod";
        }
    }
}
