package com.android.camera2.vendortag;

import android.hardware.camera2.CaptureResult;

import com.mi.config.Device;

import java.util.function.Supplier;

/**
 * Supplies the name of a capture result vendor tag, selected by index.
 */
public final class HdrBeautyTagNameSupplier implements Supplier {
    /**
     * Fixed at construction. Only index 4 can give different answers across calls, because its
     * name also depends on platform flags read at each call.
     */
    public final int index;

    /**
     * Any int is accepted without a range check. Values outside 0 to 28, negatives included,
     * resolve to the default name in get().
     */
    public HdrBeautyTagNameSupplier(int i) {
        this.index = i;
    }

    /**
     * Returns a String typed as Object because the raw Supplier interface is implemented, so
     * callers must cast. The case numbers act as positional keys, so inserting or renumbering a
     * case silently changes the tag every existing supplier with that index resolves to.
     */
    @Override // java.util.function.Supplier
    public final Object get() {
        switch (this.index) {
            case 0:
                VendorTag<CaptureResult.Key<Boolean>> booleanTag = CaptureResultVendorTags.booleanTag;
                return "xiaomi.beauty.skinSmoothRatio";
            case 1:
                VendorTag<CaptureResult.Key<Boolean>> booleanTag2 = CaptureResultVendorTags.booleanTag;
                return "com.mediatek.3afeature.aishutCapture";
            case 2:
                VendorTag<CaptureResult.Key<Boolean>> booleanTag3 = CaptureResultVendorTags.booleanTag;
                return "com.mediatek.control.capture.next.ready";
            case 3:
                VendorTag<CaptureResult.Key<Boolean>> booleanTag4 = CaptureResultVendorTags.booleanTag;
                return "com.addParameters.sprdNotifyNextCapture";
            case 4:
                VendorTag<CaptureResult.Key<Boolean>> booleanTag5 = CaptureResultVendorTags.booleanTag;
                // The depth focus tag name depends on the platform
                if (Device.isMediatekPlatform) {
                    // The name differs by platform while the index stays 4, so callers must not
                    // cache the string across a platform flag change.
                    return "xiaomi.camera.af.type";
                }
                // The MediaTek check runs first, so a device flagged as both MediaTek and Franklin
                // gets the MediaTek name. With neither flag set, the org.quic name is returned.
                return Device.isFranklinPlatform ? "com.xiaomi.miCam.isDepthFocus" : "org.quic.camera.isDepthFocus.isDepthFocus";
            case 5:
                VendorTag<CaptureResult.Key<Boolean>> booleanTag6 = CaptureResultVendorTags.booleanTag;
                return "xiaomi.hdr.hdrChecker";
            case 6:
                VendorTag<CaptureResult.Key<Boolean>> booleanTag7 = CaptureResultVendorTags.booleanTag;
                return "com.xiaomi.hdr.raw.hdrChecker";
            case 7:
                VendorTag<CaptureResult.Key<Boolean>> booleanTag8 = CaptureResultVendorTags.booleanTag;
                return "xiaomi.hdr.hdrChecker.sceneType";
            case 8:
                VendorTag<CaptureResult.Key<Boolean>> booleanTag9 = CaptureResultVendorTags.booleanTag;
                return "xiaomi.hdr.hdrChecker.adrc";
            case 9:
                VendorTag<CaptureResult.Key<Boolean>> booleanTag10 = CaptureResultVendorTags.booleanTag;
                return "xiaomi.hdr.hdrMode";
            case 10:
                VendorTag<CaptureResult.Key<Boolean>> booleanTag11 = CaptureResultVendorTags.booleanTag;
                return "xiaomi.debugInfo.info";
            case 11:
                VendorTag<CaptureResult.Key<Boolean>> booleanTag12 = CaptureResultVendorTags.booleanTag;
                return "xiaomi.beauty.enlargeEyeRatio";
            case 12:
                VendorTag<CaptureResult.Key<Boolean>> booleanTag13 = CaptureResultVendorTags.booleanTag;
                return "xiaomi.exifInfo.info";
            case 13:
                VendorTag<CaptureResult.Key<Boolean>> booleanTag14 = CaptureResultVendorTags.booleanTag;
                return "xiaomi.exifInfo.videoinfo";
            case 14:
                VendorTag<CaptureResult.Key<Boolean>> booleanTag15 = CaptureResultVendorTags.booleanTag;
                return "com.xiaomi.camera.videoDebugInfo.videoinfoForEachFrame";
            case 15:
                VendorTag<CaptureResult.Key<Boolean>> booleanTag16 = CaptureResultVendorTags.booleanTag;
                return "xiaomi.beauty.bodySlimCnt";
            case 16:
                VendorTag<CaptureResult.Key<Boolean>> booleanTag17 = CaptureResultVendorTags.booleanTag;
                return "xiaomi.beauty.aiSceneDetected";
            case 17:
                VendorTag<CaptureResult.Key<Boolean>> booleanTag18 = CaptureResultVendorTags.booleanTag;
                return "xiaomi.superResolution.enabled";
            case 18:
                VendorTag<CaptureResult.Key<Boolean>> booleanTag19 = CaptureResultVendorTags.booleanTag;
                return "xiaomi.superResolution.cropRegionMtk";
            case 19:
                VendorTag<CaptureResult.Key<Boolean>> booleanTag20 = CaptureResultVendorTags.booleanTag;
                return "xiaomi.hdr.enabled";
            case 20:
                VendorTag<CaptureResult.Key<Boolean>> booleanTag21 = CaptureResultVendorTags.booleanTag;
                return "xiaomi.bokeh.hdrEnabled";
            case 21:
                VendorTag<CaptureResult.Key<Boolean>> booleanTag22 = CaptureResultVendorTags.booleanTag;
                return "xiaomi.hdr.raw.enabled";
            case 22:
                VendorTag<CaptureResult.Key<Boolean>> booleanTag23 = CaptureResultVendorTags.booleanTag;
                return "xiaomi.beauty.noseRatio";
            case 23:
                VendorTag<CaptureResult.Key<Boolean>> booleanTag24 = CaptureResultVendorTags.booleanTag;
                return "xiaomi.hdr.sr.enabled";
            case 24:
                VendorTag<CaptureResult.Key<Boolean>> booleanTag25 = CaptureResultVendorTags.booleanTag;
                return "xiaomi.remosaic.detected";
            case 25:
                VendorTag<CaptureResult.Key<Boolean>> booleanTag26 = CaptureResultVendorTags.booleanTag;
                return "xiaomi.pro.video.histogram.stats.enabled";
            case 26:
                VendorTag<CaptureResult.Key<Boolean>> booleanTag27 = CaptureResultVendorTags.booleanTag;
                return "xiaomi.ai.misd.SemanticScene";
            case 27:
                VendorTag<CaptureResult.Key<Boolean>> booleanTag28 = CaptureResultVendorTags.booleanTag;
                return "xiaomi.ai.misd.NonSemanticScene";
            case 28:
                VendorTag<CaptureResult.Key<Boolean>> booleanTag29 = CaptureResultVendorTags.booleanTag;
                return "xiaomi.ai.misd.StateScene";
            // Catches 29 and every index outside 0 to 28, negatives included. An out-of-range
            // index therefore yields the tripod tag name rather than an exception.
            default:
                VendorTag<CaptureResult.Key<Boolean>> booleanTag30 = CaptureResultVendorTags.booleanTag;
                return "xiaomi.thermal.IsOnTripod";
        }
    }
}
