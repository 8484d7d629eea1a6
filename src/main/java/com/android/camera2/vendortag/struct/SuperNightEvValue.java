/*
 * Holds a sequence number and an int array of values, printed with Arrays.toString.
 */
package com.android.camera2.vendortag.struct;

import com.android.camera.jacoco.JacocoForceIgnore;

import java.util.Arrays;

@SuppressWarnings("FieldCanBeLocal")
public class SuperNightEvValue {
    private int mSequenceNum;

    private int[] mValue;

    public SuperNightEvValue() {
    }

    @JacocoForceIgnore
    @Override
    public final String toString() {
        // A fresh instance gives SuperNightEvValue{mSequenceNum=0, mValue=null}.
        return "SuperNightEvValue{" +
                "mSequenceNum=" + mSequenceNum +
                ", mValue=" + Arrays.toString(mValue) +
                '}';
    }
}
