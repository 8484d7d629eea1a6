/*
 * Builds camera2 CameraCharacteristics.Key objects for vendor tag names by reflection and reads
 * their values from a given CameraCharacteristics. The tag names for calibration, path, stream
 * size and bokeh role are chosen once, when the class loads, from Util.isMTKPlatform(). Each
 * method builds a new Key on every call. The key-only methods hand that Key back for the caller to
 * read. The getters read the value straight away, log any failure, and return a default (-1, false
 * or null) when the value is missing or reflection fails.
 */
package com.xiaomi.cameratools.camera;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraCharacteristics.Key;
import android.util.Log;
import android.util.Size;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class MiCameraCharacteristics {
    private static final String TAG = "CALI_MiCameraCharacteristics";
    /**
     * Worked out once when the class is initialised, so the platform check runs before any method
     * here and is not repeated later.
     */
    final static String KEY_DUALCAL_BOKEH_ROLE = Util.isMTKPlatform() ?
            "com.xiaomi.cameraid.role.cameraIds" : "xiaomi.dualcal.bokehrole";

    private final static String KEY_NEED_CALIBRATION_DATA_QUALCOMM = "xiaomi.dualcal.needcalibration";
    private final static String KEY_NEED_CALIBRATION_DATA_MTK = "com.xiaomi.dualcal.needcalibration";
    /**
     * The path and stream-size names below follow the same pattern: the name with the com. prefix
     * when isMTKPlatform() is true, the shorter name otherwise.
     */
    private final static String KEY_NEED_CALIBRATION_DATA = Util.isMTKPlatform() ?
            KEY_NEED_CALIBRATION_DATA_MTK : KEY_NEED_CALIBRATION_DATA_QUALCOMM;

    private final static String KEY_NEED_CALIBRATION_DATA_MMCAMERA_QUALCOMM = "xiaomi.dualcal.cameraid";
    private final static String KEY_NEED_CALIBRATION_DATA_MMCAMERA_MTK = "com.xiaomi.dualcal.cameraid";

    private final static String KEY_DUALCAL_PATH_QUALCOMM = "xiaomi.dualcal.path";
    private final static String KEY_DUALCAL_PATH_MTK = "com.xiaomi.dualcal.path";
    private final static String KEY_DUALCAL_PATH = Util.isMTKPlatform() ?
            KEY_DUALCAL_PATH_MTK : KEY_DUALCAL_PATH_QUALCOMM;

    private final static String KEY_STREAM_SIZE_QUALCOMM = "xiaomi.dualcal.streamsize";
    private final static String KEY_STREAM_SIZE_MTK = "com.xiaomi.dualcal.streamsize";
    private final static String KEY_STREAM_SIZE = Util.isMTKPlatform() ?
            KEY_STREAM_SIZE_MTK : KEY_STREAM_SIZE_QUALCOMM;

    /**
     * Returns an Integer-typed Key for the platform's calibration tag, or null after logging if
     * the constructor cannot be found or invoked. The Key is not read here; a caller passes it to
     * CameraCharacteristics.get, which gives null when the device lacks the tag.
     */
    public static Key getCalibrationDataKey() {
        try {
            // The constructor is looked up again on every call rather than cached, so each call
            // repeats the reflection work.
            Constructor ctor = Key.class.getDeclaredConstructor(String.class, Class.class);
            Key key = (Key) ctor.newInstance(KEY_NEED_CALIBRATION_DATA, Integer.class);
            return key;
        } catch (NoSuchMethodException | IllegalAccessException | InstantiationException | InvocationTargetException e) {
            Log.e(TAG, "getCalibrationDataKey: error " + e);
        }
        return null;
    }

    public static Key getDualcalPathKey() {
        try {
            Constructor ctor = Key.class.getDeclaredConstructor(String.class, Class.class);
            Key key = (Key) ctor.newInstance(KEY_DUALCAL_PATH, String[].class);
            return key;
        } catch (NoSuchMethodException | IllegalAccessException | InstantiationException | InvocationTargetException e) {
            Log.e(TAG, "getDualcalPathKey: error " + e);
        }
        return null;
    }

    /**
     * Uses the same tag name as getStreamSizeKeyMMCamera but typed as Size[]; the caller picks the
     * method whose value type matches what it reads.
     */
    public static Key getStreamSizeKeyCamerax() {
        try {
            Constructor ctor = Key.class.getDeclaredConstructor(String.class, Class.class);
            Key key = (Key) ctor.newInstance(KEY_STREAM_SIZE, Size[].class);
            return key;
        } catch (NoSuchMethodException | IllegalAccessException | InstantiationException | InvocationTargetException e) {
            Log.e(TAG, "getDualcalPathKey: error " + e);
        }
        return null;
    }

    private static final String PORTRAIT_MASTER_ID = "xiaomi.camera.bokehinfo.masterCameraId";

    /**
     * Returns the Integer tag value, or -1 when the tag is absent (get returns null) or when
     * building or reading the Key throws. The broad catch also takes a ClassCastException from an
     * unexpected value. The five id getters below repeat these steps with their own tag names; for
     * example, a tag holding 2 returns 2 and a missing tag returns -1.
     */
    public static int getOptimalMasterBokehId(CameraCharacteristics cc) {
        Integer r = null;
        try {
            Constructor ctor = Key.class.getDeclaredConstructor(String.class, Class.class);
            Key key = (Key) ctor.newInstance(PORTRAIT_MASTER_ID, Integer.class);
            r = (Integer) cc.get(key);
        } catch (Exception e) {
            Log.e(TAG, "getOptimalMasterBokehId: error " + e);
        }
        // The null check comes before unboxing, so a missing value gives -1 rather than a
        // NullPointerException.
        return r == null ? -1 : r;
    }

    private static final String PORTRAIT_SLAVE_ID = "xiaomi.camera.bokehinfo.slaveCameraId";

    public static int getOptimalSlaveBokehId(CameraCharacteristics cc) {
        Integer r = null;
        try {
            Constructor ctor = Key.class.getDeclaredConstructor(String.class, Class.class);
            Key key = (Key) ctor.newInstance(PORTRAIT_SLAVE_ID, Integer.class);
            r = (Integer) cc.get(key);
        } catch (Exception e) {
            Log.e(TAG, "getOptimalMasterBokehId: error " + e);
        }
        return r == null ? -1 : r;
    }

    private static final String PORTRAIT_MASTER_ID_1X = "xiaomi.camera.bokehinfo.masterCameraId1X";

    public static int getOptimalMasterBokehId1X(CameraCharacteristics cc) {
        Integer r = null;
        try {
            Constructor ctor = Key.class.getDeclaredConstructor(String.class, Class.class);
            Key key = (Key) ctor.newInstance(PORTRAIT_MASTER_ID_1X, Integer.class);
            r = (Integer) cc.get(key);
        } catch (Exception e) {
            Log.e(TAG, "getOptimalMasterBokehId1X: error " + e);
        }
        return r == null ? -1 : r;
    }

    private static final String PORTRAIT_SLAVE_ID_1X = "xiaomi.camera.bokehinfo.slaveCameraId1X";

    public static int getOptimalSlaveBokehId1X(CameraCharacteristics cc) {
        Integer r = null;
        try {
            Constructor ctor = Key.class.getDeclaredConstructor(String.class, Class.class);
            Key key = (Key) ctor.newInstance(PORTRAIT_SLAVE_ID_1X, Integer.class);
            r = (Integer) cc.get(key);
        } catch (Exception e) {
            Log.e(TAG, "getOptimalSlaveBokehId1X: error " + e);
        }
        return r == null ? -1 : r;
    }

    private static final String PORTRAIT_MASTER_ID_5X = "xiaomi.camera.bokehinfo.masterCameraId5X";

    public static int getOptimalMasterBokehId5X(CameraCharacteristics cc) {
        Integer r = null;
        try {
            Constructor ctor = Key.class.getDeclaredConstructor(String.class, Class.class);
            Key key = (Key) ctor.newInstance(PORTRAIT_MASTER_ID_5X, Integer.class);
            r = (Integer) cc.get(key);
        } catch (Exception e) {
            Log.e(TAG, "getOptimalMasterBokehId5X: error " + e);
        }
        return r == null ? -1 : r;
    }

    private static final String PORTRAIT_SLAVE_ID_5X = "xiaomi.camera.bokehinfo.slaveCameraId5X";

    public static int getOptimalSlaveBokehId5X(CameraCharacteristics cc) {
        Integer r = null;
        try {
            Constructor ctor = Key.class.getDeclaredConstructor(String.class, Class.class);
            Key key = (Key) ctor.newInstance(PORTRAIT_SLAVE_ID_5X, Integer.class);
            r = (Integer) cc.get(key);
        } catch (Exception e) {
            Log.e(TAG, "getOptimalSlaveBokehId5X: error " + e);
        }
        return r == null ? -1 : r;
    }

    public static Key getStreamSizeKeyMMCamera() {
        try {
            Constructor ctor = Key.class.getDeclaredConstructor(String.class, Class.class);
            Key key = (Key) ctor.newInstance(KEY_STREAM_SIZE, int[].class);
            return key;
        } catch (NoSuchMethodException | IllegalAccessException | InstantiationException | InvocationTargetException e) {
            Log.e(TAG, "getStreamSizeKeyMMCamera: error " + e);
        }
        return null;
    }

    private static final String SUPPORT_PHYSIC_CAMERA_ID = "xiaomi.capabilities.isPhyicalMultiCameraSupported";

    /**
     * Returns false both when the tag holds false and when it is absent. In the absent case,
     * unboxing the null result throws a NullPointerException, which the catch logs, leaving the
     * starting false.
     */
    public static boolean supportPhysicCameraId(CameraCharacteristics cc) {
        boolean supportPhysicalCamera = false;
        try {
            Constructor ctor = Key.class.getDeclaredConstructor(String.class, Class.class);
            Key key = (Key) ctor.newInstance(SUPPORT_PHYSIC_CAMERA_ID, Boolean.class);
            supportPhysicalCamera = (boolean) cc.get(key);
        } catch (Exception e) {
            Log.e(TAG, "supportPhysicCameraId: error " + e);
        }
        return supportPhysicalCamera;
    }

    /**
     * Unlike the int getters, returns the raw array, or null when the tag is missing or the read
     * fails, so callers must check for null before indexing.
     */
    public static int[] getDealBokehRoleId(CameraCharacteristics cc) {
        int[] bokehRoleId = null;
        try {
            Constructor ctor = Key.class.getDeclaredConstructor(String.class, Class.class);
            Key key = (Key) ctor.newInstance(KEY_DUALCAL_BOKEH_ROLE, int[].class);
            bokehRoleId = (int[]) cc.get(key);
        } catch (Exception e) {
            Log.e(TAG, "getDealBokehRoleId: error " + e);
        }
        return  bokehRoleId;
    }

    private static final String CAMERA_ROLE_ID = "com.xiaomi.cameraid.role.cameraId";

    /**
     * Returns -1 on a missing value or failure, like the bokeh id getters, but its tag name is
     * fixed rather than chosen by platform.
     */
    public static int getCameraRoleId(CameraCharacteristics cc) {
        Integer r = null;
        try {
            Constructor ctor = Key.class.getDeclaredConstructor(String.class, Class.class);
            Key key = (Key) ctor.newInstance(CAMERA_ROLE_ID, Integer.class);
            r = (Integer) cc.get(key);
        } catch (Exception e) {
            Log.e(TAG, "getOptimalSlaveBokehId1X: error " + e);
        }
        return r == null ? -1 : r;
    }

    /**
     * Private constructor; all members are static, so no instance is ever made.
     */
    private MiCameraCharacteristics() {
    }
}
