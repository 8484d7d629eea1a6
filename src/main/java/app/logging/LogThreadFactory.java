package app.logging;

import com.android.camera.log.FileLogger;

import java.util.concurrent.ThreadFactory;

public final class LogThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable runnable) {
        int level = FileLogger.level; // ensures FileLogger is initialized
        Thread thread = new Thread(runnable, "file-logger");
        // Priority 1 equals Thread.MIN_PRIORITY, the lowest scheduling hint Java allows.
        thread.setPriority(1);
        return thread;
    }
}
