/*
 * Builds the output for a capture from three kinds of image. The first YUV image is copied as raw
 * bytes, the second YUV image is sent to the virtual camera reprocessor to be encoded as JPEG, and
 * images in any other format are copied from their first plane. submit fills the output directly
 * for everything except the reprocessed image, which comes back later through ReprocessCallback;
 * that callback recovers the index from the identifier and calls tryFinish. submit's final check
 * and tryFinish both test isDataReady under mCallbackLock and null mCallback after reporting, so
 * success or error reaches the caller at most once, whichever path fills the last slot. The
 * callback holds this processor weakly, so results arriving after it is collected are logged and
 * dropped.
 */
package com.xiaomi.camera.mivi.qcom;

import android.graphics.ImageFormat;
import android.media.Image;

import com.android.camera.log.DumpTrace;
import com.android.camera.log.Log;
import com.xiaomi.camera.base.CameraDeviceUtil;
import com.xiaomi.camera.base.ImageUtil;
import com.xiaomi.camera.core.ParallelTaskData;
import com.xiaomi.camera.imagecodec.ImagePool;
import com.xiaomi.camera.imagecodec.ReprocessData;
import com.xiaomi.camera.imagecodec.impl.VirtualCameraReprocessor;
import com.xiaomi.camera.isp.ISPResult;
import com.xiaomi.camera.mivi.qcom.bean.ResultImageData;
import com.xiaomi.camera.mivi.qcom.bean.ResultOutputData;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Locale;

public class CvReProcessor extends IReProcessor {
    private static final String TAG = "CvReProcessor";
    private ResultOutputData mResultOutputData;
    /**
     * volatile because the input may be released from the reprocessor's callbacks, not only from
     * the thread calling submit.
     */
    private volatile ResultImageData mResultInputData;
    private ReprocessCallback mReprocessCallback;
    private Object mCallbackLock = new Object();

    private Callback mCallback;

    public CvReProcessor() {
        mReprocessCallback = new ReprocessCallback(this);
    }

    @Override
    void submit(ResultImageData input, Callback callback, String logPrefix) {
        mResultInputData = input;
        mResultOutputData = new ResultOutputData(input);
        mCallback = callback;

        for (int i = 0; i < input.getImages().length; i++) {
            Image image = input.getImages()[i];
            int format = image.getFormat();
            // Non-YUV images such as JPEG skip reprocessing and finish immediately at their own
            // index.
            if (format != ImageFormat.YUV_420_888 && format != ImageFormat.NV21) {
                Log.d(TAG, logPrefix + "submit format is not yuv, is " + image.getFormat());
                tryFinish(image, i, logPrefix);
            } else {
                // Index 0 is copied in the YUV layout that ImageUtil.isFormatNV21 selects. This
                // path does not check readiness itself; the block after the loop does.
                if (i == 0) {
                    long startTime = System.currentTimeMillis();
                    byte[] data = ImageUtil.getBytesFromImage(image, ImageUtil.isFormatNV21());
                    Log.d(TAG, logPrefix + "processCvWatermark getYuvData cost=" + (System.currentTimeMillis() - startTime) + "ms");
                    mResultOutputData.addOutputData(data, image.getFormat(),
                            image.getWidth(), image.getHeight(), i);
                    image.close();
                    ImagePool.getInstance().releaseImage(image);
                } else if (i == 1) {
                    ParallelTaskData parallelTaskData = input.getParallelTaskData();
                    // key format "<timestamp>/<index>", parsed back in onJpegImageAvailable
                    String key = input.getTimestamp() + File.separator + i;
                    // The JPEG target size is the requested output size, not the image's own size.
                    // For example, with timestamp 123456 and a '/' separator the key is
                    // "123456/1".
                    ReprocessData reprocessData = new ReprocessData(image, key, 0,
                            CameraDeviceUtil.getCustomCaptureResult(input.getCaptureResult(), key), input.getFacing(),
                            input.getOutputSize().getWidth(), input.getOutputSize().getHeight(), ImageFormat.JPEG, mReprocessCallback);
                    // Without ParallelTaskData, quality falls back to 100.
                    reprocessData.setJpegQuality(parallelTaskData != null
                            ? parallelTaskData.getDataParameter().getJpegQuality() : 100);
                    reprocessData.setImageFromPool(true);
                    Log.d(TAG, logPrefix + "process: submit " + image);
                    VirtualCameraReprocessor.sInstance.get().submit(reprocessData);
                }
            }
        }

        // This covers the case where a slot filled in the loop, such as the raw copy at index 0,
        // completes the set while no reprocessor result is pending.
        synchronized (mCallbackLock) {
            if (mResultOutputData.isDataReady()) {
                releaseData();
                if (mCallback != null) {
                    mCallback.onSuccess(this.mResultOutputData, logPrefix);
                    mCallback = null;
                }
            }
        }
    }

    /**
     * Called from submit on the caller's thread and from onJpegImageAvailable, so the lock keeps
     * adding data and the readiness check atomic.
     */
    private void tryFinish(Image image, int index, String logPrefix) {
        synchronized (mCallbackLock) {
            Log.d(TAG, logPrefix + "tryFinish: e | image: ts: " + image.getTimestamp()
                    + ", index: " + index
                    + ", image size: " + image.getWidth() + "x" + image.getHeight());
            // Only the first plane is taken, which holds the whole payload for JPEG images.
            byte[] data = ImageUtil.getFirstPlane(image);
            mResultOutputData.addOutputData(data, image.getFormat(),
                    image.getWidth(), image.getHeight(), index);
            image.close();
            ImagePool.getInstance().releaseImage(image);

            if (mResultOutputData.isDataReady()) {
                releaseData();
                if (mCallback != null) {
                    mCallback.onSuccess(this.mResultOutputData, logPrefix);
                    mCallback = null;
                }
                Log.d(TAG, logPrefix + "tryFinish: x");
            }
        }
    }

    private void notifyError(String error) {
        synchronized (mCallbackLock) {
            Log.e(TAG, "notifyError: " + error);
            releaseData();
            if (mCallback != null) {
                mCallback.onError(error);
                mCallback = null;
            }
        }
    }

    /**
     * The null check lets this run more than once, since the success and error paths can both
     * reach it.
     */
    private void releaseData() {
        if (mResultInputData != null) {
            Log.d(TAG, "releaseData: " + DumpTrace.getCallers(4));
            mResultInputData.release();
            mResultInputData = null;
        }
    }

    private static class ReprocessCallback implements ReprocessData.OnDataAvailableListener {

        private WeakReference<CvReProcessor> mCvReProcessor;

        public ReprocessCallback(CvReProcessor cvReProcessor) {
            mCvReProcessor = new WeakReference<>(cvReProcessor);
        }

        @Override
        public void onJpegAvailable(byte[] data, String identifier) {
            Log.d(TAG, "onJpegAvailable");
        }

        public void onJpegImageAvailable(Image image, String identifier, boolean needCallBack) {
            Log.d(TAG, "onJpegImageAvailable");
            // Reverses the key built in submit. An identifier without a separator throws
            // ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException.
            String[] split = identifier.split(File.separator);
            long timeStamp = Long.parseLong(split[0]);
            int index = Integer.parseInt(split[1]);
            Log.d(TAG, String.format(Locale.ENGLISH, "onJpegImageAvailable: timestamp = %d, index = %d", timeStamp, index));
            if (mCvReProcessor.get() != null) {
                mCvReProcessor.get().tryFinish(image, index, "");
            } else {
                Log.w(TAG, "onJpegImageAvailable: but host CvReProcessor is recycle");
            }
        }

        public void onYuvAvailable(Image image, String identifier, boolean needCallBack) {
            Log.d(TAG, "onYuvAvailable: ");
        }

        public void onTuningImageAvailable(Image image, String identifier, boolean needCallBack) {
            Log.d(TAG, "onTuningImageAvailable: ");
        }

        @Override
        public void onError(String reason, String identifier) {
            // Any reprocessing error fails the whole capture through notifyError, which releases
            // the input.
            if (mCvReProcessor.get() != null) {
                mCvReProcessor.get().notifyError(reason);
            } else {
                Log.w(TAG, "onError: but host VtReProcessorProxy is recycle");
            }
        }

        public void onEarlyMetaAvailable(ISPResult ispResult) {

        }
    }
}
