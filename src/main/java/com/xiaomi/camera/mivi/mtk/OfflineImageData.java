/*
 * Collects the pieces of one capture for offline processing: the capture result, a timestamp, name
 * and frame number, and up to five images. setImage files each image into a slot chosen by its
 * integer format code. isDataReady reports whether the slots needed for a normal or refocus
 * capture are all filled. getReProcessImages exposes only the main and sub images, keyed by their
 * slot number.
 */
package com.xiaomi.camera.mivi.mtk;

import android.hardware.camera2.TotalCaptureResult;
import android.media.Image;
import android.util.SparseArray;

import com.android.camera.log.Log;

public class OfflineImageData {
    private static final String TAG = "OfflineImageData";
    private long mTimestamp;
    private TotalCaptureResult mResult;
    private Image mMainImage;
    private Image mSubImage;
    private Image mDepthImage;
    private Image mTuningImage;
    private Image mRawImage;
    private boolean isPortrait;
    private String mImageName;
    private long mFrameNumber;
    /**
     * Holds only slots 0 and 4. SparseArray.append falls back to put when the key is not larger
     * than all existing keys, so a second image for the same slot replaces the first.
     */
    private SparseArray<Image> mImages = new SparseArray<>();

    /**
     * The result and all images start null, so isDataReady returns false until they are set.
     */
    public OfflineImageData(long timestamp, String imageName, long frameNumber) {
        mTimestamp = timestamp;
        mImageName = imageName;
        mFrameNumber = frameNumber;
    }

    /**
     * The name stays null and the frame number stays 0 until their setters are called.
     */
    public OfflineImageData(TotalCaptureResult result, long timeStamp) {
        mResult = result;
        mTimestamp = timeStamp;
    }

    /**
     * The image goes through setImage, so the same slot rules apply here as for later calls.
     */
    public OfflineImageData(Image image, int format, long timestamp) {
        mTimestamp = timestamp;
        setImage(image, format);
    }

    public void setResult(TotalCaptureResult result) {
        mResult = result;
    }

    public void setTimestamp(long timestamp) {
        mTimestamp = timestamp;
    }

    /**
     * The raw image is never required. For example, with refocus false and only the result, main
     * and tuning images set, this returns true even though sub and depth are null.
     */
    public boolean isDataReady(boolean refocus) {
        Log.d(TAG, "isDataReady(): mResult: " + mResult + " mMainImage: " + mMainImage
                + " mSubImage: " + mSubImage + " mDepthImage: " + mDepthImage
                + " mTuningImage: " + mTuningImage + " mRawImage: " + mRawImage);
        boolean result;
        if (refocus) {
            result = mResult != null &&
                    mMainImage != null &&
                    mSubImage != null &&
                    mDepthImage != null &&
                    mTuningImage != null;
        } else {
            result = mResult != null &&
                    mMainImage != null &&
                    mTuningImage != null;
        }
        Log.d(TAG, "isDataReady(): " + result);
        return result;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    // image slots: 0 main, 5 tuning, 4 sub, 2 depth, 3 raw
    public void setImage(Image image, int format) {
        // A format code outside 0, 2, 3, 4 and 5 matches no branch and the image is silently
        // ignored.
        if (format == 0) {
            mMainImage = image;
            mImages.append(format, image);
        } else if (format == 5) {
            // Tuning, depth and raw images are kept only in their own fields and never enter
            // mImages.
            mTuningImage = image;
        } else if (format == 4) {
            mSubImage = image;
            mImages.append(format, image);
        } else if (format == 2) {
            mDepthImage = image;
        } else if (format == 3) {
            mRawImage = image;
        }
    }

    public Image getMainImage() {
        return mMainImage;
    }

    public Image getSubImage() {
        return mSubImage;
    }

    public Image getDepthImage() {
        return mDepthImage;
    }

    public Image getRawImage() {
        return mRawImage;
    }

    public Image getTuningImage() {
        return mTuningImage;
    }

    /**
     * This returns the live array rather than a copy, so later setImage calls for slots 0 and 4
     * show up in it.
     */
    public SparseArray<Image> getReProcessImages() {
        return mImages;
    }

    public boolean isPortrait() {
        // This is a plain flag that defaults to false; isDataReady does not read it.
        return isPortrait;
    }

    public void setPortrait(boolean portrait) {
        isPortrait = portrait;
    }

    public String getImageName() {
        return mImageName;
    }

    public void setImageName(String imageName) {
        mImageName = imageName;
    }

    public long getFrameNumber() {
        return mFrameNumber;
    }

    public void setFrameNumber(long frameNumber) {
        mFrameNumber = frameNumber;
    }
}
