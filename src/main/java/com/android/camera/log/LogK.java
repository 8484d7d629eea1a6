/*
 * Logger with no gating: each level calls LogUtil at once with the tag prefixed by
 * Prefix.CAMERA_LOGTAG_PREFIX and the message by "[K_PROCESS]: ", e.g. i("Foo", "start") logs the
 * message "[K_PROCESS]: start".
 */
package com.android.camera.log;

public final class LogK {

    private static final String KEY_PROCESS_PREFIX = "[K_PROCESS]: ";

    private LogK() {
    }

    private static String getTag(String tag) {
        return (Prefix.CAMERA_LOGTAG_PREFIX + tag);
    }

    private static String getMsg(String msg) {
        return (KEY_PROCESS_PREFIX + msg);
    }

    public static void v(String tag, String msg) {
        LogUtil.v(getTag(tag), getMsg(msg));
    }

    public static void d(String tag, String msg) {
        LogUtil.d(getTag(tag), getMsg(msg));
    }

    public static void i(String tag, String msg) {
        LogUtil.i(getTag(tag), getMsg(msg));
    }

    public static void e(String tag, String msg) {
        LogUtil.e(getTag(tag), getMsg(msg));
    }

    public static void w(String tag, String msg) {
        LogUtil.w(getTag(tag), getMsg(msg));
    }
}
