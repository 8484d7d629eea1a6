/*
 * A Runnable that, when run, tells a capture's listener that the capture failed, with the field
 * mode choosing the registry. When mode is 0, it calls onBgCallBackEnd on the background callback
 * found by picture name. For any other mode, it holds listenerLock while it searches listenerMap,
 * first by the hash of the combined name-and-frame key and then by the hash of the picture name.
 * It calls onFinalPictureEnd on the listener it finds and removes the entry only when the combined
 * key matched. After releasing the lock, it always reports the failure to the manager through
 * onCaptureFailed, whether or not a listener was found.
 */
package com.xiaomi.camera.mivi.mtk;

import com.android.camera.log.Log;
import com.android.camera.log.LogK;
import com.xiaomi.camera.mivi.MIVICaptureManager;
import com.xiaomi.camera.mivi.MIVICaptureManagerImpl;
import com.xiaomi.camera.mivi.qcom.MIVICaptureManagerQcomImpl;
import com.xiaomi.camera.mivi.util.LogPrefixUtil;

import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

public final class NotifyCaptureFailedTask implements Runnable {

    public final MIVICaptureManagerImpl captureManager;
    public final String pictureName;
    public final long frameNumber;
    // 0: MTK background callback, anything else: Qcom final picture listener
    public final int mode;

    /**
     * The key argument becomes pictureName; mode is kept as given and is checked only in run.
     */
    public NotifyCaptureFailedTask(MIVICaptureManagerImpl manager, String key, long frameNumber, String value, int mode) {
        this.mode = mode;
        this.captureManager = manager;
        this.pictureName = key;
        this.frameNumber = frameNumber;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                // In mode 0, the manager must be a MIVICaptureManagerMtkImpl, or this cast throws
                // ClassCastException.
                MIVICaptureManager.BgCallBackListener bgCallBackListener = ((MIVICaptureManagerMtkImpl) captureManager).bgListeners.get(pictureName);
                if (bgCallBackListener != null) {
                    LogK.processDebug("OfflineCaptureManager", "notifyCaptureFailed: ready pictureName" + pictureName);
                    bgCallBackListener.onBgCallBackEnd();
                } else {
                    Log.error("OfflineCaptureManager", "notifyCaptureFailed: with null callback, key is " + pictureName);
                }
                break;
            }
            default: {
                // The cast comes before the lock is taken, so a manager of the wrong subclass
                // throws here without leaving listenerLock held.
                MIVICaptureManagerQcomImpl qcomManager = (MIVICaptureManagerQcomImpl) captureManager;
                String key = MIVICaptureManagerImpl.buildKey(pictureName, frameNumber);
                ReentrantLock lock = MIVICaptureManagerQcomImpl.listenerLock;
                lock.lock();
                ConcurrentHashMap<Integer, MIVICaptureManager.FinalPictureListener> listenerMap = MIVICaptureManagerQcomImpl.listenerMap;
                // Keys are String hashCodes, so distinct keys with equal hashes map to the same
                // listener.
                MIVICaptureManager.FinalPictureListener listener = listenerMap.get(key.hashCode());
                String prefix = LogPrefixUtil.getLogPrefix(pictureName);
                Log.debug("MIVICaptureManager", prefix + String.format("notifyCaptureFailed: key: %s, listener: %s", key, listener));
                if (listener != null) {
                    Log.warn("MIVICaptureManager", prefix + "notifyCaptureFailed: miHalBufferReceiveError");
                    listener.onFinalPictureEnd();
                    // Only the combined-key entry is removed; a listener found through the
                    // picture-name fallback below stays registered.
                    listenerMap.remove(key.hashCode());
                } else {
                    // fall back to a listener registered under the picture name only
                    MIVICaptureManager.FinalPictureListener pictureListener = listenerMap.get(pictureName.hashCode());
                    Locale locale = Locale.ENGLISH;
                    Log.debug("MIVICaptureManager", prefix + String.format(locale, "notifyFinish: pictureName: %s,listener: %s", pictureName, pictureListener));
                    if (pictureListener != null) {
                        pictureListener.onFinalPictureEnd();
                    } else {
                        Log.warn("MIVICaptureManager", prefix + String.format(locale, "notifyCaptureFailed: with null listener,pictureName: %s, frameNumber: %d", pictureName, frameNumber));
                    }
                }
                lock.unlock();
                // This runs after unlock, so onCaptureFailed executes without listenerLock held,
                // in every non-zero mode.
                qcomManager.onCaptureFailed(pictureName, frameNumber);
                break;
            }
        }
    }
}
