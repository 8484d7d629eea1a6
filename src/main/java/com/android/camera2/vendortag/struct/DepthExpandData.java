/*
 * Holds tofWidth, tofHeight and an object array, and formats them as one line of text.
 */
package com.android.camera2.vendortag.struct;

import androidx.annotation.NonNull;

import java.util.Arrays;

public class DepthExpandData {
    private int tofWidth = 0;
    private int tofHeight = 0;
    private Object[] depthExpandData = null;

    @Override
    @NonNull
    public final String toString() {
        // Arrays.toString prints null for the default null array, so a fresh instance gives
        // {0,0,null}.
        return "{" +
                tofWidth +
                "," +
                tofHeight +
                "," +
                Arrays.toString(depthExpandData) +
                '}';
    }
}
