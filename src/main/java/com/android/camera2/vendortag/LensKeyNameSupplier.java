/*
 * Resolves a stored integer index to one of thirty constant dotted key-name strings when get is
 * called through the Supplier interface. Each case returns a literal, so the value depends only on
 * the final index and repeated calls on one instance give the same string.
 */
package com.android.camera2.vendortag;

import java.util.function.Supplier;

public final class LensKeyNameSupplier implements Supplier {
    /**
     * Chooses the name: 0 to 28 map one-to-one to their cases, and anything outside that range,
     * including negatives, selects the default case.
     */
    public final int index;

    /**
     * Stores the index as given with no validation, so for example 100 is legal and later yields
     * the default name.
     */
    public LensKeyNameSupplier(int index) {
        this.index = index;
    }

    /**
     * Returns Object because Supplier is used raw; the value is always a non-null String literal
     * that callers cast as needed.
     */
    @Override // java.util.function.Supplier
    public final Object get() {
        switch (this.index) {
            case 0:
                return "com.xiaomi.lens.apertureMode";
            case 1:
                return "com.xiaomi.lens.apertureLock";
            case 2:
                return "com.xiaomi.lens.apertureExposureMode";
            case 3:
                return "com.xiaomi.lens.apertureSteplessFlag";
            case 4:
                return "xiaomi.ai.asd.DepthExtend";
            case 5:
                return "xiaomi.beauty.shoulderSlimRatio";
            case 6:
                return "com.xiaomi.maxexp.timeout.ms";
            case 7:
                return "com.xiaomi.lens.apertureDarkSceneFlag";
            case 8:
                return "xiaomi.remosaic.detectedMode";
            case 9:
                return "com.xiaomi.stableDiffusionSR.mode";
            case 10:
                return "xiaomi.ai.asd.sdsrui";
            case 11:
                return "com.xiaomi.depthExpand.mode";
            case 12:
                return "com.xiaomi.streetshoot.aeDelay";
            case 13:
                return "com.xiaomi.streetshoot.afDelay";
            case 14:
                return "xiaomi.battery.emergency.Level";
            case 15:
                return "xiaomi.ai.asd.SmartAE";
            case 16:
                return "xiaomi.beauty.legSlimRatio";
            case 17:
                return "com.mi.node.miaihighlight.isFrameShake";
            case 18:
                return "com.xiaomi.sessionparams.stylizationType";
            case 19:
                return "com.xiaomi.camera.bugHunter.errorCode";
            case 20:
                return "com.xiaomi.camera.quicksnapshot.isDsacQuickSnapshot";
            case 21:
                return "com.xiaomi.camera.fd.miFdBeautyData";
            case 22:
                return "com.xiaomi.mivi2.removeWatermarkRect";
            case 23:
                return "com.xiaomi.camera.longExposureControl";
            case 24:
                return "com.xiaomi.camera.catchlog.catchlogValue";
            case 25:
                return "xiaomi.beauty.oneKeySlimRatio";
            case 26:
                return "xiaomi.beauty.buttPlumpSlimRatio";
            case 27:
                return "xiaomi.beauty.beautyLevelApplied";
            case 28:
                return "xiaomi.bokeh.enabled";
            // Serves index 29 and also every out-of-range index, so the names in cases 0 through
            // 28 are reached only by their exact index.
            default:
                return "xiaomi.remosaic.enabled";
        }
    }
}
