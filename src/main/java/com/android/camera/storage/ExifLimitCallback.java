/*
 * Reacts to EXIF size overruns reported through OverrunCallback: each callback logs the reported
 * length and asks PerformanceManager to check a systrace dump for a matching error event.
 */
package com.android.camera.storage;

import com.android.camera.log.Log;
import com.android.camera.performance.Action;
import com.android.camera.performance.PerformanceManager;
import com.miui.camerainfra.exif.limit.OverrunCallback;

public class ExifLimitCallback implements OverrunCallback {

    private String TAG = "ExifLimitCallback";

    @Override
    public void overrunTotalLength(int totalLength) {
        // An overrun of the total length is logged at error level, whereas a single tag's IFD
        // overrun below is only a warning.
        Log.e(TAG, "overrunTotalLength totalLength = " + totalLength);
        PerformanceManager
                .getInstance()
                .checkDumpSystrace(Action.Event.ERROR_EXIF_TOTAL_LENGTH, 3000L);
    }

    @Override
    public void overrunIfdLength(String tagName, int ifdLength) {
        Log.w(TAG, "overrunIfdLength tagName = " + tagName + " ifdLength = " + ifdLength);
        PerformanceManager
                .getInstance()
                .checkDumpSystrace(Action.Event.ERROR_EXIF_IFD_LENGTH, 3000L);
    }
}
