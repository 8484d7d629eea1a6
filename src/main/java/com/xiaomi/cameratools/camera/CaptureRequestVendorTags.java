package com.xiaomi.cameratools.camera;

import android.hardware.camera2.CaptureRequest;

import com.android.camera2.vendortag.SceneAndExifTagNameSupplier;

import java.lang.reflect.Constructor;

@SuppressWarnings("unchecked")
public class CaptureRequestVendorTags {
    /**
     * Holds the reflected CaptureRequest.Key constructor. It is filled by the first successful
     * create() of any tag here and shared by all of them.
     */
    public static Constructor<CaptureRequest.Key> keyConstructor;

    /**
     * Integer and byte[] request keys. The raw VendorTag cast lets the untyped subclass sit behind
     * the typed fields.
     */
    public static final VendorTag<CaptureRequest.Key<Integer>> BOKEH_ROLE =
            (VendorTag<CaptureRequest.Key<Integer>>) (VendorTag) new CaptureRequestVendorTags$1(
                    Integer.class, new SceneAndExifTagNameSupplier(27));

    public static final VendorTag<CaptureRequest.Key<Integer>> MULTI_CAM_FEATURE_MODE =
            (VendorTag<CaptureRequest.Key<Integer>>) (VendorTag) new CaptureRequestVendorTags$1(
                    Integer.class, new SceneAndExifTagNameSupplier(28));

    public static final VendorTag<CaptureRequest.Key<byte[]>> BOKEH_CONFIG_STREAM =
            (VendorTag<CaptureRequest.Key<byte[]>>) (VendorTag) new CaptureRequestVendorTags$1(
                    byte[].class, new SceneAndExifTagNameSupplier(29));

    /**
     * This key is named by CaptureRequestNameSupplier rather than SceneAndExifTagNameSupplier.
     */
    public static final VendorTag<CaptureRequest.Key<byte[]>> BOKEH_CONFIG_REQUEST =
            (VendorTag<CaptureRequest.Key<byte[]>>) (VendorTag) new CaptureRequestVendorTags$1(
                    byte[].class, new CaptureRequestNameSupplier(0));

    static {
        new CaptureRequestVendorTags$1(String.class, new CaptureRequestNameSupplier(1));
    }
}
