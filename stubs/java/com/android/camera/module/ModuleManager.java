/* Stand-in for the host camera app's module registry: this app has no camera modules. */
package com.android.camera.module;

public class ModuleManager {
    public static int getActiveModuleIndex() {
        return -1;
    }
}
