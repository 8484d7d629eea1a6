/*
 * Holds a level, two ring times as longs and two limit counts, printed as comma-separated labelled
 * pairs.
 */
package com.android.camera2.vendortag.struct;

public class UltraPixelCaptureDuration {
    private int level;
    private long outerRingTime;
    private long innerRingTime;
    private int remosicLimitNum;
    private int pixelLimitNum;

    public UltraPixelCaptureDuration() {
    }

    @Override
    public final String toString() {
        // No space follows each comma, as in level: 1,outerRingTime: 300,innerRingTime:
        // 200,remosicLimitNum: 2,pixelLimitNum: 4.
        return "level: " + level +
                "," +
                "outerRingTime: " + outerRingTime +
                "," +
                "innerRingTime: " + innerRingTime +
                "," +
                "remosicLimitNum: " + remosicLimitNum +
                "," +
                "pixelLimitNum: " + pixelLimitNum;
    }
}
