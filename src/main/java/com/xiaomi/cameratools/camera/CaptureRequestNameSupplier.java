package com.xiaomi.cameratools.camera;

import android.hardware.camera2.CaptureRequest;

import java.lang.reflect.Constructor;
import java.util.function.Supplier;

public final class CaptureRequestNameSupplier implements Supplier {
    public final int kind;
    public CaptureRequestNameSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                @SuppressWarnings("unchecked")
                Constructor<CaptureRequest.Key> keyConstructor = CaptureRequestVendorTags.keyConstructor;
                return "com.xiaomi.camera.bokehConfig.request";
            default:
                keyConstructor = CaptureRequestVendorTags.keyConstructor;
                return "xiaomi.snapshot.imageName";
        }
    }
}
