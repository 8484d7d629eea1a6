/*
 * A Runnable that, when run, tells the listener registered for a capture that the capture has
 * completed, with the field mode choosing which registry is searched. When mode is 0, it looks up
 * a background callback by picture name in the manager's bgListeners and calls onBgCallBackStart.
 * For any other mode, it takes the shared static listenerLock and searches listenerMap, first
 * under the hash of the combined name-and-frame key and then under the hash of the picture name
 * alone. It calls onFinalPictureStart on the first listener it finds. If no listener is found, it
 * only logs.
 */
package com.xiaomi.camera.mivi.mtk;

import com.android.camera.log.Log;
import com.android.camera.log.LogC;
import com.android.camera.log.LogK;
import com.xiaomi.camera.mivi.MIVICaptureManager;
import com.xiaomi.camera.mivi.MIVICaptureManagerImpl;
import com.xiaomi.camera.mivi.qcom.MIVICaptureManagerQcomImpl;
import com.xiaomi.camera.mivi.util.LogPrefixUtil;

import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

public final class NotifyCaptureCompletedTask implements Runnable {

    /**
     * Manager passed in by the caller; in mode 0 it must be a MIVICaptureManagerMtkImpl, because
     * run casts it to read bgListeners.
     */
    public final MIVICaptureManagerImpl captureManager;
    public final String pictureName;
    public final long frameNumber;
    // 0: MTK background callback, anything else: Qcom final picture listener
    public final int mode;

    /**
     * The key argument is stored as pictureName, and mode is kept as given; it is checked only
     * when run executes.
     */
    public NotifyCaptureCompletedTask(MIVICaptureManagerImpl manager, String key, long frameNumber, int mode) {
        this.mode = mode;
        this.captureManager = manager;
        this.pictureName = key;
        this.frameNumber = frameNumber;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                // This cast throws ClassCastException if mode 0 is used with any other manager
                // subclass.
                MIVICaptureManager.BgCallBackListener bgCallBackListener = ((MIVICaptureManagerMtkImpl) captureManager).bgListeners.get(pictureName);
                if (bgCallBackListener != null) {
                    LogK.processDebug("OfflineCaptureManager", "notifyCaptureCompleted: ready pictureName = " + pictureName);
                    bgCallBackListener.onBgCallBackStart();
                } else {
                    Log.error("OfflineCaptureManager", "notifyCaptureCompleted: with null callback, key is " + pictureName);
                }
                break;
            }
            default: {
                // listenerMap is keyed by the int hashCode of a String, so two different keys with
                // equal hashes share one entry.
                String key = MIVICaptureManagerImpl.buildKey(pictureName, frameNumber);
                ReentrantLock lock = MIVICaptureManagerQcomImpl.listenerLock;
                // Other code that takes listenerLock is held off for the whole lookup and for the
                // listener callback.
                lock.lock();
                ConcurrentHashMap<Integer, MIVICaptureManager.FinalPictureListener> listenerMap = MIVICaptureManagerQcomImpl.listenerMap;
                MIVICaptureManager.FinalPictureListener listener = listenerMap.get(key.hashCode());
                Locale locale = Locale.ENGLISH;
                LogC.verbose("MIVICaptureManager", String.format(locale, "notifyCaptureCompleted: key: %s, listener: %s", key, listener));
                if (listener != null) {
                    // The listener stays in listenerMap after this call; only the failure task
                    // removes entries.
                    listener.onFinalPictureStart();
                } else {
                    // fall back to a listener registered under the picture name only
                    MIVICaptureManager.FinalPictureListener pictureListener = listenerMap.get(pictureName.hashCode());
                    LogC.verbose("MIVICaptureManager", String.format(locale, "notifyCaptureCompleted: pictureName: %s, listener: %s", pictureName, pictureListener));
                    if (pictureListener != null) {
                        pictureListener.onFinalPictureStart();
                    } else {
                        Log.warn("MIVICaptureManager", LogPrefixUtil.getLogPrefix(pictureName) + String.format(locale, "notifyCaptureCompleted: with null listener,pictureName: %s, frameNumber: %d", pictureName, frameNumber));
                    }
                }
                lock.unlock();
                break;
            }
        }
    }
}
