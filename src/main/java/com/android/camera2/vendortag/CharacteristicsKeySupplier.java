/*
 * Turns a fixed integer index into the name of a camera characteristics vendor tag and hands it
 * out through the Supplier interface. Each get call switches on the index and returns a string
 * literal. Only case 2 depends on the device: it checks Device.isMediatekPlatform each time it
 * runs. The instance holds only the index, so it can be called repeatedly.
 */
package com.android.camera2.vendortag;

import com.mi.config.Device;

import java.util.function.Supplier;

/**
 * Raw Supplier type, so get is declared to return Object, and callers cast the result to String.
 */
public final class CharacteristicsKeySupplier implements Supplier {
    /**
     * Fixed at construction with no bounds check; out-of-range values are only handled by the
     * switch default.
     */
    public final int index;

    public CharacteristicsKeySupplier(int index) {
        this.index = index;
    }

    /**
     * Produces the name on demand rather than storing it, so case 2 reflects the platform flag at
     * call time.
     */
    @Override
    public final Object get() {
        // Reading a tag field makes sure CameraCharacteristicsVendorTags is initialized.
        int sectionBase = CameraCharacteristicsVendorTags.BASE_TAG;
        // Cases run from 0 to 28; every value outside that range gets the default name.
        switch (index) {
            case 0:
                return "com.xiaomi.camera.supportedfeatures.quickshotSensitivity";
            case 1:
                return "com.xiaomi.camera.supportedfeatures.cshotrepeating";
            case 2:
                // Worked case: index 2 yields the stream configuration name with a "com." prefix
                // when the flag is true, and the same name without the prefix otherwise.
                if (Device.isMediatekPlatform) {
                    return "com.xiaomi.scaler.availableStreamConfigurations";
                }
                return "xiaomi.scaler.availableStreamConfigurations";
            case 3:
                return "xiaomi.hdr.disableRTStream";
            case 4:
                return "com.xiaomi.camera.supportedfeatures.MfnrSupernight";
            case 5:
                return "com.xiaomi.qcfa.customSizes";
            case 6:
                return "com.xiaomi.camera.supportedfeatures.raw10.convertfmt";
            case 7:
                return "com.xiaomi.camera.supportedfeatures.QuickShotNextCaptureMask";
            case 8:
                return "com.addParameters.sprdCamFeatureList";
            case 9:
                return "com.xiaomi.ciqsupport.supported";
            case 10:
                return "xiaomi.capabilities.ui_related_metas";
            case 11:
                return "com.xiaomi.snapshot.qvstream_need_mask";
            case 12:
                return "com.xiaomi.camera.supportedfeatures.ultraRawSupported";
            case 13:
                return "com.xiaomi.scaler.availableMinDigitalZoom";
            case 14:
                return "com.xiaomi.camera.supportedfeatures.UltraRawFeatureMask";
            case 15:
                return "com.xiaomi.camera.supportedfeatures.insensorzoom";
            case 16:
                return "com.xiaomi.stats_struct_size.AECExposureDataSize";
            case 17:
                return "com.xiaomi.stats_struct_size.ADRCOffsetInAECFrameControl";
            case 18:
                return "com.xiaomi.lens.info.availableApertures";
            case 19:
                return "com.xiaomi.lens.info.lowResAvailableApertures";
            case 20:
                return "com.xiaomi.lens.info.availableApertureModes";
            case 21:
                return "com.xiaomi.lens.info.availableApertureExposureModes";
            case 22:
                return "com.xiaomi.camera.supportedfeatures.CamSupportedSlowMotion";
            case 23:
                return "xiaomi.capabilities.videoStabilization.DolbyHDREISSupported";
            case 24:
                return "com.xiaomi.scaler.realAvailableMinDigitalZoom";
            case 25:
                return "com.xiaomi.HDRVideoDisplayMode.allLensDolbyConfig";
            case 26:
                return "com.xiaomi.capabilities.videoDuration.unlimitedMask";
            case 27:
                return "com.xiaomi.sensor.info.focalLength35mm";
            case 28:
                return "com.xiaomi.scaler.availableCaptureMaxZoomRatio";
            // Reached for 29 and above and for any negative index, so a mistyped index still
            // returns a name instead of failing.
            default:
                return "com.xiaomi.camera.supportedfeatures.zoomRatios.focalLength35mm";
        }
    }
}
