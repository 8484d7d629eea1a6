/*
 * Maps an integer index, fixed when the object is built, to one dotted tag-name string that get
 * returns. The object holds no state beyond that index and can be reused. Cases 0 through 28 each
 * return a fixed literal, except case 15, whose name depends on the Device platform flag read at
 * call time. Any other index, negative or above 28, falls to the default name.
 */
package com.android.camera2.vendortag;

import com.mi.config.Device;

import java.util.function.Supplier;

/** Supplies a capture request vendor tag name chosen by index. */
public final class ControlTagNameSupplier implements Supplier {
    /**
     * Selects the switch branch in get. It is final, so an instance always resolves the same case,
     * but case 15 can still change with the platform flag.
     */
    public final int index;

    /**
     * There is no range check, so an out-of-range index is accepted and later resolves to the
     * default name instead of failing.
     */
    public ControlTagNameSupplier(int index) {
        this.index = index;
    }

    /**
     * Implements the raw Supplier, so the result is typed Object and callers must cast it to
     * String.
     */
    @Override // java.util.function.Supplier
    public final Object get() {
        // Every branch returns, so no path runs past the switch. For example, index 7 gives a
        // tracking zoom name and index 29 gives the default.
        switch (this.index) {
            case 0: {
                return "com.xiaomi.sessionparams.zoomratio";
            }
            case 1: {
                return "com.xiaomi.camera.dynamicFpsEnable";
            }
            case 2: {
                return "com.xiaomi.sessionparams.bokehFallback";
            }
            case 3: {
                return "com.mediatek.abffeature.abfMode";
            }
            case 4: {
                return "org.codeaurora.qcamera3.sessionParameters.EnableInsensorZoom";
            }
            case 5: {
                return "com.xiaomi.closeFocus.enable";
            }
            case 6: {
                return "com.xiaomi.objectTrackingConfig.Enable";
            }
            case 7: {
                return "com.xiaomi.objectTrackingConfig.zoom";
            }
            case 8: {
                return "com.xiaomi.objectTrackingConfig.FeatureEnable";
            }
            case 9: {
                return "com.xiaomi.cinematicIntellTruck.Enable";
            }
            case 10: {
                return "com.xiaomi.cinematicIntellTruck.FeatureEnable";
            }
            case 11: {
                return "com.xiaomi.objectTrackingConfig.eyeEnable";
            }
            case 12: {
                return "com.xiaomi.objectTrackingConfig.RegisterROI";
            }
            case 13: {
                return "com.xiaomi.objectTrackingConfig.cropRegion";
            }
            case 14: {
                return "com.xiaomi.camera.captureSat.isFilterApplied";
            }
            case 15: {
                // The flag is read on each call, not cached, so one instance can yield either name
                // depending on the flag at that moment.
                return Device.isMediatekPlatform ? "com.mediatek.control.capture.inSensorZoom.mode" : "xiaomi.insensorzoom.mode";
            }
            case 16: {
                return "com.xiaomi.mivi2.renderType";
            }
            case 17: {
                return "com.xiaomi.camera.captureSat.isTimedContinuousCapture";
            }
            case 18: {
                return "com.xiaomi.objectTrackingConfig.CancelTouchTrackAF";
            }
            case 19: {
                return "com.xiaomi.cinematicIntellFocus.TouchROI";
            }
            case 20: {
                return "com.xiaomi.cinematicIntellFocus.RegisterType";
            }
            case 21: {
                return "com.xiaomi.cinematicIntellTruck.TouchROI";
            }
            case 22: {
                return "com.xiaomi.camera.bokehConfig.stream";
            }
            case 23: {
                return "com.xiaomi.camera.bokehConfig.request";
            }
            case 24: {
                return "com.xiaomi.panshotTruck.FeatureEnable";
            }
            case 25: {
                return "com.xiaomi.panshotTruck.Enable";
            }
            case 26: {
                return "com.xiaomi.sessionParams.enableVideoSuperEis";
            }
            case 27: {
                return "xiaomi.bokeh.fallback";
            }
            case 28: {
                return "com.xiaomi.camera.longExposureControl";
            }
            // Covers index 29 and every unmatched value, including negatives, so get never returns
            // null.
            default: {
                return "com.xiaomi.camera.longExposureMode";
            }
        }
    }
}
