/*
 * Collects camera calibration settings into static fields so other classes can read them without a
 * Context. The system property fields are fixed when the class loads. The resource-backed fields
 * are filled only by init, so they stay null or zero until it runs, and the ID getters throw a
 * NullPointerException before then. getExifIndex and getLogicalIdStr pick values from the sensor
 * property strings and from the SKU and hwc strings. init ends by logging every value it set.
 */
package com.xiaomi.cameratools.manager;

import android.content.Context;
import android.os.SystemProperties;
import android.util.Size;
import android.util.XLog;

import com.xiaomi.cameratools.R;

public class ProjectConfig {
    private static final String TAG = "ProjectConfig";

    /**
     * Read once at class load. SystemProperties.get returns an empty string for an unset property,
     * so these are never null and the string calls below need no null checks.
     */
    public static final String SHWC = SystemProperties.get("ro.boot.hwc");
    public static final String SKU = SystemProperties.get("ro.boot.product.hardware.sku");
    public static final String DEPTHPRO = SystemProperties.get("persist.vendor.camera.depth");
    public static final String MAINPRO = SystemProperties.get("persist.vendor.camera.main");
    public static final String ULTRAPRO = SystemProperties.get("persist.vendor.camera.ultra");

    public static String sProjectName;
    public static String sPlatform;
    public static int sCalibrationType;
    public static Size sMainSize;
    public static Size sAuxSize;

    public static int sPreviewImageFormat;
    public static int sCaptureImageFormat;
    public static int sSaveImageFormat;

    /**
     * Indexed by position: 0 is main, 1 is aux, and 2 or 3 is the logical camera chosen by
     * getLogicalIdStr. The resource array therefore needs four entries for the index 3 path.
     */
    public static int[] sCameraIds;
    public static String[] sErrorCode;

    public static final String FLAG_CN = "CN";

    /**
     * Must run before any member that reads the resource-backed fields; CameraApplication.onCreate
     * calls it.
     */
    public static void init(Context context) {
        // init platform config
        sPlatform = context.getResources().getString(R.string.platform_type);
        sCalibrationType = context.getResources().getInteger(R.integer.calibration_type);
        sCameraIds = context.getResources().getIntArray(R.array.camera_ids);
        sErrorCode = context.getResources().getStringArray(R.array.cali_result_str);
        // For the ov64b40 main sensor the main size comes from entries 4 and 5 of main_size,
        // otherwise from entries 0 and 1, so main_size needs six entries on that device. The aux
        // size is read identically in both branches.
        if (MAINPRO.equalsIgnoreCase("ov64b40_sunny_main_i")) {
            sMainSize = new Size(context.getResources().getIntArray(R.array.main_size)[4],
                    context.getResources().getIntArray(R.array.main_size)[5]);
            sAuxSize = new Size(context.getResources().getIntArray(R.array.aux_ultra_size)[0],
                    context.getResources().getIntArray(R.array.aux_ultra_size)[1]);
        } else {
            sMainSize = new Size(context.getResources().getIntArray(R.array.main_size)[0],
                    context.getResources().getIntArray(R.array.main_size)[1]);
            sAuxSize = new Size(context.getResources().getIntArray(R.array.aux_ultra_size)[0],
                    context.getResources().getIntArray(R.array.aux_ultra_size)[1]);
        }

        sPreviewImageFormat = context.getResources().getInteger(R.integer.preview_image_format);
        sCaptureImageFormat = context.getResources().getInteger(R.integer.capture_image_format);
        sSaveImageFormat = context.getResources().getInteger(R.integer.save_image_format);

        dumpInfo();
    }

    /**
     * Maps the pair of main and ultra sensor property values to an index that calProcess passes to
     * native verification. Any unlisted pair, including unset properties, gives 0. For example,
     * main s5khpx_sunny_main_ii with ultra ov08d10_aac_ultra_ii gives 2.
     */
    public static int getExifIndex() {
        int exifIndex = 0;

        if (MAINPRO.equalsIgnoreCase("s5khp3_ofilm_main_i") && ULTRAPRO.equalsIgnoreCase("ov08d10_ofilm_ultra_i")) {
            exifIndex = 1;
        } else if(MAINPRO.equalsIgnoreCase("s5khpx_sunny_main_ii") && ULTRAPRO.equalsIgnoreCase("ov08d10_aac_ultra_ii")) {
            exifIndex = 2;
        } else if(MAINPRO.equalsIgnoreCase("ov64b40_sunny_main_i") && ULTRAPRO.equalsIgnoreCase("ov08d10_ofilm_ultra_i")) {
            exifIndex = 3;
        } else if(MAINPRO.equalsIgnoreCase("s5khp3_samsung_main_iii") && ULTRAPRO.equalsIgnoreCase("ov08d10_aac_ultra_ii")) {
            exifIndex = 4;
        }

        return exifIndex;
    }
    public static String getMainIdStr() {
        return Integer.toString(sCameraIds[0]);
    }

    public static String getAuxIdStr() {
        return Integer.toString(sCameraIds[1]);
    }

    /**
     * SKUs containing _a_ and hardware whose hwc is CN (compared case-insensitively) both use
     * entry 2. Every other device, such as a SKU without _a_ and an hwc other than CN, uses entry
     * 3.
     */
    public static String getLogicalIdStr() {
        if (SKU.contains("_a_")) {
            return Integer.toString(sCameraIds[2]);
        } else if (FLAG_CN.equalsIgnoreCase(SHWC)) {
            return Integer.toString(sCameraIds[2]);
        } else {
            return Integer.toString(sCameraIds[3]);
        }
    }

    /**
     * Returns the same entry as getAuxIdStr, index 1.
     */
    public static String getSecondAuxIdStr() {
        return Integer.toString(sCameraIds[1]);
    }

    /**
     * Returns the shared array itself, so changes by a caller alter the IDs that every getter
     * reads.
     */
    public static int[] getCameraIds() {
        return sCameraIds;
    }

    /**
     * Dereferences both sizes, which init sets before calling this method.
     */
    private static void dumpInfo() {
        XLog.d(TAG,
                "sProjectName:" + sProjectName + "\n" +
                        "sPlatform:" + sPlatform + "\n" +
                        "sCalibrationType:" + sCalibrationType + "\n" +
                        "sMainSize:" + sMainSize.getWidth() + " * " + sMainSize.getHeight() + "\n" +
                        "sAuxSize:" + sAuxSize.getWidth() + " * " + sAuxSize.getHeight() + "\n" +
                        "sPreviewImageFormat:" + sPreviewImageFormat + "\n" +
                        "sCaptureImageFormat:" + sCaptureImageFormat + "\n" +
                        "sSaveImageFormat:" + sSaveImageFormat + "\n");
        XLog.d(TAG, "sCameraIds.length = " + sCameraIds.length);
        for (int i = 0; i < sCameraIds.length; i++) {
            XLog.d(TAG, "camera[" + i + "]=" + sCameraIds[i]);
        }
    }
}
