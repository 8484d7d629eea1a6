/*
 * Declares the vendor camera characteristic that carries the bokeh capability blob.
 * CharacteristicsTag turns a supplied tag name into a byte[]-typed CameraCharacteristics.Key when
 * create is called.
 */
package com.xiaomi.cameratools.camera;

import java.util.function.Supplier;

import android.hardware.camera2.CameraCharacteristics;

import com.android.camera2.vendortag.SceneAndExifTagNameSupplier;

@SuppressWarnings("unchecked")
public class CameraCharacteristicsVendorTags {

    /**
     * The double cast through raw VendorTag lets the raw CharacteristicsTag be exposed with its
     * Key type.
     */
    public static final VendorTag<CameraCharacteristics.Key<byte[]>> BOKEH_CAPS_INFO =
            (VendorTag<CameraCharacteristics.Key<byte[]>>) (VendorTag) new CharacteristicsTag(
                    new SceneAndExifTagNameSupplier(26));

    static final class CharacteristicsTag extends VendorTag {
        public final Class type;
        public final Supplier nameSupplier;

        public CharacteristicsTag(final SceneAndExifTagNameSupplier nameSupplier) {
            this.type = byte[].class;
            this.nameSupplier = nameSupplier;
        }

        @Override
        public final Object create() {
            return new CameraCharacteristics.Key<>(this.getName(), this.type);
        }

        @Override
        public final String getName() {
            // The supplier is called on every request, so the name is computed afresh rather than
            // cached here.
            return (String)this.nameSupplier.get();
        }
    }
}
