/*
 * Holds the settings for one calibration: output file name, rear-camera flag, main and sub image
 * sizes and file names, camera IDs, an extra-lens flag, a preview size, and main and sub lengths.
 * It can be sent across a Parcel, but only the calibration file name, rear flag, both image sizes
 * and both file names are written. CREATOR reads those same fields back in the same order. The
 * camera IDs therefore return as -1, the lengths as 0, the preview size as null and the extra-lens
 * flag as false on the receiving side.
 */
package com.xiaomi.cameratools.calibration;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Size;

public class BinAttribute implements Parcelable {
    private String mCalibrationFileName;
    private boolean mIsRearCamera;
    private Size mMainImageSize;
    private Size mSubImageSize;
    private String mMainFileName;
    private String mSubFileName;
    /**
     * -1 means unset; BaseVerifyHelper.getMainCameraType then falls back to "w".
     */
    private int mMainCameraID = -1;
    /**
     * -1 makes BaseVerifyHelper.getSubCameraType take the type from the character before the file
     * extension.
     */
    private int mSubCameraID = -1;
    private boolean mMoreLensNeedCalibration;
    private Size mDisplayPreviewSize;
    /**
     * The two lengths are neither parceled nor included in toString.
     */
    private int mMainLength;
    private int mSubLength;

    public BinAttribute() {}

    public void setCalibrationFileName(String calibrationFileName) {
        this.mCalibrationFileName = calibrationFileName;
    }

    public String getCalibrationFileName() {
        return mCalibrationFileName;
    }

    public void setRearCamera(boolean rearCamera) {
        this.mIsRearCamera = rearCamera;
    }

    public boolean isRearCamera() {
        return mIsRearCamera;
    }

    public void setMainImageSize(Size sizeMain) {
        this.mMainImageSize = sizeMain;
    }

    public Size getMainImageSize() {
        return mMainImageSize;
    }

    public void setSubImageSize(Size sizeSub) {
        this.mSubImageSize = sizeSub;
    }

    public Size getSubImageSize() {
        return mSubImageSize;
    }

    public void setMainFileName(String mainFileName) {
        this.mMainFileName = mainFileName;
    }

    public String getMainFileName() {
        return mMainFileName;
    }

    public void setSubFileName(String subFileName) {
        this.mSubFileName = subFileName;
    }

    public String getSubFileName() {
        return mSubFileName;
    }

    public void setMoreLensNeedCalibration(boolean moreLensNeedCalibration) {
        this.mMoreLensNeedCalibration = moreLensNeedCalibration;
    }

    public boolean getMoreLensNeedCalibration() {
        return mMoreLensNeedCalibration;
    }

    public void setDisplayPreviewSize(Size displayPreviewSize) {
        this.mDisplayPreviewSize = displayPreviewSize;
    }

    public Size getDisplayPreviewSize() {
        return mDisplayPreviewSize;
    }

    public int getMainCameraID() {
        return mMainCameraID;
    }

    public void setMainCameraID(int mainCameraID) {
        this.mMainCameraID = mainCameraID;
    }

    public int getSubCameraID() {
        return mSubCameraID;
    }

    public void setSubCameraID(int subCameraID) {
        this.mSubCameraID = subCameraID;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order here must match the read order in createFromParcel exactly. Any new
        // parceled field has to be added at the same position in both methods, or every later read
        // shifts.
        parcel.writeString(mCalibrationFileName);
        // The boolean travels as a byte of 1 or 0, and any nonzero byte reads back as true.
        parcel.writeByte((byte) (mIsRearCamera ? 1 : 0));
        parcel.writeSize(mMainImageSize);
        parcel.writeSize(mSubImageSize);
        parcel.writeString(mMainFileName);
        parcel.writeString(mSubFileName);
    }

    public static final Creator<BinAttribute> CREATOR = new Creator<BinAttribute>() {
        @Override
        public BinAttribute createFromParcel(Parcel parcel) {
            // A new instance starts with the defaults, so the fields that are not parceled keep
            // -1, 0, null or false.
            BinAttribute stage = new BinAttribute();
            stage.setCalibrationFileName(parcel.readString());
            stage.setRearCamera(parcel.readByte() != 0);
            stage.setMainImageSize(parcel.readSize());
            stage.setSubImageSize(parcel.readSize());
            stage.setMainFileName(parcel.readString());
            stage.setSubFileName(parcel.readString());
            return stage;
        }

        @Override
        public BinAttribute[] newArray(int size) {
            return new BinAttribute[size];
        }
    };

    public int getMainLength() {
        return this.mMainLength;
    }

    public void setMainLength(int mainLength) {
        this.mMainLength = mainLength;
    }

    public int getSubLength() {
        return this.mSubLength;
    }

    public void setSubLength(int subLength) {
        this.mSubLength = subLength;
    }

    @Override
    public String toString() {
        // The identity hash in the prefix tells apart instances whose fields are equal.
        return "BinAttribute@" + Integer.toHexString(this.hashCode()) + "{" +
                "mCalibrationFileName='" + mCalibrationFileName + '\'' +
                ", mIsRearCamera=" + mIsRearCamera +
                ", mMainImageSize=" + mMainImageSize +
                ", mSubImageSize=" + mSubImageSize +
                ", mMainFileName='" + mMainFileName + '\'' +
                ", mSubFileName='" + mSubFileName + '\'' +
                ", mMainCameraID=" + mMainCameraID +
                ", mSubCameraID=" + mSubCameraID +
                ", mMoreLensNeedCalibration=" + mMoreLensNeedCalibration +
                ", mDisplayPreviewSize=" + mDisplayPreviewSize +
                '}';
    }
}
