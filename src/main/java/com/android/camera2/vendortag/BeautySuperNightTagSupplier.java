package com.android.camera2.vendortag;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;

import com.mi.config.Device;

import java.util.function.Supplier;

/** Supplies a capture request or capture result vendor tag name chosen by index. */
public final class BeautySuperNightTagSupplier implements Supplier {
    /**
     * Fixed at construction. Indices 0 to 17 read the request holder and 18 to 28 read the result
     * holder. Every other value, negative included, takes the default, which also reads the result
     * holder.
     */
    public final int tagIndex;

    /**
     * The index is stored unchecked, so out-of-range values are not rejected.
     */
    public BeautySuperNightTagSupplier(int i) {
        this.tagIndex = i;
    }

    /**
     * The raw Supplier makes this return Object, and every branch yields a String. Which holder is
     * touched depends only on the index, not on the returned name.
     */
    @Override
    public final Object get() {
        // Each branch reads the matching tag holder first so that its class is loaded.
        switch (this.tagIndex) {
            // Indices below 18 read the request holder. A new request tag belongs in this block,
            // because 18 is where the holder switches.
            case 0: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.beauty.beautyMode";
            }
            case 1: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.beauty.compareMode";
            }
            case 2: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.beauty.eyeBrowDyeRatio";
            }
            case 3: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.beauty.pupilLineRatio";
            }
            case 4: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.beauty.lipGlossRatio";
            }
            case 5: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.beauty.blushRatio";
            }
            case 6: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "com.xiaomi.satFastzoom.isZoomSpeedUp";
            }
            case 7: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.beauty.skinColorType";
            }
            case 8: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.beauty.skinColorStrength";
            }
            case 9: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.beauty.ambientLightingType";
            }
            case 10: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.beauty.beautyStyle";
            }
            case 11: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.beauty.portraitStarMode";
            }
            case 12: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.beauty.beautyStyleLevel";
            }
            case 13: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.beauty.filterAlphaRatio";
            }
            case 14: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.supernight.enabled";
            }
            case 15: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.supernight.mfnr.enabled";
            }
            case 16: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.mivi.supernight.mode";
            }
            // Last index that reads the request holder. Giving a request tag index 18 or above
            // would mean renumbering the result-side cases after it.
            case 17: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "com.xiaomi.satFastzoom.isZoomSlowDown";
            }
            // From this index on, the result holder is read instead.
            case 18: {
                VendorTag<CaptureResult.Key<Boolean>> tag = CaptureResultVendorTags.booleanTag;
                return "com.xiaomi.sensor.info.focalLength35mm";
            }
            case 19: {
                VendorTag<CaptureResult.Key<Boolean>> tag = CaptureResultVendorTags.booleanTag;
                return "xiaomi.thermal.thermalLevel";
            }
            case 20: {
                VendorTag<CaptureResult.Key<Boolean>> tag = CaptureResultVendorTags.booleanTag;
                return "xiaomi.thermal.thermalResult";
            }
            case 21: {
                VendorTag<CaptureResult.Key<Boolean>> tag = CaptureResultVendorTags.booleanTag;
                return "xiaomi.ai.asd.isHDRHighThermal";
            }
            case 22: {
                VendorTag<CaptureResult.Key<Boolean>> tag = CaptureResultVendorTags.booleanTag;
                return "xiaomi.ai.misd.superNightCaptureMode";
            }
            case 23: {
                // Returns the same name as index 16, but this index reads the result holder while
                // 16 reads the request holder. The two indices are therefore not interchangeable.
                VendorTag<CaptureResult.Key<Boolean>> tag = CaptureResultVendorTags.booleanTag;
                return "xiaomi.mivi.supernight.mode";
            }
            case 24: {
                VendorTag<CaptureResult.Key<Boolean>> tag = CaptureResultVendorTags.booleanTag;
                return "xiaomi.thermal.AlgoDisableMask";
            }
            case 25: {
                VendorTag<CaptureResult.Key<Boolean>> tag = CaptureResultVendorTags.booleanTag;
                return "xiaomi.battery.CapacityRemindMask";
            }
            // The name depends on the platform flag read at call time, so this index can yield
            // either of two names. It is the only such case in this class.
            case 26: {
                VendorTag<CaptureResult.Key<Boolean>> tag = CaptureResultVendorTags.booleanTag;
                return Device.isMediatekPlatform ? "com.xiaomi.statsaec.AECISOValue" : "com.qti.chi.statsaec.AECISOValue";
            }
            case 27: {
                VendorTag<CaptureResult.Key<Boolean>> tag = CaptureResultVendorTags.booleanTag;
                return "xiaomi.supernight.checker";
            }
            case 28: {
                VendorTag<CaptureResult.Key<Boolean>> tag = CaptureResultVendorTags.booleanTag;
                return "xiaomi.supernight.aeplinechecker";
            }
            // Any index outside 0 to 28 lands here and reads the result holder.
            default: {
                VendorTag<CaptureResult.Key<Boolean>> tag = CaptureResultVendorTags.booleanTag;
                return "xiaomi.beauty.smileRatio";
            }
        }
    }
}
