package com.xiaomi.cameratools.camera;

import android.hardware.camera2.CameraCharacteristics;

import com.android.camera2.vendortag.SceneAndExifTagNameSupplier;

@SuppressWarnings("unchecked")
public class CameraCharacteristicsVendorTags {

    /**
     * This is the key for the byte[] blob that getBokehInfo parses. The raw cast lets the untyped
     * subclass sit behind the typed field.
     */
    public static final VendorTag<CameraCharacteristics.Key<byte[]>> BOKEH_CAPS_INFO =
            (VendorTag<CameraCharacteristics.Key<byte[]>>) (VendorTag) new CameraCharacteristicsVendorTags$1(
                    new SceneAndExifTagNameSupplier(26));

}
