package com.android.camera2.vendortag;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;

import java.lang.reflect.Constructor;
import java.util.function.Supplier;

/**
 * Supplies the name of a vendor tag, selected by index.
 */
public final class SceneAndExifTagNameSupplier implements Supplier {
    /**
     * Fixed at construction. Every branch of get() depends on this value alone, so a given
     * supplier always returns the same string.
     */
    public final int index;

    /**
     * Any int is accepted without a range check. Indices outside 0 to 28, negatives included, fall
     * through to the default name in get().
     */
    public SceneAndExifTagNameSupplier(int i) {
        this.index = i;
    }

    /**
     * Returns a String typed as Object because the raw Supplier interface is implemented, so
     * callers must cast. Each index maps to exactly one fixed name with no platform check, so the
     * case numbers are positional keys. Reordering or inserting a case changes which tag every
     * existing supplier with that index resolves to.
     */
    @Override // java.util.function.Supplier
    public final Object get() {
        switch (this.index) {
            case 0:
                VendorTag<CaptureResult.Key<Boolean>> booleanTag = CaptureResultVendorTags.booleanTag;
                return "xiaomi.ai.asd.sceneDetectedExt";
            case 1:
                VendorTag<CaptureResult.Key<Boolean>> booleanTag2 = CaptureResultVendorTags.booleanTag;
                return "xiaomi.ai.asd.sceneDetectedAFResult";
            case 2:
                VendorTag<CaptureResult.Key<Boolean>> booleanTag3 = CaptureResultVendorTags.booleanTag;
                return "xiaomi.ai.asd.sceneDetectedAEResult";
            case 3:
                VendorTag<CaptureResult.Key<Boolean>> booleanTag4 = CaptureResultVendorTags.booleanTag;
                return "xiaomi.beauty.risoriusRatio";
            case 4:
                VendorTag<CaptureResult.Key<Boolean>> booleanTag5 = CaptureResultVendorTags.booleanTag;
                return "xiaomi.distortion.distortioFpcData";
            case 5:
                VendorTag<CaptureResult.Key<Boolean>> booleanTag6 = CaptureResultVendorTags.booleanTag;
                return "xiaomi.smoothTransition.masterCameraId";
            case 6:
                VendorTag<CaptureResult.Key<Boolean>> booleanTag7 = CaptureResultVendorTags.booleanTag;
                return "xiaomi.smoothTransition.physicalCameraId";
            case 7:
                VendorTag<CaptureResult.Key<Boolean>> booleanTag8 = CaptureResultVendorTags.booleanTag;
                return "xiaomi.FakeSat.enabled";
            case 8:
                VendorTag<CaptureResult.Key<Boolean>> booleanTag9 = CaptureResultVendorTags.booleanTag;
                return "xiaomi.smoothTransition.detected";
            case 9:
                VendorTag<CaptureResult.Key<Boolean>> booleanTag10 = CaptureResultVendorTags.booleanTag;
                return "xiaomi.bokeh.triggerFallback";
            case 10:
                VendorTag<CaptureResult.Key<Boolean>> booleanTag11 = CaptureResultVendorTags.booleanTag;
                return "xiaomi.sat.dbg.satDbgInfo";
            case 11:
                VendorTag<CaptureResult.Key<Boolean>> booleanTag12 = CaptureResultVendorTags.booleanTag;
                return "xiaomi.ai.asd.ScreenInfo";
            case 12:
                VendorTag<CaptureResult.Key<Boolean>> booleanTag13 = CaptureResultVendorTags.booleanTag;
                return "com.xiaomi.afinfo.afScreenDebugInfo";
            case 13:
                VendorTag<CaptureResult.Key<Boolean>> booleanTag14 = CaptureResultVendorTags.booleanTag;
                return "xiaomi.ai.misd.hdrmotionDetected";
            case 14:
                VendorTag<CaptureResult.Key<Boolean>> booleanTag15 = CaptureResultVendorTags.booleanTag;
                return "xiaomi.beauty.lipsRatio";
            case 15:
                VendorTag<CaptureResult.Key<Boolean>> booleanTag16 = CaptureResultVendorTags.booleanTag;
                return "xiaomi.ai.misd.SuperNightExif";
            case 16:
                VendorTag<CaptureResult.Key<Boolean>> booleanTag17 = CaptureResultVendorTags.booleanTag;
                return "xiaomi.Ellc.mode";
            case 17:
                VendorTag<CaptureResult.Key<Boolean>> booleanTag18 = CaptureResultVendorTags.booleanTag;
                return "xiaomi.ai.asd.asdExifInfo";
            case 18:
                VendorTag<CaptureResult.Key<Boolean>> booleanTag19 = CaptureResultVendorTags.booleanTag;
                // A com.qti-prefixed name sits among xiaomi names. Prefix alone does not tell
                // which position a name occupies.
                return "com.qti.stats_control.is_lls_needed";
            case 19:
                VendorTag<CaptureResult.Key<Boolean>> booleanTag20 = CaptureResultVendorTags.booleanTag;
                return "xiaomi.snapshot.adrc";
            case 20:
                VendorTag<CaptureResult.Key<Boolean>> booleanTag21 = CaptureResultVendorTags.booleanTag;
                return "xiaomi.snapshot.XDRVersion";
            case 21:
                VendorTag<CaptureResult.Key<Boolean>> booleanTag22 = CaptureResultVendorTags.booleanTag;
                return "xiaomi.snapshot.XDREnable";
            case 22:
                VendorTag<CaptureResult.Key<Boolean>> booleanTag23 = CaptureResultVendorTags.booleanTag;
                return "com.xiaomi.mivi2.luxIndex";
            case 23:
                VendorTag<CaptureResult.Key<Boolean>> booleanTag24 = CaptureResultVendorTags.booleanTag;
                return "xiaomi.snapshot.shotType";
            case 24:
                VendorTag<CaptureResult.Key<Boolean>> booleanTag25 = CaptureResultVendorTags.booleanTag;
                return "xiaomi.thermal.controlBrightness";
            case 25:
                VendorTag<CaptureResult.Key<Boolean>> booleanTag26 = CaptureResultVendorTags.booleanTag;
                return "xiaomi.beauty.chinRatio";
            case 26:
                com.xiaomi.cameratools.camera.VendorTag bokehInfoTag = com.xiaomi.cameratools.camera.CameraCharacteristicsVendorTags.bokehInfoTag;
                return "com.xiaomi.camera.bokehCaps.info";
            case 27:
                Constructor<CaptureRequest.Key> constructor = com.xiaomi.cameratools.camera.CaptureRequestVendorTags.keyConstructor;
                return "com.xiaomi.sessionparams.bokehRole";
            // This MediaTek-prefixed name is returned on every platform. Unlike index 4 of the HDR
            // and beauty supplier, there is no platform switch here.
            case 28:
                Constructor<CaptureRequest.Key> constructor2 = com.xiaomi.cameratools.camera.CaptureRequestVendorTags.keyConstructor;
                return "com.mediatek.multicamfeature.multiCamFeatureMode";
            // Catches 29 and every index outside 0 to 28, negatives included. An out-of-range
            // index therefore yields the bokeh stream config name instead of failing.
            default:
                Constructor<CaptureRequest.Key> constructor3 = com.xiaomi.cameratools.camera.CaptureRequestVendorTags.keyConstructor;
                return "com.xiaomi.camera.bokehConfig.stream";
        }
    }
}
