package com.android.camera2.vendortag;

import android.hardware.camera2.CaptureRequest;

import com.mi.config.Device;

import java.util.function.Supplier;

/**
 * Maps a fixed index to a tag name string. Besides the index, only platform flags read in get()
 * affect the result, so an instance returns the same name while those flags are unchanged.
 */
public final class ZoomBurstTagNameSupplier implements Supplier {
    /**
     * Callers depend on the numbering 0 to 28 plus the default. Renumbering or inserting a case
     * changes which tag every existing index names.
     */
    public final int index;

    public ZoomBurstTagNameSupplier(int i) {
        this.index = i;
    }

    /**
     * Supplier is used raw, so the name comes back as Object and callers must cast it to String.
     */
    @Override
    public final Object get() {
        // An index outside 0 to 28, including a negative one, never throws. It falls to the
        // default name, so an off-by-one index gives a valid but wrong tag.
        switch (this.index) {
            case 0: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.satIsZooming.satIsZooming";
            }
            case 1: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.isZooming.isZooming";
            }
            case 2: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "com.xiaomi.params.windowsFocus";
            }
            case 3: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                // The flag is read on each call, not at construction, so the result follows its
                // current value. With the flag set, index 3 returns the name with the extra
                // leading segment; otherwise it returns the shorter name.
                if (Device.isMediatekPlatform) {
                    return "com.xiaomi.burst.curReqIndex";
                }
                return "xiaomi.burst.curReqIndex";
            }
            case 4: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                // Keep this in step with index 3. Both burst names switch prefix on the same flag,
                // so a prefix change there needs the same change here.
                if (Device.isMediatekPlatform) {
                    return "com.xiaomi.burst.totalReqNum";
                }
                return "xiaomi.burst.totalReqNum";
            }
            case 5: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "com.mediatek.streamingfeature.hfpsMode";
            }
            case 6: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "com.mediatek.smvrfeature.smvrMode";
            }
            case 7: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "com.mediatek.control.capture.zsl.mode";
            }
            case 8: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "com.mediatek.control.capture.flipmode";
            }
            case 9: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "com.mediatek.control.capture.remosaicenable";
            }
            case 10: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.hdr.hdrChecker.status";
            }
            case 11: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "com.mediatek.control.capture.hintForIspTuning";
            }
            case 12: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.remosaic.enabled";
            }
            case 13: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.remosaic.enabledMode";
            }
            case 14: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "com.mediatek.control.capture.processRaw.enable";
            }
            case 15: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.specshot.mode.enabled";
            }
            case 16: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.distortion.distortioFpcData";
            }
            case 17: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.superResolution.cropRegionMtk";
            }
            case 18: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "com.mediatek.streamingfeature.pipDevices";
            }
            case 19: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "com.mediatek.3afeature.aeMeteringMode";
            }
            case 20: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "com.mediatek.configure.setting.initrequest";
            }
            case 21: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.hdr.hdrChecker.sceneType";
            }
            case 22: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "com.mediatek.configure.setting.proprietaryRequest";
            }
            case 23: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "com.mediatek.multicamfeature.multiCamConfigScalerCropRegion";
            }
            case 24: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "com.mediatek.hdrfeature.hdrMode";
            }
            case 25: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                // Unlike indexes 3 and 4, this flag picks a wholly different key rather than a
                // different prefix.
                return Device.isMediatekPlatform ? "xiaomi.aishutter.enabled" : "xiaomi.ai.misd.motionCaptureEnabled";
            }
            case 26: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.ai.misd.motionCaptureEnabledIcon";
            }
            case 27: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.mfnr.anchorTimeStamp";
            }
            case 28: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "xiaomi.aishutter.existmotion";
            }
            // Index 29 and every other unlisted value land here. Giving 29 its own case would take
            // this name away from those callers.
            default: {
                VendorTag<CaptureRequest.Key<Integer>> tag = CaptureRequestVendorTags.intTag;
                return "com.mediatek.3afeature.aishutCapture";
            }
        }
    }
}
