/*
 * Looks up reflective handles to AssetManager's addAssetPath(String) method and its no-argument
 * constructor once, at class load.
 */
package miuix.core.util;

import android.content.res.AssetManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class ResourcesUtils {

    private static Method sAddAssetPathMethod;
    private static Constructor sAssetManagerConstructor;

    static {
        try {
            sAddAssetPathMethod = AssetManager.class.getMethod("addAssetPath", String.class);
            sAssetManagerConstructor = AssetManager.class.getConstructor();
        } catch (NoSuchMethodException e) {
            // A missing member is only printed, so class loading still succeeds and the unresolved
            // handles stay null.
            e.printStackTrace();
        }

    }

}
