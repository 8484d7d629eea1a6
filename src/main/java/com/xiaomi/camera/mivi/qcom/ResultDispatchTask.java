/*
 * Runnable whose kind decides how target and payload are read. Kind 0 treats them as an
 * ICameraImageReceiver and a RequestData: it cancels the receiver's queued workerTask, submits the
 * request with tag, then clears started. Any other kind treats them as MIVICaptureManagerQcomImpl
 * and ResultOutputData. It delivers the finished picture to a FinalPictureListener from the static
 * listenerMap, looked up first by a key built from picture name and timestamp, then by the bare
 * picture name.
 */
package com.xiaomi.camera.mivi.qcom;

import com.android.camera.log.Log;
import com.android.camera.log.LogC;
import com.android.camera.log.LogK;
import com.xiaomi.camera.mivi.MIVICaptureManager;
import com.xiaomi.camera.mivi.MIVICaptureManagerImpl;
import com.xiaomi.camera.mivi.MIVISDKConfig;
import com.xiaomi.camera.mivi.qcom.bean.RequestData;
import com.xiaomi.camera.mivi.qcom.bean.ResultOutputData;

import java.util.Locale;

public final class ResultDispatchTask implements java.lang.Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;
    public final String tag;
    public ResultDispatchTask(Object target, Object payload, String tag, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.tag = tag;
    }
    @Override
    public void run() {
        switch (this.kind) {
            case 0: {
                ICameraImageReceiver receiver = (ICameraImageReceiver) target;
                RequestData request = (RequestData) payload;
                LogK.processDebug(receiver.logTag, "removeReleaseTask posting release task");
                // Handler.removeCallbacks drops any queued posts of workerTask before the request
                // is submitted.
                receiver.handler.removeCallbacks(receiver.workerTask);
                receiver.submitRequest(request, tag);
                // started is cleared only after submitRequest returns.
                receiver.started.set(false);
                break;
            }
            default: {
                MIVICaptureManagerQcomImpl localQcomImpl = (MIVICaptureManagerQcomImpl) target;
                ResultOutputData outputData = (ResultOutputData) payload;
                MIVICaptureManager.FinalPictureListener listener;
                // A null payload does nothing.
                if (outputData != null) {
                    String pictureName = outputData.pictureName;
                    String key = MIVICaptureManagerImpl.buildKey(pictureName, outputData.timestamp);
                    // listenerMap is keyed by the string's hashCode, not the string itself.
                    listener = MIVICaptureManagerQcomImpl.listenerMap.get(key.hashCode());
                    Log.debug("MIVICaptureManager", tag + String.format(Locale.ENGLISH,
                            "notifyFinish: key: %s, listener: %s", key, listener));
                    // Without parallelTaskData inside the camera app, the result goes straight to
                    // onResultReady; no listener is called and the capture timeout is left
                    // unchanged.
                    if (outputData.parallelTaskData == null && MIVISDKConfig.getInstance().isCameraApp()) {
                        Log.debug("MIVICaptureManager", tag + "notifyFinish: release data for final image timeout!");
                        localQcomImpl.onResultReady(outputData);
                    } else {
                        // The timeout is reset to 0 before any listener call on every remaining
                        // path.
                        localQcomImpl.setCaptureTimeout(0L);
                        if (listener != null) {
                            LogC.verboseFormatted("MIVICaptureManager", "notifyFinish: finish");
                            listener.onFinalPictureResult(outputData);
                        } else if (pictureName == null) {
                            localQcomImpl.onResultReady(outputData);
                            Log.errorFormatted("MIVICaptureManager", "notifyFinish: xiaomi.snapshot.imageName is null, hal reasons");
                        } else {
                            // fall back to a listener registered under the bare picture name
                            MIVICaptureManager.FinalPictureListener nameListener = MIVICaptureManagerQcomImpl.listenerMap.get(pictureName.hashCode());
                            Log.debug("MIVICaptureManager", tag + String.format(Locale.ENGLISH, "notifyFinish: pictureName: %s,listener: %s", pictureName, nameListener));
                            if (nameListener != null) {
                                nameListener.onFinalPictureResult(outputData);
                            } else {
                                // With no listener found either way, the result is only logged.
                                Log.warn("MIVICaptureManager", tag + "notifyFinish: with null listener, key: " + key + ", data client id: " + outputData.clientId + ", passed process picture listener: null");
                            }
                        }
                    }
                }
                break;
            }
        }
    }
}
