/*
 * Wraps ASDScene, a pair of int fields, classId and leftFrame, with a text form.
 */
package com.android.camera2.vendortag.struct;

import com.android.camera.jacoco.JacocoForceIgnore;

public class MarshalQueryableASDScene {
    @JacocoForceIgnore
    public MarshalQueryableASDScene() {
    }

    public static class ASDScene {
        private int classId;
        private int leftFrame;

        @Override
        public final String toString() {
            // The separator is three commas, so classId 4 and leftFrame 7 give 4,,,7.
            return classId +
                    ",,," +
                    leftFrame;
        }
    }
}
