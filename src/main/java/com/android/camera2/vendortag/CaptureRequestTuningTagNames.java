/*
 * Maps a fixed integer index to one capture-request tuning vendor tag name string. get() switches
 * on the stored index, and many cases choose a spelling by checking Device.isMediatekPlatform,
 * Device.isFranklinPlatform, or both, each read on every call. Cases 0 and 14 are three-way
 * choices in which the Mediatek flag is tested first, so it wins if both flags are true. Unmatched
 * indices, negative or above 28, fall to the default name.
 */
package com.android.camera2.vendortag;

import com.mi.config.Device;

import java.util.function.Supplier;

public final class CaptureRequestTuningTagNames implements Supplier {
    /**
     * This selects the case in get(). Because it is final, an instance keeps one meaning for its
     * whole lifetime.
     */
    public final int index;

    public CaptureRequestTuningTagNames(int index) {
        this.index = index;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        // This local holds the name shared by cases 6 and 23. On a device where
        // Device.isMediatekPlatform is false, those two indices therefore resolve to the same
        // string, while with the flag true they resolve to different ones.
        String contrastLevelName = "org.codeaurora.qcamera3.contrast.level";
        switch (this.index) {
            case 0:
                // This case tests the Mediatek flag before the Franklin flag. With both flags
                // false it returns the third name, and with the Mediatek flag true the Franklin
                // flag is never consulted.
                return Device.isMediatekPlatform ? "xiaomi.camera.awb.cct"
                        : Device.isFranklinPlatform ? "com.xiaomi.miCam.awbWrapper.awbCct" : "com.qti.stats.awbwrapper.AWBCCT";
            case 1:
                return Device.isFranklinPlatform ? "com.xiaomi.miCam.manualWb.colorTemperature"
                        : "org.codeaurora.qcamera3.manualWB.color_temperature";
            case 2:
                return Device.isFranklinPlatform ? "com.xiaomi.miCam.manualWb.partialMwbMode"
                        : "org.codeaurora.qcamera3.manualWB.partial_mwb_mode";
            case 3:
                return "com.xiaomi.customquality.enable";
            case 4:
                return Device.isMediatekPlatform ? "com.mediatek.ispfeature.controlHueLevel"
                        : "com.xiaomi.customcolortune.customtuneLevel";
            case 5:
                return Device.isMediatekPlatform ? "com.mediatek.ispfeature.controlTemperatureLevel"
                        : "com.xiaomi.customcolortemperature.customtemperatureLevel";
            case 6:
                // When Device.isMediatekPlatform is true this returns the shadow-level name.
                // Otherwise it returns the shared contrast name from contrastLevelName, the same
                // string that case 23 returns.
                return Device.isMediatekPlatform ? "com.mediatek.ispfeature.controlShadowLevel" : contrastLevelName;
            case 7:
                return "xiaomi.hdr.enabled";
            case 8:
                return Device.isMediatekPlatform ? "com.mediatek.ispfeature.controlTextureLevel" : "com.xiaomi.sharpness.strength";
            case 9:
                return Device.isMediatekPlatform ? "com.mediatek.ispfeature.controlSaturationLevel"
                        : "org.codeaurora.qcamera3.saturation.use_saturation";
            case 10:
                return Device.isMediatekPlatform ? "com.mediatek.ispfeature.controlEdgeLevel"
                        : "org.codeaurora.qcamera3.sharpness.strength";
            case 11:
                return Device.isFranklinPlatform ? "com.xiaomi.miCam.exposureMetering.exposureMeteringMode"
                        : "org.codeaurora.qcamera3.exposure_metering.exposure_metering_mode";
            case 12:
                return "org.quic.camera.recording.endOfStream";
            case 13:
                return Device.isFranklinPlatform ? "com.xiaomi.miCam.streamConfigs.hdrVideoMode"
                        : "org.quic.camera2.streamconfigs.HDRVideoMode";
            case 14:
                // This case uses the same three-way order as case 0: the Mediatek name first, then
                // the Franklin name, then the fallback when neither flag is set.
                return Device.isMediatekPlatform ? "com.mediatek.streamingfeature.hdr10"
                        : Device.isFranklinPlatform ? "com.xiaomi.miCam.sessionParameters.hdrVideoMode"
                        : "org.codeaurora.qcamera3.sessionParameters.HDRVideoMode";
            case 15:
                return "xiaomi.ai.asd.enabled";
            case 16:
                return "xiaomi.ai.asd.aiieEnable";
            case 17:
                return "xiaomi.ai.asd.AiMoonEffectEnabled";
            case 18:
                return "xiaomi.hdr.raw.enabled";
            case 19:
                return "xiaomi.ai.asd.previewenabled";
            case 20:
                return "xiaomi.ai.asd.sceneApplied";
            case 21:
                return "xiaomi.ai.asd.period";
            case 22:
                return "com.xiaomi.supermoon.enabled";
            case 23:
                // On a device where Device.isMediatekPlatform is false, this returns the same
                // contrastLevelName string as case 6. A caller that treats indices 6 and 23 as
                // separate keys then writes to one tag name.
                return Device.isMediatekPlatform ? "com.mediatek.ispfeature.controlContrastLevel" : contrastLevelName;
            case 24:
                return "xiaomi.hfrPreview.isHFRPreview";
            case 25:
                // This name is returned unchanged on every platform. No flag is checked in this
                // case.
                return "org.codeaurora.qcamera3.ae_bracket.mode";
            case 26:
                return "xiaomi.multiframe.inputNum";
            case 27:
                return "xiaomi.depurple.enabled";
            case 28:
                return "xiaomi.MacroMode.enabled";
            // Index 29 and every unmatched index reach here. There is no validation, so a mistaken
            // index silently yields this name.
            default:
                return "xiaomi.hdr.hdrChecker.enabled";
        }
    }
}
