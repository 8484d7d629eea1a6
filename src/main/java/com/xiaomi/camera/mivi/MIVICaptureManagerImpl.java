/*
 * Base implementation behind MIVICaptureManager. It keeps the snapshot-availability value, the
 * binder-death flag and the status listener. Every other operation is an empty method or returns a
 * neutral value: 0, null, false or an empty string. The Qcom and Mtk subclasses extend it, and
 * callers going through the facade get these defaults for any method a subclass does not override.
 */
package com.xiaomi.camera.mivi;

import android.media.Image;

import com.android.camera.log.Log;
import com.android.camera.log.LogK;
import com.xiaomi.camera.core.ParallelTaskData;
import com.xiaomi.camera.mivi.qcom.bean.ResultOutputData;

public class MIVICaptureManagerImpl {
    private static final String TAG = "MIVICaptureManagerImpl";
    /**
     * Protected so subclasses can call the status listener directly.
     */
    protected MIVICaptureManager.MIVIStatusListener mMIVIStatusListener;
    /**
     * Starts at 1, so snapshots count as available before the service reports anything. It is
     * volatile because it is written from the service callbacks and read from other threads.
     */
    private volatile int mSnapshotAvailability = 1;
    private volatile boolean mMIVIBinderDied = false;

    public boolean isSnapshotAvailable() {
        // Any positive value means available; zero and negative values do not. For example, 2
        // gives true and 0 gives false.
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

    public void setMIVIBinderDied(boolean binderDied) {
        mMIVIBinderDied = binderDied;
    }

    /**
     * Joins name and frame with a pipe; for example, ("IMG_1", 42) gives "IMG_1|42".
     */
    public String createKey(String pictureName, long frameNumber) {
        return pictureName + "|" + frameNumber;
    }

    public void setMIVIStatusListener(MIVICaptureManager.MIVIStatusListener statusListener) {
        mMIVIStatusListener = statusListener;
    }

    /**
     * Empty here. The facade returns "NULL" only when there is no implementation at all, so the
     * two cases can be told apart.
     */
    public String getTaskSize() {
        return "";
    }

    /**
     * From here down, every method is an empty hook or a neutral default for subclasses to
     * override.
     */
    public void addAll(long frameNumber, String pictureName, ParallelTaskData parallelTaskData, MIVICaptureManager.FinalPictureListener finalPictureListener,
            String prefix) {}

    public void addJpegListener(MIVICaptureManager.JpegListener jpegListener, long frameNumber, String path) {}

    public void addListener(long frameNumber, String pictureName, MIVICaptureManager.FinalPictureListener finalPictureListener, String prefix) {}

    public void addListener(String path, MIVICaptureManager.BgCallBackListener bgCallBackListener) {}

    public void addListener(String pictureName, MIVICaptureManager.FinalPictureListener finalPictureListener, String prefix) {}

    public void addPassedProcessPictureListener(MIVICaptureManager.FinalPictureListener finalPictureListener) {}

    public void clearAllParallelTaskData() {}

    public void clearAllParallelTaskDataAndSaveTaskByProviderDied() {}

    public int getJpegListenerMapSize() {
        return 0;
    }

    public int getListenerMapSize() {
        return 0;
    }

    public ParallelTaskData getParallelTaskData(String pictureName, long frameNumber, boolean isWaiting) {
        return null;
    }

    public Image getPendingEarlyImage(long timestamp) {
        return null;
    }

    public boolean hasParallelTaskData() {
        return false;
    }

    public void notifyCaptureCompleted(String pictureName, long frameNumber) {}

    public void notifyCaptureFailed(String pictureName, long frameNumber, String reason) {}

    public void notifyDataReady(long frameNumber, String imageName, long requestId) {}

    public void notifyFinish(ParallelTaskData parallelTaskData, String type) {}

    public void notifyFinish(ResultOutputData resultOutputData, String prefix) {}

    public void putPendingEarlyImage(Image image) {}

    public void releaseData(ResultOutputData resultOutputData) {}

    public void releaseData(String pictureName, long frameNumber) {}

    public void releaseUnuseEarlyImage(long timestamp) {}

    public void removeJpegListener(long frameNumber, String path) {}

    public void removeListener(String pictureName) {}

    public void removePendingEarlyImage(long timestamp) {}

    public void sendCheckTimeout(boolean removeAll, long extraDelayTime) {}

    public void setIsLongExp(boolean isLongExp) {}
}
