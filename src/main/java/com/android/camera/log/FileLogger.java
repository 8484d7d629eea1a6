package com.android.camera.log;

import app.logging.LogRejectionHandler;
import app.logging.LogThreadFactory;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class FileLogger {
    // not a compile-time constant, so reading it runs the static initializer below
    public static final int level;

    static {
        level = 0;
        LogThreadFactory factory = new LogThreadFactory();
        // One worker and an unbounded queue, so tasks are rejected only after shutdown, never for
        // lack of capacity.
        new ThreadPoolExecutor(1, 1, 0L, TimeUnit.SECONDS, new LinkedBlockingQueue(), factory, new LogRejectionHandler());
        new StringBuilder("[").append(android.os.Process.myPid()).append("-");
    }
}
