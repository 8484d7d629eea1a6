/*
 * Resolves an integer index, given once at construction, to the name of a camera characteristics
 * vendor tag, returned by the Supplier get method. The lookup is a switch with explicit cases 0 to
 * 28 and a default. Case 5 reads Device.isMediatekPlatform on every call to choose a prefixed or
 * unprefixed name. All other cases return fixed literals, so for those indices the answer never
 * varies between calls.
 */
package com.android.camera2.vendortag;

import com.mi.config.Device;

import java.util.function.Supplier;

/**
 * Implements the raw Supplier, so the String result is returned as Object.
 */
public final class FeatureKeySupplier implements Supplier {
    /**
     * The only state; it is public and final and is not validated when the object is built.
     */
    public final int index;

    /**
     * Accepts any int; the mapping is applied later, inside get.
     */
    public FeatureKeySupplier(int index) {
        this.index = index;
    }

    /**
     * Nothing is computed ahead of time, so the name is rebuilt from the switch on each call.
     */
    @Override
    public final Object get() {
        // Reading a tag field makes sure CameraCharacteristicsVendorTags is initialized.
        int sectionBase = CameraCharacteristicsVendorTags.BASE_TAG;
        // No case throws: 0 to 28 select specific names, and everything else goes to the default.
        switch (index) {
            case 0:
                return "com.xiaomi.frontsat.supported";
            case 1:
                return "com.xiaomi.camera.expfeedback.thresholds";
            case 2:
                return "com.xiaomi.delayRecordAfControl.value";
            case 3:
                return "com.xiaomi.scaler.availableSlowMotionMaxZoomRatio";
            case 4:
                return "com.xiaomi.camera.supportedfeatures.VideoHDRSupportFeature";
            case 5:
                // Worked case: with index 5 and the flag true, the name starts with "com."; when
                // the flag is false, the otherwise identical name without that prefix is returned.
                if (Device.isMediatekPlatform) {
                    return "com.xiaomi.scaler.availableLimitStreamConfigurations";
                }
                return "xiaomi.scaler.availableLimitStreamConfigurations";
            case 6:
                return "com.xiaomi.device.capabilities.3AFeaturesMask";
            case 7:
                return "xiaomi.capabilities.idcgSupported";
            case 8:
                return "com.xiaomi.capabilities.idcg.quality";
            case 9:
                return "com.xiaomi.camera.supportedfeatures.videologformatForEncodec";
            case 10:
                return "com.xiaomi.camera.supportedfeatures.cinematic";
            case 11:
                return "com.xiaomi.camera.supportedfeatures.litecinematic";
            case 12:
                return "com.xiaomi.camera.supportedfeatures.RepeatingShootFormat";
            case 13:
                return "com.xiaomi.camera.supportedfeatures.ultraPixelCaptureDuration";
            case 14:
                return "com.xiaomi.camera.supportedfeatures.streetFeatureMask";
            case 15:
                return "com.xiaomi.sensor.info.depthOfField";
            case 16:
                return "com.xiaomi.scaler.availableManualRawStreamConfigurations";
            case 17:
                return "com.xiaomi.camera.supportedfeatures.depthExpand";
            case 18:
                return "com.xiaomi.camera.supportedfeatures.stableDiffusionSR";
            case 19:
                return "com.xiaomi.camera.supportedfeatures.stableDiffusionSRVersion";
            case 20:
                return "com.xiaomi.camera.supportedfeatures.attachPreview";
            case 21:
                return "com.xiaomi.ciqlutconfig.mask";
            case 22:
                return "xiaomi.supernight.capture.processRaw.enable";
            case 23:
                return "com.xiaomi.docMode.macroDisable";
            case 24:
                return "com.xiaomi.capabilities.closeFocusSupported";
            case 25:
                return "com.xiaomi.capabilities.backSingleBokehSupported";
            case 26:
                return "com.xiaomi.camera.supportedfeatures.enableVideoExif";
            case 27:
                return "org.codeaurora.qcamera3.quadra_cfa.activeArraySize";
            case 28:
                return "com.xiaomi.camera.supportedfeatures.portraitStarMode";
            // Covers 29 and up as well as negatives, so an index error shows up as this name
            // rather than as an exception.
            default:
                return "xiaomi.videohdrmode.value";
        }
    }
}
