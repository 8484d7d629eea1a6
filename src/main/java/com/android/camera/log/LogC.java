/*
 * Verbose-only logger whose tags get Prefix.CAMERA_LOGTAG_PREFIX plus "C_"; logv prints only while
 * the CONTINUAL tag itself is loggable at VERBOSE, one switch for every caller's tag.
 */
package com.android.camera.log;

import java.util.Locale;

public final class LogC {

    private static final String CONTINUAL = Prefix.CAMERA_LOGTAG_PREFIX + "C_";

    private LogC() {
    }

    private static String getTag(String tag) {
        return CONTINUAL + tag;
    }

    private static void logv(String tag, String msg) {
        if (android.util.Log.isLoggable(CONTINUAL, android.util.Log.VERBOSE)) {
            LogUtil.v(getTag(tag), msg);
        }
    }

    public static void v(String tag, String msg, Object... argument) {
        if (argument.length == 0) {
            logv(tag, msg);
        } else {
            // Formatting runs before that check, so it costs even when nothing prints.
            logv(tag, String.format(Locale.ENGLISH, msg, argument));
        }
    }
}
