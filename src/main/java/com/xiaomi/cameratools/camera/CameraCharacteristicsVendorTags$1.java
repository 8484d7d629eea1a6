package com.xiaomi.cameratools.camera;

import android.hardware.camera2.CameraCharacteristics;

import com.android.camera2.vendortag.SceneAndExifTagNameSupplier;

import java.util.function.Supplier;

/**
 * A vendor tag whose key value type is always byte[].
 */
class CameraCharacteristicsVendorTags$1 extends VendorTag {
   public final Class type;
   public final Supplier nameSupplier;

   public CameraCharacteristicsVendorTags$1(final SceneAndExifTagNameSupplier nameSupplier) {
      this.type = byte[].class;
      this.nameSupplier = nameSupplier;
   }

   /**
    * Builds a new key on every call and asks the supplier for the name each time, so nothing is
    * cached.
    */
   @Override
   public final Object create() {
      return new CameraCharacteristics.Key<>(this.getName(), this.type);
   }

   @Override
   public final String getName() {
      return (String)this.nameSupplier.get();
   }
}
