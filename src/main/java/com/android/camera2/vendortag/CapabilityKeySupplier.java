/*
 * Maps a small integer chosen at construction to the string name of a camera characteristics
 * vendor tag, handed out through the Supplier interface. Each get call runs a switch over the
 * stored index and returns one literal name. Cases 18, 20, 21, 23 and 26 read
 * Device.isMediatekPlatform at call time to pick between two spellings of the same name. No other
 * state is kept, so repeated calls return the same name while that flag stays the same.
 */
package com.android.camera2.vendortag;

import com.mi.config.Device;

import java.util.function.Supplier;

/**
 * Raw Supplier, so callers receive Object and must cast the result to String themselves.
 */
public final class CapabilityKeySupplier implements Supplier {
    /**
     * Selects which key get returns; it is final, so it stays fixed for the life of the instance,
     * and the constructor does no range check.
     */
    public final int index;

    public CapabilityKeySupplier(int index) {
        this.index = index;
    }

    /**
     * Every path returns a String and nothing is cached, so the platform flag is read again on
     * each call.
     */
    @Override
    public final Object get() {
        // Reading a tag field makes sure CameraCharacteristicsVendorTags is initialized.
        int sectionBase = CameraCharacteristicsVendorTags.BASE_TAG;
        // Indices 0 to 28 each have their own case, and no index throws.
        switch (index) {
            case 0:
                return "com.xiaomi.HDRVideoDisplayMode.availableconfigurations";
            case 1:
                return "com.xiaomi.camera.supportedfeatures.videoSuperEisSupportFeature";
            case 2:
                return "com.xiaomi.camera.supportedfeatures.TrackAFSupported";
            case 3:
                return "xiaomi.capabilities.videoMiTrackAF.quality";
            case 4:
                return "com.xiaomi.mivi.supportStreaming";
            case 5:
                return "com.xiaomi.camera.bokehCaps.info";
            case 6:
                return "xiaomi.capabilities.videoStabilization.isLivePhotoEISSupported";
            case 7:
                return "com.xiaomi.camera.supportedfeatures.panShotSupported";
            case 8:
                return "org.codeaurora.qcamera3.quadra_cfa.availableStreamConfigurations";
            case 9:
                return "com.xiaomi.ext.capabilities.watermark.version";
            case 10:
                return "com.xiaomi.ext.capabilities.filter.version";
            case 11:
                return "com.xiaomi.camera.videoMode.unSupportVideoSnapshot";
            case 12:
                return "com.xiaomi.miCam.capabilities.videoZoom.maxDigitalZoom";
            case 13:
                return "xiaomi.sensor.info.activeArraySize";
            case 14:
                return "xiaomi.sensor.info.physicalSize";
            case 15:
                return "com.xiaomi.camera.supportedfeatures.fovCrop";
            case 16:
                return "com.xiaomi.camera.supportedfeatures.videofilter";
            case 17:
                return "xiaomi.fovcrop.operationModes";
            case 18:
                // Worked case: with index 18 and the flag true, the result is the scaler name with
                // a leading "com."; with the flag false, the same name comes back without that
                // prefix.
                if (Device.isMediatekPlatform) {
                    return "com.xiaomi.scaler.availableSuperResolutionStreamConfigurations";
                }
                return "xiaomi.scaler.availableSuperResolutionStreamConfigurations";
            case 19:
                return "com.xiaomi.camera.algoup.dualCalibrationData";
            case 20:
                if (Device.isMediatekPlatform) {
                    return "com.xiaomi.capabilities.videoStabilization.previewSupported";
                }
                return "xiaomi.capabilities.videoStabilization.previewSupported";
            case 21:
                if (Device.isMediatekPlatform) {
                    return "com.xiaomi.capabilities.videoStabilization.VHdrSupported";
                }
                return "xiaomi.capabilities.videoStabilization.VHdrSupported";
            case 22:
                return "com.xiaomi.camera.supportedfeatures.hdhdr";
            case 23:
                if (Device.isMediatekPlatform) {
                    return "com.xiaomi.flash.screenLight.brightness";
                }
                return "xiaomi.flash.screenLight.brightness";
            case 24:
                return "xiaomi.adjustSoftlightMode.setting.support";
            case 25:
                return "xiaomi.adjustSoftlight.colorawb.value";
            case 26:
                if (Device.isMediatekPlatform) {
                    return "com.xiaomi.capabilities.mfnr_bokeh_supported";
                }
                return "xiaomi.capabilities.mfnr_bokeh_supported";
            case 27:
                return "com.xiaomi.camera.supportedfeatures.superVideoFilterVersion";
            case 28:
                return "xiaomi.capabilities.macro_zoom_feature";
            // Any index outside 0 to 28, such as 29 or -1, falls through to this key, so a wrong
            // index yields a valid-looking name instead of an error.
            default:
                return "com.xiaomi.camera.supportedfeatures.fovcEnable";
        }
    }
}
