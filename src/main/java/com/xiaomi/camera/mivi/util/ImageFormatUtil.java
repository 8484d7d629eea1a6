/*
 * Translates native pixel format codes into the values the rest of the code uses: a result type
 * for a given client, and a public ImageFormat constant.
 */
package com.xiaomi.camera.mivi.util;

import android.graphics.ImageFormat;

import com.android.camera.log.Log;
import com.xiaomi.camera.mivi.qcom.bean.ResultOutputData;

public class ImageFormatUtil {

    private static final String TAG = "ImageFormatUtil";

    private static final int HAL_PIXEL_FORMAT_RAW16 = 0x20;

    private static final int HAL_PIXEL_FORMAT_BLOB = 0x21;
    private static final int HAL_PIXEL_FORMAT_IMPLEMENTATION_DEFINED = 0x22;
    private static final int HAL_PIXEL_FORMAT_YCbCr_420_888 = 0x23;
    private static final int HAL_PIXEL_FORMAT_RAW_OPAQUE = 0x24;
    private static final int HAL_PIXEL_FORMAT_RAW10 = 0x25;
    private static final int HAL_PIXEL_FORMAT_RAW12 = 0x26;
    private static final int HAL_PIXEL_FORMAT_Y16 = 0x20363159;

    private ImageFormatUtil() {
    }

    /**
     * include YuvImage and BlobImage
     */
    public static int getOptResultType(int halPixelFormat, int clientId) {
        // YUV, NV21 and JPEG buffers map by client id, 0 to 0 and 1 to 1; any other id is logged
        // and rejected with IllegalArgumentException. Y16 maps to TYPE_ULTRA_RAW whatever the
        // client, and every other format yields 0. For example, (JPEG, 2) throws and (Y16, 7)
        // returns 2.
        switch (halPixelFormat) {
            case HAL_PIXEL_FORMAT_YCbCr_420_888:
            case ImageFormat.NV21:
            case ImageFormat.JPEG:
                switch (clientId) {
                    case 0:
                        return 0;
                    case 1:
                        return 1;
                    default:
                        Log.d(TAG, "optResultType: please check the mock camera callback data in HAL, " +
                                "index " + clientId + ", format " + halPixelFormat);
                        throw new IllegalArgumentException("Wrong mock camera callback image in MIHAL");
                }

            case HAL_PIXEL_FORMAT_Y16:
                return ResultOutputData.TYPE_ULTRA_RAW;
            default:
                return 0;
        }
    }


    /**
     * HAL的BLOB图像格式在java层中映射为java API
     */
    public static int imageFormatToPublic(int format) {
        // Only the BLOB code becomes ImageFormat.JPEG; all other values pass through unchanged.
        switch (format) {
            case HAL_PIXEL_FORMAT_BLOB:
                return ImageFormat.JPEG;
            default:
                return format;
        }
    }
}
