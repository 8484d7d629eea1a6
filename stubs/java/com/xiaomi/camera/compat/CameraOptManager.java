/* Stand-in for the host camera app's CPU-boost and memory-reclaim hooks into the ROM: no-ops here. */
package com.xiaomi.camera.compat;

public class CameraOptManager {
    public static void adjBoost(int durationMs, int level) {
    }

    public static void reclaimMemoryForCamera(int moduleIndex, int cameraId, int snapshotInfo) {
    }
}
