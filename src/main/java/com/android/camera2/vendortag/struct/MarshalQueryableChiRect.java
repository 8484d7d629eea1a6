/*
 * Wraps ChiRect, a rectangle stored as a left/top origin plus width and height rather than right
 * and bottom edges, with a labelled text form.
 */
package com.android.camera2.vendortag.struct;

import com.android.camera.jacoco.JacocoForceIgnore;

public class MarshalQueryableChiRect {
    @JacocoForceIgnore
    public MarshalQueryableChiRect() {
    }

    public static class ChiRect {
        private int left;
        private int top;
        private int width;
        private int height;

        @JacocoForceIgnore
        @Override
        public final String toString() {
            // Left 10, top 20, width 100 and height 50 give ChiRect{left=10, top=20, width=100,
            // height=50}.
            return "ChiRect{" +
                    "left=" + left +
                    ", top=" + top +
                    ", width=" + width +
                    ", height=" + height +
                    '}';
        }
    }
}
