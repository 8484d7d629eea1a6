/*
 * Resolves a fixed index into one beauty, focus-region, burst or capture-parameter vendor tag name
 * on demand. The constructor stores the index, and get() switches on it each time it is called.
 * Nothing else is shared or changed, and no call order is required.
 */
package com.android.camera2.vendortag;

import java.util.function.Supplier;

/** Supplies a capture request vendor tag name chosen by index. */
public final class BeautyTagSupplier implements Supplier {
    /**
     * Read only by get(); indices 0 to 28 pick a named case, and any other value, negative
     * included, selects the burst shoot-FPS key.
     */
    public final int tagIndex;

    /**
     * No range check happens here, so an invalid index is not rejected; get() quietly maps it to
     * the default name.
     */
    public BeautyTagSupplier(int index) {
        this.tagIndex = index;
    }

    /**
     * Each branch returns a String literal, so a given index always yields the same name and
     * nothing needs caching between calls.
     */
    @Override
    public final Object get() {
        switch (this.tagIndex) {
            case 0: {
                return "xiaomi.beauty.beautyLevelApplied";
            }
            case 1: {
                return "xiaomi.beauty.skinColorRatio";
            }
            case 2: {
                return "xiaomi.beauty.slimFaceRatio";
            }
            case 3: {
                return "xiaomi.dyvideo.afRegion";
            }
            case 4: {
                return "xiaomi.beauty.skinSmoothRatio";
            }
            case 5: {
                return "xiaomi.beauty.headNarrowRatio";
            }
            case 6: {
                return "xiaomi.beauty.hairPuffyRatio";
            }
            case 7: {
                return "xiaomi.beauty.teethWhitenRatio";
            }
            case 8: {
                return "xiaomi.beauty.noseTipRatio";
            }
            case 9: {
                return "xiaomi.beauty.templeRatio";
            }
            case 10: {
                return "xiaomi.beauty.cheekBoneRatio";
            }
            case 11: {
                return "xiaomi.beauty.jawRatio";
            }
            case 12: {
                return "xiaomi.beauty.enlargeEyeRatio";
            }
            case 13: {
                return "xiaomi.beauty.noseRatio";
            }
            case 14: {
                return "com.xiaomi.saliency.origin.afRegions";
            }
            case 15: {
                return "xiaomi.beauty.risoriusRatio";
            }
            case 16: {
                return "xiaomi.beauty.lipsRatio";
            }
            case 17: {
                return "xiaomi.beauty.chinRatio";
            }
            case 18: {
                return "xiaomi.beauty.neckRatio";
            }
            case 19: {
                return "xiaomi.beauty.smileRatio";
            }
            case 20: {
                return "xiaomi.beauty.slimNoseRatio";
            }
            case 21: {
                return "xiaomi.beauty.hairlineRatio";
            }
            case 22: {
                return "xiaomi.beauty.makeupGender";
            }
            case 23: {
                return "xiaomi.beauty.removeNevus";
            }
            case 24: {
                return "xiaomi.snapshotTorch.enabled";
            }
            case 25: {
                return "com.xiaomi.saliency.afDetected";
            }
            case 26: {
                return "xiaomi.flip.enabled";
            }
            case 27: {
                return "xiaomi.burst.captureHint";
            }
            case 28: {
                return "com.addParameters.capMode";
            }
            // Reached, for example, by index 29 or -5; unlike the super-night supplier, no branch
            // in this switch reads the Device platform flag.
            default: {
                return "xiaomi.burst.shootFPS";
            }
        }
    }
}
