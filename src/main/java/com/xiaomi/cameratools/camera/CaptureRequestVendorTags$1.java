package com.xiaomi.cameratools.camera;

import android.hardware.camera2.CaptureRequest;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.function.Supplier;

class CaptureRequestVendorTags$1 extends VendorTag {
   public final Class type;
   public final Supplier nameSupplier;

   public CaptureRequestVendorTags$1(final Class type, final Supplier nameSupplier) {
      this.type = type;
      this.nameSupplier = nameSupplier;
   }

   @Override
   public final Object create() {
      final String name = this.getName();

      try {
         if (CaptureRequestVendorTags.keyConstructor == null) {
            // type.getClass() is Class.class for any type, so this looks up the public (String,
            // Class) constructor.
            Constructor<CaptureRequest.Key> keyConstructor = CaptureRequest.Key.class.getConstructor(String.class, this.type.getClass());
            CaptureRequestVendorTags.keyConstructor = keyConstructor;
            keyConstructor.setAccessible(true);
         }
         // The cached constructor is shared, but each call still passes its own name and value
         // type.
         return CaptureRequestVendorTags.keyConstructor.newInstance(name, this.type);
      } catch (NoSuchMethodException | IllegalAccessException | InstantiationException | InvocationTargetException e) {
         // On failure, null is returned, so callers must handle a null key. A failed lookup leaves
         // the cache empty, so the next call retries it.
         Log.d("CaptureRequestVendorTags", "Cannot find/call Key constructor: " + e.getMessage());
         return null;
      }
   }

   @Override
   public final String getName() {
      return (String)this.nameSupplier.get();
   }
}
