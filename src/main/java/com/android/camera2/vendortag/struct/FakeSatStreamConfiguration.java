/*
 * Holds a float zoom range, an int type code, and a width and height, and formats them as labelled
 * text.
 */
package com.android.camera2.vendortag.struct;

public class FakeSatStreamConfiguration {
    private float mMinZoom;
    private float mMaxZoom;
    private int mType;
    private int mWidth;
    private int mHeight;

    @Override
    public final String toString() {
        // Values appear in declaration order: mMinZoom, mMaxZoom, mType, mWidth, mHeight.
        return "FakeSatStreamConfiguration(" +
                "zoomStart: " + mMinZoom +
                ", zoomStart: " + mMaxZoom +
                ", type: " + mType +
                ", width: " + mWidth +
                ", height = " + mHeight +
                ')';
    }
}
