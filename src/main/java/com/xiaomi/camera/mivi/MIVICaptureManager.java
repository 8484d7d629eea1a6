/*
 * Static entry point for the MIVI capture pipeline. Each call is forwarded to one
 * MIVICaptureManagerImpl, chosen once from the MIVISDKConfig support flags when this class is
 * first loaded. Several kinds of call pass through here to that implementation: listener
 * registration, capture results reported by the background service, parallel task bookkeeping and
 * early-image caching. Two values are kept in static fields here instead of in the implementation:
 * the parallel callback and the image processor listener. The nested interfaces are the callbacks
 * handed to the implementation for completed, failed or ready pictures.
 */
package com.xiaomi.camera.mivi;

import android.media.Image;

import com.xiaomi.camera.core.IYuvProcessor;
import com.xiaomi.camera.core.ParallelCallback;
import com.xiaomi.camera.core.ParallelTaskData;
import com.xiaomi.camera.mivi.mtk.MIVICaptureManagerMtkImpl;
import com.xiaomi.camera.mivi.qcom.MIVICaptureManagerQcomImpl;
import com.xiaomi.camera.mivi.qcom.bean.ResultOutputData;

public class MIVICaptureManager {

    /**
     * JSON reason template; the single %s takes the image name. The type field is mivi or app
     * across these constants, which groups the reasons by the side that reported them.
     */
    public static final String SMALL_REASON_CAPTURE_FAILED =
            "{\"smallPicture\":\"true\",\"type\":\"mivi\",\"reason\":\"onCaptureFailed has been called\",\"imageName\":\"%s\"}";
    public static final String SMALL_REASON_TIMEOUT =
            "{\"smallPicture\":\"true\",\"type\":\"mivi\",\"reason\":\"big picture does still not back to app\",\"imageName\":\"%s\"}";
    public static final String SMALL_REASON_INTERRUPT =
            "{\"smallPicture\":\"true\",\"type\":\"app\",\"reason\":\"ProMode long expose capture has been interrupted\",\"imageName\":\"%s\"}";
    public static final String SMALL_REASON_IMAGE_POOL =
            "{\"smallPicture\":\"true\",\"type\":\"app\",\"reason\":\"ImagePool get image failed\",\"imageName\":\"%s\"}";
    public static final String SMALL_REASON_APP_PROCESS_KILLED =
            "{\"smallPicture\":\"true\",\"type\":\"app\",\"reason\":\"app process was killed\",\"imageName\":\"%s\"}";
    public static final String SMALL_REASON_PROVIDER_DIED =
            "{\"smallPicture\":\"true\",\"type\":\"mivi\",\"reason\":\"provider died\",\"imageName\":\"%s\"}";
    public static final String SMALL_REASON_ABSENT =
            "{\"smallPicture\":\"true\",\"type\":\"app\",\"reason\":\"reason is null\",\"imageName\":\"%s\"}";
    /**
     * Set only in the static block below and never reassigned. It stays null when no support flag
     * is set. In that case the methods that test it for null return defaults (false, 0, "NULL",
     * null), and the methods that call it directly throw NullPointerException.
     */
    private static MIVICaptureManagerImpl IMPL;


    /**
     * Kept here rather than in the implementation, so setting and reading it works even when IMPL
     * is null.
     */
    private static ParallelCallback sParallelCallback;
    private static ImageProcessorListener sImageProcessorListener;

    static {
        // Runs once, on class load. The MIVISDKConfig flags must therefore be set before anything
        // touches this class, and later flag changes do not swap the implementation. The Qcom
        // implementation wins when a Qcom flag and isSupportMIVI2InMTK are both true.
        if (MIVISDKConfig.getInstance().isSupportMIVI2() || MIVISDKConfig.getInstance().isSupportMIVI3OutputJpeg()) {
            IMPL = new MIVICaptureManagerQcomImpl();
        } else if (MIVISDKConfig.getInstance().isSupportMIVI2InMTK()) {
            IMPL = new MIVICaptureManagerMtkImpl();
        }
    }

    private MIVICaptureManager() {
    }

    public static void setParallelCallback(ParallelCallback parallelCallback) {
        sParallelCallback = parallelCallback;
    }

    public static ParallelCallback getParallelCallback() {
        return sParallelCallback;
    }

    public static ImageProcessorListener getImageProcessorListener() {
        return sImageProcessorListener;
    }

    public static void notifyFinish(ParallelTaskData parallelTaskData, String type) {
        IMPL.notifyFinish(parallelTaskData, type);
    }

    public static void notifyDataReady(long frameNumber, String imageName, long requestId) {
        IMPL.notifyDataReady(frameNumber, imageName, requestId);
    }

    public static void notifyFinish(ResultOutputData resultOutputData, String prefix) {
        IMPL.notifyFinish(resultOutputData, prefix);
    }

    public static boolean isSnapshotAvailable() {
        return IMPL.isSnapshotAvailable();
    }

    public static void setSnapshotAvailability(int snapshotAvailability) {
        IMPL.setSnapshotAvailability(snapshotAvailability);
    }

    /**
     * Null-guarded: reports false rather than failing when no implementation was chosen.
     */
    public static boolean isMIVIBinderDied() {
        return IMPL != null && IMPL.isMIVIBinderDied();
    }

    public static void setMIVIBinderDied(boolean binderDied) {
        if (IMPL != null) {
            IMPL.setMIVIBinderDied(binderDied);
        }
    }

    public static void notifyCaptureCompleted(String pictureName, long frameNumber) {
        IMPL.notifyCaptureCompleted(pictureName, frameNumber);
    }

    public static void notifyCaptureFailed(String pictureName, long frameNumber, String reason) {
        IMPL.notifyCaptureFailed(pictureName, frameNumber, reason);
    }

    public static void addJpegListener(JpegListener jpegListener, long frameNumber, String path) {
        IMPL.addJpegListener(jpegListener, frameNumber, path);
    }

    public static void addListener(String path, BgCallBackListener bgCallBackListener) {
        IMPL.addListener(path, bgCallBackListener);
    }

    public static void addListener(long frameNumber, String pictureName, FinalPictureListener finalPictureListener, String prefix) {
        IMPL.addListener(frameNumber, pictureName, finalPictureListener, prefix);
    }

    public static void addListener(String pictureName, FinalPictureListener finalPictureListener, String prefix) {
        IMPL.addListener(pictureName, finalPictureListener, prefix);
    }

    public static void removeListener(String pictureName) {
        IMPL.removeListener(pictureName);
    }

    public static void removeJpegListener(long frameNumber, String path) {
        IMPL.removeJpegListener(frameNumber, path);
    }

    public static void setMIVIStatusListener(MIVIStatusListener statusListener) {
        IMPL.setMIVIStatusListener(statusListener);
    }

    public static void setImageProcessorListener(ImageProcessorListener imageProcessorListener) {
        sImageProcessorListener = imageProcessorListener;
    }

    /**
     * Returns 0 without an implementation, which matches the base class default.
     */
    public static int getListenerMapSize() {
        return IMPL == null ? 0 : IMPL.getListenerMapSize();
    }

    public static int getJpegListenerMapSize() {
        return IMPL == null ? 0 : IMPL.getJpegListenerMapSize();
    }

    public static boolean hasParallelTaskData() {
        return IMPL.hasParallelTaskData();
    }

    public static void releaseData(ResultOutputData resultOutputData) {
        IMPL.releaseData(resultOutputData);
    }

    public static void addAll(long frameNumber, String pictureName, ParallelTaskData parallelTaskData, FinalPictureListener finalPictureListener, String prefix) {
        IMPL.addAll(frameNumber, pictureName, parallelTaskData, finalPictureListener, prefix);
    }

    public static void setPassedProcessPictureListener(FinalPictureListener finalPictureListener) {
        IMPL.addPassedProcessPictureListener(finalPictureListener);
    }

    /**
     * isWaiting is passed through unchanged. The base implementation returns null here, so callers
     * must expect a null task.
     */
    public static ParallelTaskData getParallelTaskData(String pictureName, long frameNumber, boolean isWaiting) {
        return IMPL.getParallelTaskData(pictureName, frameNumber, isWaiting);
    }

    public static void releaseData(String pictureName, long frameNumber) {
        IMPL.releaseData(pictureName, frameNumber);
    }

    public static void sendCheckTimeout(boolean removeAll, long extraDelayTime) {
        IMPL.sendCheckTimeout(removeAll, extraDelayTime);
    }

    public static void setIsLongExp(boolean isLongExp) {
        IMPL.setIsLongExp(isLongExp);
    }

    public static void clearAllParallelTaskData() {
        IMPL.clearAllParallelTaskData();
    }

    public static void clearAllParallelTaskDataAndSaveTaskByProviderDied() {
        IMPL.clearAllParallelTaskDataAndSaveTaskByProviderDied();
    }

    /**
     * "NULL" marks a missing implementation, which keeps it distinct from the base class's empty
     * string.
     */
    public static String getTaskSize() {
        return IMPL != null ? IMPL.getTaskSize() : "NULL";
    }

    public static void removePendingEarlyImage(long timestamp) {
        if (IMPL != null) {
            IMPL.removePendingEarlyImage(timestamp);
        }
    }

    /**
     * All four early-image calls are keyed by timestamp. Without an implementation they do
     * nothing, or return null in the getter's case.
     */
    public static void putPendingEarlyImage(Image image) {
        if (IMPL != null) {
            IMPL.putPendingEarlyImage(image);
        }
    }

    public static Image getPendingEarlyImage(long timestamp) {
        if (IMPL != null) {
            return IMPL.getPendingEarlyImage(timestamp);
        }
        return null;
    }

    public static void releaseUnuseEarlyImage(long timestamp) {
        if (IMPL != null) {
            IMPL.releaseUnuseEarlyImage(timestamp);
        }
    }

    /**
     * Registered per path through addListener(String, BgCallBackListener). Its two methods take
     * the same arguments as notifyCaptureCompleted and notifyCaptureFailed.
     */
    public interface BgCallBackListener {

        void onCaptureCompleted(String pictureName, long frameNumber);

        void onCaptureFailed(String pictureName, long frameNumber, String reason);
    }

    /**
     * Registered per picture name, with a prefix, through addListener or addAll.
     * setPassedProcessPictureListener also accepts one without a name.
     */
    public interface FinalPictureListener {
        void onImageReceived(ResultOutputData resultOutputData);

        void onCaptureFailed(String reason);

        void onCaptureCompleted();
    }

    public interface ImageProcessorListener {
        /**
         * @return camera image processor
         */
        IYuvProcessor getYuvProcessor();
    }

    /**
     * Keyed by frame number and path in addJpegListener and removeJpegListener. onDataReady
     * receives a request id, as notifyDataReady does.
     */
    public interface JpegListener {
        void onDataReady(long requestId);

        void onImageReceived(ParallelTaskData parallelTaskData, byte[] data, String type);
    }


    /**
     * Stored by setMIVIStatusListener in the implementation's mMIVIStatusListener field.
     */
    public interface MIVIStatusListener {
        void onIdle();
    }
}
