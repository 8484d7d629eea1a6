package com.xiaomi.camera.mivi;

import android.media.Image;

import com.android.camera.log.Log;
import com.android.camera.log.LogK;
import com.xiaomi.camera.core.ParallelTaskData;
import com.xiaomi.camera.mivi.qcom.bean.ResultOutputData;

/**
 * Base implementation. Storing calls do nothing, and queries return empty, 0, null or false. Only
 * snapshot availability, the binder-death flag, the status listener and the key format hold state
 * here. Platform subclasses override the rest.
 */
public class MIVICaptureManagerImpl {
    private static final String TAG = "MIVICaptureManagerImpl";
    protected MIVICaptureManager.MIVIStatusListener mMIVIStatusListener;
    /**
     * Starts at 1, so snapshots count as available before the service reports anything. Volatile,
     * so a write is visible to readers on other threads.
     */
    private volatile int mSnapshotAvailability = 1;
    private volatile boolean mMIVIBinderDied = false;

    public boolean isSnapshotAvailable() {
        // Any positive value means available. Zero and negative values mean not available.
        boolean available = mSnapshotAvailability > 0;
        Log.i(TAG, "isSnapshotAvailable: " + available);
        return available;
    }

    public void setSnapshotAvailability(int snapshotAvailability) {
        LogK.i(TAG, "setSnapshotAvailability: " + snapshotAvailability);
        mSnapshotAvailability = snapshotAvailability;
    }

    public boolean isMIVIBinderDied() {
        return mMIVIBinderDied;
    }

    public void setMIVIBinderDied(boolean MIVIBinderDied) {
        mMIVIBinderDied = MIVIBinderDied;
    }

    /**
     * Joins name and frame with "|", e.g. ("IMG_A", 42) gives "IMG_A|42".
     */
    public String createKey(String str, long j) {
        return str + "|" + j;
    }

    public void setMIVIStatusListener(MIVICaptureManager.MIVIStatusListener mIVIStatusListener) {
        mMIVIStatusListener = mIVIStatusListener;
    }

    /**
     * Empty here. The facade returns "NULL" only when no implementation exists at all.
     */
    public String getTaskSize() {
        return "";
    }

    public void addAll(long frameNumber, String pictureName, ParallelTaskData parallelTaskData, MIVICaptureManager.FinalPictureListener finalPictureListener,
            String smallPicReason) {}

    public void addJpegListener(MIVICaptureManager.JpegListener jpegListener, long j, String str) {}

    public void addListener(long frameNumber, String str, MIVICaptureManager.FinalPictureListener finalPictureListener, String smallPicReason) {}

    public void addListener(String str, MIVICaptureManager.BgCallBackListener bgCallBackListener) {}

    public void addListener(String pictureName, MIVICaptureManager.FinalPictureListener finalPictureListener, String smallPicReason) {}

    public void addPassedProcessPictureListener(MIVICaptureManager.FinalPictureListener finalPictureListener) {}

    public void clearAllParallelTaskData() {}

    public void clearAllParallelTaskDataAndSaveTaskByProviderDied() {}

    public int getJpegListenerMapSize() {
        return 0;
    }

    public int getListenerMapSize() {
        return 0;
    }

    public ParallelTaskData getParallelTaskData(String str, long j, boolean z) {
        return null;
    }

    public Image getPendingEarlyImage(long j) {
        return null;
    }

    public boolean hasParallelTaskData() {
        return false;
    }

    public void notifyCaptureCompleted(String pictureName, long frameNumber) {}

    public void notifyCaptureFailed(String pictureName, long frameNumber, String smallPicReason) {}

    public void notifyDataReady(long j, String str, long j2) {}

    public void notifyFinish(ParallelTaskData parallelTaskData, String str) {}

    public void notifyFinish(ResultOutputData resultOutputData, String str) {}

    public void putPendingEarlyImage(Image image) {}

    public void releaseData(ResultOutputData resultOutputData) {}

    public void releaseData(String str, long j) {}

    public void releaseUnuseEarlyImage(long j) {}

    public void removeJpegListener(long j, String str) {}

    public void removeListener(String pictureName) {}

    public void removePendingEarlyImage(long j) {}

    public void sendCheckTimeout(boolean z, long times) {}

    public void setIsLongExp(boolean z) {}
}
