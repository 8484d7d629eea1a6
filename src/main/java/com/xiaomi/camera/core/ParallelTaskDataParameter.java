package com.xiaomi.camera.core;

import android.util.Size;

/**
 * How the final picture of a capture is to be made: its sizes, JPEG quality and rotation, and
 * whether it gets a CV watermark or an ISP-made HEIF.
 */
public class ParallelTaskDataParameter {
    private boolean mHasCvWaterMark;
    private Size mPictureSize;
    private Size mOutputSize;
    private int mJpegQuality = 100;
    private int mJpegRotation;
    private boolean mSupportZeroDegreeOrientationImage;
    private boolean mSupportIspHeif;

    public boolean hasCvWaterMark() {
        return mHasCvWaterMark;
    }

    public void updatePictureSize(int width, int height) {
        mPictureSize = new Size(width, height);
    }

    public void updateOutputSize(int width, int height) {
        mOutputSize = new Size(width, height);
    }

    public int getJpegQuality() {
        return mJpegQuality;
    }

    public int getJpegRotation() {
        return mJpegRotation;
    }

    public boolean getSupportZeroDegreeOrientationImage() {
        return mSupportZeroDegreeOrientationImage;
    }

    public boolean isSupportIspHeif() {
        return mSupportIspHeif;
    }
}
