/*
 * Tracks in-flight captures by a key built from picture name and frame number, pairing each
 * capture's task data with a final-picture listener. Completion, failure and final-image callbacks
 * are posted to the image-process scheduler, look up the listener and then release the capture's
 * registrations. getParallelTaskData can block on a monitor until addParallelTaskData supplies the
 * matching entry or a deadline passes. A handler thread runs a timeout sweep that fails captures
 * older than 40 seconds and rearms itself while work remains. Early images queued into a HAL pool
 * are held by timestamp until they are used or released.
 */
package com.xiaomi.camera.mivi.qcom;

import android.media.Image;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.xiaomi.cameratools.calibration.utils.ImageFileUtil;
import com.android.camera.db.DbRepository;
import com.android.camera.log.Log;
import com.android.camera.log.LogC;
import com.android.camera.storage.ThumbnailClearExecutor;
import com.xiaomi.camera.base.RxJavaExt;
import com.xiaomi.camera.compat.CameraOptManager;
import com.xiaomi.camera.core.ParallelTaskData;
import com.xiaomi.camera.mivi.ImagePoolAdapter;
import com.xiaomi.camera.mivi.MIVICaptureManager;
import com.xiaomi.camera.mivi.MIVICaptureManagerImpl;
import com.xiaomi.camera.mivi.MIVISDKConfig;
import com.xiaomi.camera.mivi.qcom.bean.ResultOutputData;
import com.xiaomi.camera.mivi.util.LogPrefixUtil;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class MIVICaptureManagerQcomImpl extends MIVICaptureManagerImpl {
    private static final String TAG = "MIVICaptureManager";

    /**
     * Task data per capture key; compound access goes through mParallelTaskDataLock, whose monitor
     * also wakes threads blocked in getParallelTaskData.
     */
    private ConcurrentHashMap<String, ParallelTaskData> mParallelTaskDataMap = new ConcurrentHashMap<>();
    private final Object mParallelTaskDataLock = new Object();
    /**
     * Holds the images returned by queueImageToHalPool, keyed by each image's own timestamp, until
     * they are removed or released.
     */
    private final ConcurrentHashMap<Long, Image> mPendingEarlyImage = new ConcurrentHashMap<>();

    /**
     * Static, so every instance shares it; keys are the hashCode of either a bare pictureName or a
     * full capture key, so two strings with equal hashes share one slot.
     */
    private static ConcurrentHashMap<Integer, MIVICaptureManager.FinalPictureListener> mListenerMap = new ConcurrentHashMap<>();
    /**
     * Fair lock guarding check-then-act sequences on mListenerMap; being reentrant, addAll can
     * hold it while calling addListener, which takes it again.
     */
    public static Lock mListenerLock = new ReentrantLock(true);
    /**
     * Last-resort receiver in notifyFinish, used only when neither the capture key nor the bare
     * pictureName has a listener.
     */
    private MIVICaptureManager.FinalPictureListener mPassedProcessPictureListener;
    /**
     * Upper bound in milliseconds for the wait in getParallelTaskData.
     */
    private static final int MAX_GET_PARALLEL_TASK_DATA_WAIT_TIME = 10000;
    /**
     * Serves as the sweep delay, as the age above which a capture counts as timed out, and as the
     * picture age beyond which getParallelTaskData does not wait.
     */
    private static final int MAX_WAITING_FINAL_IMAG_TIME_MS = 40 * 1000;
    private HandlerThread mWorkThread;
    private Handler mHandler;
    private static final int MSG_CHECK_FINAL_IMAG_TIMEOUT_TASK = 1;
    /**
     * While true, checkTimeoutTask returns at once, so it neither fails captures nor rearms
     * itself.
     */
    private boolean mIsLongExp;

    public MIVICaptureManagerQcomImpl() {
        mWorkThread = new HandlerThread("MIVICaptureManagerThread");
        mWorkThread.start();
        // Bound to the worker looper, so timeout sweeps run one at a time off the caller threads.
        mHandler = new Handler(mWorkThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case MSG_CHECK_FINAL_IMAG_TIMEOUT_TASK:
                        checkTimeoutTask();
                        break;
                }
            }
        };
    }

    @Override
    public void addListener(String pictureName, final MIVICaptureManager.FinalPictureListener finalPictureListener, final String prefix) {
        // Name-only registration keeps the first listener; a later one for the same name is
        // ignored, and a frame-specific registration for that name removes it.
        mListenerLock.lock();
        if (!mListenerMap.containsKey(pictureName.hashCode())) {
            Log.d(TAG, prefix + "addListener: pictureName: " + pictureName + ", listener: " + finalPictureListener);
            mListenerMap.put(pictureName.hashCode(), finalPictureListener);
        }
        mListenerLock.unlock();
    }

    @Override
    public void addListener(long frameNumber, String pictureName, final MIVICaptureManager.FinalPictureListener finalPictureListener, final String prefix) {
        // A null listener is dropped before any lock is taken, leaving any existing registration
        // untouched.
        if (finalPictureListener == null) return;
        String key = createKey(pictureName, frameNumber);
        mListenerLock.lock();
        Log.d(TAG, prefix + String.format(Locale.ENGLISH,
                "addListener: key: %s, listener: %s", key, finalPictureListener));
        // A frame-specific listener overwrites an earlier one for the same key, then the name-only
        // fallback is removed so later lookups hit the key entry.
        mListenerMap.put(key.hashCode(), finalPictureListener);
        if (mListenerMap.containsKey(pictureName.hashCode())) {
            Log.d(TAG, prefix + "addListener: remove FinalPictureListener from mListenerMap " + pictureName);
            mListenerMap.remove(pictureName.hashCode());
        }
        mListenerLock.unlock();
    }

    @Override
    public void addAll(long frameNumber, String pictureName, ParallelTaskData data, MIVICaptureManager.FinalPictureListener listener, String prefix) {
        String key = createKey(pictureName, frameNumber);
        // Task data is stored and waiters are woken before the listener exists, so a woken reader
        // may briefly find data with no listener.
        addParallelTaskData(key, data, prefix);
        mListenerLock.lock();
        addListener(frameNumber, pictureName, listener, prefix);
        mListenerLock.unlock();
    }

    @Override
    public void addPassedProcessPictureListener(MIVICaptureManager.FinalPictureListener finalPictureListener) {
        mPassedProcessPictureListener = finalPictureListener;
    }

    private void addParallelTaskData(String key, ParallelTaskData data, String prefix) {
        synchronized (mParallelTaskDataLock) {
            Log.d(TAG, prefix + "addParallelTaskData: "+ data + ", key: " + key + ", size: " + mParallelTaskDataMap.size());
            mParallelTaskDataMap.put(key, data);
            mParallelTaskDataLock.notifyAll();
        }
    }

    @Override
    public ParallelTaskData getParallelTaskData(String pictureName, long frameNumber, boolean isWaiting) {
         // Outside the MIUI camera no task data is looked up and null is returned.
         if (!MIVISDKConfig.getInstance().isMiuiCamera()) {
            return null;
        }

        synchronized (mParallelTaskDataLock) {
            String key = createKey(pictureName, frameNumber);
            String prefix = LogPrefixUtil.getPrefix(pictureName);
            Log.d(TAG, prefix + "getParallelTaskData:  key: " + key);

            // wait up to 10s if the parallel task data is not there yet
            long imageTimeStamp = ImageFileUtil.parseImageName(pictureName);
            long imageDeltaTime = 0;
            if (imageTimeStamp > 0) {
                imageDeltaTime = System.currentTimeMillis() - imageTimeStamp;
            }
            if (imageDeltaTime < MAX_WAITING_FINAL_IMAG_TIME_MS) {
                // Called while holding mParallelTaskDataLock, which Object.wait requires; the wait
                // releases the monitor so addParallelTaskData can enter and notify.
                judgeWaitIfNull(key, isWaiting);
            } else {
                Log.d(TAG, prefix + "getParallelTaskData: elapsedTime = " + imageDeltaTime + ", dateTaken: " + imageTimeStamp);
            }

            ParallelTaskData data = mParallelTaskDataMap.get(key);
            Log.d(TAG, prefix + "getParallelTaskData: return data: " + data);

            return data;
        }
    }

    private void judgeWaitIfNull(String key, boolean isWaiting) {
        // Data added for another key also wakes this waiter, which then waits out the rest of
        // the time.
        long deadline = System.currentTimeMillis() + MAX_GET_PARALLEL_TASK_DATA_WAIT_TIME;
        long remaining;
        while (!mParallelTaskDataMap.containsKey(key) && isWaiting
                && (remaining = deadline - System.currentTimeMillis()) > 0) {
            try {
                Log.d(TAG, "getParallelTaskData: start wait for parallel task data , key: " + key);
                mParallelTaskDataLock.wait(remaining);
            } catch (InterruptedException e) {
                Log.w(TAG, "getParallelTaskData: timeout(10s)");
                Thread.currentThread().interrupt();
                break;
            }
        }
    }

    @Override
    public void releaseData(ResultOutputData outputData) {
        if (outputData != null) {
            // The output's own buffers are cleared before the registrations for its name and frame
            // are dropped.
            outputData.clearOutputData();
            releaseData(outputData.getPictureName(), outputData.getFrameNumber());
        }
    }

    @Override
    public void releaseData(String pictureName, long frameNumber) {
        String key = createKey(pictureName, frameNumber);
        // Only the frame-specific listener is removed; a name-only listener registered for the
        // same picture stays.
        mListenerMap.remove(key.hashCode());

        if (MIVISDKConfig.getInstance().isMiuiCamera()) {
            synchronized (mParallelTaskDataLock) {
                ParallelTaskData data = mParallelTaskDataMap.remove(key);
                Log.d(TAG, LogPrefixUtil.getPrefix(pictureName) + "releaseData: " + data + ", key: " + key + ", size: " + mParallelTaskDataMap.size());
            }

            // Checked after leaving the lock; once no task data remains, adjBoost(800, 0) is
            // called and the status listener, if set, is told the manager is idle.
            if (!hasParallelTaskData()) {
                CameraOptManager.adjBoost(800, 0);

                if (null != mMIVIStatusListener) {
                    mMIVIStatusListener.onIdle();
                }
            }
        }
    }

    @Override
    public void notifyCaptureCompleted(String pictureName, long frameNumber) {
        // Runs asynchronously; the capture-key listener is tried first, then the bare-name
        // listener, both looked up and called under mListenerLock.
        RxJavaExt.scheduleDirectly(MIVISDKConfig.getInstance().getImageProcessScheduler(), () -> {
            String key = createKey(pictureName, frameNumber);
            mListenerLock.lock();
            MIVICaptureManager.FinalPictureListener listener = mListenerMap.get(key.hashCode());
            LogC.v(TAG, String.format(Locale.ENGLISH, "notifyCaptureCompleted: key: %s, listener: %s", key, listener));
            if (listener != null) {
                listener.onCaptureCompleted();
            } else {
                listener = mListenerMap.get(pictureName.hashCode());
                LogC.v(TAG, String.format(Locale.ENGLISH, "notifyCaptureCompleted: pictureName: %s, listener: %s", pictureName, listener));
                if (listener != null) {
                    listener.onCaptureCompleted();
                } else {
                    Log.w(TAG, LogPrefixUtil.getPrefix(pictureName) + String.format(Locale.ENGLISH,
                            "notifyCaptureCompleted: with null listener," +
                                    "pictureName: %s, frameNumber: %d", pictureName, frameNumber));
                }
            }
            mListenerLock.unlock();
        });

    }

    @Override
    public void notifyFinish(ResultOutputData outputData, String prefix) {
        // Listener lookups here do not take mListenerLock; the lambda also reads outputData, which
        // may be null and then does nothing.
        RxJavaExt.scheduleDirectly(MIVISDKConfig.getInstance().getImageProcessScheduler(), () -> {
            if (outputData == null) {
                return;
            }
            String pictureName = outputData.getPictureName();
            String key = createKey(pictureName, outputData.getFrameNumber());
            MIVICaptureManager.FinalPictureListener listener = mListenerMap.get(key.hashCode());
            Log.d(TAG, prefix + String.format(Locale.ENGLISH, "notifyFinish: key: %s, listener: %s", key, listener));

            // In the MIUI camera an output without task data is treated as one whose final image
            // came after the timeout: registrations are released and no listener hears of it.
            if (outputData.getParallelTaskData() == null && MIVISDKConfig.getInstance().isMiuiCamera()) {
                Log.d(TAG, prefix + "notifyFinish: release data for final image timeout!");
                releaseData(outputData);
                return;
            }
            // Each delivered result restarts the timeout clock by cancelling pending sweeps and
            // posting a fresh one 40 s out.
            sendCheckTimeout(true, 0);
            if (listener != null) {
                LogC.v(TAG, "notifyFinish: finish");
                listener.onImageReceived(outputData);
            } else if (pictureName == null) {
                releaseData(outputData);
                Log.e(TAG, "notifyFinish: xiaomi.snapshot.imageName is null, hal reasons");
                return;
            } else {
                listener = mListenerMap.get(outputData.getPictureName().hashCode());
                Log.d(TAG, prefix + String.format(Locale.ENGLISH, "notifyFinish: pictureName: %s,listener: %s", outputData.getPictureName(), listener));
                if (listener != null) {
                    listener.onImageReceived(outputData);
                } else {
                    Log.w(TAG, prefix + "notifyFinish: with null listener, key: " + key + ", data client id: " + outputData.getClientId() +
                            ", passed process picture listener: " + mPassedProcessPictureListener);
                    // Read into a local once so the null check and the call see the same listener
                    // even if the field changes concurrently.
                    MIVICaptureManager.FinalPictureListener passedListener = mPassedProcessPictureListener;
                    if (passedListener != null) {
                        passedListener.onImageReceived(outputData);
                    }
                }
            }
        });
    }

    @Override
    public void notifyCaptureFailed(String pictureName, long frameNumber, String reason) {
        RxJavaExt.scheduleDirectly(MIVISDKConfig.getInstance().getImageProcessScheduler(), () -> {
            String key = createKey(pictureName, frameNumber);
            mListenerLock.lock();
            MIVICaptureManager.FinalPictureListener listener = mListenerMap.get(key.hashCode());
            String prefix = LogPrefixUtil.getPrefix(pictureName);
            Log.d(TAG, prefix + String.format("notifyCaptureFailed: key: %s, listener: %s", key, listener));
            if (listener != null) {
                Log.w(TAG, prefix + "notifyCaptureFailed: miHalBufferReceiveError");
                listener.onCaptureFailed(reason);
                // The frame-specific listener is dropped once told of the failure; a name-only
                // listener is called but kept.
                mListenerMap.remove(key.hashCode());
            } else {
                listener = mListenerMap.get(pictureName.hashCode());
                Log.d(TAG, prefix + String.format(Locale.ENGLISH, "notifyFinish: pictureName: %s,listener: %s", pictureName, listener));
                if (listener != null) {
                    listener.onCaptureFailed(reason);
                } else {
                    Log.w(TAG, prefix + String.format(Locale.ENGLISH,
                            "notifyCaptureFailed: with null listener," +
                                    "pictureName: %s, frameNumber: %d", pictureName, frameNumber));
                }
            }
            mListenerLock.unlock();

            // Runs after the lock is released; removes the task data as well and may report the
            // manager idle.
            releaseData(pictureName, frameNumber);
        });
    }

    @Override
    public boolean hasParallelTaskData() {
        return !mParallelTaskDataMap.isEmpty();
    }

    @Override
    public int getListenerMapSize() {
        return mListenerMap.size();
    }

    @Override
    public void sendCheckTimeout(boolean removeAll, long extraDelayTime) {
        // Nothing is scheduled once the worker thread has stopped.
        if (mWorkThread.isAlive() && mHandler != null) {
            Log.d(TAG, "sendCheckTimeout, reClocked: " + removeAll);
            if (removeAll) {
                // With removeAll true, earlier pending sweeps collapse into this one; with false
                // another is added. An extraDelayTime of 5000 posts the sweep 45 000 ms out.
                mHandler.removeMessages(MSG_CHECK_FINAL_IMAG_TIMEOUT_TASK);
            }
            mHandler.sendEmptyMessageDelayed(MSG_CHECK_FINAL_IMAG_TIMEOUT_TASK, MAX_WAITING_FINAL_IMAG_TIME_MS + extraDelayTime);
        }
    }

    @Override
    public void setIsLongExp(boolean isLongExp) {
        mIsLongExp = isLongExp;
    }

    private void checkTimeoutTask() {
        if (mIsLongExp) return;
        if (mWorkThread.isAlive() && mHandler != null) {
            long now = System.currentTimeMillis();
            Log.d(TAG, "checkTimeoutTask, size: " + mParallelTaskDataMap.size());
            synchronized (mParallelTaskDataLock) {
                // Removing entries from a ConcurrentHashMap while iterating its values view is
                // allowed; the iterator is weakly consistent and does not throw.
                for (ParallelTaskData data : mParallelTaskDataMap.values()) {
                    // A capture time 45 000 ms before now gives a cost of 45 000 > 40 000, so that
                    // entry is removed and reported failed.
                    long cost = now - data.getCaptureTime();
                    Log.d(TAG, LogPrefixUtil.getPrefix(data.getImageName()) + "checkTimeoutTask, timestamp: " + data.getCaptureTime()
                            + ", cost: " + cost + "ms, savePath: " + data.getSavePath());
                    if (cost > MAX_WAITING_FINAL_IMAG_TIME_MS) {
                        String key = createKey(data.getImageName(), data.getFrameNumber());
                        mParallelTaskDataMap.remove(key);
                        MIVICaptureManager.notifyCaptureFailed(data.getImageName(), data.getFrameNumber(),
                                "{\"smallPicture\":\"true\",\"type\":\"mivi\",\"reason\":\"big picture does still not back to app\",\"imageName\":\"%s\"}");
                    }
                }
            }
            // clear the save tasks whose big picture never came back
            ThumbnailClearExecutor.instance().clearAllDepartedTask("{\"smallPicture\":\"true\",\"type\":\"mivi\",\"reason\":\"big picture does still not back to app\",\"imageName\":\"%s\"}", true, false);
            // The sweep rearms only in the MIUI camera and only while task data or save-task rows
            // remain; otherwise it stays idle until the next sendCheckTimeout.
            if (MIVISDKConfig.getInstance().isMiuiCamera()) {
                int leftDataCount = mParallelTaskDataMap.size();
                List<?> taskItems = DbRepository.dbItemSaveTask().getAllItems();
                int leftTaskCount = taskItems == null ? 0 : taskItems.size();
                Log.d(TAG, "checkTimeoutTask"
                        + ", leftDataCount: "+ leftDataCount
                        + ", leftTaskCount: " + leftTaskCount);
                if (leftDataCount > 0 || leftTaskCount > 0) {
                    // Waiting next message to check timeout tasks if need
                    sendCheckTimeout(true, 0);
                }
            }
        }
    }

    @Override
    public void clearAllParallelTaskData() {
        synchronized (mParallelTaskDataLock) {
            Log.w(TAG, "clearAllParallelTaskData");
            // Clearing does not notify the monitor, so threads already waiting in
            // getParallelTaskData return only when their deadline passes.
            mParallelTaskDataMap.clear();
        }
    }

    @Override
    public void clearAllParallelTaskDataAndSaveTaskByProviderDied() {
        synchronized (mParallelTaskDataLock) {
            Log.w(TAG, "clear all ParallelTaskData and SaveTask by provider died.");
            mParallelTaskDataMap.clear();
        }
        // The departed save tasks are cleared after the lock is released.
        ThumbnailClearExecutor.instance().clearAllDepartedTask("{\"smallPicture\":\"true\",\"type\":\"mivi\",\"reason\":\"provider died\",\"imageName\":\"%s\"}", true, true);
    }

    @Override
    public String getTaskSize() {
        // AtomicInteger gives the forEach lambda a mutable counter. Entries "a" of 100 bytes and
        // "b" of 200 bytes yield {"mParallelTaskHashMap": 2_a|b|, "byteSize": 300}, with key order
        // following map iteration.
        AtomicInteger totalByteSize = new AtomicInteger();
        synchronized (mParallelTaskDataLock) {
            StringBuffer buffer = new StringBuffer();
            buffer.append("_");
            mParallelTaskDataMap.forEach((key, value) -> {
                totalByteSize.addAndGet(value.getByteSize());
                buffer.append(key).append("|");
            });
            return String.format(Locale.ENGLISH, "{\"mParallelTaskHashMap\": %s, \"byteSize\": %d}",
                    mParallelTaskDataMap.size() + buffer.toString(), totalByteSize.get());
        }
    }

    @Override
    public Image getPendingEarlyImage(long timestamp) {
        return mPendingEarlyImage.get(timestamp);
    }

    @Override
    public void putPendingEarlyImage(Image image) {
        try {
            // When the pool reports full, every pending early image is released first, closing it
            // and returning it to the pool, before the new image is queued.
            if (ImagePoolAdapter.isHalPoolImageQueueFull(4)) {
                Log.w(TAG, "putPendingEarlyImage isHalPoolImageQueueFull");
                for (Map.Entry<Long, Image> entry : mPendingEarlyImage.entrySet()) {
                    releaseUnuseEarlyImage(entry.getKey());
                }
            }

            // Stores the pool's returned image under its own timestamp; a null return stores
            // nothing, and any exception is logged and swallowed.
            Image queueImage = ImagePoolAdapter.queueImageToHalPool(image, 4, true);
            if (queueImage != null) {
                mPendingEarlyImage.put(queueImage.getTimestamp(), queueImage);
                Log.d(TAG, "putPendingEarlyImage: timestamp: " + queueImage.getTimestamp() + " size: " + mPendingEarlyImage.size());
            }
        } catch (Exception e) {
            Log.w(TAG, "putPendingEarlyImage error", e);
        }
    }

    @Override
    public void removePendingEarlyImage(long timestamp) {
        // Only stops tracking the image; unlike releaseUnuseEarlyImage it neither closes it nor
        // returns it to the pool.
        mPendingEarlyImage.remove(timestamp);
        Log.d(TAG, "removePendingEarlyImage: timestamp: " + timestamp + " size: " + mPendingEarlyImage.size());
    }

    @Override
    public void releaseUnuseEarlyImage(long timestamp) {
        try {
            Image image = getPendingEarlyImage(timestamp);
            mPendingEarlyImage.remove(timestamp);
            if (image != null) {
                // The image is closed and handed back to the HAL pool; for an unknown timestamp
                // only the map removal happens.
                image.close();
                ImagePoolAdapter.releaseHalPoolImage(image);
                Log.i(TAG, LogPrefixUtil.getPrefix("CAPTURE", 8, null)
                        + "releaseUnuseEarlyImage: timestamp: " + timestamp + " size: " + mPendingEarlyImage.size());
            }
        } catch (Exception e) {
            Log.w(TAG, "releaseUnuseEarlyImage error", e);
        }
    }

}
