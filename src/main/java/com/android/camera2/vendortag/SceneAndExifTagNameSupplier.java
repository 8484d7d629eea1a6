/*
 * Maps an index fixed at construction to a vendor tag name, returned through the Supplier
 * interface so the lookup is deferred until get is called. Unlike the document's other supplier,
 * every case here is a constant string with no platform check, so a given instance always returns
 * the same name. Indices 0 to 28 each have their own name, and every other index shares the
 * default.
 */
package com.android.camera2.vendortag;

import java.util.function.Supplier;

/**
 * Supplies the name of a vendor tag, selected by index.
 */
public final class SceneAndExifTagNameSupplier implements Supplier {
    /**
     * Final and unchecked, so an out-of-range value is accepted at construction and simply yields
     * the default name later.
     */
    public final int index;

    public SceneAndExifTagNameSupplier(int index) {
        this.index = index;
    }

    /**
     * Hands back a String as Object because the raw Supplier is implemented, so callers cast it.
     * Nothing is cached, but the switch has no side effects, so repeated calls on one instance
     * return equal names.
     */
    @Override // java.util.function.Supplier
    public final Object get() {
        switch (this.index) {
            case 0:
                return "xiaomi.ai.asd.sceneDetectedExt";
            case 1:
                return "xiaomi.ai.asd.sceneDetectedAFResult";
            case 2:
                return "xiaomi.ai.asd.sceneDetectedAEResult";
            case 3:
                return "xiaomi.beauty.risoriusRatio";
            case 4:
                return "xiaomi.distortion.distortioFpcData";
            case 5:
                return "xiaomi.smoothTransition.masterCameraId";
            case 6:
                return "xiaomi.smoothTransition.physicalCameraId";
            case 7:
                return "xiaomi.FakeSat.enabled";
            case 8:
                return "xiaomi.smoothTransition.detected";
            case 9:
                return "xiaomi.bokeh.triggerFallback";
            case 10:
                return "xiaomi.sat.dbg.satDbgInfo";
            case 11:
                return "xiaomi.ai.asd.ScreenInfo";
            case 12:
                return "com.xiaomi.afinfo.afScreenDebugInfo";
            case 13:
                return "xiaomi.ai.misd.hdrmotionDetected";
            case 14:
                return "xiaomi.beauty.lipsRatio";
            case 15:
                return "xiaomi.ai.misd.SuperNightExif";
            case 16:
                return "xiaomi.Ellc.mode";
            case 17:
                return "xiaomi.ai.asd.asdExifInfo";
            case 18:
                return "com.qti.stats_control.is_lls_needed";
            case 19:
                return "xiaomi.snapshot.adrc";
            case 20:
                return "xiaomi.snapshot.XDRVersion";
            case 21:
                return "xiaomi.snapshot.XDREnable";
            case 22:
                return "com.xiaomi.mivi2.luxIndex";
            case 23:
                return "xiaomi.snapshot.shotType";
            case 24:
                return "xiaomi.thermal.controlBrightness";
            case 25:
                return "xiaomi.beauty.chinRatio";
            case 26:
                return "com.xiaomi.camera.bokehCaps.info";
            case 27:
                return "com.xiaomi.sessionparams.bokehRole";
            case 28:
                return "com.mediatek.multicamfeature.multiCamFeatureMode";
            // Reached by any index not listed above, for example 29, -5 or Integer.MAX_VALUE, so a
            // wrong index returns this name instead of failing.
            default:
                return "com.xiaomi.camera.bokehConfig.stream";
        }
    }
}
