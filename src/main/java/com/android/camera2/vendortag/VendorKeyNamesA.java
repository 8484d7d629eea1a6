/*
 * Maps a small integer, fixed when the object is built, to a camera metadata key name and returns
 * that name through the Supplier interface. Each call to get() runs the switch over index again,
 * so nothing is cached between calls. Indices 0 to 28 each have their own name, and every other
 * value falls through to one shared default.
 */
package com.android.camera2.vendortag;

import com.mi.config.Device;

import java.util.function.Supplier;

public final class VendorKeyNamesA implements Supplier<Object> {
    /**
     * Chooses the branch taken in get(); because it is final, a given instance returns the same
     * entry every time, and only the platform-dependent entries can differ between calls.
     */
    public final int index;

    public VendorKeyNamesA(final int index) {
        this.index = index;
    }

    /**
     * The return type is Object even though every branch yields a String, so callers must cast
     * before using the result as a key name.
     */
    @Override
    public final Object get() {
        // No range check is made: 29, 100 and -1 all land in the default branch, so a wrong index
        // quietly returns a real but unrelated name instead of failing.
        switch (this.index) {
            case 0: {
                // Device.isMediatekPlatform is read on each call, not at construction; on MTK the same name
                // gains a "com." prefix.
                return Device.isMediatekPlatform ? "com.xiaomi.ai.asd.availableSceneMode" : "xiaomi.ai.asd.availableSceneMode";
            }
            case 1: {
                return "xiaomi.capabilities.videoStabilization.isZoomEISPipSupported";
            }
            case 2: {
                return "com.xiaomi.camera.satmap.zoomRatioStarted";
            }
            case 3: {
                return "com.xiaomi.camera.dualcal.info.dataInfo";
            }
            case 4: {
                return "com.xiaomi.fakesat.FakeSatYuvSize";
            }
            case 5: {
                return "com.xiaomi.fakesat.FakeSatJpegSize";
            }
            case 6: {
                return "xiaomi.videosize.CustomSizes";
            }
            case 7: {
                return "com.xiaomi.camera.supportedfeatures.bokehRelightVerion";
            }
            case 8: {
                return "com.xiaomi.camera.supportedfeatures.bokehRelightModes";
            }
            case 9: {
                return "xiaomi.camera.bokehinfo.MDEvList";
            }
            case 10: {
                return "xiaomi.smoothTransition.nearRangeMode";
            }
            case 11: {
                return "com.xiaomi.camera.supportedfeatures.videoColorRetentionBack";
            }
            case 12: {
                return "xiaomi.smoothTransition.enableSatZoomingButton";
            }
            case 13: {
                return "com.xiaomi.teleFallback.isSupported";
            }
            case 14: {
                // Cases 14, 20 and 21 make the same two-spelling choice as case 0; every other
                // case returns one fixed name whatever the platform.
                return Device.isMediatekPlatform ? "com.xiaomi.capabilities.quick_view_support"
                        : "xiaomi.capabilities.quick_view_support";
            }
            case 15: {
                return "com.xiaomi.camera.supportedfeatures.videobeautyeis";
            }
            case 16: {
                return "com.xiaomi.camera.supportedfeatures.aiBeauty";
            }
            case 17: {
                return "com.xiaomi.camera.supportedfeatures.isDualVideoPreviewBypassFlushReq";
            }
            case 18: {
                // The only name in this table in the plain android namespace rather than a vendor
                // one, yet it is looked up through the same index mechanism as the rest.
                return "android.jpeg.maxSize";
            }
            case 19: {
                return "com.xiaomi.camera.supportedfeatures.videobeautyscreenshot";
            }
            case 20: {
                return Device.isMediatekPlatform ? "com.xiaomi.capabilities.isZoomRatioSupported"
                        : "xiaomi.capabilities.isZoomRatioSupported";
            }
            case 21: {
                return Device.isMediatekPlatform ? "com.xiaomi.capabilities.isPhyicalMultiCameraSupported"
                        : "xiaomi.capabilities.isPhyicalMultiCameraSupported";
            }
            case 22: {
                return "com.xiaomi.camera.supportedfeatures.colorBokehVersion";
            }
            case 23: {
                return "com.xiaomi.capabilities.isp_version";
            }
            case 24: {
                return "com.xiaomi.camera.supportedfeatures.exposuredelayfps";
            }
            case 25: {
                return "com.xiaomi.camera.supportedfeatures.timelapsevideofps";
            }
            case 26: {
                return "xiaomi.camera.bokehinfo.masterCameraId";
            }
            case 27: {
                return "xiaomi.camera.bokehinfo.slaveCameraId";
            }
            case 28: {
                return "com.xiaomi.camera.bokehinfo.bokehZoomRatio";
            }
            default: {
                // Serves index 29 and any unlisted value, so two different bad indices give the
                // same name and cannot be told apart afterwards.
                return "com.xiaomi.camera.bokehinfo.bokehZoomRatioMap";
            }
        }
    }
}
