/*
 * The start: Robolectric hosts the app as a device would. It creates the application from the
 * manifest and launches the launcher activity on the stand-in device (DeviceSetup), prints the
 * texts and buttons on screen, saves a PNG of the window as target/start.png and ends. The feature
 * table is chosen with -Dfeatures=xring (background capture service) or qcom (the default).
 */
package com.xiaomi.cameratools.host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

public class Start {
    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(StartHost.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
