/*
 * Resolves a stored index into a vendor tag key for smooth transition, capture fusion, exposure,
 * motion and scene-detection results. Three cases, 7, 9 and 24, read the Device platform flag when
 * get() runs and choose between two key spellings; every other case returns a constant. The index
 * is fixed in the constructor, so for one instance only that flag can change the result between
 * calls.
 */
package com.android.camera2.vendortag;

import com.mi.config.Device;

import java.util.function.Supplier;

/** Supplies a capture result vendor tag name chosen by index. */
public final class CaptureResultTagSupplier implements Supplier {
    /**
     * Indices 0 to 28 select a case; any other value returns the multi-camera-ids key.
     */
    public final int tagIndex;

    /**
     * Not checked against the 0 to 28 range; for example, index 40 is stored as given and later
     * yields the default key.
     */
    public CaptureResultTagSupplier(int index) {
        this.tagIndex = index;
    }

    /**
     * The raw Supplier type makes the result an Object, but it is always a String, so callers can
     * cast it.
     */
    @Override
    public final Object get() {
        switch (this.tagIndex) {
            case 0: {
                return "xiaomi.smoothTransition.fallbackRole";
            }
            case 1: {
                return "xiaomi.smoothTransition.isNearRangeScene";
            }
            case 2: {
                return "xiaomi.smoothTransition.mapROI";
            }
            case 3: {
                return "xiaomi.smoothTransition.mapInnerRect";
            }
            case 4: {
                return "xiaomi.smoothTransition.isSatMapDisplay";
            }
            case 5: {
                return "com.xiaomi.ZOOMEisStatus.isZoomEisLocked";
            }
            case 6: {
                return "xiaomi.statistics.faceRectangles";
            }
            case 7: {
                // When the flag is true, the key gains a leading com. namespace segment; otherwise
                // the same suffix is returned without it.
                return Device.isMediatekPlatform ? "com.xiaomi.capturefusion.isPipelineReady" : "xiaomi.capturefusion.isPipelineReady";
            }
            case 8: {
                return "xiaomi.capturefusion.imageType";
            }
            case 9: {
                // Same pattern as case 7: the flag only adds or drops the leading com. segment of
                // the anchor timestamp key.
                return Device.isMediatekPlatform ? "com.xiaomi.mfnr.anchorTimeStamp" : "xiaomi.mfnr.anchorTimeStamp";
            }
            case 10: {
                // Cases 10 and 21 return beauty ratio names that BeautyTagSupplier also returns
                // for its indices 20 and 21.
                return "xiaomi.beauty.slimNoseRatio";
            }
            case 11: {
                return "xiaomi.super.night.exposure";
            }
            case 12: {
                return "com.mediatek.3afeature.aishutExposuretime";
            }
            case 13: {
                return "com.mediatek.3afeature.aishutISO";
            }
            case 14: {
                return "xiaomi.ai.misd.SuperNightCaptureExpTime";
            }
            case 15: {
                return "xiaomi.ai.misd.CaptureExpTime";
            }
            case 16: {
                return "xiaomi.ai.asd.extremeDarkSeResult";
            }
            case 17: {
                return "xiaomi.ai.misd.motionVelocity";
            }
            case 18: {
                return "xiaomi.ai.misd.motionCaptureType1";
            }
            case 19: {
                return "xiaomi.ai.misd.motionCaptureOrigExp";
            }
            case 20: {
                return "xiaomi.ai.misd.motionCaptureFlicker";
            }
            case 21: {
                return "xiaomi.beauty.hairlineRatio";
            }
            case 22: {
                return "xiaomi.ai.misd.bandingSceneType";
            }
            case 23: {
                return "xiaomi.ai.misd.motionCaptureGain";
            }
            case 24: {
                // Unlike cases 7 and 9, the two alternatives differ in more than a prefix, so the
                // flag chooses between two distinct color-temperature key names.
                return Device.isMediatekPlatform ? "xiaomi.camera.awb.cct" : "com.qti.stats.awbwrapper.AWBCCT";
            }
            case 25: {
                return "xiaomi.ai.misd.laserDist";
            }
            case 26: {
                return "xiaomi.ai.misd.miaitof";
            }
            case 27: {
                return "xiaomi.ai.asd.isZSLHDR";
            }
            case 28: {
                return "xiaomi.ai.asd.SnapshotReqInfo";
            }
            // Reached by any index outside 0 to 28, such as 29 or -1.
            default: {
                return "com.qti.chi.multicamerainfo.MultiCameraIds";
            }
        }
    }
}
