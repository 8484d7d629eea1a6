/*
 * Debug logger that prefixes tags with Prefix.CAMERA_LOGTAG_PREFIX and messages with that prefix
 * plus "[DEBUG]:"; v and d print only when the single DEBUG tag is loggable at their level,
 * whatever tag the caller passes.
 */
package com.android.camera.log;

public final class LogD {

    private static final String DEBUG = Prefix.CAMERA_LOGTAG_PREFIX + "DEBUG";

    private static final String DEBUG_PRE = Prefix.CAMERA_LOGTAG_PREFIX + "[DEBUG]:";

    private LogD() {
    }

    private static String getTag(String tag) {
        return (Prefix.CAMERA_LOGTAG_PREFIX + tag);
    }

    private static String getMsg(String msg) {
        return (DEBUG_PRE + msg);
    }

    public static void v(String tag, String msg) {
        if (android.util.Log.isLoggable(DEBUG, android.util.Log.VERBOSE)) {
            LogUtil.v(getTag(tag), getMsg(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (android.util.Log.isLoggable(DEBUG, android.util.Log.DEBUG)) {
            LogUtil.d(getTag(tag), getMsg(msg));
        }
    }
}
