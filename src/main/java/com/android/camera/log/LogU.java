/*
 * Info-level logger: the tag gets Prefix.CAMERA_LOGTAG_PREFIX and the message "[U_ACTION]: "
 * before both go to LogUtil.i.
 */
package com.android.camera.log;

public final class LogU {

    private static final String USER_ACTION_PREFIX = "[U_ACTION]: ";

    private LogU() {
    }

    private static String getTag(String tag) {
        return (Prefix.CAMERA_LOGTAG_PREFIX + tag);
    }

    private static String getMsg(String msg) {
        return (USER_ACTION_PREFIX + msg);
    }

    public static void i(String tag, String msg) {
        LogUtil.i(getTag(tag), getMsg(msg));
    }
}
