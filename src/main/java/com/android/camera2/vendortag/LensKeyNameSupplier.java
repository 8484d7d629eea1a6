package com.android.camera2.vendortag;

import android.hardware.camera2.CaptureResult;

import java.util.function.Supplier;

/**
 * Each instance stands for one vendor tag name, picked by the index passed to the constructor. As
 * with the other raw Supplier here, get returns Object, so callers cast the result to String.
 */
public final class LensKeyNameSupplier implements Supplier {
    public final int index;

    /**
     * No bounds check is made. An index outside 0 to 28 is only resolved in get, and there it
     * yields the default name.
     */
    public LensKeyNameSupplier(int i) {
        this.index = i;
    }

    /**
     * Never returns null; every branch returns a string literal. Since index cannot change after
     * construction, every call on one instance returns the same name.
     */
    @Override // java.util.function.Supplier
    public final Object get() {
        // The case number is the only link between an index and its name. Renumbering, removing or
        // reordering cases changes what existing index values resolve to.
        switch (this.index) {
            case 0:
                VendorTag<CaptureResult.Key<Boolean>> vendorTag = CaptureResultVendorTags.booleanTag;
                return "com.xiaomi.lens.apertureMode";
            case 1:
                VendorTag<CaptureResult.Key<Boolean>> vendorTag2 = CaptureResultVendorTags.booleanTag;
                return "com.xiaomi.lens.apertureLock";
            case 2:
                VendorTag<CaptureResult.Key<Boolean>> vendorTag3 = CaptureResultVendorTags.booleanTag;
                return "com.xiaomi.lens.apertureExposureMode";
            case 3:
                VendorTag<CaptureResult.Key<Boolean>> vendorTag4 = CaptureResultVendorTags.booleanTag;
                return "com.xiaomi.lens.apertureSteplessFlag";
            case 4:
                VendorTag<CaptureResult.Key<Boolean>> vendorTag5 = CaptureResultVendorTags.booleanTag;
                return "xiaomi.ai.asd.DepthExtend";
            case 5:
                VendorTag<CaptureResult.Key<Boolean>> vendorTag6 = CaptureResultVendorTags.booleanTag;
                return "xiaomi.beauty.shoulderSlimRatio";
            case 6:
                VendorTag<CaptureResult.Key<Boolean>> vendorTag7 = CaptureResultVendorTags.booleanTag;
                return "com.xiaomi.maxexp.timeout.ms";
            case 7:
                VendorTag<CaptureResult.Key<Boolean>> vendorTag8 = CaptureResultVendorTags.booleanTag;
                return "com.xiaomi.lens.apertureDarkSceneFlag";
            case 8:
                VendorTag<CaptureResult.Key<Boolean>> vendorTag9 = CaptureResultVendorTags.booleanTag;
                return "xiaomi.remosaic.detectedMode";
            case 9:
                VendorTag<CaptureResult.Key<Boolean>> vendorTag10 = CaptureResultVendorTags.booleanTag;
                return "com.xiaomi.stableDiffusionSR.mode";
            case 10:
                VendorTag<CaptureResult.Key<Boolean>> vendorTag11 = CaptureResultVendorTags.booleanTag;
                return "xiaomi.ai.asd.sdsrui";
            case 11:
                VendorTag<CaptureResult.Key<Boolean>> vendorTag12 = CaptureResultVendorTags.booleanTag;
                return "com.xiaomi.depthExpand.mode";
            case 12:
                VendorTag<CaptureResult.Key<Boolean>> vendorTag13 = CaptureResultVendorTags.booleanTag;
                return "com.xiaomi.streetshoot.aeDelay";
            case 13:
                VendorTag<CaptureResult.Key<Boolean>> vendorTag14 = CaptureResultVendorTags.booleanTag;
                return "com.xiaomi.streetshoot.afDelay";
            case 14:
                VendorTag<CaptureResult.Key<Boolean>> vendorTag15 = CaptureResultVendorTags.booleanTag;
                return "xiaomi.battery.emergency.Level";
            case 15:
                VendorTag<CaptureResult.Key<Boolean>> vendorTag16 = CaptureResultVendorTags.booleanTag;
                return "xiaomi.ai.asd.SmartAE";
            case 16:
                VendorTag<CaptureResult.Key<Boolean>> vendorTag17 = CaptureResultVendorTags.booleanTag;
                return "xiaomi.beauty.legSlimRatio";
            case 17:
                VendorTag<CaptureResult.Key<Boolean>> vendorTag18 = CaptureResultVendorTags.booleanTag;
                return "com.mi.node.miaihighlight.isFrameShake";
            case 18:
                VendorTag<CaptureResult.Key<Boolean>> vendorTag19 = CaptureResultVendorTags.booleanTag;
                return "com.xiaomi.sessionparams.stylizationType";
            case 19:
                VendorTag<CaptureResult.Key<Boolean>> vendorTag20 = CaptureResultVendorTags.booleanTag;
                return "com.xiaomi.camera.bugHunter.errorCode";
            case 20:
                VendorTag<CaptureResult.Key<Boolean>> vendorTag21 = CaptureResultVendorTags.booleanTag;
                return "com.xiaomi.camera.quicksnapshot.isDsacQuickSnapshot";
            case 21:
                VendorTag<CaptureResult.Key<Boolean>> vendorTag22 = CaptureResultVendorTags.booleanTag;
                return "com.xiaomi.camera.fd.miFdBeautyData";
            case 22:
                VendorTag<CaptureResult.Key<Boolean>> vendorTag23 = CaptureResultVendorTags.booleanTag;
                return "com.xiaomi.mivi2.removeWatermarkRect";
            case 23:
                VendorTag<CaptureResult.Key<Boolean>> vendorTag24 = CaptureResultVendorTags.booleanTag;
                return "com.xiaomi.camera.longExposureControl";
            case 24:
                VendorTag<CaptureResult.Key<Boolean>> vendorTag25 = CaptureResultVendorTags.booleanTag;
                return "com.xiaomi.camera.catchlog.catchlogValue";
            case 25:
                VendorTag<CaptureResult.Key<Boolean>> vendorTag26 = CaptureResultVendorTags.booleanTag;
                return "xiaomi.beauty.oneKeySlimRatio";
            case 26:
                VendorTag<CaptureResult.Key<Boolean>> vendorTag27 = CaptureResultVendorTags.booleanTag;
                return "xiaomi.beauty.buttPlumpSlimRatio";
            case 27:
                VendorTag<CaptureResult.Key<Boolean>> vendorTag28 = CaptureResultVendorTags.booleanTag;
                return "xiaomi.beauty.beautyLevelApplied";
            case 28:
                VendorTag<CaptureResult.Key<Boolean>> vendorTag29 = CaptureResultVendorTags.booleanTag;
                return "xiaomi.bokeh.enabled";
            // Reached for index 29 and for any other unmatched value, such as -5 or 100, which all
            // get this one name with no error raised. A new name should take index 29 in its own
            // case; this default then covers only out-of-range values.
            default:
                VendorTag<CaptureResult.Key<Boolean>> vendorTag30 = CaptureResultVendorTags.booleanTag;
                return "xiaomi.remosaic.enabled";
        }
    }
}
