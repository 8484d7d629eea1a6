/*
 * Serializable holder for a sequence number, an int array and an HDR type, whose text form shows
 * only the array.
 */
package com.android.camera2.vendortag.struct;

import java.io.Serializable;

public class HdrEvValue implements Serializable {
    /**
     * A fixed serialVersionUID keeps streams readable while the field set stays unchanged.
     */
    private static final long serialVersionUID = 1L;

    private int mSequenceNum;
    private int[] mHdrCheckerEvValue;
    private int mHdrType;

    public HdrEvValue() {
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder(16);
        // A null or empty array yields an empty string; otherwise the values are comma-joined in
        // brackets, so {-2,0,2} gives [-2,0,2].
        if (mHdrCheckerEvValue != null && mHdrCheckerEvValue.length > 0) {
            stringBuilder.append("[");
            for (int i=0; i < mHdrCheckerEvValue.length; i++) {
                stringBuilder.append(mHdrCheckerEvValue[i]);
                // A comma is skipped after the last element only.
                if (i != (mHdrCheckerEvValue.length)-1)
                    stringBuilder.append(",");
            }
            stringBuilder.append("]");
        }
        return stringBuilder.toString();
    }
}
