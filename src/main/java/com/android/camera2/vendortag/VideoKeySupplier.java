/*
 * Maps a fixed integer index to the name of a camera vendor tag and returns it through the
 * Supplier interface. Each get call switches on the index. Most cases return literals, but several
 * read device flags at call time: Device.isFranklinPlatform for case 3, and
 * Device.isMediatekPlatform for cases 5, 10, 13, 14, 16, 24 and 26. Some of those flag checks only
 * add a "com." prefix, while others pick an entirely different key.
 */
package com.android.camera2.vendortag;

import com.mi.config.Device;

import java.util.function.Supplier;

/**
 * Raw Supplier, so callers get Object back and cast it to String.
 */
public final class VideoKeySupplier implements Supplier {
    /**
     * Set once at construction and never range-checked; any int is accepted.
     */
    public final int index;

    public VideoKeySupplier(int index) {
        this.index = index;
    }

    /**
     * Recomputes the name on every call, so a change in either platform flag shows up on the next
     * call.
     */
    @Override
    public final Object get() {
        // Copies the field into a local so the switch reads it once.
        int index = this.index;
        // Prepended in cases 13, 14 and 16 only when Device.isMediatekPlatform is true; the other
        // cases spell out their prefixes as literals.
        String prefix = "com.";
        // Reading a tag field makes sure CameraCharacteristicsVendorTags is initialized.
        int sectionBase = CameraCharacteristicsVendorTags.BASE_TAG;
        switch (index) {
            case 0:
                return "com.xiaomi.camera.videomultisat.enable";
            case 1:
                return "com.xiaomi.camera.videomultisat.videoSatQualities";
            case 2:
                return "com.xiaomi.camera.videosat.zoomRange";
            case 3:
                // Only the Franklin flag is consulted here, so on a device where it is false the
                // second name is returned whatever the Mediatek flag says.
                if (Device.isFranklinPlatform) {
                    return "com.xiaomi.miCam.exposureMetering.availableModes";
                }
                return "org.codeaurora.qcamera3.exposure_metering.available_modes";
            case 4:
                return "com.xiaomi.camera.supportedfeatures.beautyVersion";
            case 5:
                if (Device.isMediatekPlatform) {
                    return "com.xiaomi.capabilities.satAdaptiveSnapshotSizeSupported";
                }
                return "xiaomi.capabilities.satAdaptiveSnapshotSizeSupported";
            case 6:
                return "org.codeaurora.qcamera3.additional_hfr_video_sizes.valid_number";
            case 7:
                return "xiaomi.capabilities.videoStabilization.60fpsSupported";
            case 8:
                return "com.xiaomi.capabilities.videoBokeh.supportedQuality";
            case 9:
                return "xiaomi.capabilities.videoStabilization.1080p60fpsSupported";
            case 10:
                if (Device.isMediatekPlatform) {
                    return "com.xiaomi.capabilities.videoStabilization.quality";
                }
                return "xiaomi.capabilities.videoStabilization.quality";
            case 11:
                return "com.xiaomi.capabilities.replaceSessionSupported";
            case 12:
                return "com.xiaomi.gpu.enableGPURotation";
            case 13:
                // Worked case: with the flag true this yields "com." plus the videoStabilization
                // name, and with it false the bare name. These are built by concatenation, so each
                // call makes a new String object, and results must be compared with equals, not
                // ==.
                return (Device.isMediatekPlatform ? prefix : "") + "xiaomi.capabilities.videoStabilization.60fpsDynamicSupported";
            case 14:
                return (Device.isMediatekPlatform ? prefix : "") + "xiaomi.capabilities.videoStabilization.30fpsDynamicSupported";
            case 15:
                return "com.xiaomi.camera.dynamicFps.dynamicFps";
            case 16:
                return (Device.isMediatekPlatform ? prefix : "") + "xiaomi.capabilities.videoStabilization.dynamicFpsSupported";
            case 17:
                return "com.mediatek.smvrfeature.availableSmvrModes";
            case 18:
                return "com.xiaomi.beauty.availableOptions";
            case 19:
                return "com.xiaomi.camera.supportedfeatures.portraitrepair";
            case 20:
                return "com.xiaomi.beauty.optionconfig.supported";
            case 21:
                return "com.mediatek.control.capture.ispMetaSizeForYuv";
            case 22:
                return "com.xiaomi.camera.supportedfeatures.bokehDepthBufferSize";
            case 23:
                return "com.mediatek.hdrfeature.availableHdrModesVideo";
            case 24:
                // Unlike the prefix cases, the flag here switches to a different key name, not
                // just a different spelling of the same name. Case 26 behaves the same way.
                if (Device.isMediatekPlatform) {
                    return "com.xiaomi.aishutter.supported";
                }
                return "com.xiaomi.camera.supportedfeatures.MotionCaptureSupported";
            case 25:
                return "com.xiaomi.ext.capabilities.support.band.downcapture";
            case 26:
                if (Device.isMediatekPlatform) {
                    return "com.xiaomi.aishutter.misc";
                }
                return "com.xiaomi.camera.supportedfeatures.snscForceUILimited";
            case 27:
                return "com.xiaomi.precaptureaf.supported";
            case 28:
                return "xiaomi.imageQuality.available";
            // Any index outside 0 to 28, negative or too large, returns this name instead of
            // failing.
            default:
                return "com.mediatek.control.capture.early.notification.support";
        }
    }
}
