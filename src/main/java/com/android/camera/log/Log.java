/*
 * Forwards each call to the matching LogUtil level after prefixing the tag with
 * Prefix.CAMERA_LOGTAG_PREFIX. The varargs d, i, w and e run msg through String.format only when
 * arguments are given, so with none a '%' in msg is logged literally; with arguments, a pattern
 * that doesn't fit them throws IllegalFormatException from the log call itself.
 */
package com.android.camera.log;

import java.util.Locale;

public final class Log {

    private static String getTag(String tag) {
        return (Prefix.CAMERA_LOGTAG_PREFIX + tag);
    }

    /**
     * @see android.util.Log#v(String, String)
     */
    public static void v(String tag, String msg) {
        LogUtil.v(getTag(tag), msg);
    }

    /**
     * @see android.util.Log#v(String, String, Throwable)
     */
    public static void v(String tag, String msg, Throwable tr) {
        LogUtil.v(getTag(tag), msg, tr);
    }

    /**
     * @see android.util.Log#d(String, String)
     */
    public static void d(String tag, String msg, Object... argument) {
        if (argument.length == 0) {
            LogUtil.d(getTag(tag), msg);
        } else {
            // The fixed ENGLISH locale keeps numbers alike on every device, e.g. %.2f of 1.5
            // prints 1.50 even under a comma-decimal locale.
            msg = String.format(Locale.ENGLISH, msg, argument);
            LogUtil.d(getTag(tag), msg);
        }
    }

    /**
     * @see android.util.Log#d(String, String, Throwable)
     */
    public static void d(String tag, String msg, Throwable tr) {
        LogUtil.d(getTag(tag), msg, tr);
    }

    /**
     * @see android.util.Log#i(String, String)
     */
    public static void i(String tag, String msg, Object... argument) {
        if (argument.length == 0) {
            LogUtil.i(getTag(tag), msg);
        } else {
            msg = String.format(Locale.ENGLISH, msg, argument);
            LogUtil.i(getTag(tag), msg);
        }
    }

    /**
     * @see android.util.Log#i(String, String, Throwable)
     */
    public static void i(String tag, String msg, Throwable tr) {
        LogUtil.i(getTag(tag), msg, tr);
    }

    /**
     * @see android.util.Log#w(String, String)
     */
    public static void w(String tag, String msg, Object... argument) {
        if (argument.length == 0) {
            LogUtil.w(getTag(tag), msg);
        } else {
            // Unlike d and i this formats with the default locale, so %.1f of 1.5 can print as 1,5
            // on a comma-decimal device; e does the same.
            msg = String.format(msg, argument);
            LogUtil.w(getTag(tag), msg);
        }
    }

    /**
     * @see android.util.Log#w(String, String, Throwable)
     */
    public static void w(String tag, String msg, Throwable tr) {
        LogUtil.w(getTag(tag), msg, tr);
    }

    /**
     * @see android.util.Log#w(String, Throwable)
     */
    public static void w(String tag, Throwable tr) {
        LogUtil.w(getTag(tag), tr);
    }

    /**
     * @see android.util.Log#e(String, String)
     */
    public static void e(String tag, String msg, Object... argument) {
        if (argument.length == 0) {
            LogUtil.e(getTag(tag), msg);
        } else {
            msg = String.format(msg, argument);
            LogUtil.e(getTag(tag), msg);
        }
    }

    /**
     * @see android.util.Log#e(String, String, Throwable)
     */
    public static void e(String tag, String msg, Throwable tr) {
        LogUtil.e(getTag(tag), msg, tr);
    }
}
