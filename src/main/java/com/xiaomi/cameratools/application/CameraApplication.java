/*
 * Loads the native calibration library when the class loads, logging rather than failing if it is
 * missing. On creation it keeps the application context in a static field and passes it to
 * ProjectConfig.init.
 */
package com.xiaomi.cameratools.application;

import android.app.Application;
import android.content.Context;
import android.util.XLog;

import com.xiaomi.cameratools.manager.ProjectConfig;

public class CameraApplication extends Application {
    private static Context mContext = null;

    static {
        try {
            System.loadLibrary("calibration_as_jni");
        } catch (UnsatisfiedLinkError e) {
            XLog.e("CameraApplication", "can't loadLibrary, " + e.getMessage());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this.getApplicationContext();
        ProjectConfig.init(mContext);
    }

    /**
     * Returns null until onCreate has run.
     */
    public static Context getContext() {
        return mContext;
    }
}
