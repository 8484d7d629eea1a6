package com.android.camera2.vendortag;

import android.hardware.camera2.CaptureResult;

import java.util.function.Supplier;

/**
 * Each instance stands for one vendor tag name, chosen by the index given at construction. It
 * implements the raw Supplier type, so get returns Object and callers must cast the result to
 * String before using it as a key name.
 */
public final class CaptureKeyNameSupplier implements Supplier {
    public final int index;

    /**
     * Any int is accepted here. Nothing checks the range until get runs, and there every value
     * outside 0 to 28 falls through to the default name.
     */
    public CaptureKeyNameSupplier(int i) {
        this.index = i;
    }

    /**
     * Always returns a non-null string literal. Because index is final, repeated calls on one
     * instance give the same name for the life of the object.
     */
    @Override // java.util.function.Supplier
    public final Object get() {
        // Indices 0 to 28 map one-to-one onto names in case order. Reordering or inserting cases
        // shifts which name an existing index gets, so new names belong in new case numbers.
        switch (this.index) {
            case 0:
                VendorTag<CaptureResult.Key<Boolean>> vendorTag = CaptureResultVendorTags.booleanTag;
                return "xiaomi.hdr.hdrFrameReq";
            case 1:
                VendorTag<CaptureResult.Key<Boolean>> vendorTag2 = CaptureResultVendorTags.booleanTag;
                return "com.mediatek.control.capture.preCollectEnable";
            case 2:
                VendorTag<CaptureResult.Key<Boolean>> vendorTag3 = CaptureResultVendorTags.booleanTag;
                return "xiaomi.supernight.enabled";
            case 3:
                VendorTag<CaptureResult.Key<Boolean>> vendorTag4 = CaptureResultVendorTags.booleanTag;
                return "com.xiaomi.multiframe.keyframeId";
            case 4:
                VendorTag<CaptureResult.Key<Boolean>> vendorTag5 = CaptureResultVendorTags.booleanTag;
                return "xiaomi.sat.rawsize";
            case 5:
                VendorTag<CaptureResult.Key<Boolean>> vendorTag6 = CaptureResultVendorTags.booleanTag;
                return "xiaomi.performance.dump.enabled";
            case 6:
                VendorTag<CaptureResult.Key<Boolean>> vendorTag7 = CaptureResultVendorTags.booleanTag;
                return "xiaomi.mivi.algo.disable";
            case 7:
                VendorTag<CaptureResult.Key<Boolean>> vendorTag8 = CaptureResultVendorTags.booleanTag;
                return "xiaomi.ai.misd.motionCaptureType";
            case 8:
                VendorTag<CaptureResult.Key<Boolean>> vendorTag9 = CaptureResultVendorTags.booleanTag;
                return "xiaomi.ai.misd.isMotionScene";
            case 9:
                VendorTag<CaptureResult.Key<Boolean>> vendorTag10 = CaptureResultVendorTags.booleanTag;
                return "xiaomi.ai.misd.motionCaptureFrameType";
            case 10:
                VendorTag<CaptureResult.Key<Boolean>> vendorTag11 = CaptureResultVendorTags.booleanTag;
                return "xiaomi.motiondetection.status";
            case 11:
                VendorTag<CaptureResult.Key<Boolean>> vendorTag12 = CaptureResultVendorTags.booleanTag;
                return "xiaomi.ai.misd.isSingleHDR";
            case 12:
                VendorTag<CaptureResult.Key<Boolean>> vendorTag13 = CaptureResultVendorTags.booleanTag;
                return "com.xiaomi.objectTrackFacsPoss.FacePose";
            case 13:
                VendorTag<CaptureResult.Key<Boolean>> vendorTag14 = CaptureResultVendorTags.booleanTag;
                return "xiaomi.beauty.headSlimRatio";
            case 14:
                VendorTag<CaptureResult.Key<Boolean>> vendorTag15 = CaptureResultVendorTags.booleanTag;
                return "com.xiaomi.AFPdGridResults.ResultMultipleROI";
            case 15:
                VendorTag<CaptureResult.Key<Boolean>> vendorTag16 = CaptureResultVendorTags.booleanTag;
                return "com.xiaomi.afinfo.FocusedROIID";
            case 16:
                VendorTag<CaptureResult.Key<Boolean>> vendorTag17 = CaptureResultVendorTags.booleanTag;
                return "com.qti.chi.statsaec.frameLuma";
            case 17:
                VendorTag<CaptureResult.Key<Boolean>> vendorTag18 = CaptureResultVendorTags.booleanTag;
                return "xiaomi.sat.aceSceneResult.FaceConfidenceTag";
            case 18:
                VendorTag<CaptureResult.Key<Boolean>> vendorTag19 = CaptureResultVendorTags.booleanTag;
                return "xiaomi.sat.afSceneResult.afDistanceInfo";
            case 19:
                VendorTag<CaptureResult.Key<Boolean>> vendorTag20 = CaptureResultVendorTags.booleanTag;
                return "xiaomi.sat.aceSceneResult.FaceLumaTag";
            case 20:
                VendorTag<CaptureResult.Key<Boolean>> vendorTag21 = CaptureResultVendorTags.booleanTag;
                return "xiaomi.HeicSnapshot.enabled";
            case 21:
                VendorTag<CaptureResult.Key<Boolean>> vendorTag22 = CaptureResultVendorTags.booleanTag;
                return "com.xiaomi.mivi2.outputSize";
            case 22:
                VendorTag<CaptureResult.Key<Boolean>> vendorTag23 = CaptureResultVendorTags.booleanTag;
                return "xiaomi.snapshot.imageName";
            case 23:
                VendorTag<CaptureResult.Key<Boolean>> vendorTag24 = CaptureResultVendorTags.booleanTag;
                return "com.xiaomi.mivi2.exif";
            case 24:
                VendorTag<CaptureResult.Key<Boolean>> vendorTag25 = CaptureResultVendorTags.booleanTag;
                return "xiaomi.beauty.bodySlimRatio";
            case 25:
                VendorTag<CaptureResult.Key<Boolean>> vendorTag26 = CaptureResultVendorTags.booleanTag;
                return "xiaomi.3Adebug.SFEParameter";
            case 26:
                VendorTag<CaptureResult.Key<Boolean>> vendorTag27 = CaptureResultVendorTags.booleanTag;
                return "com.xiaomi.sysState.memPressureLevel";
            case 27:
                VendorTag<CaptureResult.Key<Boolean>> vendorTag28 = CaptureResultVendorTags.booleanTag;
                return "com.xiaomi.facefeatures.LeftEye";
            case 28:
                VendorTag<CaptureResult.Key<Boolean>> vendorTag29 = CaptureResultVendorTags.booleanTag;
                return "com.xiaomi.facefeatures.RightEye";
            // Index 29 and every out-of-range value land here and get the same name, for example
            // -1, 30 or Integer.MAX_VALUE. A wrong index therefore yields this valid-looking name
            // rather than an error. To add a name, give it index 29 in a new case; this default
            // would then serve only out-of-range values.
            default:
                VendorTag<CaptureResult.Key<Boolean>> vendorTag30 = CaptureResultVendorTags.booleanTag;
                return "com.xiaomi.facefeatures.Mouth";
        }
    }
}
