/*
 * Shared integer codes, 3 and 10, exposed as compile-time constants.
 */
package com.android.camera2;

public final class SuperNightConstants {
    public static final int SUPER_NIGHT = 3;
    public static final int NIGHT_MOTION = 10;
}
