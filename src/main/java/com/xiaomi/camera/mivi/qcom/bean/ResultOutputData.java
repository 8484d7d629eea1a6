/*
 * Carries the results of one capture from its source ResultImageData. The constructor copies the
 * capture's metadata and sizes an output array with one slot per source image, and addOutputData
 * fills the slots by index. isDataReady reports true once every slot and the capture result are
 * set. The type field is a bit mask read by needWriteExif, isUltraRawType and isRgb16ForUltraRaw.
 * Equality and hashing use only the timestamp, output format, output array and capture result.
 */
package com.xiaomi.camera.mivi.qcom.bean;

import android.graphics.ImageFormat;
import android.hardware.camera2.TotalCaptureResult;
import android.util.Size;

import com.android.camera.log.Log;
import com.xiaomi.camera.core.ParallelTaskData;

import java.util.Arrays;
import java.util.Objects;

public class ResultOutputData {

    private static final String TAG = "ResultData";
    /**
     * Bit flags combined with OR in mType, with values 1, 2 and 4; a type of 5, for instance, has
     * both the exif bit and the RGB raw bit set.
     */
    public static final int TYPE_WRITE_EXIF = 1;
    public static final int TYPE_ULTRA_RAW = 1 << 1;
    public static final int TYPE_RGB_RAW = 1 << 2;

    /**
     * Inner, non-static class, so each instance is tied to an enclosing ResultOutputData;
     * addOutputData builds one for each delivered buffer.
     */
    public class OutputData {
        public byte[] data;
        public int format;
        public int width;
        public int height;
    }

    private long mTimestamp;
    /**
     * One slot per source image; a null slot means that image's output has not arrived yet, and
     * the whole array becomes null after clearOutputData.
     */
    private OutputData[] mOutputData;
    private TotalCaptureResult mCaptureResult;
    private ParallelTaskData mParallelTaskData;
    private String mPictureName;
    private long mFrameNumber;
    private String mMetadata;
    private int mType;
    private Size mOutputSize;

    private int mClientId = 0;

    /**
     * set the value init with 0
     */
    private int mOutputFormat;

    public ResultOutputData(ResultImageData imageData) {
        // The slot count is fixed here: two source images give an array of two null slots that
        // addOutputData must fill.
        mOutputData = new OutputData[imageData.getImages().length];
        mTimestamp = imageData.getTimestamp();
        mCaptureResult = imageData.getCaptureResult();
        mPictureName = imageData.getPictureName();
        mFrameNumber = imageData.getFrameNumber();
        mMetadata = imageData.getMetadata();
        mOutputSize = imageData.getOutputSize();
        mType = imageData.getType();
        mClientId = imageData.getClientId();
        mParallelTaskData = imageData.getParallelTaskData();
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(long timestamp) {
        mTimestamp = timestamp;
    }

    /**
     * Stores one buffer in the slot at index, replacing any earlier entry there. Index must lie
     * between 0 and length minus 1, and clearOutputData must not have run, or the store throws.
     */
    public void addOutputData(byte[] data, int format, int width, int height, int index) {
        Log.d(TAG, "addOutputData: " + data);
        OutputData outputData = new OutputData();
        outputData.data = data;
        outputData.format = format;
        outputData.width = width;
        outputData.height = height;
        mOutputData[index] = outputData;
    }

    public TotalCaptureResult getCaptureResult() {
        return mCaptureResult;
    }

    public void setCaptureResult(TotalCaptureResult captureResult) {
        mCaptureResult = captureResult;
    }

    public int getOutputFormat() {
        return mOutputFormat;
    }

    public void setOutputFormat(int outputFormat) {
        mOutputFormat = outputFormat;
    }

    public int getClientId() {
        return mClientId;
    }

    public void setClientId(int clientId) {
        mClientId = clientId;
    }

    public ParallelTaskData getParallelTaskData() {
        return mParallelTaskData;
    }

    public void setParallelTaskData(ParallelTaskData parallelTaskData) {
        mParallelTaskData = parallelTaskData;
    }

    public String getPictureName() {
        return mPictureName;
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

    /**
     * With an empty output array the result rests on the capture result alone. Calling this after
     * clearOutputData throws, because the loop iterates the null array.
     */
    public boolean isDataReady() {
        boolean status = true;
        for (OutputData outputData : mOutputData) {
            status = status && (outputData != null);
        }
        status = status && mCaptureResult != null;
        return status;
    }

    public OutputData[] getOutputData() {
        return mOutputData;
    }

    public void clearOutputData() {
        mOutputData = null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ResultOutputData that = (ResultOutputData) o;
        // OutputData does not override equals, so Arrays.equals matches output slots by reference,
        // and fields such as picture name, type and frame number are not compared.
        boolean status = (mTimestamp == that.mTimestamp &&
                mOutputFormat == that.mOutputFormat &&
                Arrays.equals(mOutputData, that.mOutputData) &&
                Objects.equals(mCaptureResult, that.mCaptureResult));
        return status;
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal objects get equal hash codes.
        int result = Objects.hash(mTimestamp, mCaptureResult, mOutputFormat);
        result = 31 * result + Arrays.hashCode(mOutputData);
        return result;
    }

    @Override
    public String toString() {
        return "ResultOutputData{" +
                "mPictureName=" + mPictureName +
                ", mFrameNumber=" + mFrameNumber +
                ", mTimestamp=" + mTimestamp +
                ", mOutputData=" + Arrays.toString(mOutputData) +
                ", mCaptureResult=" + mCaptureResult +
                ", mParallelTaskData=" + mParallelTaskData +
                ", mOutputFormat=" + mOutputFormat +
                '}';
    }

    public boolean needWriteExif() {
        return (mType & TYPE_WRITE_EXIF) != 0;
    }

    /**
     * True only for exactly two output slots. Then a set ultra raw or RGB raw bit decides at once;
     * otherwise any slot with RAW_SENSOR format does. Type 0 with formats JPEG and RAW_SENSOR
     * gives true, while three slots give false whatever the type. Both slots must be filled, since
     * the loop reads each one's format.
     */
    public boolean isUltraRawType() {
        if (mOutputData != null && mOutputData.length == 2) {
            if ((mType & (TYPE_ULTRA_RAW | TYPE_RGB_RAW)) == 0) {
                boolean isUltraTypeBasedOnFormat = false;
                for (OutputData outputData : mOutputData) {
                    if (outputData.format == ImageFormat.RAW_SENSOR) {
                        isUltraTypeBasedOnFormat = true;
                        break;
                    }
                }
                return isUltraTypeBasedOnFormat;
            }
            return true;
        }
        return false;
    }

    public boolean isRgb16ForUltraRaw() {
        return (mType & TYPE_RGB_RAW) != 0;
    }

    public Size getOutputSize() {
        return mOutputSize;
    }
}
