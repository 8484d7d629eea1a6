package com.android.camera2.vendortag;

import android.hardware.camera2.CaptureResult;

import com.mi.config.Device;

import java.util.function.Supplier;

/** Supplies a capture result vendor tag name chosen by index. */
public final class CaptureResultTagSupplier implements Supplier {
    /**
     * Fixed at construction. Indices 0 to 28 select a case, and all other values, negative ones
     * included, fall to the default.
     */
    public final int tagIndex;

    /**
     * Any int is accepted here; the range is never checked.
     */
    public CaptureResultTagSupplier(int i) {
        this.tagIndex = i;
    }

    /**
     * The raw Supplier type makes the result an Object, but it is always a String, so callers can
     * cast it. Every branch reads the result holder, so the index only selects the name.
     */
    @Override
    public final Object get() {
        // Each branch reads the result tag holder first so that its class is loaded.
        switch (this.tagIndex) {
            // Case numbers are positional: renumbering or inserting a case changes what existing
            // indices return.
            case 0: {
                VendorTag<CaptureResult.Key<Boolean>> tag = CaptureResultVendorTags.booleanTag;
                return "xiaomi.smoothTransition.fallbackRole";
            }
            case 1: {
                VendorTag<CaptureResult.Key<Boolean>> tag = CaptureResultVendorTags.booleanTag;
                return "xiaomi.smoothTransition.isNearRangeScene";
            }
            case 2: {
                VendorTag<CaptureResult.Key<Boolean>> tag = CaptureResultVendorTags.booleanTag;
                return "xiaomi.smoothTransition.mapROI";
            }
            case 3: {
                VendorTag<CaptureResult.Key<Boolean>> tag = CaptureResultVendorTags.booleanTag;
                return "xiaomi.smoothTransition.mapInnerRect";
            }
            case 4: {
                VendorTag<CaptureResult.Key<Boolean>> tag = CaptureResultVendorTags.booleanTag;
                return "xiaomi.smoothTransition.isSatMapDisplay";
            }
            case 5: {
                VendorTag<CaptureResult.Key<Boolean>> tag = CaptureResultVendorTags.booleanTag;
                return "com.xiaomi.ZOOMEisStatus.isZoomEisLocked";
            }
            case 6: {
                VendorTag<CaptureResult.Key<Boolean>> tag = CaptureResultVendorTags.booleanTag;
                return "xiaomi.statistics.faceRectangles";
            }
            // One of three indices (7, 9, 24) whose name depends on the platform flag, which is
            // read on every call. The two alternatives differ, so a caller comparing names must
            // expect either one.
            case 7: {
                VendorTag<CaptureResult.Key<Boolean>> tag = CaptureResultVendorTags.booleanTag;
                return Device.isMediatekPlatform ? "com.xiaomi.capturefusion.isPipelineReady" : "xiaomi.capturefusion.isPipelineReady";
            }
            case 8: {
                VendorTag<CaptureResult.Key<Boolean>> tag = CaptureResultVendorTags.booleanTag;
                return "xiaomi.capturefusion.imageType";
            }
            // The two alternatives differ only by a leading segment; the rest of the path is
            // identical, as at index 7.
            case 9: {
                VendorTag<CaptureResult.Key<Boolean>> tag = CaptureResultVendorTags.booleanTag;
                return Device.isMediatekPlatform ? "com.xiaomi.mfnr.anchorTimeStamp" : "xiaomi.mfnr.anchorTimeStamp";
            }
            // The request-side beauty supplier returns this same name. Through this class it
            // reaches the result holder, so the name alone does not tell which holder was read.
            case 10: {
                VendorTag<CaptureResult.Key<Boolean>> tag = CaptureResultVendorTags.booleanTag;
                return "xiaomi.beauty.slimNoseRatio";
            }
            case 11: {
                VendorTag<CaptureResult.Key<Boolean>> tag = CaptureResultVendorTags.booleanTag;
                return "xiaomi.super.night.exposure";
            }
            case 12: {
                VendorTag<CaptureResult.Key<Boolean>> tag = CaptureResultVendorTags.booleanTag;
                return "com.mediatek.3afeature.aishutExposuretime";
            }
            case 13: {
                VendorTag<CaptureResult.Key<Boolean>> tag = CaptureResultVendorTags.booleanTag;
                return "com.mediatek.3afeature.aishutISO";
            }
            case 14: {
                VendorTag<CaptureResult.Key<Boolean>> tag = CaptureResultVendorTags.booleanTag;
                return "xiaomi.ai.misd.SuperNightCaptureExpTime";
            }
            case 15: {
                VendorTag<CaptureResult.Key<Boolean>> tag = CaptureResultVendorTags.booleanTag;
                return "xiaomi.ai.misd.CaptureExpTime";
            }
            case 16: {
                VendorTag<CaptureResult.Key<Boolean>> tag = CaptureResultVendorTags.booleanTag;
                return "xiaomi.ai.asd.extremeDarkSeResult";
            }
            case 17: {
                VendorTag<CaptureResult.Key<Boolean>> tag = CaptureResultVendorTags.booleanTag;
                return "xiaomi.ai.misd.motionVelocity";
            }
            case 18: {
                VendorTag<CaptureResult.Key<Boolean>> tag = CaptureResultVendorTags.booleanTag;
                return "xiaomi.ai.misd.motionCaptureType1";
            }
            case 19: {
                VendorTag<CaptureResult.Key<Boolean>> tag = CaptureResultVendorTags.booleanTag;
                return "xiaomi.ai.misd.motionCaptureOrigExp";
            }
            case 20: {
                VendorTag<CaptureResult.Key<Boolean>> tag = CaptureResultVendorTags.booleanTag;
                return "xiaomi.ai.misd.motionCaptureFlicker";
            }
            case 21: {
                VendorTag<CaptureResult.Key<Boolean>> tag = CaptureResultVendorTags.booleanTag;
                return "xiaomi.beauty.hairlineRatio";
            }
            case 22: {
                VendorTag<CaptureResult.Key<Boolean>> tag = CaptureResultVendorTags.booleanTag;
                return "xiaomi.ai.misd.bandingSceneType";
            }
            case 23: {
                VendorTag<CaptureResult.Key<Boolean>> tag = CaptureResultVendorTags.booleanTag;
                return "xiaomi.ai.misd.motionCaptureGain";
            }
            // Here the alternatives are wholly different paths, not a leading-segment variant as
            // at indices 7 and 9.
            case 24: {
                VendorTag<CaptureResult.Key<Boolean>> tag = CaptureResultVendorTags.booleanTag;
                return Device.isMediatekPlatform ? "xiaomi.camera.awb.cct" : "com.qti.stats.awbwrapper.AWBCCT";
            }
            case 25: {
                VendorTag<CaptureResult.Key<Boolean>> tag = CaptureResultVendorTags.booleanTag;
                return "xiaomi.ai.misd.laserDist";
            }
            case 26: {
                VendorTag<CaptureResult.Key<Boolean>> tag = CaptureResultVendorTags.booleanTag;
                return "xiaomi.ai.misd.miaitof";
            }
            case 27: {
                VendorTag<CaptureResult.Key<Boolean>> tag = CaptureResultVendorTags.booleanTag;
                return "xiaomi.ai.asd.isZSLHDR";
            }
            case 28: {
                VendorTag<CaptureResult.Key<Boolean>> tag = CaptureResultVendorTags.booleanTag;
                return "xiaomi.ai.asd.SnapshotReqInfo";
            }
            // Every index outside 0 to 28 returns this name, so an unknown index is never reported
            // as an error.
            default: {
                VendorTag<CaptureResult.Key<Boolean>> tag = CaptureResultVendorTags.booleanTag;
                return "com.qti.chi.multicamerainfo.MultiCameraIds";
            }
        }
    }
}
