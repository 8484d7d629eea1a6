/*
 * Turns a stored index into the name of a bokeh, video filter, color retention, smooth transition
 * or portrait vendor tag. The constructor fixes the index, and get() maps it through a switch on
 * every call. There is no shared state, no platform check and no required call order, so equal
 * indices always give equal strings.
 */
package com.android.camera2.vendortag;

import java.util.function.Supplier;

/** Supplies a capture request vendor tag name chosen by index. */
public final class BokehFilterTagSupplier implements Supplier {
    /**
     * Final and set once, so an instance always resolves to the same key; 0 to 28 select specific
     * names and every other value selects the device-orientation key.
     */
    public final int tagIndex;

    /**
     * Accepts any int without validation; a bad index shows up only as the default name when get()
     * is called.
     */
    public BokehFilterTagSupplier(int index) {
        this.tagIndex = index;
    }

    /**
     * The return type is Object because Supplier is used raw; every branch returns a String
     * literal.
     */
    @Override
    public final Object get() {
        // Callers identify keys only by these numbers, so renumbering or reordering cases silently
        // changes which key every existing holder of that index resolves to.
        switch (this.tagIndex) {
            case 0: {
                return "com.xiaomi.camera.rotationMatrix";
            }
            case 1: {
                return "com.xiaomi.camera.fd.miFdBeautyData";
            }
            case 2: {
                return "com.xiaomi.sessionparams.bokehRole";
            }
            case 3: {
                return "com.xiaomi.sessionparams.BokehMode";
            }
            case 4: {
                return "xiaomi.bokehrear.enabled";
            }
            case 5: {
                return "xiaomi.bokehBeautyLens.mode";
            }
            case 6: {
                return "xiaomi.bokeh.MDMode";
            }
            case 7: {
                return "com.xiaomi.sessionparams.bokehMDmode";
            }
            case 8: {
                return "xiaomi.bokeh.fNumberApplied";
            }
            case 9: {
                return "xiaomi.videoBokehParam.back";
            }
            case 10: {
                return "xiaomi.videoBokehParam.front";
            }
            case 11: {
                return "com.xiaomi.mivi2.render";
            }
            case 12: {
                return "xiaomi.videofilter.filterApplied";
            }
            case 13: {
                return "xiaomi.videofilter.filterCloudState";
            }
            case 14: {
                return "xiaomi.videofilter.enabled";
            }
            case 15: {
                return "xiaomi.cinematicflare.flareApplied";
            }
            case 16: {
                return "xiaomi.colorRetention.enable";
            }
            case 17: {
                return "xiaomi.colorRetention.frontEnable";
            }
            case 18: {
                return "xiaomi.colorRetention.value";
            }
            case 19: {
                return "xiaomi.colorRetention.frontValue";
            }
            case 20: {
                return "xiaomi.smoothTransition.enabled";
            }
            case 21: {
                return "xiaomi.smoothTransition.fallback";
            }
            case 22: {
                return "xiaomi.dyvideo.aeRegion";
            }
            case 23: {
                return "xiaomi.smoothTransition.disablefallback";
            }
            case 24: {
                return "xiaomi.portrait.lighting";
            }
            case 25: {
                return "xiaomi.ai.segment.enabled";
            }
            case 26: {
                return "xiaomi.faceGenderAndAge.enabled";
            }
            case 27: {
                return "xiaomi.beauty.aiBeauty";
            }
            case 28: {
                return "xiaomi.beauty.aiSceneDetected";
            }
            // Any index outside 0 to 28, for example 30, returns the device-orientation key.
            default: {
                return "xiaomi.device.orientation";
            }
        }
    }
}
