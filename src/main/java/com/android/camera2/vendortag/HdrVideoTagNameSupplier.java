/*
 * Maps an index fixed at construction to one camera vendor tag name string, so the name is
 * produced only when get() is called. Each instance keeps the same index for its lifetime, so
 * every get() call returns the same name. Because the Supplier type is raw, callers receive an
 * Object and must cast it to String.
 */
package com.android.camera2.vendortag;

import java.util.function.Supplier;

public final class HdrVideoTagNameSupplier implements Supplier {
    /**
     * Selects the switch branch in get(). It is final, so an instance is bound to exactly one tag
     * name.
     */
    public final int index;

    /**
     * No range check is done here. An index outside 0 to 28 is accepted and only resolved in
     * get(), where it falls to the default branch.
     */
    public HdrVideoTagNameSupplier(int index) {
        this.index = index;
    }

    @Override
    public final Object get() {
        // Every branch returns a string literal, so repeated calls yield the same interned String
        // and allocate nothing. For example, an instance built with 13 returns the hdrMode tag on
        // every call.
        switch (this.index) {
            case 0: {
                return "com.mediatek.multicamfeature.multiCamFeatureMode";
            }
            case 1: {
                return "com.mediatek.control.capture.early.notification.trigger";
            }
            case 2: {
                return "xiaomi.hdr.hdrChecker.adrc";
            }
            case 3: {
                return "com.mediatek.cshotfeature.capture";
            }
            case 4: {
                return "com.mediatek.control.capture.singleYuvNr";
            }
            case 5: {
                return "com.mediatek.control.capture.highQualityYuv";
            }
            case 6: {
                return "com.mediatek.control.capture.ispMetaEnable";
            }
            case 7: {
                return "com.mediatek.control.capture.ispTuningRequest";
            }
            case 8: {
                return "com.mediatek.control.capture.packedRaw.enable";
            }
            case 9: {
                return "com.mediatek.control.capture.packedRaw.support";
            }
            case 10: {
                return "com.mediatek.control.capture.hintForIspFrameTuningIndex";
            }
            case 11: {
                return "com.mediatek.control.capture.hintForIspFrameIndex";
            }
            case 12: {
                return "com.mediatek.control.capture.hintForIspFrameCount";
            }
            case 13: {
                return "xiaomi.hdr.hdrMode";
            }
            case 14: {
                return "xiaomi.ai.asd.sceneDetected";
            }
            case 15: {
                return "xiaomi.ai.misd.StateScene";
            }
            case 16: {
                return "xiaomi.pro.video.log.enabled";
            }
            case 17: {
                return "xiaomi.video.cinelook.enabled";
            }
            case 18: {
                return "xiaomi.thermal.thermalLevel";
            }
            case 19: {
                return "xiaomi.pro.video.movie.enabled";
            }
            case 20: {
                return "com.mediatek.control.capture.raw10.convertfmt";
            }
            case 21: {
                return "xiaomi.pro.video.histogram.stats.enabled";
            }
            case 22: {
                return "xiaomi.asd.enabled";
            }
            case 23: {
                return "xiaomi.colorenhancement.enabled";
            }
            case 24: {
                return "xiaomi.hht.enabled";
            }
            case 25: {
                return "com.xiaomi.mivi2.watermark";
            }
            case 26: {
                return "xiaomi.bokeh.hdrEnabled";
            }
            case 27: {
                return "xiaomi.sat.targetzoom";
            }
            case 28: {
                return "xiaomi.softlightMode.current";
            }
            // Catches index 29 and also any unmatched value, such as -1 or 40. Those values
            // therefore yield this tag instead of throwing.
            default: {
                return "xiaomi.adjustSoftlightMode.enabled";
            }
        }
    }
}
