/*
 * Supplies one of two fixed string names, chosen by the integer kind fixed at construction.
 */
package com.xiaomi.cameratools.camera;

import java.util.function.Supplier;

public final class CaptureRequestNameSupplier implements Supplier {
    public final int kind;
    public CaptureRequestNameSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get() {
        // Kind 0 yields the first name; any other value, negatives included, yields the second.
        switch (kind) {
            case 0:
                return "com.xiaomi.camera.bokehConfig.request";
            default:
                return "xiaomi.snapshot.imageName";
        }
    }
}
