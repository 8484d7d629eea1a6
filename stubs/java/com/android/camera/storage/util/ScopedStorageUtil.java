/* Stand-in for the host camera app's scoped-storage lookup: this app keeps no thumbnails. */
package com.android.camera.storage.util;

import android.content.Context;

public class ScopedStorageUtil {
    public static String getThumbnailFilePathFor(Context context, String absolutePath) {
        return null;
    }
}
