package com.xiaomi.camera.core;

/**
 * What the camera app knows of one capture while its final picture is made in the background:
 * when it was taken, its name and frame, where it is saved, its parameters and, once they arrive,
 * its images. The background-capture code reads it; ParallelTaskDataConverter can rebuild one from
 * the JSON saved with a small picture, field by field.
 */
public class ParallelTaskData {
    private long mTimestamp;
    private long mCaptureTime;
    private String mImageName;
    private long mFrameNumber;
    private String mSavePath;
    private boolean mImageReceived;
    private boolean mAbandoned;
    private boolean mReadFromSmallJpeg;
    private byte[] mJpegImageData;
    private byte[] mRawImageData;
    private ParallelTaskDataParameter mDataParameter = new ParallelTaskDataParameter();

    public long getTimestamp() {
        return mTimestamp;
    }

    public long getCaptureTime() {
        return mCaptureTime;
    }

    public String getImageName() {
        return mImageName;
    }

    public long getFrameNumber() {
        return mFrameNumber;
    }

    public String getSavePath() {
        return mSavePath;
    }

    public void setImageReceived(boolean imageReceived) {
        mImageReceived = imageReceived;
    }

    public boolean isAbandoned() {
        return mAbandoned;
    }

    public void setReadFromSmallJpeg(boolean readFromSmallJpeg) {
        mReadFromSmallJpeg = readFromSmallJpeg;
    }

    public byte[] getJpegImageData() {
        return mJpegImageData;
    }

    public byte[] getRawImageData() {
        return mRawImageData;
    }

    /**
     * The bytes of the images it holds.
     */
    public int getByteSize() {
        return (mJpegImageData == null ? 0 : mJpegImageData.length) + (mRawImageData == null ? 0 : mRawImageData.length);
    }

    public ParallelTaskDataParameter getDataParameter() {
        return mDataParameter;
    }

    @Override
    public String toString() {
        return "ParallelTaskData{" + mImageName + ", frame " + mFrameNumber + ", ts " + mTimestamp
                + ", received " + mImageReceived + ", fromSmallJpeg " + mReadFromSmallJpeg + "}";
    }
}
