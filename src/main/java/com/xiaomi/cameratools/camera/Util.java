/*
 * Static helpers that describe the device from system properties, the vendor feature string and
 * the /odm/etc/camera folder, plus string formatting and parsing for calibration data. Several
 * public flags are computed once, when the class loads. The algorithm fields are filled lazily by
 * checkAlgo, which isUseMialgo triggers. The front-calibration flag is shared across the process
 * through its setter and getter.
 */
package com.xiaomi.cameratools.camera;

import android.os.SystemProperties;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

import miui.util.FeatureParser;

public class Util {
    public static final String MODULE_INFO_PROP = "persist.vendor.camera.mi.module.info";
    public static final String MODULE_INFO_EXT_PROP = "persist.vendor.camera.mi.module.infoext";
    public static final String DUAL_CAL_STATE_PROP = "persist.vendor.camera.mi.dualcal.state";
    public static final String DUAL_CAL_BRAND = "ro.product.odm.brand";
    public static final String MI_SKIP_DELETE_FILE = "camera.skip.deletefile";

    public static final String CALIBRATION_PREFIX = "CALI_";
    private static final String TAG = CALIBRATION_PREFIX  + "Util";
    private static final String DEVICE_NAME = SystemProperties.get("ro.product.device");
    /**
     * Evaluated once when the class loads; a missing property reads as the empty default, which
     * gives false.
     */
    public static final boolean IS_INTERNATIONAL_BUILD = SystemProperties.get("ro.product.mod_device", "").contains("_global");
    public static final boolean IS_P16_GL = DEVICE_NAME.contains("lapis") && IS_INTERNATIONAL_BUILD;
    public static final boolean IS_P16UP = DEVICE_NAME.contains("flourite") && "POCO".equals(Util.getDualCalBrand());
    public static final int BOKEH_ROLE_ID = 61;
    public static final int FRONT_BOKEH_ROLE_ID = 81;
    public static final int FRONT_SAT_BOKEH_ROLE_ID = 80;
    public static final int TELE_BOKEH_ROLE_ID = 68;
    public static final int ULTRA_WIDE_BOKEH_ROLE_ID = 63;
    public static final String MIALGO = "mialgo";
    /**
     * Stays null until checkAlgo finds a matching file. getAlgo and getAlgoNum do not start the
     * scan, so they report null and 0 until checkAlgo has run.
     */
    public static String mAlgo;
    public static int mAlgoNum = 0;
    private static boolean sIsNeedCalibrationFront = false;

    private Util() {
    }

    public static String getAlgo() {
        return mAlgo;
    }

    public static void checkAlgo() {
        // Returns early only after a scan that found a file. When nothing matched, mAlgo stays
        // null and each later call scans again, resetting the count first so it does not build up.
        if (mAlgo != null) return;

        mAlgoNum = 0;
        File localFile = new File("/odm/etc/camera/");
        // listFiles gives null for a missing or unreadable folder, which holds no files.
        File[] paraFiles = localFile.listFiles();
        // Example: two files whose names contain para_ini_cal give mAlgoNum 2 and mAlgo set to
        // MIALGO; no such file leaves 0 and null.
        for (File paraFile : paraFiles != null ? paraFiles : new File[0]) {
            if (paraFile.getName().contains("para_ini_cal")) {
                mAlgoNum++;
                mAlgo = MIALGO;
            }
        }
        Log.i(TAG, "checkAlgo: algoNum=" + mAlgoNum + ", algo=" + mAlgo);
    }

    public static int getAlgoNum() {
        return mAlgoNum;
    }

    public static boolean isUseMialgo() {
        checkAlgo();
        return MIALGO.equals(mAlgo);
    }

    public static boolean isUseWestalgo() {
        return false;
    }

    /**
     * Tries three properties in priority order and returns the first value that is not -1. Because
     * -1 is also the unset default, a property that really holds -1 falls through to the next one,
     * and -1 comes back when none is set.
     */
    public static int getDualcalState() {
        int r = SystemProperties.getInt("persist.vendor.camera.mi.dualcal.detail", -1);
        if (r != -1) {
            Log.i(TAG, "getDualcalState(1) is " + r);
            return r;
        }

        r = SystemProperties.getInt("persist.vendor.camera.mi.dualcal.state", -1);
        if (r != -1) {
            Log.i(TAG, "getDualcalState(2) is " + r);
            return r;
        }

        r = SystemProperties.getInt("persist.camera.dualcal.state", -1);
        Log.i(TAG, "getDualcalState(3) is " + r);
        return r;
    }

    public static String getDualCalBrand() {
        return SystemProperties.get(DUAL_CAL_BRAND);
    }

    /**
     * Reads the module info from the vendor property and falls back to the older property name
     * when that is empty. It then splits on ';' and returns true if any entry ends in _ii; for
     * example, "a_ii;b" gives true and "a;b" gives false.
     */
    public static boolean isSecondSupplyCameraModule() {
        String info = SystemProperties.get(MODULE_INFO_PROP);
        if (TextUtils.isEmpty(info)) {
            info = SystemProperties.get("persist.camera.module.info");
        }
        if (TextUtils.isEmpty(info)) {
            return false;
        }
        Log.i(TAG, "isSecondSupplyCameraModule: " + info);
        for (String s : info.split(";")) {
            if (s.endsWith("_ii")) return true;
        }
        return false;
    }

    public static final String VENDOR = "vendor";
    public static final String VENDOR_MI = "xring";
    public static final String VENDOR_MTK = "mediatek";

    public static boolean isMTKPlatform() {
        String vendor = FeatureParser.getString(VENDOR);
        return VENDOR_MTK.equals(vendor);
    }

    public static boolean isMIPlatform() {
        String vendor = FeatureParser.getString(VENDOR);
        return VENDOR_MI.equals(vendor);
    }

    public static boolean isSupportDiagonal() {
        return false;
    }

    public static boolean isSupportMivi() {
        return Util.isMIPlatform();
    }

    /**
     * Reads the static flag, which is false until setNeedCalibrationFront is called and is shared
     * by every caller in the process.
     */
    public static boolean isNeedCalibrationFront() {
        return sIsNeedCalibrationFront;
    }

    public static void setNeedCalibrationFront(boolean isNeedCalibration) {
        sIsNeedCalibrationFront = isNeedCalibration;
    }

    public static boolean IsGetCameraModuleNameByFile() {
        return false;
    }

    public static String getDeviceSuffix() {
        // Defaults to 1 when the property is unset, so only an explicit 0 gives "_pro"; any other
        // value gives the empty suffix.
        int boot_camera_config = SystemProperties.getInt("ro.boot.camera.config", 1);
        if (boot_camera_config != 0) {
            return "";
        }
        return "_pro";
    }

    public static String getRegionSuffix() {
        if (isSecondSupplyCameraModule()) {
            return "_2";
        }
        return "";
    }

    /**
     * Parses characters 4 to 7 of fuseID as a decimal number; for example, "XXXX0016..." gives 16.
     * Non-digit text prints a stack trace and gives 0. A string shorter than 8 characters throws
     * StringIndexOutOfBoundsException before the try is reached.
     */
    public static int getFuseIDLength(String fuseID) {
        int fuseid_length = 0;
        String fuseid_string_length = fuseID.substring(4, 8);
        try {
            fuseid_length = Integer.parseInt(fuseid_string_length);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return fuseid_length;
    }

    /**
     * Returns null if b holds fewer than len bytes. A negative byte sign-extends in toHexString,
     * so -1 becomes FFFFFFFF and only the last two digits, FF, are kept. Values 0 to 15 give a
     * single digit with no padding, so 10 gives A. Every byte, including the last, is followed by
     * a space.
     */
    public static String toHex_str(byte[] b, int len) {
        String str_value;
        if (b.length < len) {
            return null;
        }
        StringBuffer sb = new StringBuffer(len * 2);
        for (int i = 0; i < len; i++) {
            if ((str_value = Integer.toHexString(b[i]).toUpperCase()).length() > 1) {
                sb.append(str_value, str_value.length() - 2, str_value.length());
            } else {
                sb.append(str_value);
            }
            sb.append(" ");
        }
        return sb.toString();
    }

    /**
     * Drops empty entries by joining the others with ';' and splitting again; for example, {"a",
     * "", "b"} gives {"a", "b"}. A trailing separator left by an empty last entry is dropped by
     * split. An all-empty input gives one empty string, and an entry that itself contains ';'
     * comes back as several entries.
     */
    public static String[] replaceNull(String[] s) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < s.length; i++) {
            if (!"".equals(s[i])) {
                sb.append(s[i]);
                if (i != (s.length - 1)) {
                    sb.append(";");
                }
            }

        }
        return sb.toString().split(";");
    }
}
