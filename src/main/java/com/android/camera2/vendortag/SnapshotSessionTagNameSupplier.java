/*
 * Resolves a constructor-given index to one session or snapshot vendor tag name through the
 * Supplier interface. Indices 0 through 28 map to fixed literals, and every other value falls to a
 * default whose name depends on a Device platform flag. That flag is read inside get() rather than
 * in the constructor, so the default name follows the flag's value at call time.
 */
package com.android.camera2.vendortag;

import com.mi.config.Device;

import java.util.function.Supplier;

public final class SnapshotSessionTagNameSupplier implements Supplier {
    /**
     * Fixed at construction, this selects which tag name get() returns.
     */
    public final int index;

    /**
     * Accepts any int. Values outside 0 to 28 are not rejected and end up in the default branch.
     */
    public SnapshotSessionTagNameSupplier(int index) {
        this.index = index;
    }

    @Override
    public final Object get() {
        // Callers get an Object because Supplier is used raw. Every branch returns a non-null
        // String literal.
        switch (this.index) {
            case 0: {
                return "xiaomi.adjustSoftlightMode.color";
            }
            case 1: {
                return "xiaomi.adjustSoftlightMode.brightness";
            }
            case 2: {
                return "xiaomi.adjustSoftlightMode.lightmode";
            }
            case 3: {
                return "xiaomi.watermark.debug";
            }
            case 4: {
                return "xiaomi.flash.mode";
            }
            case 5: {
                return "xiaomi.app.module";
            }
            case 6: {
                return "xiaomi.superResolution.enabled";
            }
            case 7: {
                return "xiaomi.app.presentation.display";
            }
            case 8: {
                return "xiaomi.statistics.faceRectangles";
            }
            case 9: {
                return "xiaomi.panorama.p2s.enabled";
            }
            case 10: {
                return "xiaomi.capturefusion.isFusionOn";
            }
            case 11: {
                return "xiaomi.HeicSnapshot.enabled";
            }
            case 12: {
                return "xiaomi.burst.captureType";
            }
            case 13: {
                return "xiaomi.ambilight.mode";
            }
            case 14: {
                return "xiaomi.super.night.mode";
            }
            case 15: {
                return "xiaomi.super.night.target";
            }
            case 16: {
                return "xiaomi.hdr.sr.enabled";
            }
            case 17: {
                return "com.xiaomi.liveshot.enabled";
            }
            case 18: {
                return "xiaomi.ai.asd.sceneDetectedExt";
            }
            case 19: {
                return "org.codeaurora.qcamera3.sessionParameters.EnableMFHDR";
            }
            case 20: {
                return "com.xiaomi.sessionparams.EnableVideoHDR";
            }
            case 21: {
                return "xiaomi.supernight.raw.enabled";
            }
            case 22: {
                return "xiaomi.movie.shot.mode";
            }
            case 23: {
                return "com.qti.stats_control.is_lls_needed";
            }
            case 24: {
                return "xiaomi.imageQuality.forceDisableLLS";
            }
            case 25: {
                return "xiaomi.snapshot.isParallelSnapshot";
            }
            case 26: {
                return "xiaomi.snapshot.imageName";
            }
            case 27: {
                return "xiaomi.snapshot.exif.dateTime";
            }
            case 28: {
                return "com.xiaomi.timelapse.value";
            }
            // Reached for index 29 and any other unmatched value. With Device.isFranklinPlatform
            // true the first name is returned, otherwise the second. Both name a dynamic FPS
            // session parameter, under different prefixes and letter case.
            default: {
                return Device.isFranklinPlatform ? "com.xiaomi.miCam.sessionParameters.dynamicFpsConfig" : "org.codeaurora.qcamera3.sessionParameters.dynamicFPSConfig";
            }
        }
    }
}
