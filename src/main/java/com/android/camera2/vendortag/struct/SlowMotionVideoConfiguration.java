/*
 * Describes a slow-motion video stream by width, height, maximum frame rate and batchNbr, with a
 * labelled text form.
 */
package com.android.camera2.vendortag.struct;

import com.android.camera.jacoco.JacocoForceIgnore;

public class SlowMotionVideoConfiguration {
    private int width;
    private int height;
    private int maxFps;
    private int batchNbr;

    @JacocoForceIgnore
    @Override
    public final String toString() {
        // Values 1920, 1080, 240 and 8 give SlowMotionVideoConfiguration{width=1920, height=1080,
        // maxFps=240, batchNbr=8}.
        return "SlowMotionVideoConfiguration{" +
                "width=" + width +
                ", height=" + height +
                ", maxFps=" + maxFps +
                ", batchNbr=" + batchNbr +
                '}';
    }
}
