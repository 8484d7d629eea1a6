/*
 * Turns each image of a capture into a byte array and passes the set to the callback without
 * further processing. submit stores the input and callback and creates a fresh ResultOutputData.
 * execute then walks the images in order, passing each one and its position to tryFinish.
 * tryFinish extracts the bytes, adds them to the output, closes the image and returns it to the
 * pool, and reports success once the output is complete. A capture without ParallelTaskData in the
 * MIUI camera has all its images closed and released and is reported as an error instead.
 */
package com.xiaomi.camera.mivi.qcom;

import android.graphics.ImageFormat;
import android.media.Image;

import com.android.camera.log.Log;
import com.xiaomi.camera.base.ImageUtil;
import com.xiaomi.camera.mivi.MIVISDKConfig;
import com.xiaomi.camera.mivi.pool.ImagePool;
import com.xiaomi.camera.mivi.qcom.bean.ResultImageData;
import com.xiaomi.camera.mivi.qcom.bean.ResultOutputData;

public class BypassReprocessor extends IReProcessor {
    private static final String TAG = "BypassReProcessor";
    private Callback mCallback;
    private ResultImageData mResultInputData;
    private final Object mCallbackLock = new Object();
    private ResultOutputData mResultOutputData;

    @Override
    void submit(ResultImageData input, Callback callback, String logPrefix) {
        mResultInputData = input;
        mCallback = callback;
        mResultOutputData = new ResultOutputData(input);
        execute(logPrefix);
    }

    private void execute(String logPrefix) {
        // The skip applies only when both hold, so outside the MIUI camera a missing
        // ParallelTaskData still goes through normal extraction.
        if (mResultInputData.getParallelTaskData() == null && MIVISDKConfig.getInstance().isMiuiCamera()) {
            for (Image image : mResultInputData.getImages()) {
                Log.w(TAG, "process: no ParallelTaskData found in MIVICaptureManager, timestamp = "
                        + image.getTimestamp());
                image.close();
                ImagePool.getInstance().releaseImage(image);
            }
            mCallback.onError("skip this capture data " + mResultInputData.getTimestamp());
            return;
        }
        int index = 0;
        // index is the image's position in the input array, and it becomes the slot passed to
        // addOutputData.
        for (Image image : mResultInputData.getImages()) {
            tryFinish(image, index, logPrefix);
            ++index;
        }
    }

    private void tryFinish(Image image, int index, String logPrefix) {
        synchronized (mCallbackLock) {
            // Formats other than JPEG and YUV_420_888 leave data null: null is still added to the
            // output and the log reports dataLen 0.
            byte[] data = null;
            if (image.getFormat() == ImageFormat.JPEG) {
                data = ImageUtil.getFirstPlane(image);
            } else if (image.getFormat() == ImageFormat.YUV_420_888) {
                data = ImageUtil.getBytesFromImageAsType(image, 2);
            }

            Log.d(TAG, logPrefix + "tryFinish: e | image: ts: " + image.getTimestamp()
                    + ", index: " + index
                    + ", image size: " + image.getWidth() + "x" + image.getHeight()
                    + ", dataLen: " + (data == null ? 0 : data.length));
            mResultOutputData.addOutputData(data, image.getFormat(),
                    image.getWidth(), image.getHeight(), index);
            // The image is closed and returned to the pool right after its bytes are copied, so
            // later steps must use only the output data.
            image.close();
            ImagePool.getInstance().releaseImage(image);

            // releaseData clears the input before onSuccess, so the callback gets only the output
            // holder.
            if (mResultOutputData.isDataReady()) {
                releaseData();
                mCallback.onSuccess(mResultOutputData, logPrefix);
                Log.d(TAG, logPrefix + "tryFinish: x");
            }
        }
    }

    private void notifyError(String error) {
        Log.e(TAG, "notifyError: " + error);
        releaseData();
        if (mCallback != null) {
            mCallback.onError(error);
        }
    }

    private void releaseData() {
        mResultInputData.release();
        mResultInputData = null;
    }
}
