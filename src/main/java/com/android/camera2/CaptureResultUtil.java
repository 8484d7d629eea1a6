/*
 * Static helpers that read vendor-specific keys from a camera2 CaptureResult through
 * VendorTagHelper and turn them into plain Java values. Most methods replace a missing tag with a
 * neutral default such as 0, false or an empty array, so callers can use the value without a null
 * check. Where a tag holds a packed structure, the bytes are passed to a struct's unmarshal method
 * or parsed by hand with ByteBuffer. The class keeps no state, so the methods can be called in any
 * order and from any thread that holds a result.
 */
package com.android.camera2;

import android.hardware.camera2.CaptureResult;

import com.android.camera.log.Log;
import com.android.camera.log.LogC;
import com.android.camera2.vendortag.CaptureResultVendorTags;
import com.android.camera2.vendortag.VendorTagHelper;
import com.android.camera2.vendortag.struct.AECFrameControl;
import com.android.camera2.vendortag.struct.AFFrameControl;
import com.android.camera2.vendortag.struct.AWBFrameControl;
import com.android.camera2.vendortag.struct.MiMotionVelocity;
import com.android.camera2.vendortag.struct.SFEParameter;
import com.mi.config.Device;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class CaptureResultUtil {
    private static final String TAG = "CaptureResultUtil";

    /**
     * Private so the class cannot be instantiated; every member is static.
     */
    private CaptureResultUtil() {
    }

    /**
     * The tag's byte is widened to int with sign extension, so a stored byte of -1 returns -1, and
     * a missing tag returns 0.
     */
    public static int getHdrDetectedScene(CaptureResult result) {
        if (result == null) {
            Log.w(TAG, "getHdrDetectedScene, capture result is null");
            return 0;
        }
        Byte value = VendorTagHelper.getValueQuietly(result, CaptureResultVendorTags.AI_HDR_DETECTED);
        return value != null ? value.byteValue() : 0;
    }

    public static int getHdrSrDetectedScene(CaptureResult result) {
        if (result == null) {
            Log.w(TAG, "getHdrSrDetectedScene, capture result is null");
            return 0;
        }
        Byte value = VendorTagHelper.getValueQuietly(result, CaptureResultVendorTags.AI_HDRSR_DETECTED);
        return value != null ? value.byteValue() : 0;
    }

    /**
     * A null result gives an empty array; otherwise the helper's value is returned as read,
     * without a default.
     */
    public static byte[] getHdrSrRequestExpandRules(CaptureResult result) {
        if (result == null) {
            Log.w(TAG, "getHdrSrRequestExpandRules, capture result is null");
            return new byte[0];
        }
        return VendorTagHelper.getValueQuietly(result, CaptureResultVendorTags.AI_HDRSR_REQUEST_EXPAND_NUMBER);
    }

    public static AWBFrameControl getAWBFrameControl(CaptureResult result) {
        return AWBFrameControl.unmarshal(VendorTagHelper.getValueSafely(result,
                CaptureResultVendorTags.AWB_FRAME_CONTROL));
    }

    /**
     * The decoder depends on the platform: unmarshalNew reads the bytes alone and ignores width
     * and height, while unmarshal on other platforms also needs the frame dimensions.
     */
    public static AECFrameControl getAECFrameControl(CaptureResult result, int width, int height) {
        byte[] bytes = VendorTagHelper.getValueSafely(result, CaptureResultVendorTags.AEC_FRAME_CONTROL);
        return Device.isFPlatform() ? AECFrameControl.unmarshalNew(bytes) : AECFrameControl.unmarshal(bytes, width, height);
    }

    public static AFFrameControl getAFFrameControl(CaptureResult result) {
        byte[] bytes = VendorTagHelper.getValueSafely(result, CaptureResultVendorTags.AF_FRAME_CONTROL);
        // The same platform switch as the AEC decoder, but neither variant takes dimensions.
        return Device.isFPlatform() ? AFFrameControl.unmarshalNew(bytes) : AFFrameControl.unmarshal(bytes);
    }
    
    public static MiMotionVelocity getMiMotionVelocity(CaptureResult result){
        MiMotionVelocity motionVelocity = MiMotionVelocity.unmarshal(VendorTagHelper.getValueQuietly(
                result, CaptureResultVendorTags.MI_MOTION_VELOCITY));
        Log.d(TAG, "getMiMotionVelocity: "+motionVelocity);
        return motionVelocity;
    }

    /**
     * Only the first element is checked, and only the exact value 1 counts as motion; a missing
     * tag gives false.
     */
    public static boolean isAishutExistMotion(CaptureResult result) {
        int[] value = VendorTagHelper.getValueSafely(result,
                CaptureResultVendorTags.MTK_3A_FEATURE_AISHUT_CAPTURE);
        return (value != null && value[0] == 1);
    }

    public static int getMotionCaptureType(CaptureResult result) {
        Integer value = VendorTagHelper.getValueSafely(result,
                CaptureResultVendorTags.XIAOMI_MOTION_CAPTURE_TYPE);
        if (value == null) {
            return 0;
        } else {
            // Only the low four bits are kept, so a stored 0x23 returns 3 and 0x10 returns 0.
            return (value & 0x0F);
        }
    }
    
    public static boolean isP2doneReady(CaptureResult result) {
        int[] processResult = VendorTagHelper.getValueQuietly(result,CaptureResultVendorTags.P2_KEY_NOTIFICATION_RESULT);
        // The length check stops an empty array from throwing when element 0 is read; true needs a
        // first element of exactly 1.
        return processResult != null && processResult.length > 0 && processResult[0] == 1;
    }
    
    public static boolean isSprdNextCaptureReady(CaptureResult result) {
        Integer processResult = VendorTagHelper.getValueQuietly(result, CaptureResultVendorTags.ANDROID_SPRD_NOTIFY_NEXT_CAPTURE);
        Log.d(TAG,"isSprdNextCaptureReady from capture result: "+processResult);
        // Any value other than 1, including a missing tag, gives false.
        return processResult != null && processResult.intValue() == 1;
    }

    /**
     * Only a null result maps to an empty array; a present result returns the helper's value
     * directly.
     */
    public static int[] getHdrCaptureRequestSettings(CaptureResult result) {
        if (result == null) {
            Log.w(TAG, "getHdrCaptureRequestSettings, capture result is null");
            return new int[0];
        }
        return VendorTagHelper.getValueSafely(result, CaptureResultVendorTags.HDR_CAPTURE_REQUEST_SETTINGS);
    }

    public static int[] getHdrCapturePreCollectEnable(CaptureResult result) {
        if (result == null) {
            Log.w(TAG, "getHdrCapturePreCollectEnable, capture result is null");
            return new int[0];
        }
        return VendorTagHelper.getValueSafely(result, CaptureResultVendorTags.CAPTURE_PRECOLLECT_ENABLE);
    }

    public static byte[] getHdrCheckerValues(CaptureResult result) {
        if (result == null) {
            Log.w(TAG, "getHdrCheckerValues, capture result is null");
            return new byte[0];
        }
        return VendorTagHelper.getValueSafely(result, CaptureResultVendorTags.HDR_CHECKER_EV_VALUES);
    }
    
    public static byte[] getRawHdrCheckerValues(CaptureResult result) {
        byte[] ev = VendorTagHelper.getValueSafely(result, CaptureResultVendorTags.HDR_CHECKER_RAW_EV_VALUES);
        // A fixed default array is used when the tag is missing, empty, or its first byte is zero.
        // A new array is built on each call, so a caller can change the returned array without
        // affecting later calls.
        if (ev == null || ev.length < 1 || ev[0] == 0) {
            ev = new byte[] {6,0,0,0,1,0,0,0,(byte)0xF4,(byte)0xFF,(byte)0xFF,(byte)0xFF,(byte)0xE8,(byte)0xFF,(byte)0xFF,(byte)0xFF,1,0,0,0,1,0,0,0,1,0,0,0};
        }
        return ev;
    }

    public static int getHdrCheckerSceneType(CaptureResult result) {
        if (result == null) {
            Log.w(TAG, "getHdrCheckerSceneType, capture result is null");
            return 0;
        }
        Integer value = VendorTagHelper.getValueSafely(result, CaptureResultVendorTags.HDR_CHECKER_SCENETYPE);
        return value != null ? value.intValue() : 0;
    }

    public static int getHdrCheckerAdrc(CaptureResult result) {
        if (result == null) {
            Log.w(TAG, "getHdrCheckerAdrc, capture result is null");
            return 0;
        }
        Integer value = VendorTagHelper.getValueSafely(result, CaptureResultVendorTags.HDR_CHECKER_ADRC);
        return value != null ? value.intValue() : 0;
    }

    public static byte[] getExifValues(CaptureResult result) {
        // The EXIF tag is read first and the debug tag only when it is missing; if both are
        // missing the result is null.
        byte[] exifValues = VendorTagHelper.getValueQuietly(result, CaptureResultVendorTags.EXIF_INFO_VALUES);
        if (exifValues == null) {
            exifValues = VendorTagHelper.getValueQuietly(result, CaptureResultVendorTags.DEBUG_INFO_VALUES);
        }
        return exifValues;
    }
    
    /**
     * A missing count reads as 0.
     */
    public static int getBeautyBodySlimCountResult(CaptureResult result) {
        Integer value = VendorTagHelper.getValueSafely(result, CaptureResultVendorTags.BEAUTY_BODY_SLIM_COUNT);
        return value != null ? value.intValue() : 0;
    }

    /**
     * A missing tag reads as disabled.
     */
    public static boolean isSREnable(CaptureResult result) {
        Boolean value = VendorTagHelper.getValueSafely(result, CaptureResultVendorTags.IS_SR_ENABLE);
        return value != null && value.booleanValue();
    }

    public static float getFocalLength35mm(CaptureResult result) {
        Float value = VendorTagHelper.getValueSafely(result, CaptureResultVendorTags.FOCAL_LENGTH_35MM);
        // The boxed Float is unboxed, and a missing tag gives 0.0f.
        return value == null ? 0 : value;
    }

    public static boolean isRemosaicDetected(CaptureResult result) {
        Boolean value = VendorTagHelper.getValueSafely(result, CaptureResultVendorTags.REMOSAIC_DETECTED);
        Log.d(TAG, "isRemosaicDetected: " + value);
        return value != null && value.booleanValue();
    }

    /**
     * Unlike the other lookups, the boxed value is returned as is, so a missing tag gives null and
     * callers must check for it.
     */
    public static Integer isSpecshotDetected(CaptureResult result) {
        Integer value = VendorTagHelper.getValueSafely(result, CaptureResultVendorTags.CONTROL_ENABLE_SPECSHOT_DETECTED);
        Log.d(TAG, "isSpecshotDetected: " + value);
        return value;
    }

    public static float getAecLux(CaptureResult result) {
        Float value = VendorTagHelper.getValueSafely(result, CaptureResultVendorTags.AEC_LUX);
        return value == null ? 0 : value;
    }

    public static float getRealBv(CaptureResult result) {
        Integer value = VendorTagHelper.getValueSafely(result, CaptureResultVendorTags.REAL_BV);
        // The stored value is an Integer widened to float, so 5 becomes 5.0f, and a missing tag
        // becomes 0.0f.
        return value == null ? 0 : value;
    }

    /**
     * The four aperture and exposure byte getters below share one pattern: a missing tag reads as
     * 0.
     */
    public static byte getApertureMode(CaptureResult result) {
        Byte value = VendorTagHelper.getValueSafely(result, CaptureResultVendorTags.APERTURE_MODE);
        return value == null ? 0 : value;
    }

    public static byte getApertureLock(CaptureResult result) {
        Byte value = VendorTagHelper.getValueSafely(result, CaptureResultVendorTags.APERTURE_LOCK);
        return value == null ? 0 : value;
    }

    public static byte getExposureMode(CaptureResult result) {
        Byte value = VendorTagHelper.getValueSafely(result, CaptureResultVendorTags.EXPOSURE_MODE);
        return value == null ? 0 : value;
    }

    public static byte getContinualApertureMode(CaptureResult result) {
        Byte value = VendorTagHelper.getValueSafely(result, CaptureResultVendorTags.CONTINUAL_APERTURE_MODE);
        return value == null ? 0 : value;
    }

    /**
     * A null result returns false without logging; otherwise only the exact value 1 enables it.
     */
    public static boolean isFakeSatEnable(CaptureResult result) {
        if (result == null) {
            return false;
        }
        Integer value = VendorTagHelper.getValueQuietly(result, CaptureResultVendorTags.FAKE_SAT_ENABLE);
        return (value != null && value.intValue() == 1);

    }

    public static byte[] getSatDbgInfo(CaptureResult result) {
        return VendorTagHelper.getValueSafely(result, CaptureResultVendorTags.SAT_DBG_INFO);
    }

    public static byte[] getAsdDbgInfo(CaptureResult result) {
        return VendorTagHelper.getValueSafely(result, CaptureResultVendorTags.ASD_DBG_INFO);
    }

    public static byte[] getAfDbgInfo(CaptureResult result) {
        return VendorTagHelper.getValueSafely(result, CaptureResultVendorTags.AF_DBG_INFO);
    }

    /**
     * Only the exact value 1 means needed; 0, other values or a missing tag give false.
     */
    public static boolean isLLSNeeded(CaptureResult result) {
        final Integer value = VendorTagHelper.getValueQuietly(result, CaptureResultVendorTags.IS_LLS_NEEDED);
        return value != null && value.intValue() == 1;
    }

    public static byte[] getSuperNightCheckerEv(CaptureResult result) {
        if (result == null) {
            Log.w(TAG, "getSuperNightCheckerEv, capture result is null");
            return new byte[0];
        }
        return VendorTagHelper.getValueSafely(result, CaptureResultVendorTags.SUPER_NIGHT_CHECKER_EV);
    }

    public static int[] getSuperNightCheckerAepLine(CaptureResult result) {
        if (result == null) {
            Log.w(TAG, "getSuperNightCheckerAepLine, capture result is null");
            return new int[0];
        }
        return VendorTagHelper.getValueSafely(result, CaptureResultVendorTags.SUPER_NIGHT_CHECKER_AEP_LINE);
    }

    /**
     * Unlike the numeric getters above, a missing value stays null instead of 0, so callers can
     * tell "absent" from a real reading.
     */
    public static Integer getAwbCct(CaptureResult result) {
        if (result == null) {
            LogC.v(TAG, "getAwbCct, capture result is null");
            return null;
        }
        return VendorTagHelper.getValueQuietly(result, CaptureResultVendorTags.USE_CUSTOM_WB);
    }

    public static byte[] getLaserDist(CaptureResult result) {
        if (result == null) {
            LogC.v(TAG, "getLaserDist, capture result is null");
            return null;
        }
        return VendorTagHelper.getValueQuietly(result, CaptureResultVendorTags.LASER_DIST);
    }
    
    public static Byte getMiAiTof(CaptureResult result) {
        if (result == null) {
            LogC.v(TAG, "getLaserDist, capture result is null");
            return null;
        }
        return VendorTagHelper.getValueQuietly(result, CaptureResultVendorTags.MI_AI_TOF);
    }

    /**
     * Only the exact value 1 enables ZSL HDR; a null result or missing tag gives false.
     */
    public static boolean isZslHdrEnabled(CaptureResult result) {
        if (result == null) {
            LogC.v(TAG, "isZslHdrEnabled, capture result is null");
            return false;
        }
        Integer value = VendorTagHelper.getValueQuietly(result, CaptureResultVendorTags.ASD_IS_ZSL_HDR);
        return value != null && value.intValue() == 1;
    }

    /**
     * The raw value is logged before the comparison, so a missing tag appears as null in the log.
     */
    public static boolean isMiviAlgoBypassRequired(CaptureResult result) {
        if (result == null) {
            LogC.v(TAG, "isMiviAlgoBypassRequired, capture result is null");
            return false;
        }
        Integer value = VendorTagHelper.getValueSafely(result, CaptureResultVendorTags.MIVI_ALGO_DISABLED);
        Log.d(TAG, "isMiviAlgoBypassRequired : " + value);
        return value != null && value.intValue() == 1;
    }

    /**
     * Unlike getMotionCaptureType, the value is returned whole with no bit mask.
     */
    public static int getMotionCaptureFrameType(CaptureResult result) {
        if (result == null) {
            return 0;
        }
        Integer value = VendorTagHelper.getValueSafely(result,
                CaptureResultVendorTags.XIAOMI_MOTION_CAPTURE_FRAME_TYPE);
        return value != null ? value.intValue() : 0;
    }

    /**
     * The raw bytes go straight to SFEParameter.unmarshal, which handles a missing tag itself.
     */
    public static SFEParameter getSFEParameter(CaptureResult result) {
        return SFEParameter.unmarshal(VendorTagHelper.getValueSafely(result,
                CaptureResultVendorTags.SFE_PARAMETER));
    }

    public static int getPsiStress(CaptureResult result) {
        Integer psiStress = VendorTagHelper
                .getValueSafely(result, CaptureResultVendorTags.PSI_STRESS);
        // An unboxed 0 stands for a missing stress value.
        return psiStress == null ? 0 : psiStress;
    }

    public static int getAecIso(CaptureResult result) {
        Integer AecIso = VendorTagHelper
                .getValueSafely(result, CaptureResultVendorTags.AECISO_VALUE);

        return AecIso == null ? 0 : AecIso;
    }

    /**
     * The conditional unboxes both branches to float and reboxes the result, so a missing tag
     * gives 0.0f and the method does not return null.
     */
    public static Float getFrameLuma(CaptureResult result) {
        Float frameLuma = VendorTagHelper
                .getValueSafely(result, CaptureResultVendorTags.FRAME_LUMA);

        return frameLuma == null ? 0 : frameLuma;
    }

    /**
     * -1 signals a missing tag. Otherwise the blob starts with a four-byte float that is skipped,
     * then the distance as an int in native byte order. The array needs at least eight bytes, or
     * ByteBuffer throws BufferUnderflowException.
     */
    public static int getAfDistanceInfo(CaptureResult result) {
        byte[] data = VendorTagHelper
                .getValueSafely(result, CaptureResultVendorTags.AF_DISTANCE_INFO);

        if (data == null) {
            return -1;
        }

        // skip 4 bytes, which is float type
        ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.nativeOrder());
        // Reading the float only moves the position from 0 to 4; the value is discarded.
        buffer.getFloat();
        // This reads bytes 4 to 7 as the distance.
        int distance = buffer.getInt();
        return distance;
    }

    /**
     * A missing tag reads as 0; otherwise the confidence is the little-endian float in the first
     * four bytes.
     */
    public static float getFaceConfidence(CaptureResult result) {
        byte[] data = VendorTagHelper.getValueSafely(result, CaptureResultVendorTags.FACE_CONFIDENCE);
        if (data == null) {
            return 0;
        }

        // The buffer is sized to the whole array but only four bytes are copied in. Data shorter
        // than four bytes makes put throw IndexOutOfBoundsException.
        ByteBuffer faceConfidenceBytes = ByteBuffer.allocateDirect(data.length).order(
                ByteOrder.LITTLE_ENDIAN);
        faceConfidenceBytes.put(data, 0, 4);
        // put leaves the position at 4; rewinding to 0 makes getFloat read the copied bytes
        // instead of the unfilled bytes after them.
        faceConfidenceBytes.rewind();
        // For example, the bytes 00 00 80 3F read in little-endian order give 1.0f.
        float confidence = faceConfidenceBytes.getFloat();

        return confidence;
    }

    /**
     * Same layout and steps as getFaceConfidence: the first four bytes are copied, the buffer is
     * rewound, and they are read as a little-endian float; a missing tag gives 0.
     */
    public static float getFaceLuma(CaptureResult result) {
        byte[] data = VendorTagHelper.getValueSafely(result, CaptureResultVendorTags.FACE_LUMA);
        if (data == null) {
            return 0;
        }

        ByteBuffer faceConfidenceBytes = ByteBuffer.allocateDirect(data.length).order(
                ByteOrder.LITTLE_ENDIAN);
        faceConfidenceBytes.put(data, 0, 4);
        faceConfidenceBytes.rewind();
        return faceConfidenceBytes.getFloat();
    }

    /**
     * The array is returned as read, with no default for a missing tag.
     */
    public static byte[] getCatchlogValue(CaptureResult result) {
        return VendorTagHelper.getValueSafely(result, CaptureResultVendorTags.CATCHLOG_VALUE);
    }
}
