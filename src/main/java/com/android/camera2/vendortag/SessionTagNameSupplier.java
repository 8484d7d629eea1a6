/*
 * Resolves an index chosen at construction into one of thirty constant tag-name strings,
 * recomputed on each call to get. No branch reads outside state, so results depend only on the
 * stored index. Indexes 0 through 28 map to distinct literals, and any other integer, including
 * negatives, yields the default. The name is handed out as Object through the raw Supplier
 * interface.
 */
package com.android.camera2.vendortag;

import java.util.function.Supplier;

/** Supplies a capture request vendor tag name chosen by index. */
public final class SessionTagNameSupplier implements Supplier {
    /**
     * Kept final and public. It fully determines which name get returns.
     */
    public final int index;

    /**
     * Stores the index as given. Out-of-range values are not rejected and simply map to the
     * default later.
     */
    public SessionTagNameSupplier(int index) {
        this.index = index;
    }

    /**
     * The raw Supplier signature means the caller receives Object and must cast to String.
     */
    @Override // java.util.function.Supplier
    public final Object get() {
        // Each case returns directly. For example, index 24 gives the lens aperture name, while
        // index 100 reaches the default.
        switch (this.index) {
            case 0: {
                return "com.xiaomi.sessionparams.initAperture";
            }
            case 1: {
                return "xiaomi.mfnr.frameNum";
            }
            case 2: {
                return "com.xiaomi.sessionparams.stylizationType";
            }
            case 3: {
                return "com.xiaomi.objectTrackFacsPoss.FacePoseEnable";
            }
            case 4: {
                return "xiaomi.HeicSnapshot.enabled";
            }
            case 5: {
                return "com.xiaomi.camera.streetCropRatio";
            }
            case 6: {
                return "com.xiaomi.mivi2.sessionId";
            }
            case 7: {
                return "com.xiaomi.mivi2.fgFrameNumber";
            }
            case 8: {
                return "xiaomi.FakeSat.enabled";
            }
            case 9: {
                return "com.mediatek.control.capture.preCollectEnable";
            }
            case 10: {
                return "xiaomi.capturefusion.fusionType";
            }
            case 11: {
                return "xiaomi.offlinelog.flush.enabled";
            }
            case 12: {
                return "xiaomi.swmf.enabled";
            }
            case 13: {
                return "xiaomi.3mic.control.3micEnable";
            }
            case 14: {
                return "xiaomi.2mic.control.Audio2micStatus";
            }
            case 15: {
                return "com.xiaomi.mivi2.supportDownCapture";
            }
            case 16: {
                return "com.xiaomi.qcfa.expectSize";
            }
            case 17: {
                return "com.xiaomi.control.qcfa.isSuperRemosaic";
            }
            case 18: {
                return "com.xiaomi.capture.hint";
            }
            case 19: {
                return "com.xiaomi.snapshot.isPureSnapshot";
            }
            case 20: {
                return "com.xiaomi.teleFallback.isDisable";
            }
            case 21: {
                return "com.xiaomi.mivi2.miui3rd";
            }
            case 22: {
                return "com.xiaomi.camera.thirdPartyCalled";
            }
            case 23: {
                return "xiaomi.bokeh.enabled";
            }
            case 24: {
                return "com.xiaomi.lens.aperture";
            }
            case 25: {
                return "com.xiaomi.lens.apertureMode";
            }
            case 26: {
                return "com.xiaomi.lens.apertureLock";
            }
            case 27: {
                return "com.xiaomi.lens.apertureExposureMode";
            }
            case 28: {
                return "com.xiaomi.streetshoot.enabled";
            }
            // Handles 29 and every unmatched index, so there is no null or exception path.
            default: {
                return "com.xiaomi.faceAECstrategy.value";
            }
        }
    }
}
