/*
 * Supplies another group of key names chosen by a stored index, in the same shape as the
 * neighbouring suppliers. get() switches on index each time it is called; indices 0 to 28 each
 * have a case and anything else returns the default. Only case 21 looks at platform flags,
 * choosing among three names.
 */
package com.android.camera2.vendortag;

import com.mi.config.Device;

import java.util.function.Supplier;

public final class VendorKeyNamesD implements Supplier<Object> {
    /**
     * Read only by get() and set once in the constructor.
     */
    public final int index;

    public VendorKeyNamesD(final int index) {
        this.index = index;
    }

    @Override
    public final Object get() {
        // Out-of-range and negative indices are not rejected; they fall through to the default
        // branch.
        switch (this.index) {
            case 0: {
                return "xiaomi.capabilities.bokehMDmodeSupported";
            }
            case 1: {
                return "xiaomi.superResolution.InputCropInfo";
            }
            case 2: {
                return "com.xiaomi.camera.supportedfeatures.ispheifAvailable";
            }
            case 3: {
                return "com.xiaomi.capabilities.addScanIn3ALockStatus";
            }
            case 4: {
                return "com.xiaomi.camera.supportedfeatures.isVideoHDRSupportSetFreq";
            }
            case 5: {
                return "com.xiaomi.capturefusion.auxsensorId";
            }
            case 6: {
                return "com.xiaomi.camera.realSquare.supported";
            }
            case 7: {
                return "xiaomi.superResolution.disableRTStream";
            }
            case 8: {
                return "xiaomi.superResolution.isHdsrZSLSupported";
            }
            case 9: {
                return "com.xiaomi.streamingfeature.availablehFrontMaxResolutions";
            }
            case 10: {
                return "xiaomi.superResolution.isZSLSupported";
            }
            case 11: {
                return "org.codeaurora.qcamera3.sessionParameters.enableStatsVisualizer";
            }
            case 12: {
                return "com.xiaomi.smartFOV.zoomRatioMap";
            }
            case 13: {
                return "com.xiaomi.camera.supportedfeatures.faceAnimationFront";
            }
            case 14: {
                return "com.xiaomi.camera.supportedfeatures.removeNevus";
            }
            case 15: {
                return "com.xiaomi.camera.supportedfeatures.makeupGender";
            }
            case 16: {
                return "xiaomi.superResolution.zoomRatioThresholdToStartSr";
            }
            case 17: {
                return "xiaomi.capabilities.MIVISuperNightTele2WideFallbackMask";
            }
            case 18: {
                return "xiaomi.superResolution.zoomRatioThresholdQuickshotByMfnr";
            }
            case 19: {
                return "xiaomi.capabilities.SupernightManualEVMask";
            }
            case 20: {
                // This fixed name shares its namespace with the fallback name of case 28 in
                // VendorKeyNamesC, but unlike that entry it never changes with the platform flags.
                return "org.quic.camera2.customhfrfps.info.NumberOfStructureParameters";
            }
            case 21: {
                // Device.isMediatekPlatform is tested first, so it decides the result whenever it
                // is true; Device.isFranklinPlatform matters only when the first flag is false,
                // and the third name is used when both are false.
                return Device.isMediatekPlatform ? "com.xiaomi.qcfa.supported"
                        : Device.isFranklinPlatform ? "com.xiaomi.miCam.sensorInfo.qcfaSupported"
                        : "org.codeaurora.qcamera3.quadra_cfa.is_qcfa_sensor";
            }
            case 22: {
                return "xiaomi.smoothTransition.xiaomiSatMaxZoom";
            }
            case 23: {
                return "com.xiaomi.dng.postprocsupported";
            }
            case 24: {
                return "com.xiaomi.camera.supportedfeatures.LiveshotUsePreview";
            }
            case 25: {
                return "com.xiaomi.mfnr.algoup";
            }
            case 26: {
                return "com.xiaomi.camera.supportedfeatures.dozipwithbss";
            }
            case 27: {
                return "com.xiaomi.camera.supportedfeatures.remosaicyuvlpnr";
            }
            case 28: {
                return "com.xiaomi.camera.supportedfeatures.hdrMsnrType";
            }
            default: {
                // Also returned for index 29 and any other unlisted value.
                return "com.xiaomi.camera.supportedfeatures.captureNoPreview";
            }
        }
    }
}
