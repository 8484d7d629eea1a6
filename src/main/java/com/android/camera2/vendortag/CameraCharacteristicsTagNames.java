/*
 * Maps a fixed integer index to one camera-characteristics vendor tag name string. The constructor
 * stores the index, and get() switches on that index to pick the name. Indices 2 and 3 choose
 * between two spellings according to Device.isMediatekPlatform, which get() reads on each call
 * rather than once in the constructor. An index that no case matches, negative or above 28, yields
 * the default name rather than an error.
 */
package com.android.camera2.vendortag;

import com.mi.config.Device;

import java.util.function.Supplier;

/**
 * This uses the raw Supplier type, so get() is declared to return Object and callers must cast the
 * result to String. Every branch returns a String literal, so that cast cannot fail.
 */
public final class CameraCharacteristicsTagNames implements Supplier {
    /**
     * This value is fixed at construction and is the only input to the switch, so one instance
     * always resolves to the same case.
     */
    public final int index;

    public CameraCharacteristicsTagNames(int index) {
        this.index = index;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        // For example, an instance built with index 2 returns the name with the leading com.
        // segment when Device.isMediatekPlatform is true, and the same name without that segment
        // when it is false.
        switch (this.index) {
            case 0:
                return "com.xiaomi.camera.supportedfeatures.videoBokeh";
            case 1:
                return "com.mediatek.control.capture.ispMetaSizeForRaw";
            case 2:
                // Cases 2 and 3 are the only ones in this switch whose result depends on the
                // platform flag. Every other case returns one fixed name on every device.
                return Device.isMediatekPlatform ? "com.xiaomi.ai.misd.MiAlgoAsdVersion" : "xiaomi.ai.misd.MiAlgoAsdVersion";
            case 3:
                return Device.isMediatekPlatform ? "com.xiaomi.sensorDepurple.disable" : "xiaomi.sensorDepurple.disable";
            case 4:
                return "com.xiaomi.camera.supportedfeatures.TeleOisSupported";
            case 5:
                return "com.xiaomi.cameraid.role.cameraId";
            case 6:
                return "com.xiaomi.sensor.info.binningFactor";
            case 7:
                return "com.xiaomi.cameraid.role.cameraIds";
            case 8:
                return "xiaomi.capabilities.bokehFallbackSupported";
            case 9:
                return "com.xiaomi.camera.supportedfeatures.videomimovie";
            case 10:
                return "com.xiaomi.camera.supportedfeatures.videologformat";
            case 11:
                return "com.xiaomi.camera.supportedfeatures.videoBokehFront";
            case 12:
                return "com.xiaomi.camera.supportedfeatures.cinelook";
            case 13:
                return "xiaomi.capabilities.stylizationTypeMask";
            case 14:
                return "com.xiaomi.camera.supportedfeatures.videologBitformat";
            case 15:
                return "com.xiaomi.camera.supportedfeatures.3rdLightWeightSupported";
            case 16:
                return "com.xiaomi.camera.supportedfeatures.isMacroMutexWithHdr";
            case 17:
                return "xiaomi.scaler.availableHeicStreamConfigurations";
            case 18:
                return "xiaomi.yuv.format";
            case 19:
                return "com.xiaomi.camera.supportedfeatures.AIEnhancementVersion";
            case 20:
                return "xiaomi.sensor.info.sensitivityRange";
            case 21:
                return "com.xiaomi.camera.supportedfeatures.colorenhancement";
            case 22:
                return "com.xiaomi.camera.supportedfeatures.videoBokeh.sizeInfo";
            case 23:
                return "com.xiaomi.flash.info.bitDisable";
            case 24:
                return "com.xiaomi.camera.supportedfeatures.specshot";
            case 25:
                return "com.xiaomi.camera.supportedfeatures.QuickCameraSupported";
            case 26:
                return "com.xiaomi.camera.supportedfeatures.uwSpecshot";
            case 27:
                return "xiaomi.hdr.supportedFlashHdr";
            case 28:
                return "com.xiaomi.camera.supportedfeatures.supportedBokehHdr";
            // Index 29 and any unmatched index end up here. No range check is made, so a wrong
            // index quietly maps to this name instead of failing.
            default:
                return "com.xiaomi.camera.supportedfeatures.bokehVendorID";
        }
    }
}
