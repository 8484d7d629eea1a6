/*
 * Holds motion statistics: four float ratios for static, slow, middle and fast velocity, plus the
 * maximum and mean velocity as doubles, formatted as labelled text.
 */
package com.android.camera2.vendortag.struct;

public class MiMotionVelocity {

    private float mVelocityStaticRatio;

    private float mVelocitySlowRatio;

    private float mVelocityMiddleRatio;

    private float mVelocityFastRatio;

    private double mVelocityMax;

    private double mVelocityMean;

    @Override
    public final String toString() {
        // Fields print in declaration order, and a fresh instance shows 0.0 for every value.
        return "{" +
                "mVelocityStaticRatio=" + mVelocityStaticRatio +
                ", mVelocitySlowRatio=" + mVelocitySlowRatio +
                ", mVelocityMiddleRatio=" + mVelocityMiddleRatio +
                ", mVelocityFastRatio=" + mVelocityFastRatio +
                ", mVelocityMax=" + mVelocityMax +
                ", mVelocityMean=" + mVelocityMean +
                '}';
    }

}
