package com.android.camera2.vendortag;

import android.hardware.camera2.CameraCharacteristics;

import java.util.function.Supplier;

class CameraCharacteristicsVendorTags$1 extends VendorTag {
    public final Class keyType;
    public final Supplier tagNameSupplier;

    public CameraCharacteristicsVendorTags$1(Class keyType, Supplier nameSupplier) {
        this.keyType = keyType;
        this.tagNameSupplier = nameSupplier;
    }

    @Override
    public final Object create() {
        return new CameraCharacteristics.Key(getName(), this.keyType);
    }

    @Override
    public final String getName() {
        // The supplier must yield a String. Anything else throws ClassCastException here, and so
        // also in create.
        return (String) this.tagNameSupplier.get();
    }
}
