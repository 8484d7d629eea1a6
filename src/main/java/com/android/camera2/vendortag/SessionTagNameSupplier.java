package com.android.camera2.vendortag;

import android.hardware.camera2.CaptureRequest;

import java.util.function.Supplier;

/** Supplies a capture request vendor tag name chosen by index. */
public final class SessionTagNameSupplier implements Supplier {
    /**
     * Selects the returned name. It is fixed at construction, so one supplier always yields one
     * tag name.
     */
    public final int index;

    /**
     * No bounds check is made. Any int is stored as given, and values without a matching case
     * resolve to the default name in get().
     */
    public SessionTagNameSupplier(int i) {
        this.index = i;
    }

    /**
     * Raw Supplier, so the return type is Object and callers cast it to String. Each path returns
     * a string literal, so null is never returned.
     */
    @Override // java.util.function.Supplier
    public final Object get() {
        // The case numbers 0..28 are the indices callers pass in. A name's meaning is its
        // position, so renumbering, removing or reordering cases changes which tag an existing
        // index refers to.
        switch (this.index) {
            case 0: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "com.xiaomi.sessionparams.initAperture";
            }
            case 1: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.mfnr.frameNum";
            }
            case 2: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "com.xiaomi.sessionparams.stylizationType";
            }
            case 3: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "com.xiaomi.objectTrackFacsPoss.FacePoseEnable";
            }
            case 4: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.HeicSnapshot.enabled";
            }
            case 5: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "com.xiaomi.camera.streetCropRatio";
            }
            case 6: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "com.xiaomi.mivi2.sessionId";
            }
            case 7: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "com.xiaomi.mivi2.fgFrameNumber";
            }
            case 8: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.FakeSat.enabled";
            }
            case 9: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "com.mediatek.control.capture.preCollectEnable";
            }
            case 10: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.capturefusion.fusionType";
            }
            case 11: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.offlinelog.flush.enabled";
            }
            case 12: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.swmf.enabled";
            }
            case 13: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.3mic.control.3micEnable";
            }
            case 14: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.2mic.control.Audio2micStatus";
            }
            case 15: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "com.xiaomi.mivi2.supportDownCapture";
            }
            case 16: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "com.xiaomi.qcfa.expectSize";
            }
            case 17: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "com.xiaomi.control.qcfa.isSuperRemosaic";
            }
            case 18: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "com.xiaomi.capture.hint";
            }
            case 19: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "com.xiaomi.snapshot.isPureSnapshot";
            }
            case 20: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "com.xiaomi.teleFallback.isDisable";
            }
            case 21: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "com.xiaomi.mivi2.miui3rd";
            }
            case 22: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "com.xiaomi.camera.thirdPartyCalled";
            }
            case 23: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.bokeh.enabled";
            }
            case 24: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "com.xiaomi.lens.aperture";
            }
            case 25: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "com.xiaomi.lens.apertureMode";
            }
            case 26: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "com.xiaomi.lens.apertureLock";
            }
            case 27: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "com.xiaomi.lens.apertureExposureMode";
            }
            case 28: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "com.xiaomi.streetshoot.enabled";
            }
            // This branch serves index 29 and also every index outside 0..28, including negatives.
            // For example, 29, -5 and 1000 all return faceAECstrategy.value. A new name needs an
            // explicit case 29 for this value first, or index 29 stops returning it.
            default: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "com.xiaomi.faceAECstrategy.value";
            }
        }
    }
}
