/*
 * Formats each log call into a complete line on the calling thread, stamping the time, pid and
 * thread id there, then queues an append of that line on a single-thread executor. The worker
 * opens the log file in append mode for each line, so no file stays open between writes. A missing
 * application or a failed write drops the line.
 */
package com.android.camera.log;

import android.app.ActivityThread;
import android.app.Application;

import app.logging.LogRejectionHandler;
import app.logging.LogThreadFactory;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Appends every line it is given, at or above {@link #level}, to the file {@link #LOG_FILE_NAME} in
 * the application's files directory. Lines are written in order on the one "file-logger" thread.
 */
public class FileLogger {
    public static final String LOG_FILE_NAME = "camera.log";
    public static final int level;
    private static final ThreadPoolExecutor sExecutor;
    private static final String sLinePrefix;

    static {
        // log discards any priority below this value.
        level = 0;
        LogThreadFactory factory = new LogThreadFactory();
        // With one core thread, one maximum thread and an unbounded queue, tasks run one at a time
        // in submission order, and the pool never refuses a task for being full.
        sExecutor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.SECONDS, new LinkedBlockingQueue(), factory, new LogRejectionHandler());
        // Built once; with pid 1234 it is "[1234-", and each line adds its thread id and "] ".
        sLinePrefix = new StringBuilder("[").append(android.os.Process.myPid()).append("-").toString();
    }

    public static void v(String tag, String msg) {
        log(LogUtil.VERBOSE, tag, msg);
    }

    public static void v(String tag, String msg, Throwable tr) {
        log(LogUtil.VERBOSE, tag, withTrace(msg, tr));
    }

    public static void d(String tag, String msg) {
        log(LogUtil.DEBUG, tag, msg);
    }

    public static void d(String tag, String msg, Throwable tr) {
        log(LogUtil.DEBUG, tag, withTrace(msg, tr));
    }

    public static void i(String tag, String msg) {
        log(LogUtil.INFO, tag, msg);
    }

    public static void i(String tag, String msg, Throwable tr) {
        log(LogUtil.INFO, tag, withTrace(msg, tr));
    }

    public static void w(String tag, String msg) {
        log(LogUtil.WARN, tag, msg);
    }

    public static void w(String tag, String msg, Throwable tr) {
        log(LogUtil.WARN, tag, withTrace(msg, tr));
    }

    public static void e(String tag, String msg) {
        log(LogUtil.ERROR, tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        log(LogUtil.ERROR, tag, withTrace(msg, tr));
    }

    private static String withTrace(String msg, Throwable tr) {
        return msg + '\n' + android.util.Log.getStackTraceString(tr);
    }

    /**
     * A line reads "[pid-tid] time P/tag: msg", P being the priority's letter (V, D, I, W, E, A).
     */
    public static void log(int priority, String tag, String msg) {
        if (priority < level) {
            return;
        }
        // A new formatter is made per call because SimpleDateFormat is not safe to share across
        // threads; the time is when log is called, not when the line is written.
        String time = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.ENGLISH).format(new Date());
        // The letter is indexed by offset from VERBOSE: VERBOSE + 3 picks 'W', and a priority
        // outside VERBOSE..ASSERT gives '?'.
        char letter = priority >= LogUtil.VERBOSE && priority <= LogUtil.ASSERT ? "VDIWEA".charAt(priority - LogUtil.VERBOSE) : '?';
        String line = sLinePrefix + android.os.Process.myTid() + "] " + time + " " + letter + "/" + tag + ": " + msg + "\n";
        sExecutor.execute(() -> append(line));
    }

    private static void append(String line) {
        Application application = ActivityThread.currentApplication();
        // Without a current application there is no files directory, so the line is dropped.
        if (application == null) {
            return;
        }
        try (FileWriter writer = new FileWriter(new File(application.getFilesDir(), LOG_FILE_NAME), true)) {
            writer.write(line);
        } catch (IOException e) {
            // The line is lost; the failure goes only to the system log.
            android.util.Log.w("FileLogger", "append: " + e);
        }
    }
}
