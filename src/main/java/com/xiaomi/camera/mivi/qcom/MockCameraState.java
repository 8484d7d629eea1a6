/*
 * Numbers the states of a mock camera from IDLE 0 to FINISH 6, with toString turning a state into
 * its name for logging.
 */
package com.xiaomi.camera.mivi.qcom;

import java.util.Locale;

public final class MockCameraState {

    public static final int IDLE = 0;

    public static final int OPENING = 1;

    public static final int OPENED = 2;

    public static final int CREATING_SESSION = 3;

    public static final int SESSION_READY = 4;

    public static final int REQUEST = 5;

    public static final int FINISH = 6;

    /**
     * The private constructor stops instantiation.
     */
    private MockCameraState() {
    }

    public static String toString(int state) {
        switch (state) {
            case IDLE:
                return "IDLE";
            case OPENING:
                return "OPENING";
            case OPENED:
                return "OPENED";
            case CREATING_SESSION:
                return "CREATING_SESSION";
            case SESSION_READY:
                return "SESSION_READY";
            case REQUEST:
                return "REQUEST";
            case FINISH:
                return "FINISH";
            default:
                // Values outside 0–6 render with their number, so 9 becomes "UNKNOWN(9)".
                return String.format(Locale.ENGLISH, "UNKNOWN(%d)", state);
        }
    }
}
