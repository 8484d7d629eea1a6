/*
 * Wraps SuperNightExif, a set of float readings (luxIndex, light, three ratios and a result) plus
 * a final luxThreshold; MarshalerSuperNightExif is an empty nested class.
 */
package com.android.camera2.vendortag.struct;

import com.android.camera.jacoco.JacocoForceIgnore;

public class MarshalQueryableSuperNightExif {
    @JacocoForceIgnore
    public MarshalQueryableSuperNightExif() {
    }

    public static class SuperNightExif {
        public final float luxThreshold;
        private float luxIndex;
        private float light;
        private float darkRatio;
        private float middleRatio;
        private float brightRatio;
        private float result;

        /**
         * This is the only constructor, and luxThreshold is final, so every instance reports -1.
         */
        public SuperNightExif() {
            this.luxThreshold = -1;
        }

        @JacocoForceIgnore
        @Override
        public final String toString() {
            // luxThreshold is printed last though declared first, so a fresh instance ends with
            // ,luxThreshold:-1.0.
            return "luxIndex:" + luxIndex +
                    ",light:" + light +
                    ",darkRatio:" + darkRatio +
                    ",middleRatio:" + middleRatio +
                    ",brightRatio:" + brightRatio +
                    ",result:" + result +
                    ",luxThreshold:" + luxThreshold;
        }
    }

    public static class MarshalerSuperNightExif {
    }
}
