/*
 * Routes offline capture events to listeners that callers register ahead of time. There are two
 * listener kinds: background capture listeners keyed by picture path, and JPEG listeners keyed by
 * createKey(path, frameNumber). Both live in concurrent maps, because registration and removal can
 * come from other threads while the notify tasks run. Each notify method posts a task to the image
 * process scheduler and looks up the listener only when that task runs. A listener removed before
 * then therefore gets no callback, only a log line, so callers must add listeners before the
 * matching notify call takes effect.
 */
package com.xiaomi.camera.mivi.mtk;

import com.android.camera.log.Log;
import com.android.camera.log.LogK;
import com.xiaomi.camera.base.RxJavaExt;
import com.xiaomi.camera.core.ParallelTaskData;
import com.xiaomi.camera.mivi.MIVICaptureManager;
import com.xiaomi.camera.mivi.MIVICaptureManagerImpl;
import com.xiaomi.camera.mivi.MIVISDKConfig;

import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

public class MIVICaptureManagerMtkImpl extends MIVICaptureManagerImpl {
    private static final String TAG = "OfflineCaptureManager";
    /**
     * Background listeners keyed by the path string exactly as passed; a second addListener for
     * the same path replaces the first.
     */
    private ConcurrentHashMap<String, MIVICaptureManager.BgCallBackListener> mBgCallBackListenerMap = new ConcurrentHashMap<>();
    /**
     * JPEG listeners keyed by createKey of path and frame number, so one path with two frame
     * numbers holds two separate entries.
     */
    private ConcurrentHashMap<String, MIVICaptureManager.JpegListener> mJpegListenerMap = new ConcurrentHashMap<>();

    @Override
    public void addListener(String path, MIVICaptureManager.BgCallBackListener listener) {
        // ConcurrentHashMap rejects null values, so a null listener is dropped here instead of
        // making put throw.
        if (listener == null) {
            return;
        }
        mBgCallBackListenerMap.put(path, listener);
        LogK.i(TAG, "addListener: " + path);
    }

    @Override
    public void notifyCaptureCompleted(String path, long uuid) {
        // The lookup runs inside the scheduled task, not at call time, so a listener added after
        // this call but before the task runs is still found.
        RxJavaExt.scheduleDirectly(MIVISDKConfig.getInstance().getImageProcessScheduler(),
                () -> {
                    MIVICaptureManager.BgCallBackListener listener = mBgCallBackListenerMap.get(path);
                    if (listener != null) {
                        LogK.d(TAG, "notifyCaptureCompleted: ready pictureName = " + path);
                        listener.onCaptureCompleted(path, uuid);
                    } else {
                        Log.e(TAG, "notifyCaptureCompleted: with null callback, key is " + path);
                    }
                });
    }

    @Override
    public void notifyCaptureFailed(String path, long uuid, String message) {
        // ConcurrentHashMap.get throws on a null key, so a null path is rejected here, before any
        // task is scheduled.
        if (path == null) {
            Log.e(TAG, "notifyCaptureFailed: pictureName is null");
            return;
        }
        RxJavaExt.scheduleDirectly(MIVISDKConfig.getInstance().getImageProcessScheduler(),
                () -> {
                    MIVICaptureManager.BgCallBackListener listener = mBgCallBackListenerMap.get(path);
                    if (listener != null) {
                        LogK.d(TAG, "notifyCaptureFailed: ready pictureName" + path);
                        listener.onCaptureFailed(path, uuid, message);
                    } else {
                        Log.e(TAG, "notifyCaptureFailed: with null callback, key is " + path);
                    }
                });
    }

    @Override
    public void addJpegListener(MIVICaptureManager.JpegListener listener, long frameNumber, String path) {
        if (listener == null) {
            return;
        }
        // removeJpegListener, notifyDataReady and notifyFinish rebuild this key with the same
        // createKey call; a different path or frame number makes their lookup miss.
        String key = createKey(path, frameNumber);
        mJpegListenerMap.put(key, listener);
        LogK.i(TAG, "addJpegListener: " + key);
    }

    @Override
    public void removeJpegListener(long frameNumber, String path) {
        // A frame number of -1 is treated as no frame: the call only logs a warning and nothing is
        // removed.
        if (path == null || frameNumber == -1) {
            Log.w(TAG, "removeJpegListener: imageName =" + path + " frameNumber =" + frameNumber);
            return;
        }
        String key = createKey(path, frameNumber);
        // Removing a key that is not present leaves the map unchanged.
        mJpegListenerMap.remove(key);
        LogK.i(TAG, "removeJpegListener: " + key + "; size: " + mJpegListenerMap.size());
    }

    @Override
    public void removeListener(String pictureName) {
        if (pictureName == null) {
            Log.w(TAG, "removeListener: imageName is null");
            return;
        }
        mBgCallBackListenerMap.remove(pictureName);
        LogK.i(TAG, "removeListener: " + pictureName + "; size: " + mBgCallBackListenerMap.size());
    }

    @Override
    public void notifyDataReady(long frameNumber, String imageName, long requestId) {
        RxJavaExt.scheduleDirectly(MIVISDKConfig.getInstance().getImageProcessScheduler(), () -> {
            // The arguments are ordered as name then frame number to match the key built in
            // addJpegListener.
            String key = createKey(imageName, frameNumber);
            MIVICaptureManager.JpegListener listener = mJpegListenerMap.get(key);
            if (listener != null) {
                LogK.d(TAG,"notifyDataReady: ready");
                listener.onDataReady(requestId);
            } else {
                LogK.w(TAG,"notifyDataReady: with null callback, key is " + key);
            }
        });
    }

    @Override
    public void notifyFinish(ParallelTaskData data, String type) {
        RxJavaExt.scheduleDirectly(MIVISDKConfig.getInstance().getImageProcessScheduler(),
                () -> {
                    // A JPEG or RAW notification whose matching payload is null ends here, before
                    // any lookup, so the listener is not called at all.
                    if (type.equals("JPEG") && data.getJpegImageData() == null) {
                        return;
                    }
                    if (type.equals("RAW") && data.getRawImageData() == null) {
                        return;
                    }
                    String key = createKey(data.getImageName(), data.getFrameNumber());
                    MIVICaptureManager.JpegListener listener = mJpegListenerMap.get(key);
                    if (listener != null) {
                        LogK.d(TAG, "notifyFinish: key = " + key);
                        // Any type other than "JPEG" is delivered with the raw data. For example,
                        // type "RAW" with raw data present calls onImageReceived(data, rawData,
                        // "RAW").
                        if (type.equals("JPEG")) {
                            listener.onImageReceived(data, data.getJpegImageData(), type);
                        } else {
                            listener.onImageReceived(data, data.getRawImageData(), type);
                        }
                    } else {
                        LogK.w(TAG, "notifyFinish: with null callback, key is " + key);
                    }
                });
    }

    @Override
    public int getJpegListenerMapSize() {
        return mJpegListenerMap.size();
    }

    @Override
    public String getTaskSize() {
        // This produces a JSON-style string such as {"mBgCallBackListenerMapSize": 2,
        // "mJpegListenerMapSize": 0}. Locale.ENGLISH keeps the digits ASCII whatever the device
        // locale is.
        return String.format(Locale.ENGLISH, "{\"mBgCallBackListenerMapSize\": %d, \"mJpegListenerMapSize\": %d}",
                mBgCallBackListenerMap.size(), mJpegListenerMap.size());
    }
}
