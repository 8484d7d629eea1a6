/*
 * Holds a length and an int array mVendorTags, formatted with a StringJoiner.
 */
package com.android.camera2.vendortag.struct;

import com.android.camera.jacoco.JacocoForceIgnore;

import java.util.Arrays;
import java.util.StringJoiner;

public class UiRelatedMeta {
    private int mLength;

    private int[] mVendorTags;

    public UiRelatedMeta() {
    }

    @JacocoForceIgnore
    @Override
    public final String toString() {
        // StringJoiner supplies the prefix, suffix and separators, giving for example
        // UiRelatedMeta[mLength=2, mVendorTags=[5, 9]]; mLength is not checked against the array.
        return new StringJoiner(", ", "UiRelatedMeta[", "]")
                .add("mLength=" + mLength)
                .add("mVendorTags=" + Arrays.toString(mVendorTags))
                .toString();
    }
}
