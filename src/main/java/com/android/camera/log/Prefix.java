package com.android.camera.log;

import android.os.SystemProperties;

public class Prefix {
    private Prefix() {
    }

    /**
     * System property that overrides the log tag prefix used as a global log control.
     */
    private static final String PROP_KEY = "CAMERA_APP_LOG_TAG_PREFIX";

    /**
     * Read once at class load, so a later property change takes effect only after the process
     * restarts.
     */
    public static final String CAMERA_LOGTAG_PREFIX = SystemProperties.get(PROP_KEY, "CAM_");
}
