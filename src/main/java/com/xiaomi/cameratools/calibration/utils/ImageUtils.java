/*
 * Converts YUV_420_888 camera images into one NV21 byte array and writes that, or raw bytes from
 * the caller, into the temporary directory set by FileUtils.init. The conversion copies the luma
 * plane row by row, then copies plane 2 as interleaved chroma and finishes with the last byte of
 * plane 1. fillByteArrayFromBuffer does the strided copying for both planes.
 */
package com.xiaomi.cameratools.calibration.utils;

import android.graphics.ImageFormat;
import android.media.Image;
import android.util.Log;

import com.xiaomi.cameratools.calibration.BinAttribute;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class ImageUtils {
    private static final String TAG = "CALI_ImageUtils";

    /**
     * For 640x480 with Y pixel stride 1 and chroma pixel stride 2, ySize is 307200 and uvSize 640
     * / 2 * 480 = 153600, 460800 bytes in all. When type is true the Y row stride replaces the
     * width, so row padding is kept and the Y copy becomes one bulk read.
     */
    public static byte[] YUV_420_888toNV21(Image image, Boolean type) {
        int width = image.getWidth();
        int height = image.getHeight();
        Image.Plane yPlane = image.getPlanes()[0];
        Image.Plane uPlane = image.getPlanes()[2];
        Image.Plane vPlane = image.getPlanes()[1];
        int yPlanePixStride = yPlane.getPixelStride();
        int yPlaneRowStride = yPlane.getRowStride();
        int uPlanePixStride = uPlane.getPixelStride();
        int uPlaneRowStride = uPlane.getRowStride();
        if (type) {
            width = yPlaneRowStride;
        }
        int yRowLength = width / yPlanePixStride;
        int ySize = yRowLength * height;
        int uvSize = width / uPlanePixStride * height;
        byte[] nv21 = new byte[ySize + uvSize];
        fillByteArrayFromBuffer(
            yPlaneRowStride, yRowLength, height, nv21, yPlane.getBuffer(), 0);
        // Writes height / 2 chroma rows of width bytes right after the Y data; a short last source
        // row is clamped in fillByteArrayFromBuffer, and the byte below fills the final slot.
        fillByteArrayFromBuffer(
            uPlaneRowStride, width, height / 2, nv21, uPlane.getBuffer(), ySize);
        // The last byte of the V plane completes the interleaved VU data
        ByteBuffer vBuffer = vPlane.getBuffer();
        vBuffer.position(vBuffer.capacity() - 1);
        vBuffer.get(nv21, ySize + uvSize - 1, 1);
        return nv21;
    }

    /**
     * Copies height rows of dstRowStride bytes from a buffer whose rows lie srcRowStride apart,
     * from its current position, dropping the padding between rows. Equal strides mean no padding,
     * so everything up to capacity is copied at once.
     */
    private static void fillByteArrayFromBuffer(int srcRowStride, int dstRowStride, int height,
                                                byte[] dstByteArray, ByteBuffer srcBuffer, int dstStartPos) {
        int srcStartPos = srcBuffer.position();
        int rowCount = height;
        int srcRowStartPosInByte;
        int dstRowStartPosInByte;
        int bytesCopied = dstRowStride;
        if (srcRowStride == dstRowStride) {
            srcBuffer.get(dstByteArray, dstStartPos, srcBuffer.capacity() - srcStartPos);
        } else {
            // rowCount-- > 0 runs height times with row index height - rowCount - 1: for height 3
            // the rows are 0, 1 and 2.
            while (rowCount --> 0) {
                srcRowStartPosInByte = srcStartPos + srcRowStride * (height - rowCount - 1);
                dstRowStartPosInByte = dstStartPos + dstRowStride * (height - rowCount - 1);
                srcBuffer.position(srcRowStartPosInByte);
                // Only the last row is cut to the bytes left, so its get does not throw
                // BufferUnderflowException.
                if (rowCount == 0 && bytesCopied
                        > srcBuffer.remaining() - srcStartPos) {
                    bytesCopied = srcBuffer.remaining() - srcStartPos;
                }
                srcBuffer.get(dstByteArray, dstRowStartPosInByte, bytesCopied);
            }
        }
    }

    /**
     * Saves an image or its raw yuv data into the temporary storage directory.
     *
     * @param image YUV_420_888 image, written as NV21; if null, yuvImage is used
     * @param yuvImage raw yuv data written when image is null
     * @param fileName name of the file in the temporary storage directory
     *
     * @return true if the file was written
     */
    public static boolean saveYuvImage(Image image, byte[] yuvImage,String fileName,
                                       BinAttribute binAttribute) {
        int imageFormat;
        boolean status = false;
        FileOutputStream output = null;
        String imagePath = FileUtils.sTempStorageDir + "/" + fileName;
        Log.d(TAG, "saveYuvImage start: " + imagePath);
        File file = new File(FileUtils.sTempStorageDir);
        if (!file.exists()) {
            boolean isDirectoryCreated = file.mkdirs();
            Log.d(TAG,"Create " + FileUtils.sTempStorageDir + " " + isDirectoryCreated);
        }
        if (image != null) {
            imageFormat = image.getFormat();
            // Other formats return false, and yuvImage is ignored whenever image is non-null.
            if (imageFormat == ImageFormat.YUV_420_888) {
                try {
                    output = new FileOutputStream(imagePath);
                    // The file is created before this check, so a name without main_ or sub_
                    // leaves an empty file and still returns true.
                    if (fileName.contains("main_") || fileName.contains("sub_")) {
                        output.write(YUV_420_888toNV21(image, false));
                    }
                    status = true;
                } catch (Exception e) {
                    Log.e(TAG, "Failed to write image", e);
                } finally {
                    // Flush and close are tried separately so a failed flush still closes the
                    // stream.
                    if (null != output) {
                        try {
                            output.flush();
                        } catch (IOException e) {
                            Log.e(TAG, "Failed to flush stream", e);
                        }
                        try {
                            output.close();
                        } catch (IOException e) {
                            Log.e(TAG, "Failed to close stream", e);
                        }
                    }
                }
            }
        } else if (yuvImage != null) {
            try {
                output = new FileOutputStream(imagePath);
                if (fileName.contains("main_") || fileName.contains("sub_")) {
                    output.write(yuvImage);
                }
                status = true;
            } catch (Exception e) {
                Log.e(TAG, "Failed to write image", e);
            } finally {
                if (null != output) {
                    try {
                        output.flush();
                    } catch (IOException e) {
                        Log.e(TAG, "Failed to flush stream", e);
                    }
                    try {
                        output.close();
                    } catch (IOException e) {
                        Log.e(TAG, "Failed to close stream", e);
                    }
                }
            }
        }
        return status;
    }
}
