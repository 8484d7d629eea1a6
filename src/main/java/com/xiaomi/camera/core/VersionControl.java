/*
 * Reads the MIVI matrix version once by reflection and caches it. -1 means not looked up yet, and
 * 0 means the lookup failed.
 */
package com.xiaomi.camera.core;

import com.android.camera.log.Log;

import java.lang.reflect.InvocationTargetException;

public class VersionControl {
    private static final String TAG = "VersionControl";
    private static int VERSION_UNDEFINED = 0;
    private static int VERSION_UNINIT = -1;
    private static int sMatrixVersion = VERSION_UNINIT;

    public static int MIVI_MATRIX_VERSION_2212130 = 2212130;

    /**
     * The method is synchronized, so only one thread performs the reflective lookup.
     */
    public static synchronized int getMiviMatrixVersion() {
        if (sMatrixVersion != VERSION_UNINIT) {
            return sMatrixVersion;
        }
        // The cache is set to 0 before the attempt, so a failed lookup is kept as 0 and never
        // retried.
        sMatrixVersion = VERSION_UNDEFINED;
        try {
            // invoke(null) calls a static method, so no receiver is needed.
            sMatrixVersion = (int) Class.forName("com.xiaomi.camera.imagecodec.ImagePool")
                    .getMethod("getMiviMatrixVersion")
                    .invoke(null);
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "ClassNotFoundException: " + e.getMessage());
        } catch (InvocationTargetException e) {
            Log.e(TAG, "InvocationTargetException: " + e.getMessage());
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "NoSuchMethodException: " + e.getMessage());
        } catch (IllegalAccessException e) {
            Log.e(TAG, "IllegalAccessException: " + e.getMessage());
        }
        return sMatrixVersion;
    }
}
