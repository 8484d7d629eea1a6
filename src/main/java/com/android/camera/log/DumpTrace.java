package com.android.camera.log;

/**
 * Util to get stack trace.
 */

public final class DumpTrace {

    private DumpTrace() {
    }

    private static String getCaller(StackTraceElement[] trace, int calledFrom) {
        // Offset 4 skips the innermost frames, which include getStackTrace and getCallers, so
        // calledFrom 0 names the first frame past them.
        final int depth = 4;
        if (calledFrom + depth < trace.length) {
            StackTraceElement stackTrace = trace[calledFrom + depth];
            return stackTrace.toString();
        } else {
            return "<bottom of call stack>";
        }
    }

    /**
     * Return call stack trace.
     *
     * @param maxDepth number of callers to include.
     * @return call stack trace.
     */
    public static String getCallers(int maxDepth) {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        StringBuilder caller = new StringBuilder();
        // Every entry, the last included, is followed by ", ". A maxDepth of zero or less gives an
        // empty string.
        for (int calledFrom = 0; calledFrom < maxDepth; calledFrom++) {
            caller.append(getCaller(stackTrace, calledFrom)).append(", ");
        }
        return caller.toString();
    }
}
