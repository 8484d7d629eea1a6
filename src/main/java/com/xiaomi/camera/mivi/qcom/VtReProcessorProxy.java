/*
 * Turns one captured request, held as a ResultImageData, into encoded output and reports it
 * through IReProcessor.Callback. submit stores the input, the callback and a fresh
 * ResultOutputData, then execute walks the images by index. Images in formats other than
 * YUV_420_888 and NV21 are copied out at once. YUV images go to VirtualCameraReprocessor, and
 * their results come back later through ReprocessCallback. Both paths meet in tryFinish, which
 * adds each result to the shared output under mCallbackLock and calls onSuccess once the output
 * reports itself ready; reprocessor errors release the input images and call onError instead.
 */
package com.xiaomi.camera.mivi.qcom;

import android.graphics.ImageFormat;
import android.media.Image;

import com.android.camera.log.DumpTrace;
import com.android.camera.log.Log;
import com.android.camera.log.LogK;
import com.android.camera2.vendortag.CaptureResultVendorTags;
import com.android.camera2.vendortag.VendorTagHelper;
import com.xiaomi.camera.base.CameraDeviceUtil;
import com.xiaomi.camera.base.ImageUtil;
import com.xiaomi.camera.core.ParallelTaskData;
import com.xiaomi.camera.imagecodec.ReprocessData;
import com.xiaomi.camera.imagecodec.impl.VirtualCameraReprocessor;
import com.xiaomi.camera.isp.ISPResult;
import com.xiaomi.camera.mivi.ImagePoolAdapter;
import com.xiaomi.camera.mivi.MIVISDKConfig;
import com.xiaomi.camera.mivi.qcom.bean.ResultImageData;
import com.xiaomi.camera.mivi.qcom.bean.ResultOutputData;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * 此类为一个代理类，它将处理数据的工作传递给{@link VirtualCameraReprocessor}
 *
 */
public class VtReProcessorProxy extends IReProcessor {
    private static final String TAG = "VtReProcessorProxy";

    /**
     * Read by tryFinish and notifyError, including when ReprocessCallback reaches them after
     * submit has returned.
     */
    private IReProcessor.Callback mCallback;
    /**
     * Set to null by releaseData, which makes a repeated release a no-op.
     */
    private ResultImageData mResultInputData;
    /**
     * Receives one addition per image index; after each addition, tryFinish asks it whether it is
     * complete.
     */
    private ResultOutputData mResultOutputData;
    //此对象用于多线程同步
    private Object mCallbackLock = new Object();
    /**
     * One listener is shared by every ReprocessData this proxy submits; it routes each result back
     * by the index encoded in extraInfo.
     */
    private ReprocessCallback mReprocessCallback = new ReprocessCallback(this);


    /**
     * 处理（重处理）一帧数据：YUV图像交给{@link VirtualCameraReprocessor}编码，其他格式直接输出。
     *
     * @param inputData 原始慢回调数据
     */
    @Override
    void submit(ResultImageData inputData, Callback callback, String sessionHint) {
        // Each call replaces the input, callback and output held by the proxy, so results that
        // arrive later from the reprocessor are added to whichever output is current.
        mResultInputData = inputData;
        mCallback = callback;
        mResultOutputData = new ResultOutputData(inputData);
        execute(sessionHint);
    }


    /**
     * Handles images in array order. A bypassed image is finished synchronously inside the loop,
     * so if every image is bypassed, onSuccess can fire before execute returns.
     */
    private void execute(String sessionHint) {
        // Read once before the loop. It may be null outside the MIUI camera; then JPEG quality
        // falls back to 100 and both HEIC orientation settings are skipped.
        ParallelTaskData parallelTaskData = mResultInputData.getParallelTaskData();
        Image[] images = mResultInputData.getImages();
        for (int index = 0; index < images.length; index++) {
            Image image = images[index];
            // In the MIUI camera a missing ParallelTaskData rejects the capture at the first
            // image. Every input image is closed and returned to the pool, onError is raised, and
            // later images are not visited.
            if (parallelTaskData == null && MIVISDKConfig.getInstance().isMiuiCamera()) {
                Log.w(TAG, "process: no ParallelTaskData found in MIVICaptureManager, timestamp = " + image.getTimestamp());
                notifyError("skip this capture data");
                return;
            }

            // Only YUV_420_888 and NV21 go through the reprocessor; tryFinish copies any other
            // format out as it is.
            if (image.getFormat() != ImageFormat.YUV_420_888 && image.getFormat() != ImageFormat.NV21) {
                Log.d(TAG, sessionHint + "work: bypass with HAL format");
                tryFinish(image, index, sessionHint);
            } else {
                // The vendor tag value is a boxed Boolean and is null when the result lacks the
                // tag.
                Boolean isHeic = VendorTagHelper.getResultValue(mResultInputData.getCaptureResult(),
                        CaptureResultVendorTags.HEIC_ENABLE);
                Log.d(TAG, sessionHint + "process: isHeic > " + isHeic + "|facing > " + mResultInputData.getFacing() + ", image size: " + image.getWidth() + "x" + image.getHeight());
                //extraInfo格式为"timestamp/index"，回调时据此解析
                String extraInfo = mResultInputData.getTimestamp() + File.separator + index;
                // Only an explicit true selects HEIC; false or a missing tag gives JPEG.
                int outputFormat = isHeic != null && isHeic ? ImageFormat.HEIC : ImageFormat.JPEG;
                // extraInfo travels with the request and returns in the listener calls. With
                // timestamp 5000 and index 1 it reads "5000/1", since File.separator is "/" on
                // Android. Width and height come from the input's output size, not from this
                // image.
                ReprocessData reprocessData = new ReprocessData(image, extraInfo, 0,
                        CameraDeviceUtil.getCustomCaptureResult(mResultInputData.getCaptureResult(), extraInfo),
                        mResultInputData.getFacing(), mResultInputData.getOutputSize().getWidth(),
                        mResultInputData.getOutputSize().getHeight(), outputFormat, mReprocessCallback);
                //HEIC输出时按参数设置旋转方向
                if (isHeic != null && isHeic) {
                    // Each setting needs its own capability flag in the data parameters; without
                    // ParallelTaskData neither is applied.
                    if (parallelTaskData != null
                            && parallelTaskData.getDataParameter().getSupportZeroDegreeOrientationImage()) {
                        Log.d(TAG, sessionHint + "process[2]: setRotateOrientationToZero true");
                        reprocessData.setRotateOrientationToZero(true);
                    }
                    if (parallelTaskData != null && parallelTaskData.getDataParameter().isSupportIspHeif()) {
                        Log.d(TAG, sessionHint + "process[3]: setOrientation " + parallelTaskData.getDataParameter().getJpegRotation());
                        reprocessData.setOrientation(parallelTaskData.getDataParameter().getJpegRotation());
                    }
                }
                reprocessData.setJpegQuality(parallelTaskData != null
                        ? parallelTaskData.getDataParameter().getJpegQuality() : 100);
                reprocessData.setImageFromPool(true);
                Log.d(TAG, sessionHint + "process:[4] " + reprocessData);
                Log.d(TAG, sessionHint + "process: submit " + image);
                // The result is not awaited here. It reaches tryFinish through
                // onJpegImageAvailable, or notifyError through onError.
                VirtualCameraReprocessor.sInstance.get().submit(reprocessData);
            }
        }
    }

    /**
     * 尝试结束本次处理流程，如果处理已经全部完成且数据合法，就通过{@link Callback}回调出去
     */
    private void tryFinish(Image image, int index, String sessionHint) {
        // The lock serialises additions from the loop in execute and from reprocessor callbacks,
        // so each readiness check and onSuccess call follows exactly one addition.
        synchronized (mCallbackLock) {
            Log.d(TAG, sessionHint + "tryFinish: e | image: ts: " + image.getTimestamp() + ", index: " + index + ", image size: " + image.getWidth() + "x" + image.getHeight());
            // The bytes are copied out before the image is closed below, because a closed Image's
            // planes can no longer be read.
            byte[] data = ImageUtil.getFirstPlane(image);
            mResultOutputData.addOutputData(data, image.getFormat(), image.getWidth(), image.getHeight(), index);
            image.close();
            ImagePoolAdapter.releaseImage(image);
            // releaseData runs before onSuccess, so the input images are closed and pooled before
            // the callback sees the output.
            if (mResultOutputData.isDataReady()) {
                releaseData();
                mCallback.onSuccess(mResultOutputData, sessionHint);
                Log.d(TAG, sessionHint + "tryFinish: x");
            }
        }
    }

    /**
     * Releases the input before reporting; if no callback has been set yet, the error is only
     * logged.
     */
    private void notifyError(String error) {
        Log.e(TAG, "notifyError: " + error);
        releaseData();
        if (null != mCallback) {
            mCallback.onError(error);
        }
    }

    /**
     * Closes every input image still held and returns it to the pool. A second call does nothing.
     */
    private void releaseData() {
        if (mResultInputData != null) {
            Log.d(TAG, "releaseData: " + DumpTrace.getCallers(4));
            mResultInputData.release();
            mResultInputData = null;
        }
    }

    /**
     * The class is static and holds the proxy only through a WeakReference, so a pending request
     * does not keep the proxy reachable. Results that arrive after the proxy has been collected
     * are logged and dropped.
     */
    private static class ReprocessCallback implements ReprocessData.OnDataAvailableListener {
        private WeakReference<VtReProcessorProxy> mVtReProcessorProxyRef;
        public ReprocessCallback(VtReProcessorProxy host) {
            mVtReProcessorProxyRef = new WeakReference<>(host);
        }

        public void onEarlyMetaAvailable(ISPResult ispResult) {
            // Do nothing
        }

        /**
         * Only onJpegImageAvailable and onError act on the host. The byte-array, YUV, tuning and
         * early-meta callbacks only log or do nothing.
         */
        @Override
        public void onJpegAvailable(byte[] data, String extraInfo) {
            Log.d(TAG, "onJpegAvailable: " + extraInfo);
        }

        /**
         * Recovers the slot from extraInfo: "5000/1" splits into timestamp 5000, which is only
         * logged, and index 1, where the encoded image is stored in the output. inOrder is
         * ignored, and the session hint on this path is empty.
         */
        public void onJpegImageAvailable(android.media.Image image, String extraInfo, boolean inOrder) {
            Log.d(TAG, "onJpegImageAvailable: " + extraInfo);
            String[] splits = extraInfo.split(File.separator);
            long timestamp = Long.parseLong(splits[0]);
            int index = Integer.parseInt(splits[1]);
            LogK.i(TAG, String.format(Locale.ENGLISH, "onJpegImageAvailable: timestamp = %d, index = %d", timestamp, index));
            if (mVtReProcessorProxyRef.get() != null) {
                mVtReProcessorProxyRef.get().tryFinish(image, index, "");
            } else {
                Log.w(TAG, "onJpegImageAvailable: but host VtReProcessorProxy is recycle");
            }
        }

        public void onYuvAvailable(android.media.Image image, String extraInfo, boolean inOrder) {
            Log.d(TAG, "onYuvAvailable: " + extraInfo);
        }

        public void onTuningImageAvailable(Image image, String extraInfo, boolean inOrder) {
            Log.d(TAG, "onTuningImageAvailable: " + extraInfo);
        }

        /**
         * Any reprocessing error fails the whole request and releases the inputs still held, even
         * if other images have already finished.
         */
        @Override
        public void onError(String errorReason, String hints) {
            if (mVtReProcessorProxyRef.get() != null) {
                mVtReProcessorProxyRef.get().notifyError(errorReason);
            } else {
                Log.w(TAG, "onError: but host VtReProcessorProxy is recycle");
            }

        }
    }
}
