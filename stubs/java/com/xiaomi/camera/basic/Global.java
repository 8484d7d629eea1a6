/* Stand-in for the host camera app's globals; this app is not that host and has no app id there. */
package com.xiaomi.camera.basic;

public class Global {
    public static int getApplicationId() {
        return 0;
    }
}
