/*
 * Wraps ASDScene, a scene result made of classId, confidence and counter, that compares
 * confidences within a tolerance and prints only confidence and classId.
 */
package com.android.camera2.vendortag.struct;

import androidx.annotation.Nullable;

import com.android.camera.jacoco.JacocoForceIgnore;

public class MarshalQueryableDxoAsdScene {
    @JacocoForceIgnore
    public MarshalQueryableDxoAsdScene() {
    }

    public static class ASDScene {
        private int classId;
        private double confidence;
        private int counter;

        @JacocoForceIgnore
        @Override
        public final boolean equals(@Nullable Object obj) {
            // Null or non-ASDScene arguments fall to Object.equals, which is true only for this
            // same object.
            if (obj == null) {
                return super.equals(obj);
            }

            if (!(obj instanceof ASDScene)) {
                return super.equals(obj);
            }

            ASDScene other = (ASDScene) obj;
            // Confidences closer than 0.001 count as equal, so 0.8000 and 0.8004 match but 0.800
            // and 0.802 do not; classId and counter must match exactly.
            return (classId == other.classId)
                    && (Math.abs(confidence - other.confidence) < 0.001)
                    && (counter == other.counter);
        }

        @Override
        public final String toString() {
            // Counter is left out, so confidence 0.9 and classId 3 give 0.9,3.
            return confidence +
                    "," +
                    classId;
        }
    }
}
