/*
 * Makes each pool thread under the name file-logger, at the lowest Java thread priority.
 */
package app.logging;

import java.util.concurrent.ThreadFactory;

public final class LogThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "file-logger");
        thread.setPriority(Thread.MIN_PRIORITY);
        return thread;
    }
}
