/* Stand-in for the host camera app's performance tracer: actions are not traced here. */
package com.android.camera.performance;

public class PerformanceManager {
    private static final PerformanceManager INSTANCE = new PerformanceManager();

    public static PerformanceManager getInstance() {
        return INSTANCE;
    }

    public void startAction(String action) {
    }

    public void endAction(String action) {
    }
}
