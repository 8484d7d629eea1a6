/* Stand-in for the host camera app's save-task row: the thumbnail it wrote for a picture. */
package com.android.camera.db.element;

public class SaveTask {
    private String mThumbnailPath;

    public String getThumbnailPath() {
        return mThumbnailPath;
    }
}
