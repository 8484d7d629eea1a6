/*
 * Declares an empty outer class holding an empty nested AFGyroData class.
 */
package com.android.camera2.vendortag.struct;

public class AFFrameControl {
    public static class AFGyroData {

    }
}
