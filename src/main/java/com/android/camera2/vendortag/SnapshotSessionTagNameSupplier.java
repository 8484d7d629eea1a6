package com.android.camera2.vendortag;

import android.hardware.camera2.CaptureRequest;

import com.mi.config.Device;

import java.util.function.Supplier;

/**
 * Maps a fixed index to a tag name string. Only the default branch depends on a platform flag,
 * which is read on each call.
 */
public final class SnapshotSessionTagNameSupplier implements Supplier {
    /**
     * Callers depend on this numbering. Inserting or reordering a case shifts the name returned
     * for every later index.
     */
    public final int index;

    public SnapshotSessionTagNameSupplier(int i) {
        this.index = i;
    }

    /**
     * Supplier is used raw, so the name comes back as Object and callers must cast it to String.
     */
    @Override
    public final Object get() {
        // An index outside 0 to 28, including a negative one, never throws. It falls to the
        // default branch and gets a session-parameter name.
        switch (this.index) {
            case 0: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.adjustSoftlightMode.color";
            }
            case 1: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.adjustSoftlightMode.brightness";
            }
            case 2: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.adjustSoftlightMode.lightmode";
            }
            case 3: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.watermark.debug";
            }
            case 4: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.flash.mode";
            }
            case 5: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.app.module";
            }
            case 6: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.superResolution.enabled";
            }
            case 7: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.app.presentation.display";
            }
            case 8: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.statistics.faceRectangles";
            }
            case 9: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.panorama.p2s.enabled";
            }
            case 10: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.capturefusion.isFusionOn";
            }
            case 11: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.HeicSnapshot.enabled";
            }
            case 12: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.burst.captureType";
            }
            case 13: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.ambilight.mode";
            }
            case 14: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.super.night.mode";
            }
            case 15: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.super.night.target";
            }
            case 16: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.hdr.sr.enabled";
            }
            case 17: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "com.xiaomi.liveshot.enabled";
            }
            case 18: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.ai.asd.sceneDetectedExt";
            }
            case 19: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "org.codeaurora.qcamera3.sessionParameters.EnableMFHDR";
            }
            case 20: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "com.xiaomi.sessionparams.EnableVideoHDR";
            }
            case 21: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.supernight.raw.enabled";
            }
            case 22: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.movie.shot.mode";
            }
            case 23: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "com.qti.stats_control.is_lls_needed";
            }
            case 24: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.imageQuality.forceDisableLLS";
            }
            case 25: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.snapshot.isParallelSnapshot";
            }
            case 26: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.snapshot.imageName";
            }
            case 27: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.snapshot.exif.dateTime";
            }
            case 28: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "com.xiaomi.timelapse.value";
            }
            // Index 29 and any unlisted value land here. When Device.isFranklinPlatform is set,
            // the name differs in both prefix and case: "dynamicFpsConfig" rather than
            // "dynamicFPSConfig". The two strings are not interchangeable.
            default: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return Device.isFranklinPlatform ? "com.xiaomi.miCam.sessionParameters.dynamicFpsConfig" : "org.codeaurora.qcamera3.sessionParameters.dynamicFPSConfig";
            }
        }
    }
}
