/*
 * Stand-in for the vendor's stereo-calibration libraries behind MialgoNative (mialgo_jni_calibration,
 * miStereoCalibLib, mialgo_utils), which are a device's. It is not the vendor's algorithm: it
 * compares the two gray images it is given. The chart is the set of dark pixels (below 128) of the
 * main image; the errors are the mean and the worst row mean of the absolute difference between
 * the images at the same relative place, in gray levels over 8; the rotations are the shift of the
 * sub image's chart centre from the main one's, in percent of the image size. The calibration data
 * is the main and sub gray values sampled across the images. A missing parameter file, images
 * without contrast or a size mismatch fail with 1; a chart that fills more than 60 % of the image
 * fails with 5 (too close), one under 5 % with 6 (too far). The ROI is a centred box whose side is
 * the fraction "roi" of the parameter file (a text file key=value) of the given size.
 */
package com.xiaomi.cameratools.device;

import com.xiaomi.cameratools.calibration.mialgo.MialgoNative;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

@Implements(value = MialgoNative.class, isInAndroidSdk = false)
public class ShadowMialgoNative {
    public static final int ERROR_UNUSABLE = 1;
    public static final int ERROR_TOO_CLOSE = 5;
    public static final int ERROR_TOO_FAR = 6;
    private static float sAverErr;
    private static float sMaxErr;
    private static final double[] sRotation = new double[3];

    @Implementation
    protected static boolean NV21toGRAY(byte[] srcData, byte[] dstData, int width, int height) {
        if (srcData == null || srcData.length < width * height || dstData.length < width * height) {
            return false;
        }
        System.arraycopy(srcData, 0, dstData, 0, width * height);
        return true;
    }

    @Implementation
    protected static int miStereoCalibWithSingleChartForAftersale(int calibrationType, String mainModuleType,
            String subModuleType, byte[] mainImageBuffer, byte[] subImageBuffer, String fileName,
            byte[] calibrationBinData, int mainW, int mainH, int subW, int subH, int binSize) {
        if (!new File(fileName).isFile() || mainW * mainH == 0 || subW * subH == 0) {
            return ERROR_UNUSABLE;
        }
        double[] mainChart = chart(mainImageBuffer, mainW, mainH);
        double[] subChart = chart(subImageBuffer, subW, subH);
        if (mainChart == null || subChart == null) {
            return ERROR_UNUSABLE;
        }
        if (mainChart[0] > 0.6) {
            return ERROR_TOO_CLOSE;
        }
        if (mainChart[0] < 0.05) {
            return ERROR_TOO_FAR;
        }
        double sum = 0;
        double worstRow = 0;
        for (int y = 0; y < mainH; y++) {
            double row = 0;
            for (int x = 0; x < mainW; x++) {
                int sx = x * subW / mainW;
                int sy = y * subH / mainH;
                row += Math.abs((mainImageBuffer[y * mainW + x] & 0xff) - (subImageBuffer[sy * subW + sx] & 0xff));
            }
            sum += row;
            worstRow = Math.max(worstRow, row / mainW);
        }
        sAverErr = (float) (sum / (mainW * mainH) / 8);
        sMaxErr = (float) (worstRow / 8);
        sRotation[0] = (subChart[2] - mainChart[2]) * 100;
        sRotation[1] = (subChart[1] - mainChart[1]) * 100;
        sRotation[2] = (subChart[0] - mainChart[0]) * 100;
        for (int i = 0; i < binSize && i < calibrationBinData.length; i++) {
            byte[] image = i % 2 == 0 ? mainImageBuffer : subImageBuffer;
            int pixels = i % 2 == 0 ? mainW * mainH : subW * subH;
            calibrationBinData[i] = image[(int) ((long) (i / 2) * pixels / (binSize / 2 + 1))];
        }
        return 0;
    }

    /** {dark fraction, dark centre x / width, dark centre y / height}, or null without contrast. */
    private static double[] chart(byte[] gray, int width, int height) {
        long dark = 0;
        double cx = 0;
        double cy = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if ((gray[y * width + x] & 0xff) < 128) {
                    dark++;
                    cx += x;
                    cy += y;
                }
            }
        }
        if (dark == 0 || dark == (long) width * height) {
            return null;
        }
        return new double[] {(double) dark / ((long) width * height), cx / dark / width, cy / dark / height};
    }

    @Implementation
    protected static int[] getAftersaleROI(int width, int height, String paramFileName) {
        Properties params = new Properties();
        try (InputStream in = new FileInputStream(paramFileName)) {
            params.load(in);
        } catch (IOException e) {
            return null;
        }
        double fraction = Double.parseDouble(params.getProperty("roi", "0"));
        int roiHeight = (int) (height * fraction);
        int roiWidth = (int) (width * fraction);
        return new int[] {(height - roiHeight) / 2, (width - roiWidth) / 2, roiHeight, roiWidth};
    }

    @Implementation
    protected static float miGetAverErrForAftersales() {
        return sAverErr;
    }

    @Implementation
    protected static float miGetMaxErrForAftersales() {
        return sMaxErr;
    }

    @Implementation
    protected static void miGetRotationForAftersales(double[] rotation) {
        System.arraycopy(sRotation, 0, rotation, 0, 3);
    }
}
