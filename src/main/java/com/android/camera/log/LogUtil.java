package com.android.camera.log;

import android.os.Build;
import android.text.TextUtils;

import com.mi.config.Device;
import android.os.SystemProperties;

/**
 * LogUtil (wrapper of {@link android.util.Log})
 *
 * <p>Every message that passes the level check is written both to logcat and to {@link FileLogger}.
 *
 * <p>A message is logged when its level is not below {@link #LOG_LEVEL}, or when
 * {@link android.util.Log#isLoggable(String, int)} returns true for the tag prefix defined in
 * {@link Prefix}.
 */
public class LogUtil {

    /*
     * Log levels, matching the priorities of android.util.Log.
     */
    public static final int VERBOSE = 2;
    public static final int DEBUG = 3;
    public static final int INFO = 4;
    public static final int WARN = 5;
    public static final int ERROR = 6;
    public static final int ASSERT = 7;

    /**
     * True only on stable builds that are not debuggable; it alone decides which property path
     * sets LOG_LEVEL.
     */
    public static final boolean IS_USER_STABLE = Device.isStableRelease && !Device.isDebuggable;

    /**
     * The force_on fallback is true on non-stable builds, so they count as debug OS unless the
     * property says otherwise.
     */
    private static final boolean DEBUG_OS =
            "userdebug".equals(Build.TYPE)
                    || "eng".equals(Build.TYPE)
                    || SystemProperties.getBoolean("persist.sys.miui.cam.force_on", !Device.isStableRelease);

    /**
     * Global log level control, message will be ignored if its level less than {@link #LOG_LEVEL}.
     *
     * <p>On user stable builds it comes from "persist.sys.miui.cam.log_level", capped by
     * "persist.logd.limit" ({@link #VERBOSE} if the camera property is empty). Otherwise it comes from
     * "persist.sys.miui.cam.tmp_level" ({@link #VERBOSE} by default).
     */
    private static int LOG_LEVEL;

    static {
        if (IS_USER_STABLE) {
            int maxLimit = LogUtil.WARN;
            // An unset logd limit is read as "Warn"; any unrecognised value also ends up as WARN.
            String logLimit = SystemProperties.get("persist.logd.limit", "Warn");
            if (logLimit != null) {
                switch (logLimit) {
                    case "Verbose":
                        maxLimit = LogUtil.VERBOSE;
                        break;
                    case "Debug":
                        maxLimit = LogUtil.DEBUG;
                        break;
                    case "Info":
                        maxLimit = LogUtil.INFO;
                        break;
                    case "Warn":
                        maxLimit = LogUtil.WARN;
                        break;
                    case "Error":
                        maxLimit = LogUtil.ERROR;
                        break;
                    case "Off":
                        // "Off" gives no cap, because min() with Integer.MAX_VALUE always returns
                        // the camera level unchanged.
                        maxLimit = Integer.MAX_VALUE;
                        break;
                    default:
                        maxLimit = LogUtil.WARN;
                }
            }
            int logLevel;
            String cameraLimit = SystemProperties.get("persist.sys.miui.cam.log_level");
            // An empty camera property means VERBOSE, and the logd limit is skipped entirely.
            if (TextUtils.isEmpty(cameraLimit)) {
                logLevel = LogUtil.VERBOSE;
            } else {
                try {
                    logLevel = Integer.valueOf(cameraLimit);
                } catch (NumberFormatException e) {
                    // A non-numeric value falls back to INFO, but it is still capped below.
                    logLevel = LogUtil.INFO;
                }
                // Lowers the threshold, so more messages pass. For example, camera level "6" with
                // limit "Debug" gives min(6, 3) = 3, so DEBUG and above are logged.
                logLevel = Math.min(logLevel, maxLimit);
            }

            LOG_LEVEL = logLevel;
        } else {
            // On every other build the logd limit is ignored and the tmp_level property is used as
            // is.
            LOG_LEVEL = SystemProperties.getInt("persist.sys.miui.cam.tmp_level", LogUtil.VERBOSE);
        }
    }

    public static boolean isDebugOsBuild() {
        return DEBUG_OS;
    }

    /**
     * Returns true if the level reaches {@link #LOG_LEVEL} or if {@link
     * Prefix#CAMERA_LOGTAG_PREFIX} is loggable at that level. The tag argument is not used.
     */
    static boolean isLoggable(String tag, int level) {
        // Because of the OR, the prefix check can only enable messages below LOG_LEVEL and never
        // suppresses any.
        return LOG_LEVEL <= level || android.util.Log.isLoggable(Prefix.CAMERA_LOGTAG_PREFIX, level);
    }

    /**
     * include stack info
     */
    public static void i(String tag, String msg, Throwable tr) {
        if (isLoggable(tag, INFO)) {
            // The file log and logcat are gated by the same check, so they always receive the same
            // messages.
            FileLogger.i(tag, msg, tr);
            android.util.Log.i(tag, msg, tr);
        }
    }

    /**
     * exclude stack info
     */
    public static void i(String tag, String msg) {
        if (isLoggable(tag, INFO)) {
            FileLogger.i(tag, msg);
            android.util.Log.i(tag, msg);
        }
    }

    /**
     * Logs without stack info. Please Using {@link #i(String, String, Throwable)} if you want to
     * show stack info.
     */
    public static void log(int priority, String tag, String msg) {
        // The priority is compared with LOG_LEVEL as a raw number, so callers should pass one of
        // the level constants above.
        if (isLoggable(tag, priority)) {
            FileLogger.log(priority, tag, msg);
            android.util.Log.println(priority, tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (isLoggable(tag, VERBOSE)) {
            FileLogger.v(tag, msg);
            android.util.Log.v(tag, msg);
        }
    }

    public static void v(String tag, String msg, Throwable tr) {
        if (isLoggable(tag, VERBOSE)) {
            FileLogger.v(tag, msg, tr);
            android.util.Log.v(tag, msg, tr);
        }
    }

    public static void d(String tag, String msg) {
        if (isLoggable(tag, DEBUG)) {
            FileLogger.d(tag, msg);
            android.util.Log.d(tag, msg);
        }
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (isLoggable(tag, DEBUG)) {
            FileLogger.d(tag, msg, tr);
            android.util.Log.d(tag, msg, tr);
        }
    }

    public static void w(String tag, String msg) {
        if (isLoggable(tag, WARN)) {
            FileLogger.w(tag, msg);
            android.util.Log.w(tag, msg);
        }
    }

    /**
     * include stack info
     */
    public static void w(String tag, Throwable tr) {
        if (isLoggable(tag, WARN)) {
            FileLogger.w(tag, "", tr);
            android.util.Log.w(tag, tr);
        }
    }

    /**
     * include stack info
     */
    public static void w(String tag, String msg, Throwable tr) {
        if (isLoggable(tag, WARN)) {
            FileLogger.w(tag, msg, tr);
            android.util.Log.w(tag, msg, tr);
        }
    }

    public static void e(String tag, String msg) {
        if (isLoggable(tag, ERROR)) {
            FileLogger.e(tag, msg);
            android.util.Log.e(tag, msg);
        }
    }

    /**
     * include stack info
     */
    public static void e(String tag, String msg, Throwable tr) {
        if (isLoggable(tag, ERROR)) {
            FileLogger.e(tag, msg, tr);
            android.util.Log.e(tag, msg, tr);
        }
    }
}
