package com.xiaomi.camera.base;

import android.media.Image;
import android.os.SystemProperties;

import com.android.camera.log.Log;
import com.xiaomi.camera.mivi.MIVISDKConfig;
import com.xiaomi.camera.mivi.pool.ImagePool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Copies image content into the pools and into byte arrays.
 */
public class ImageUtil {
    private static final String TAG = "ImageUtil";
    /** {@link #getBytesFromImageAsType} type: Y plane, then interleaved U and V. */
    public static final int YUV_TYPE_NV12 = 1;
    /** {@link #getBytesFromImageAsType} type: Y plane, then interleaved V and U. */
    public static final int YUV_TYPE_NV21 = 2;
    public static final boolean DUMP_ALGO_DONE = SystemProperties.getBoolean("camera.mivi.dump.algo_done", false);
    public static final boolean DUMP_FILTER_DONE = SystemProperties.getBoolean("camera.mivi.dump.filter_done", false);

    public static Image queueImageToPool(ImagePool pool, Image image, int index, int streamId, boolean needToCopy) {
        return pool.queueImage(image, index, streamId, needToCopy);
    }

    /**
     * The image-codec engine keeps its own images, so the image stays the caller's.
     */
    public static Image queueImageToPool(com.xiaomi.camera.imagecodec.ImagePool pool, Image image, int streamId,
            boolean needToCopy) {
        return image;
    }

    public static byte[] getFirstPlane(Image image) {
        ByteBuffer buffer = image.getPlanes()[0].getBuffer();
        byte[] data = new byte[buffer.remaining()];
        buffer.get(data);
        return data;
    }

    /**
     * The bytes of a YUV_420_888 image as NV21 ({@link #YUV_TYPE_NV21}) or NV12: width*height luma
     * bytes, then width*height/2 chroma bytes, row and pixel strides taken into account.
     */
    public static byte[] getBytesFromImageAsType(Image image, int type) {
        int width = image.getWidth();
        int height = image.getHeight();
        byte[] data = new byte[width * height * 3 / 2];
        Image.Plane[] planes = image.getPlanes();
        int pos = 0;
        ByteBuffer y = planes[0].getBuffer();
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                data[pos++] = y.get(row * planes[0].getRowStride() + col * planes[0].getPixelStride());
            }
        }
        Image.Plane first = type == YUV_TYPE_NV21 ? planes[2] : planes[1];
        Image.Plane second = type == YUV_TYPE_NV21 ? planes[1] : planes[2];
        for (int row = 0; row < height / 2; row++) {
            for (int col = 0; col < width / 2; col++) {
                data[pos++] = first.getBuffer().get(row * first.getRowStride() + col * first.getPixelStride());
                data[pos++] = second.getBuffer().get(row * second.getRowStride() + col * second.getPixelStride());
            }
        }
        return data;
    }

    public static boolean isFormatNV21() {
        return true;
    }

    public static byte[] getBytesFromImage(Image image, boolean nv21) {
        return getBytesFromImageAsType(image, nv21 ? YUV_TYPE_NV21 : YUV_TYPE_NV12);
    }

    public static boolean isDumpImageEnabled() {
        return DUMP_ALGO_DONE || DUMP_FILTER_DONE;
    }

    /**
     * Writes the image's NV21 bytes to name_stage.yuv in the app's cache folder.
     */
    public static void dumpImage(Image image, String name, String stage) {
        File file = new File(MIVISDKConfig.getInstance().getContext().getCacheDir(), name + "_" + stage + ".yuv");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(getBytesFromImageAsType(image, YUV_TYPE_NV21));
        } catch (IOException e) {
            Log.w(TAG, "dumpImage: " + file, e);
        }
    }
}
