/*
 * Turns an integer index, stored once at construction, into one of thirty fixed tag-name strings.
 * Every branch returns a plain literal with no platform or runtime check, so the same index always
 * yields the same name. Indexes 0 to 28 have their own cases, and any other value, negative or
 * large, gets the default name. Callers read the name through the raw Supplier, which types it as
 * Object.
 */
package com.android.camera2.vendortag;

import java.util.function.Supplier;

/** Supplies a capture request vendor tag name chosen by index. */
public final class FeatureTagNameSupplier implements Supplier {
    /**
     * This is the only input to get. Because it is final, an instance's answer never changes after
     * construction.
     */
    public final int index;

    /**
     * Accepts any int without checking. Validity is settled only in get, where unknown values fall
     * to the default.
     */
    public FeatureTagNameSupplier(int index) {
        this.index = index;
    }

    /**
     * Returns Object because Supplier is used without a type argument, so a String cast is needed
     * on the caller's side.
     */
    @Override // java.util.function.Supplier
    public final Object get() {
        // A plain lookup with no fall-through. For example, index 20 gives the mfnr enable name,
        // and index 30 or -1 gives the default.
        switch (this.index) {
            case 0: {
                return "org.codeaurora.qcamera3.sessionParameters.ExtendedMaxZoom";
            }
            case 1: {
                return "com.xiaomi.params.captureRatio";
            }
            case 2: {
                return "xiaomi.aiportraitdeblur.enabled";
            }
            case 3: {
                return "xiaomi.protraitrepair.enabled";
            }
            case 4: {
                return "xiaomi.ai.asd.isZSLHDR";
            }
            case 5: {
                return "xiaomi.ai.asd.SnapshotReqInfo";
            }
            case 6: {
                return "xiaomi.shootingtime.timestamp";
            }
            case 7: {
                return "xiaomi.ai.asd.SunriseTime";
            }
            case 8: {
                return "xiaomi.ai.asd.SunsetTime";
            }
            case 9: {
                return "xiaomi.superResolution.hdsrEvValueArray";
            }
            case 10: {
                return "com.xiaomi.mivi2.shootingtime";
            }
            case 11: {
                return "xiaomi.parallelpostsnapshot.masterCameraID";
            }
            case 12: {
                return "xiaomi.highqualityquickshot.isHQQuickshot";
            }
            case 13: {
                return "xiaomi.highqualityquickshot.needlimitMfnrNumFrames";
            }
            case 14: {
                return "xiaomi.quicksnapshot.isQuickSnapshot";
            }
            case 15: {
                return "xiaomi.mutexMode.isDocumentsMode";
            }
            case 16: {
                return "xiaomi.hdr.performancemode.isHdrPerformanceMode";
            }
            case 17: {
                return "xiaomi.ai.misd.motionCaptureType";
            }
            case 18: {
                return "xiaomi.pureView.enabled";
            }
            case 19: {
                return "org.codeaurora.qcamera3.sessionParameters.enableStatsVisualizer";
            }
            case 20: {
                return "xiaomi.mfnr.enabled";
            }
            case 21: {
                return "xiaomi.ai.asd.asdAlgorithmEnable";
            }
            case 22: {
                return "xiaomi.motiondetection.enabled";
            }
            case 23: {
                return "xiaomi.motiondetection.area";
            }
            case 24: {
                return "xiaomi.bokeh.superNightEnabled";
            }
            case 25: {
                return "com.mediatek.mfnrfeature.dozipwithbss";
            }
            case 26: {
                return "com.xiaomi.sessionparams.previewFullSize";
            }
            case 27: {
                return "com.xiaomi.sessionparams.selfieUnfold";
            }
            case 28: {
                return "com.xiaomi.sessionparams.deviceFoldState";
            }
            // Reached by 29 and every index not listed, so get always returns a non-null name.
            default: {
                return "com.xiaomi.sessionparams.processId";
            }
        }
    }
}
