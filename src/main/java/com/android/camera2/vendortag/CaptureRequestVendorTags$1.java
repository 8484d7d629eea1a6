package com.android.camera2.vendortag;

import android.hardware.camera2.CaptureRequest;

import java.util.function.Supplier;

/**
 * Request-side tag that holds the value class and the name supplier as given. It neither copies
 * nor checks them.
 */
class CaptureRequestVendorTags$1 extends VendorTag<CaptureRequest.Key> {
    public final Class keyType;
    public final Supplier nameSupplier;

        public CaptureRequestVendorTags$1(Class keyType, Supplier nameSupplier) {
                this.keyType = keyType;
                this.nameSupplier = nameSupplier;
        }

        @Override // com.android.camera2.vendortag.VendorTag
        public final CaptureRequest.Key create() {
                // This builds a fresh Key on every call. Callers wanting the one cached instance
                // go through getKey.
                return new CaptureRequest.Key(getName(), this.keyType);
        }

        @Override // com.android.camera2.vendortag.VendorTag
        public final String getName() {
                // The supplier runs on every call, toString included, and its result is not
                // cached. A supplier yielding a non-String throws ClassCastException here.
                return (String) this.nameSupplier.get();
        }
}
