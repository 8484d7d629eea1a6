/*
 * Describes one capture request copied from a CallbackData, either the AIDL one or the V1_0 one.
 * The AIDL path also parses the metadata into entries and reads the image name from them. When it
 * finds a format-34 image, it reduces the image list to a single HEIC entry. The V1_0 path keeps
 * every image with its format mapped to the public one, and leaves the metadata list, image name
 * and client id unset. ResultImageData sizes its image slots from this image list, and equality
 * compares only that list.
 */
package com.xiaomi.camera.mivi.qcom.bean;

import android.graphics.ImageFormat;
import android.text.TextUtils;

import com.xiaomi.camera.mivi.util.ImageFormatUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import vendor.xiaomi.hardware.aidlbgservice.CallbackData;
import vendor.xiaomi.hardware.aidlbgservice.Image;

public class RequestData {

    private int mType = 0;
    // callbackData timestamp time
    private long mTimestampUs = 0;
    private String mMetadata;
    private List<CallbackDataMetadata> mMetadataList;
    private int mCameraId;
    /**
     * Holds one entry per expected output image; its size decides how many slots ResultImageData
     * allocates.
     */
    private ArrayList<ImageData> mImages = new ArrayList<>();
    private int mSessionId = 0;
    private int mFrameNumber = 0;
    private int mOrientation = 0;
    private boolean isHeifCapture = false;
    private String mImageName;
    private int mClientId = 0;

    /**
     * Only this overload parses metadata, so getMetadataValueOf finds values for AIDL requests
     * alone.
     */
    public static RequestData opt(CallbackData callbackData) {
        RequestData requestData = new RequestData();
        requestData.mType = callbackData.type;
        requestData.mTimestampUs = callbackData.timeStampUs;
        requestData.mMetadata = callbackData.metadata;
        requestData.mMetadataList = CallbackDataMetadata.unmarshal(callbackData.metadata);
        requestData.mCameraId = callbackData.cameraId;
        // Must follow the unmarshal above, because getMetadataValueOf reads mMetadataList. It is
        // null when no imageName entry exists.
        requestData.mImageName = requestData.getMetadataValueOf(CallbackDataMetadataKey.JPEG_NAME);
        boolean isHeif = false;
        ImageData imageData = null;
        for (Image image : callbackData.images) {
            // 含格式为34的图像时，按HEIF拍照处理，只保留这一张
            if (image.format == 34) {
                isHeif = true;
                requestData.isHeifCapture = true;
                imageData = new ImageData(image.width,
                        image.height,
                        ImageFormat.HEIC);
                break;
            }
        }
        if (isHeif) {
            requestData.mImages.add(imageData);
        } else {
            // Each image becomes one entry in its original order, with its format mapped by
            // ImageFormatUtil.imageFormatToPublic.
            for (Image hidlImage : callbackData.images) {
                requestData.mImages.add(new ImageData(hidlImage.width,
                        hidlImage.height,
                        ImageFormatUtil.imageFormatToPublic(hidlImage.format)));
            }
        }
        requestData.mSessionId = callbackData.sessionId;
        requestData.mFrameNumber = callbackData.frameNumber;
        requestData.mClientId = callbackData.clientId;
        return requestData;
    }

    /**
     * Keeps the metadata only as the raw string, so for these requests getMetadataList and
     * getImageName return null and getClientId returns 0.
     */
    public static RequestData opt(vendor.xiaomi.hardware.bgservice.V1_0.CallbackData callbackData_1_0) {
        RequestData requestData = new RequestData();
        requestData.mType = callbackData_1_0.type;
        requestData.mTimestampUs = callbackData_1_0.timeStampUs;
        requestData.mMetadata = callbackData_1_0.metadata;
        requestData.mCameraId = callbackData_1_0.cameraId;
        for (vendor.xiaomi.hardware.bgservice.V1_0.Image image : callbackData_1_0.images) {
            requestData.mImages.add(new ImageData(image.width,
                    image.height,
                    ImageFormatUtil.imageFormatToPublic(image.format)));
        }
        requestData.mSessionId = callbackData_1_0.sessionId;
        requestData.mFrameNumber = callbackData_1_0.frameNumber;
        return requestData;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public long getTimestampUs() {
        return mTimestampUs;
    }

    public void setTimestampUs(long timestampUs) {
        mTimestampUs = timestampUs;
    }

    public String getMetadata() {
        return mMetadata;
    }

    public void setMetadata(String metadata) {
        mMetadata = metadata;
    }

    public List<CallbackDataMetadata> getMetadataList() {
        return mMetadataList;
    }

    /**
     * Linear search that returns the first entry whose key matches exactly; later duplicates are
     * ignored. Returns null for a null or empty key, when no metadata was parsed, or when nothing
     * matches.
     */
    public String getMetadataValueOf(String key) {
        String value = null;
        if (TextUtils.isEmpty(key) || mMetadataList == null || mMetadataList.size() <= 0) {
            return value;
        }
        for(CallbackDataMetadata callbackDataMetadata : mMetadataList) {
            if (key.equals(callbackDataMetadata.key)) {
                return callbackDataMetadata.value;
            }
        }
        return value;
    }

    public int getCameraId() {
        return mCameraId;
    }

    public void setCameraId(int cameraId) {
        mCameraId = cameraId;
    }

    public ArrayList<ImageData> getImages() {
        return mImages;
    }

    public int getSessionId() {
        return mSessionId;
    }

    public void setSessionId(int sessionId) {
        mSessionId = sessionId;
    }

    /**
     * Replaces the list reference itself; equals and hashCode both accept a null list.
     */
    public void setImages(ArrayList<ImageData> images) {
        mImages = images;
    }

    public int getFrameNumber() {
        return mFrameNumber;
    }

    public int getClientId() {
        return mClientId;
    }

    public void setClientId(int clientId) {
        this.mClientId = clientId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RequestData that = (RequestData) o;

        return isImageDataEquals(mImages, that.mImages);
    }

    /**
     * Requires equal size plus containsAll in both directions, so [A,B] equals [B,A], and [A,A,B]
     * equals [A,B,B] even though the counts differ. Two null lists are equal through the a == b
     * check; exactly one null is not.
     */
    public boolean isImageDataEquals(ArrayList<ImageData> a, ArrayList<ImageData> b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        boolean ret = a.size() == b.size();
        if (!ret) {
            return false;
        }
        ret = a.containsAll(b);
        if (!ret) {
            return false;
        }
        return b.containsAll(a);
    }


    /**
     * Hashes the distinct images only, as equals compares them, so requests that are equal ([A,B]
     * and [B,A], or [A,A,B] and [A,B,B]) hash alike.
     */
    @Override
    public int hashCode() {
        return mImages == null ? 0 : new HashSet<>(mImages).hashCode();
    }

    @Override
    public String toString() {
        return "RequestData{" +
                "mType=" + mType +
                ", mTimestampUs=" + mTimestampUs +
                ", mMetadata='" + mMetadata +
                ", mMetadataList=" + mMetadataList +
                ", mCameraId=" + mCameraId +
                ", mImages=" + mImages +
                ", mSessionId=" + mSessionId +
                ", mFrameNumber=" + mFrameNumber +
                ", mOrientation=" + mOrientation +
                ", isHeifCapture=" + isHeifCapture +
                ", mImageName='" + mImageName +
                ", mClientId=" + mClientId +
                '}';
    }

    public boolean isHeifCapture() {
        return isHeifCapture;
    }

    public int getOrientation() {
        return mOrientation;
    }

    public String getImageName() {
        return mImageName;
    }
}
