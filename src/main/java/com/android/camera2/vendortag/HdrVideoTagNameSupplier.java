package com.android.camera2.vendortag;

import android.hardware.camera2.CaptureRequest;

import java.util.function.Supplier;

/**
 * Maps a fixed index to a tag name string with no platform branching, so the same index always
 * yields the same string.
 */
public final class HdrVideoTagNameSupplier implements Supplier {
    /**
     * Callers depend on this numbering. Inserting or reordering a case shifts the name returned
     * for every later index.
     */
    public final int index;

    public HdrVideoTagNameSupplier(int i) {
        this.index = i;
    }

    /**
     * Supplier is used raw, so the name comes back as Object and callers must cast it to String.
     */
    @Override
    public final Object get() {
        // An index outside 0 to 28, negative included, returns the default name instead of
        // throwing. A bad index therefore yields a real but unintended tag.
        switch (this.index) {
            case 0: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "com.mediatek.multicamfeature.multiCamFeatureMode";
            }
            case 1: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "com.mediatek.control.capture.early.notification.trigger";
            }
            case 2: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.hdr.hdrChecker.adrc";
            }
            case 3: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "com.mediatek.cshotfeature.capture";
            }
            case 4: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "com.mediatek.control.capture.singleYuvNr";
            }
            case 5: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "com.mediatek.control.capture.highQualityYuv";
            }
            case 6: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "com.mediatek.control.capture.ispMetaEnable";
            }
            case 7: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "com.mediatek.control.capture.ispTuningRequest";
            }
            case 8: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "com.mediatek.control.capture.packedRaw.enable";
            }
            case 9: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "com.mediatek.control.capture.packedRaw.support";
            }
            case 10: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "com.mediatek.control.capture.hintForIspFrameTuningIndex";
            }
            case 11: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "com.mediatek.control.capture.hintForIspFrameIndex";
            }
            case 12: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "com.mediatek.control.capture.hintForIspFrameCount";
            }
            case 13: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.hdr.hdrMode";
            }
            case 14: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.ai.asd.sceneDetected";
            }
            case 15: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.ai.misd.StateScene";
            }
            case 16: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.pro.video.log.enabled";
            }
            case 17: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.video.cinelook.enabled";
            }
            case 18: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.thermal.thermalLevel";
            }
            case 19: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.pro.video.movie.enabled";
            }
            case 20: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "com.mediatek.control.capture.raw10.convertfmt";
            }
            case 21: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.pro.video.histogram.stats.enabled";
            }
            case 22: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.asd.enabled";
            }
            case 23: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.colorenhancement.enabled";
            }
            case 24: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.hht.enabled";
            }
            case 25: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "com.xiaomi.mivi2.watermark";
            }
            case 26: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.bokeh.hdrEnabled";
            }
            case 27: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.sat.targetzoom";
            }
            case 28: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.softlightMode.current";
            }
            // Index 29 and every other unlisted value land here. Adding a case for 29 would change
            // what out-of-range callers receive.
            default: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.adjustSoftlightMode.enabled";
            }
        }
    }
}
