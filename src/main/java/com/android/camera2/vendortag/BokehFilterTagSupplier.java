package com.android.camera2.vendortag;

import android.hardware.camera2.CaptureRequest;

import java.util.function.Supplier;

/** Supplies a capture request vendor tag name chosen by index. */
public final class BokehFilterTagSupplier implements Supplier {
    /**
     * Set once in the constructor and never changed, so every get() on one instance returns the
     * same name. Indices 0 to 28 have their own case. Any other value, negative ones included,
     * falls through to the default branch.
     */
    public final int tagIndex;

    /**
     * No range check is made here. An out-of-range index is not rejected; it only shows up later
     * as the default name.
     */
    public BokehFilterTagSupplier(int i) {
        this.tagIndex = i;
    }

    /**
     * Declared against the raw Supplier type, so the result is an Object and callers must cast it
     * to String. The name is returned exactly as written, with nothing added to it.
     */
    @Override
    public final Object get() {
        // Each branch reads the request tag holder first so that its class is loaded.
        switch (this.tagIndex) {
            // Case numbers are the contract with whoever builds these suppliers. Inserting or
            // renumbering a case changes the name that every existing index resolves to.
            case 0: {
                // The local is never read; only the holder access matters. A new case should copy
                // this line rather than drop it.
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "com.xiaomi.camera.rotationMatrix";
            }
            case 1: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "com.xiaomi.camera.fd.miFdBeautyData";
            }
            case 2: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "com.xiaomi.sessionparams.bokehRole";
            }
            case 3: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "com.xiaomi.sessionparams.BokehMode";
            }
            case 4: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.bokehrear.enabled";
            }
            case 5: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.bokehBeautyLens.mode";
            }
            case 6: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.bokeh.MDMode";
            }
            case 7: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "com.xiaomi.sessionparams.bokehMDmode";
            }
            case 8: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.bokeh.fNumberApplied";
            }
            case 9: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.videoBokehParam.back";
            }
            case 10: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.videoBokehParam.front";
            }
            case 11: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "com.xiaomi.mivi2.render";
            }
            case 12: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.videofilter.filterApplied";
            }
            case 13: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.videofilter.filterCloudState";
            }
            case 14: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.videofilter.enabled";
            }
            case 15: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.cinematicflare.flareApplied";
            }
            case 16: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.colorRetention.enable";
            }
            case 17: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.colorRetention.frontEnable";
            }
            case 18: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.colorRetention.value";
            }
            case 19: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.colorRetention.frontValue";
            }
            case 20: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.smoothTransition.enabled";
            }
            case 21: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.smoothTransition.fallback";
            }
            case 22: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.dyvideo.aeRegion";
            }
            case 23: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.smoothTransition.disablefallback";
            }
            case 24: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.portrait.lighting";
            }
            case 25: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.ai.segment.enabled";
            }
            case 26: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.faceGenderAndAge.enabled";
            }
            case 27: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.beauty.aiBeauty";
            }
            case 28: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.beauty.aiSceneDetected";
            }
            // Reached for every index outside 0 to 28, not only 29. An unexpected index therefore
            // quietly yields this name instead of an exception.
            default: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.device.orientation";
            }
        }
    }
}
