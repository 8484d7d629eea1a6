/*
 * Reads the ro.debuggable system property once, at class load, and uses 0 when the property is
 * unset.
 */
package miuix.internal.util;

import android.os.SystemProperties;

public class DeviceHelper {

    public static final int debuggable;

    static {
        debuggable = SystemProperties.getInt("ro.debuggable", 0);
    }
}
