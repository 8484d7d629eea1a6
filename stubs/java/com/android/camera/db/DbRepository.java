/*
 * Stand-in for the host camera app's save-task database. This app is not that host: the calls
 * here are reached only when MIVISDKConfig.isMiuiCamera() is true, so it keeps no tasks.
 */
package com.android.camera.db;

import com.android.camera.db.element.SaveTask;

import java.util.Collections;
import java.util.List;

public class DbRepository {
    private static final SaveTaskItems ITEMS = new SaveTaskItems();

    public static SaveTaskItems dbItemSaveTask() {
        return ITEMS;
    }

    public static class SaveTaskItems {
        public List<SaveTask> getAllItems() {
            return Collections.emptyList();
        }

        public SaveTask getItemByPath(String path) {
            return null;
        }

        public void updateFinalImageReceived(String pictureName) {
        }

        public void clearAllDepartedTask(int appId, int bgServiceId, int galleryTargetVersion, String json,
                boolean infinityQuickSnapshot, boolean lock, boolean ignoreClassifyNoti) {
        }
    }
}
