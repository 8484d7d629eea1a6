/*
 * Maps one fixed integer index to one vendor tag name, so a caller can hold a Supplier and resolve
 * the key only when it needs it. The constructor stores the index and get() switches on it at
 * every call. There is no other state, so repeated calls on one instance return equal strings.
 * Only index 26 depends on anything besides the index: it reads the Device platform flag at call
 * time.
 */
package com.android.camera2.vendortag;

import com.mi.config.Device;

import java.util.function.Supplier;

/** Supplies a capture request or capture result vendor tag name chosen by index. */
public final class BeautySuperNightTagSupplier implements Supplier {
    /**
     * Fixed at construction. Indices 0 to 28 select a case; every other value, negative included,
     * takes the default.
     */
    public final int tagIndex;

    /**
     * The index is not validated here, so an out-of-range value is accepted and only falls to the
     * default name once get() runs.
     */
    public BeautySuperNightTagSupplier(int index) {
        this.tagIndex = index;
    }

    /**
     * The raw Supplier makes this return Object, and every branch yields a String.
     */
    @Override
    public final Object get() {
        // Cases 16 and 23 return the same name, so both indices resolve to one key; for example,
        // new BeautySuperNightTagSupplier(23).get() equals the result for index 16.
        switch (this.tagIndex) {
            case 0: {
                return "xiaomi.beauty.beautyMode";
            }
            case 1: {
                return "xiaomi.beauty.compareMode";
            }
            case 2: {
                return "xiaomi.beauty.eyeBrowDyeRatio";
            }
            case 3: {
                return "xiaomi.beauty.pupilLineRatio";
            }
            case 4: {
                return "xiaomi.beauty.lipGlossRatio";
            }
            case 5: {
                return "xiaomi.beauty.blushRatio";
            }
            case 6: {
                return "com.xiaomi.satFastzoom.isZoomSpeedUp";
            }
            case 7: {
                return "xiaomi.beauty.skinColorType";
            }
            case 8: {
                return "xiaomi.beauty.skinColorStrength";
            }
            case 9: {
                return "xiaomi.beauty.ambientLightingType";
            }
            case 10: {
                return "xiaomi.beauty.beautyStyle";
            }
            case 11: {
                return "xiaomi.beauty.portraitStarMode";
            }
            case 12: {
                return "xiaomi.beauty.beautyStyleLevel";
            }
            case 13: {
                return "xiaomi.beauty.filterAlphaRatio";
            }
            case 14: {
                return "xiaomi.supernight.enabled";
            }
            case 15: {
                return "xiaomi.supernight.mfnr.enabled";
            }
            case 16: {
                return "xiaomi.mivi.supernight.mode";
            }
            case 17: {
                return "com.xiaomi.satFastzoom.isZoomSlowDown";
            }
            case 18: {
                return "com.xiaomi.sensor.info.focalLength35mm";
            }
            case 19: {
                return "xiaomi.thermal.thermalLevel";
            }
            case 20: {
                return "xiaomi.thermal.thermalResult";
            }
            case 21: {
                return "xiaomi.ai.asd.isHDRHighThermal";
            }
            case 22: {
                return "xiaomi.ai.misd.superNightCaptureMode";
            }
            case 23: {
                return "xiaomi.mivi.supernight.mode";
            }
            case 24: {
                return "xiaomi.thermal.AlgoDisableMask";
            }
            case 25: {
                return "xiaomi.battery.CapacityRemindMask";
            }
            case 26: {
                // The flag is read on every call rather than captured at construction, so which of
                // the two ISO value keys comes back follows the value Device holds when get()
                // runs.
                return Device.isMediatekPlatform ? "com.xiaomi.statsaec.AECISOValue" : "com.qti.chi.statsaec.AECISOValue";
            }
            case 27: {
                return "xiaomi.supernight.checker";
            }
            case 28: {
                return "xiaomi.supernight.aeplinechecker";
            }
            // Any index outside 0 to 28, such as 29 or -1, lands here and yields the smile-ratio
            // key, the same name BeautyTagSupplier returns for its index 19.
            default: {
                return "xiaomi.beauty.smileRatio";
            }
        }
    }
}
