package miuix.internal.util;

import miuix.core.util.SystemProperties;

public class DeviceHelper {

    public static final int debuggable;

    static {
        debuggable = 0;
        SystemProperties.getInt("ro.debuggable", 0);
    }
}
