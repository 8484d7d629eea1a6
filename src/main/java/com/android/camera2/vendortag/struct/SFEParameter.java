package com.android.camera2.vendortag.struct;

/**
 * Holds no fields. Any string concatenation or logging of an instance throws.
 */
public class SFEParameter {
    @Override
    public final String toString() {
        // No parameter data is held, so formatting always fails.
        throw new NullPointerException();
    }
}
