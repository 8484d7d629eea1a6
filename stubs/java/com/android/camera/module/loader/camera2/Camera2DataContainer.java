/* Stand-in for the host camera app's camera state: this app opens no camera through it. */
package com.android.camera.module.loader.camera2;

public class Camera2DataContainer {
    private static final Camera2DataContainer INSTANCE = new Camera2DataContainer();

    public static Camera2DataContainer getInstance() {
        return INSTANCE;
    }

    public int getActualCameraId() {
        return -1;
    }
}
