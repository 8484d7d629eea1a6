/*
 * Derives device flags once, at class load, from system properties and Build fields: whether the
 * build is debuggable, whether it is a stable user release, and which chip platform getPlatform
 * maps Build.HARDWARE to.
 */
package com.mi.config;

import android.os.Build;
import android.os.SystemProperties;
import android.text.TextUtils;

public class Device {
    public static final boolean isDebuggable;

    public static final boolean isStableRelease;

    public static final boolean isMediatekPlatform;

    public static final boolean isFranklinPlatform;

    static {
        isDebuggable = SystemProperties.getInt("ro.debuggable", 0) == 1;
        SystemProperties.get("ro.build.characteristics").contains("tablet");
        TextUtils.isEmpty(SystemProperties.get("ro.miui.ui.version.name", SystemProperties.get("ro.mi.os.version.name")));
        // This needs a whole-string match: V14.0.5.0.ABCD passes, while V14.0.5 fails because it
        // lacks a final dot followed by four or more capital letters.
        boolean isIncrementalBuild = !TextUtils.isEmpty(Build.VERSION.INCREMENTAL) && Build.VERSION.INCREMENTAL.matches("^((V|OS)\\d{1,})(\\.\\d{1,})*(\\.([A-Z]{4,}))$");
        isStableRelease = "user".equals(Build.TYPE) && isIncrementalBuild;
        "cm".equals(SystemProperties.get("ro.cust.test"));
        SystemProperties.get("ro.miui.build.region", "cn");
        SystemProperties.get("ro.product.marketname", Build.MODEL);
        isMediatekPlatform = "mediatek".equals(getPlatform());
        "qcom".equals(getPlatform());
        isFranklinPlatform = "franklin".equals(getPlatform());
        SystemProperties.get("ro.soc.manufacturer", "").matches("Spreadtrum");
        SystemProperties.get("ro.product.mod_device", "").contains("_global");
        SystemProperties.get("ro.boot.hwc");
    }

    public static boolean isMediatek() {
        return isMediatekPlatform;
    }

    /**
     * String.matches must match the whole name, so mt6789 gives mediatek and franklin2 gives
     * franklin; any other name, qcom included, gives qcom.
     */
    public static String getPlatform() {
        String platform;
        if (Build.HARDWARE.matches("qcom")) {
            platform = "qcom";
        } else if (Build.HARDWARE.matches("mt[0-9]*")) {
            platform = "mediatek";
        } else if (Build.HARDWARE.matches("franklin.*")) {
            platform = "franklin";
        } else {
            platform = "qcom";
        }
        return platform;
    }
}
