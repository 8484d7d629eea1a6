/*
 * Holds a shared ease-out interpolator and an empty abstract Callback class.
 */
package miuix.internal.util;

import android.view.animation.Interpolator;

public class ViewDragHelper {

    private static final Interpolator sInterpolator = new Interpolator() {
        @Override
        public float getInterpolation(float t) {
            // Computes (t-1)^5+1, so 0 maps to 0, 1 maps to 1 and 0.5 maps to 0.96875.
            t -= 1.0f;
            return t * t * t * t * t + 1.0f;
        }
    };

    public static abstract class Callback {

    }
}
