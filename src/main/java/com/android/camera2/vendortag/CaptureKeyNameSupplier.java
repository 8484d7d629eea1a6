/*
 * Maps an integer index to one fixed dotted key-name string and hands it out through the Supplier
 * interface. The index is fixed at construction and get switches on it, so one instance yields the
 * same string on every call and never null.
 */
package com.android.camera2.vendortag;

import java.util.function.Supplier;

public final class CaptureKeyNameSupplier implements Supplier {
    /**
     * Selector for get: 0 through 28 each pick their own name, and any other value, negative or
     * above 28, picks the default name.
     */
    public final int index;

    /**
     * No range check is made here; an out-of-range index is accepted and resolves to the default
     * name only when get runs.
     */
    public CaptureKeyNameSupplier(int index) {
        this.index = index;
    }

    /**
     * Declared against the raw Supplier, so the result is typed Object and a caller needing a
     * String must cast it.
     */
    @Override // java.util.function.Supplier
    public final Object get() {
        switch (this.index) {
            case 0:
                return "xiaomi.hdr.hdrFrameReq";
            case 1:
                return "com.mediatek.control.capture.preCollectEnable";
            case 2:
                return "xiaomi.supernight.enabled";
            case 3:
                return "com.xiaomi.multiframe.keyframeId";
            case 4:
                return "xiaomi.sat.rawsize";
            case 5:
                return "xiaomi.performance.dump.enabled";
            case 6:
                return "xiaomi.mivi.algo.disable";
            case 7:
                return "xiaomi.ai.misd.motionCaptureType";
            case 8:
                return "xiaomi.ai.misd.isMotionScene";
            case 9:
                return "xiaomi.ai.misd.motionCaptureFrameType";
            case 10:
                return "xiaomi.motiondetection.status";
            case 11:
                return "xiaomi.ai.misd.isSingleHDR";
            case 12:
                return "com.xiaomi.objectTrackFacsPoss.FacePose";
            case 13:
                return "xiaomi.beauty.headSlimRatio";
            case 14:
                return "com.xiaomi.AFPdGridResults.ResultMultipleROI";
            case 15:
                return "com.xiaomi.afinfo.FocusedROIID";
            case 16:
                return "com.qti.chi.statsaec.frameLuma";
            case 17:
                return "xiaomi.sat.aceSceneResult.FaceConfidenceTag";
            case 18:
                return "xiaomi.sat.afSceneResult.afDistanceInfo";
            case 19:
                return "xiaomi.sat.aceSceneResult.FaceLumaTag";
            case 20:
                return "xiaomi.HeicSnapshot.enabled";
            case 21:
                return "com.xiaomi.mivi2.outputSize";
            case 22:
                return "xiaomi.snapshot.imageName";
            case 23:
                return "com.xiaomi.mivi2.exif";
            case 24:
                return "xiaomi.beauty.bodySlimRatio";
            case 25:
                return "xiaomi.3Adebug.SFEParameter";
            case 26:
                return "com.xiaomi.sysState.memPressureLevel";
            case 27:
                return "com.xiaomi.facefeatures.LeftEye";
            case 28:
                return "com.xiaomi.facefeatures.RightEye";
            // Covers index 29 and every unlisted value, so an index of -1 and an index of 29 both
            // return this name.
            default:
                return "com.xiaomi.facefeatures.Mouth";
        }
    }
}
