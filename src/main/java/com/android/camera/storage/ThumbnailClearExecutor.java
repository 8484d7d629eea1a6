/*
 * Holds shared state for clearing departed save tasks from the database. That state is whether the
 * camera is in the foreground, which sets an extra timeout, and a service id passed with every
 * clear. clearDbSaveTaskImmediately posts a clear to the image-process scheduler, and
 * clearAllDepartedTask does the work.
 */
package com.android.camera.storage;

import com.android.camera.db.DbRepository;
import com.android.camera.log.DumpTrace;
import com.android.camera.log.Log;
import com.xiaomi.camera.base.GalleryUtil;
import com.xiaomi.camera.base.RxJavaExt;
import com.xiaomi.camera.basic.Global;
import com.xiaomi.camera.mivi.MIVISDKConfig;

public class ThumbnailClearExecutor {

    private static final String TAG = "ThumbnailClearExecutor";

    /**
     * Double-checked locking: the volatile field makes the fully built instance visible to other
     * threads.
     */
    public static ThumbnailClearExecutor instance() {
        if (sExecutor == null) {
            synchronized (ThumbnailClearExecutor.class) {
                if (sExecutor == null) {
                    sExecutor = new ThumbnailClearExecutor();
                }
            }
        }
        return sExecutor;
    }

    private static volatile ThumbnailClearExecutor sExecutor;

    private boolean mCameraForeground;
    private int mMiviBgServiceId;
    private static final long BACKGROUND_EXTRA_CLEAR_TASK_TIMEOUT_MS = 20000L;

    public void setCameraForeground(boolean isForeground) {
        mCameraForeground = isForeground;
    }

    /**
     * Foreground gives 0; background gives 20000 ms.
     */
    public long getExtraTimeoutMs() {
        return mCameraForeground ? 0 : BACKGROUND_EXTRA_CLEAR_TASK_TIMEOUT_MS;
    }

    /**
     * Set this before any clear, because clearAllDepartedTask reads it; it is 0 if never set.
     */
    public void setMiviBgServiceId(int id) {
        mMiviBgServiceId = id;
        Log.d(TAG, "setMiviBgServiceId: " + mMiviBgServiceId);
    }

    public void clearDbSaveTaskImmediately() {
        // Runs asynchronously, so this method returns before the clear; the JSON template keeps a
        // %s placeholder for the image name.
        RxJavaExt.scheduleDirectly(MIVISDKConfig.getInstance().getImageProcessScheduler(),
                () -> clearAllDepartedTask(
                        "{\"smallPicture\":\"true\",\"type\":\"app\",\"reason\":\"app process was killed\",\"imageName\":\"%s\"}",
                        false, false));
    }

    public void clearAllDepartedTask(String jsonParam, boolean lockForInternalTask, boolean ignoreClassifyNoti) {
        // For anything but the MIUI camera, the database is left untouched.
        if (!MIVISDKConfig.getInstance().isMiuiCamera()) {
            return;
        }
        // Logs three callers to show which path started the clear.
        Log.d(TAG, "clearAllDepartedTask >> " + DumpTrace.getCallers(3));
        DbRepository.dbItemSaveTask().clearAllDepartedTask(Global.getApplicationId(), mMiviBgServiceId,
                GalleryUtil.getTargetVersion(), jsonParam,
                MIVISDKConfig.getInstance().isSupportInfinityQuickSnapshot(), lockForInternalTask, ignoreClassifyNoti);
        Log.d(TAG, "clearAllDepartedTask <<");
    }

}
