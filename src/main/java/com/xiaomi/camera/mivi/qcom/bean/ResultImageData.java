/*
 * Collects the parts of one capture result that arrive separately: image slots, filled by index
 * through addImage, and the TotalCaptureResult, set through setCaptureResult. isDataReady turns
 * true once the capture result is set and every slot holds an image. The output size is recomputed
 * when image 0 or the capture result arrives, and a size tag in the metadata is preferred over the
 * first image's size. release closes the held images and returns them to ImagePoolAdapter.
 */
package com.xiaomi.camera.mivi.qcom.bean;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.TotalCaptureResult;
import android.media.Image;
import android.util.Size;
import android.util.SparseArray;

import com.android.camera.log.Log;
import com.android.camera.log.LogC;
import com.android.camera2.vendortag.CaptureResultVendorTags;
import com.android.camera2.vendortag.VendorTagHelper;
import com.xiaomi.camera.core.ParallelTaskData;
import com.xiaomi.camera.mivi.ImagePoolAdapter;
import com.xiaomi.camera.mivi.MIVISDKConfig;

import java.util.Objects;

public class ResultImageData {
    private static final String TAG = "ResultImageData";
    public static final int LENS_FACING_FRONT_ID = CameraCharacteristics.LENS_FACING_FRONT;
    private long mFrameNumber;
    private long mTimestamp;
    /**
     * Length is fixed at construction from the request's image count. Slots stay null until
     * addImage fills them, and release sets them to null again.
     */
    private final Image[] mImages;
    private TotalCaptureResult mCaptureResult;
    private ParallelTaskData mParallelTaskData;
    private boolean mFacing;
    private Size mOutputSize;
    private String mPictureName;
    private String mMetadata;
    private int mType = 0;
    private int mClientId = 0;
    private int mImageCount;

    /**
     * Copies only identifiers. The images, capture result, ParallelTaskData and output size start
     * empty, while the front-facing flag is resolved now from MIVISDKConfig's camera
     * characteristics.
     */
    public ResultImageData(RequestData requestData) {
        mImageCount = requestData.getImages().size();
        mImages = new Image[mImageCount];
        setTimestamp(requestData.getTimestampUs());
        setFacing(isFrontCamera(requestData.getCameraId()));
        mFrameNumber = requestData.getFrameNumber();
        mMetadata = requestData.getMetadata();
        mType = requestData.getType();
        mClientId = requestData.getClientId();
    }

    /**
     * Returns false, with an error log, when no characteristics are registered or none exist for
     * this id. It also returns false when LENS_FACING is absent; only LENS_FACING_FRONT gives
     * true.
     */
    private boolean isFrontCamera(int cameraId) {
        SparseArray<CameraCharacteristics> cameraCharacteristicsSparseArray =
                MIVISDKConfig.getInstance().getCameraCharacteristics();
        if (cameraCharacteristicsSparseArray == null || cameraCharacteristicsSparseArray.size() == 0) {
            Log.e(TAG, "isFrontCamera:characteristicsSparseArray is null");
            return false;
        }

        CameraCharacteristics characteristics = cameraCharacteristicsSparseArray.get(cameraId);
        if (characteristics == null) {
            Log.e(TAG, "isFrontCamera:characteristics is null");
            return false;
        }
        Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
        return facing != null && facing == LENS_FACING_FRONT_ID;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(long timestamp) {
        this.mTimestamp = timestamp;
    }

    public Image[] getImages() {
        return mImages;
    }

    /**
     * An index outside the slot count throws ArrayIndexOutOfBoundsException. Only index 0 triggers
     * initOutputSize, because the fallback size comes from the first image.
     */
    public void addImage(Image image, int index) {
        LogC.v(TAG, "addImage: " + index);
        mImages[index] = image;
        if (index == 0) {
            initOutputSize();
        }
    }

    public boolean getFacing() {
        return mFacing;
    }

    public void setFacing(boolean facing) {
        mFacing = facing;
    }

    public TotalCaptureResult getCaptureResult() {
        return mCaptureResult;
    }

    /**
     * Also overwrites the picture name from the IMAGE_NAME tag, and recomputes the output size so
     * that a size tag in this result takes effect.
     */
    public void setCaptureResult(TotalCaptureResult captureResult) {
        this.mCaptureResult = captureResult;
        mPictureName = VendorTagHelper.getResultValue(captureResult,
                CaptureResultVendorTags.IMAGE_NAME);
        initOutputSize();
    }

    public Size getOutputSize() {
        return mOutputSize;
    }

    /**
     * A later setCaptureResult, or addImage at index 0, recomputes the size and overwrites this
     * value.
     */
    public void updateOutputSize(int width, int height) {
        mOutputSize = new Size(width, height);
    }

    public String getPictureName() {
        return mPictureName;
    }

    /**
     * In either arrival order, the final size is the tag's value if the result carries one,
     * otherwise image 0's size. If a result without the tag arrives before image 0, the size stays
     * null until addImage(0) runs.
     */
    private void initOutputSize() {
        Size outputSize = null;
        if (mCaptureResult != null) {
            outputSize = VendorTagHelper.getResultValue(
                    mCaptureResult,
                    CaptureResultVendorTags.SNAP_SHOT_OUTPUT_SIZE);
            if (outputSize != null) {
                Log.d(TAG, "initOutputSize(from meta): " + outputSize);
            }
        }
        if (outputSize == null && mImages.length > 0 && mImages[0] != null) {
            //从mImage[0]获取宽高
            outputSize = new Size(mImages[0].getWidth(), mImages[0].getHeight());
            Log.d(TAG, "initOutputSize(from image): " + outputSize);
        }
        mOutputSize = outputSize;
    }

    public long getFrameNumber() {
        return mFrameNumber;
    }

    public String getMetadata() {
        return mMetadata;
    }

    public int getType() {
        return mType;
    }

    public void setMetadata(String metadata) {
        mMetadata = metadata;
    }

    /**
     * ORs the bits in instead of replacing them: type 1 after setType(2) becomes 3, and no call
     * here can clear a bit.
     */
    public void setType(int type) {
        mType |= type;
    }

    public int getClientId() {
        return mClientId;
    }

    public void setClientId(int clientId) {
        this.mClientId = clientId;
    }

    public ParallelTaskData getParallelTaskData() {
        return mParallelTaskData;
    }

    public void setParallelTaskData(ParallelTaskData parallelTaskData) {
        mParallelTaskData = parallelTaskData;
    }

    /**
     * Returns false while the capture result is missing; an empty image array with a capture
     * result set counts as ready.
     */
    public boolean isDataReady() {
        if (mCaptureResult == null) {
            return false;
        }
        boolean isReady = true;
        for (Image image : mImages) {
            isReady = isReady && (image != null);
        }
        return isReady;
    }

    /**
     * Walks the slots from last to first, closing each image, returning it to the pool and
     * clearing its slot, so a second call does nothing. The capture result is kept.
     */
    public void release() {
        mMetadata = null;

        if (mImages != null) {
            for (int index = mImages.length - 1; index >= 0; index--) {
                Image image = mImages[index];
                if (image != null) {
                    Log.d(TAG, "release: " + image);
                    image.close();
                    ImagePoolAdapter.releaseImage(image);
                    mImages[index] = null;
                }
            }
        }

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ResultImageData that = (ResultImageData) o;
        return mTimestamp == that.mTimestamp &&
                Objects.equals(mCaptureResult, that.mCaptureResult);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mTimestamp, mCaptureResult);
    }

    @Override
    public String toString() {
        return "FrameData{" +
                "mPictureName=" + mPictureName +
                ", mFrameNumber=" + mFrameNumber +
                ", mTimestamp=" + mTimestamp +
                ", mImage=" + mImages +
                ", mCaptureResult=" + mCaptureResult +
                ", mOutputSize=" + getOutputSize() +
                '}';
    }
}
