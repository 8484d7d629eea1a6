/*
 * Info-level logger: the tag gets Prefix.CAMERA_LOGTAG_PREFIX and the message "[P_PERFORM]: "
 * before LogUtil.i receives them.
 */
package com.android.camera.log;

public class LogP {

    private static final String PERFORMANCE_PREFIX = "[P_PERFORM]: ";

    private LogP() {
    }

    private static String getTag(String tag) {
        return (Prefix.CAMERA_LOGTAG_PREFIX + tag);
    }

    private static String getMsg(String msg) {
        return (PERFORMANCE_PREFIX + msg);
    }

    public static void i(String tag, String msg) {
        LogUtil.i(getTag(tag), getMsg(msg));
    }

}
