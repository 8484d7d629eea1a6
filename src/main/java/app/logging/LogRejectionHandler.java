/*
 * Handles tasks that a thread pool refuses by logging a warning with the task's string form under
 * the FileLogger tag; the task itself is not run.
 */
package app.logging;

import com.android.camera.log.Log;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public final class LogRejectionHandler implements RejectedExecutionHandler {
    @Override
    public final void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
        Log.w("FileLogger", "rejectedExecution " + runnable);
    }
}
