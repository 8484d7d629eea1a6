package com.xiaomi.camera.core;

import android.util.Size;

/**
 * Keeps no fields, so an instance carries no state.
 */
public class FilterProcessor {
    public FilterProcessor() {
        new Size(0, 0);
    }
}
