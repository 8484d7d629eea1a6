/*
 * Holds spline data made of type, size, totalsize, an int flag supportOutZoomAnimate, and two
 * float arrays, zooms and times.
 */
package com.android.camera2.vendortag.struct;

import com.android.camera.jacoco.JacocoForceIgnore;

public class SatZoomSplineData {

    private int type;
    private int size;
    private int totalsize;
    private int supportOutZoomAnimate;
    private float[] zooms;
    private float[] times;

    public SatZoomSplineData() {
    }

    @JacocoForceIgnore
    @Override
    public final String toString() {
        // Fields print in declaration order; supportOutZoomAnimate prints as an int, not a
        // boolean.
        return "SatZoomSplineData(" +
                "type: " + type +
                ", size: " + size +
                ", totalsize: " + totalsize +
                ", supportOutZoomAnimate: " + supportOutZoomAnimate +
                ", zooms: " + zooms +
                ", times: " + times +
                ')';
    }
}
