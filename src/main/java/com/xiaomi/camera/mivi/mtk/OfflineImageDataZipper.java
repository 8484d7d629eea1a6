/*
 * Collects each capture's metadata and image buffers under a shared sensor timestamp, and once a
 * capture's set is complete it runs offline processing and passes the outputs on for JPEG
 * encoding, raw saving or watermarking. Both join overloads post their work to one background
 * HandlerThread, so those updates to the per-timestamp OfflineImageData map happen in order on
 * that thread. The ParallelTaskData map is shared with other threads and guarded by mTaskLock; a
 * task must be registered with putParallelTaskData before its data completes, or the ready path
 * stops before processing. Each ready capture restarts a delayed check that fails tasks older than
 * the wait limit and frees their incomplete buffers. Encoder callbacks fill the task's output data
 * and start the save once every part has arrived.
 */
package com.xiaomi.camera.mivi.mtk;

import android.graphics.ImageFormat;
import android.hardware.camera2.TotalCaptureResult;
import android.media.Image;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.LongSparseArray;
import android.util.SparseArray;

import com.android.camera.log.DumpTrace;
import com.android.camera.log.Log;
import com.android.camera.log.LogK;
import com.android.camera.performance.PerformanceManager;
import com.xiaomi.camera.base.CameraDeviceUtil;
import com.xiaomi.camera.base.ImageUtil;
import com.xiaomi.camera.core.ParallelTaskData;
import com.xiaomi.camera.core.ParallelTaskDataParameter;
import com.xiaomi.camera.imagecodec.ImagePool;
import com.xiaomi.camera.imagecodec.ReprocessData;
import com.xiaomi.camera.isp.ISPResult;
import com.xiaomi.camera.mivi.MIVICaptureManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public class OfflineImageDataZipper {
    private static final String TAG = "OfflineImageDataZipper";

    /**
     * Serves as both the delay of the timeout check and the age limit a task may reach. For
     * example, a task with capture time 1000 checked at 31001 has a cost of 30001 and times out;
     * at exactly 31000 the cost is 30000 and it does not.
     */
    private static final int MAX_WAITING_BUFFER_AND_META_TIME_MS = 30000;
    /**
     * Message code handled by the worker Handler created in the constructor.
     */
    private static final int MSG_CHECK_TIMEOUT_TASK = 4;
    private Handler mHandler;

    private IOfflineProcessor mIProcessor;

    /**
     * Guards mParallelTaskHashMap, which the worker thread, encoder callbacks and public callers
     * on other threads all read and write.
     */
    private final Object mTaskLock = new Object();
    private final HashMap<Long, ParallelTaskData> mParallelTaskHashMap =
            new HashMap<>();

    /**
     * Timestamps marked by handTimeoutTask; join(Image) returns any image with one of these
     * timestamps to the pool instead of storing it.
     */
    private final List<Long> mTimeoutTask = new ArrayList<>();

    /**
     * Per-timestamp accumulator of metadata and image buffers, created lazily by either join or
     * addOfflineImageData. An entry leaves the array when it is processed or released.
     */
    private LongSparseArray<OfflineImageData> mCaptureDataArray =
            new LongSparseArray<>(4);
    /**
     * The only thread that runs posted join work and timeout checks, so those steps never overlap
     * each other.
     */
    private HandlerThread mWorkThread = new HandlerThread(
            "OfflineImageDataZipperThread");

    /**
     * Holder idiom: the singleton is built on the first getInstance call, and JVM class
     * initialization runs that construction only once.
     */
    static class InstanceHolder {

        public static OfflineImageDataZipper INSTANCE =
                new OfflineImageDataZipper();
    }

    public static OfflineImageDataZipper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The thread must be started before getLooper is called, because a Handler needs the looper of
     * a running thread.
     */
    private OfflineImageDataZipper() {
        mWorkThread.start();
        mHandler = new Handler(mWorkThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_CHECK_TIMEOUT_TASK:
                        checkTimeoutTask();
                        break;
                    default:
                        Log.d(TAG, "unexpected msg: " + msg.what);
                }
            }
        };

        // Receives each ready capture from handleDataBeanIfReady, on the worker thread.
        mIProcessor = new OfflineImageProcessor();
    }

    /**
     * Runs on the worker thread and walks every registered task under mTaskLock. handTimeoutTask
     * leaves the task map unchanged, so the iteration is not disturbed. Timed-out tasks stay in
     * the map.
     */
    private void checkTimeoutTask() {
        long now = System.currentTimeMillis();
        Log.d(TAG, "checkTimeoutTask: size = " + mParallelTaskHashMap.size());
        synchronized (mTaskLock) {
            for (ParallelTaskData task : mParallelTaskHashMap.values()) {
                long cost = (now - task.getCaptureTime());
                Log.d(TAG, "checkTimeoutTask: timestamp = " + task.getCaptureTime() + ", cost " + cost);
                if (cost > MAX_WAITING_BUFFER_AND_META_TIME_MS) {
                    handTimeoutTask(task.getTimestamp());
                }
            }
        }
    }

    /**
     * The timestamp is recorded first, so images still in flight are dropped when they arrive. A
     * capture that is already complete is left alone; only an incomplete one has its buffers freed
     * and a failure reported. A timestamp with no entry is only recorded.
     */
    private void handTimeoutTask(long timestamp) {
        mTimeoutTask.add(timestamp);
        OfflineImageData offlineImageData = mCaptureDataArray.get(timestamp);
        if (offlineImageData != null) {
            if (!offlineImageData.isDataReady(offlineImageData.isPortrait())) {
                LogK.d(TAG, "release timeout task: " + timestamp + " imageName =" + offlineImageData.getImageName());
                // The local reference stays usable after the entry is removed, so the name and
                // frame number can still be read for the failure notice.
                releaseCaptureData(timestamp);
                // The frame number is narrowed from long to int for this call, and the JSON string
                // is passed as a template with a slot for the image name.
                MIVICaptureManager.notifyCaptureFailed(offlineImageData.getImageName(),(int) offlineImageData.getFrameNumber(),
                        "{\"smallPicture\":\"true\",\"type\":\"mivi\",\"reason\":\"onCaptureFailed has been called\",\"imageName\":\"%s\"}");
            }
        }
    }

    /**
     * Linear search over every timed-out timestamp recorded so far.
     */
    private boolean isTimeoutTask(long timestamp) {
        return mTimeoutTask.contains(timestamp);
    }


    /**
     * Returns each held image to the HAL pool; closePoolImage skips the slots that are null. An
     * unknown timestamp does nothing. The entry is removed by its own timestamp, which the join
     * paths keep equal to its key.
     */
    public void releaseCaptureData(long timestamp) {
        OfflineImageData offlineImageData = mCaptureDataArray.get(timestamp);
        if (offlineImageData == null) {
            return;
        }

        closePoolImage(offlineImageData.getMainImage(), "main");
        closePoolImage(offlineImageData.getTuningImage(), "tuning");
        closePoolImage(offlineImageData.getDepthImage(), "depth");
        closePoolImage(offlineImageData.getSubImage(), "bokeh");
        closePoolImage(offlineImageData.getRawImage(), "raw");

        mCaptureDataArray.remove(offlineImageData.getTimestamp());
    }

    /**
     * Removing the pending message first keeps only one check queued, so it fires 30 s after the
     * most recent ready capture rather than once per capture. Nothing is queued once the worker
     * thread has stopped.
     */
    public void sendCheckTimeoutTaskMessage() {
        if (mWorkThread.isAlive() && mHandler != null) {
            mHandler.removeMessages(MSG_CHECK_TIMEOUT_TASK);
            mHandler.sendEmptyMessageDelayed(MSG_CHECK_TIMEOUT_TASK, MAX_WAITING_BUFFER_AND_META_TIME_MS);
        }
    }

    /**
     * Pre-registers a capture's name and number. If the timestamp already has an entry, that entry
     * is kept unchanged, so the first registration wins.
     */
    public void addOfflineImageData(long timestamp, String imageName, long num) {
        OfflineImageData offlineImageData = mCaptureDataArray.get(timestamp);
        if (offlineImageData != null) {
            return;
        }
        offlineImageData = new OfflineImageData(timestamp, imageName, num);
        mCaptureDataArray.append(timestamp, offlineImageData);
    }


    /**
     * The method is synchronized, but the real work runs later on the worker thread. If no task is
     * registered, the result is still stored but readiness is not checked, and a later image join
     * can complete the capture.
     */
    public synchronized void join(TotalCaptureResult result, long timestamp, String imageName, long frameNumber, boolean isPortrait) {
        // Fails on the caller's thread with IllegalStateException once the worker is gone, instead
        // of posting to a dead looper.
        assertCondition(mWorkThread.isAlive() && mHandler != null,
                "Thread already died!");

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                OfflineImageData offlineImageData = mCaptureDataArray.get(timestamp);
                if (offlineImageData != null) {
                    offlineImageData.setResult(result);
                    // Keeps the entry's timestamp equal to its key, which releaseCaptureData and
                    // the removal in handleDataBeanIfReady depend on.
                    offlineImageData.setTimestamp(timestamp);
                } else {
                    offlineImageData = new OfflineImageData(result, timestamp);
                    mCaptureDataArray.append(timestamp, offlineImageData);
                }
                offlineImageData.setPortrait(isPortrait);
                offlineImageData.setImageName(imageName);
                offlineImageData.setFrameNumber(frameNumber);

                ParallelTaskData parallelTaskData =
                        getParallelTaskData(timestamp);

                if (parallelTaskData != null) {
                    // The task's capture result is what generateReprocessData later turns into the
                    // encoder's metadata, so encoding needs this step to have run first.
                    parallelTaskData.setCaptureResult(result);
                } else {
                    return;
                }

                LogK.d(TAG,
                        "setResult: timestamp = " + timestamp + " imageName=" + imageName);
                handleDataBeanIfReady(offlineImageData, isPortrait);
            }
        });
    }

    /**
     * Not synchronized, unlike the result overload. The key comes from the image's own timestamp,
     * so it must equal the timestamp given to the result join for the two to pair.
     */
    public void join(Image image, int resultType, String imageName, long frameNumber, boolean isPortrait) {
        assertCondition(mWorkThread.isAlive() && mHandler != null,
                "Thread already died!");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                long timestamp = image.getTimestamp();
                if (isTimeoutTask(timestamp)) {
                    // A late image for a failed capture goes straight back to the pool, and no new
                    // entry is created for it.
                    closePoolImage(image, "" + resultType);
                    Log.w(TAG, "join: close image for timeout!");
                    return;
                }

                OfflineImageData offlineImageData = mCaptureDataArray.get(timestamp);
                if (offlineImageData != null) {
                    // The image is placed in the slot chosen by resultType; the same resultType
                    // keys later appear in getReProcessImages.
                    offlineImageData.setImage(image, resultType);
                    offlineImageData.setTimestamp(timestamp);
                } else {
                    offlineImageData = new OfflineImageData(image, resultType, timestamp);
                    mCaptureDataArray.append(timestamp, offlineImageData);
                }
                offlineImageData.setPortrait(isPortrait);
                offlineImageData.setImageName(imageName);
                offlineImageData.setFrameNumber(frameNumber);
                LogK.d(TAG, "setImage: timestamp = " + timestamp + " resultType =" + resultType + " imageName=" + imageName);
                handleDataBeanIfReady(offlineImageData, isPortrait);
            }
        });
    }


    private void assertCondition(boolean condition, String msg) {
        if (!condition) {
            throw new IllegalStateException(msg);
        }
    }

    /**
     * 当meta与raw resultType image都加入到dataBean中时将图片取出处理，并保存处理结果
     *
     * @param dataBean 或取到meta resultType image的dataBean
     */
    private void handleDataBeanIfReady(OfflineImageData dataBean, boolean isPortrait) {
        // Which images count as a complete set depends on the portrait flag, as decided by
        // OfflineImageData.
        if (dataBean.isDataReady(isPortrait)) {
            LogK.d(TAG,
                    String.format(Locale.ENGLISH, "handleDataBeanIfReady: dataBean with timestamp %d is ready", dataBean.getTimestamp()));

            // Each completed capture pushes the timeout check back by another 30 s.
            sendCheckTimeoutTaskMessage();
            PerformanceManager.getInstance().endAction("shot_device_capture");
            ParallelTaskData parallelTaskData = getParallelTaskData(dataBean.getTimestamp());
            if (parallelTaskData == null) {
                return;
            }
            // An abandoned task still owns buffers, so it frees them and drops both the entry and
            // the task without processing.
            if (parallelTaskData.isAbandoned()) {
                releaseCaptureData(dataBean.getTimestamp());
                removeParallelTaskData(dataBean.getTimestamp());
                return;
            }
            MIVICaptureManager.notifyDataReady(parallelTaskData.getFrameNumber(),parallelTaskData.getImageName(),parallelTaskData.getTimestamp());
            //maybe blocked
            mIProcessor.process(dataBean);

            // Removing the entry before its images are handed on means a later timeout check finds
            // nothing to release, so it cannot close images now owned by the later steps.
            mCaptureDataArray.remove(dataBean.getTimestamp());

            if (dataBean.getDepthImage() != null) {
                // Depth data is stored as result type 2 when its plane could be read. The image
                // is closed and released either way.
                byte[] data = ImageUtil.getFirstPlane(dataBean.getDepthImage());
                if (data != null) {
                    parallelTaskData.fillJpegData(data, 2);
                }
                dataBean.getDepthImage().close();
                ImagePool.getHalPoolInstance().releaseImage(dataBean.getDepthImage());
            }

            if (dataBean.getRawImage() != null) {
                byte[] data = ImageUtil.getFirstPlane(dataBean.getRawImage());
                // Builds a tag such as "123456/3" for timestamp 123456; handleRawImageData splits
                // it back into the timestamp and result type 3.
                String tag = dataBean.getRawImage().getTimestamp() + File.separator + "3";
                handleRawImageData(data, tag);
                ImagePool.getHalPoolInstance().releaseImage(dataBean.getRawImage());
                dataBean.getRawImage().close();
            }

            if (dataBean.getTuningImage() != null) {
                // The task now holds the tuning image; generateReprocessData attaches it to the
                // encode, and onJpegAvailable or onError returns it to the pool.
                parallelTaskData.setTuningImage(dataBean.getTuningImage());
            }
            // Key 0 goes to the watermark path when the task asks for a watermark; otherwise keys
            // 0 and 4 go to the encoder. This loop skips every other key.
            SparseArray<Image> reProcessImages = dataBean.getReProcessImages();
            for (int i = 0; i < reProcessImages.size(); i++) {
                int imageType = reProcessImages.keyAt(i);
                if (parallelTaskData.getDataParameter().hasCvWaterMark() && imageType == 0) {
                    postCvWaterMark(reProcessImages.valueAt(i), parallelTaskData, imageType);
                } else if (imageType == 0 || imageType == 4) {
                    doJpeg(parallelTaskData, reProcessImages.valueAt(i), reProcessImages.keyAt(i));
                }
            }
        }
    }

    /**
     * Copies the YUV bytes in the layout ImageUtil selects and returns the image to the pool. The
     * bytes then go straight to onJpegAvailable under tag "timestamp/type", skipping the encoder,
     * all on the worker thread.
     */
    private void postCvWaterMark(Image image, ParallelTaskData data, int imageType) {
        long t = System.currentTimeMillis();
        final byte[] bytes = ImageUtil.getBytesFromImage(image, ImageUtil.isFormatNV21());
        closePoolImage(image, "" + imageType);
        Log.d(TAG,
                "onImageProcessed: processCvWatermark getYuvData cost=" + (System.currentTimeMillis() - t) + "ms");
        data.setNeedThumbnail(false);

        LogK.d(TAG, "postCvWaterMark: dataLength=" + bytes.length + ", timestamp =" + data.getTimestamp());
        String internalTag = data.getTimestamp() + File.separator + imageType;
        mJpegEncoderListener.onJpegAvailable(bytes, internalTag);
    }

    /**
     * 处理处理后的raw数据
     *
     * @param data raw数据
     * @param tag  相机存储所需的一些数据
     */
    private void handleRawImageData(byte[] data, String tag) {
        // Long.parseLong and Integer.parseInt throw NumberFormatException if the tag is not in the
        // "timestamp/type" form.
        String[] split = tag.split(File.separator);
        long timestamp = Long.parseLong(split[0]);
        int resultType = Integer.parseInt(split[1]);
        LogK.d(TAG, "handleRawImageData: " + timestamp + " | " + resultType);
        ParallelTaskData parallelTaskData = getParallelTaskData(timestamp);
        if (parallelTaskData != null) {
            // The raw data is stored under its result type, and the save starts at once. Unlike
            // the JPEG path, it does not first check that all parts are ready.
            parallelTaskData.fillJpegData(data, resultType);
            LogK.d(TAG, "handleRawImageData: save raw image start. dataLen=" + data.length);
            MIVICaptureManager.notifyFinish(parallelTaskData, "RAW");
        }
    }

    /**
     * 对二次处理后的YUV或RAW做jpeg编码处理
     *
     * @param parallelTaskData 用于提供存储所需的数据
     * @param image            待做jpeg编码处理的数据
     * @param resultType       指定此次数据的类型
     */
    private void doJpeg(ParallelTaskData parallelTaskData, Image image, int resultType) {
        // For example, timestamp 987654321 and result type 4 give the tag "987654321/4", which the
        // listener callbacks parse back.
        String tag = image.getTimestamp() + File.separator + resultType;
        int functionType = ReprocessData.REPROCESS_FUNCTION_NONE;
        boolean isImageFromPool = false;
        ReprocessData reprocessData = generateReprocessData(parallelTaskData, image, tag, functionType, isImageFromPool);
        try {
            LogK.d(TAG, "doJpeg: " + tag);
            // Results and errors come back through mJpegEncoderListener, which
            // generateReprocessData attaches to the request.
            MizoneReprocessorUtil.getReprocessor().submit(reprocessData);
        } catch (Exception e) {
            // The reprocessor never took the image, so it goes back to the pool here.
            closePoolImage(image, "" + resultType);
            mJpegEncoderListener.onError(e.getMessage(), tag);
        }
    }

    /**
     * 生成jpeg编码处理所需的ReprocessData
     *
     * @param parallelTaskProcessData 用于提取ReprocessData所需的数据
     * @param image                   待编码的YUV或RAW
     * @param tag                     保存数据时所需的附加信息
     * @param functionType            二次处理的功能类型
     * @param isImageFromPool         图片是否来自ImagePool
     * @return ReprocessData
     */
    private ReprocessData generateReprocessData(ParallelTaskData parallelTaskProcessData,
                                                Image image,
                                                String tag,
                                                int functionType,
                                                boolean isImageFromPool) {
        final ParallelTaskDataParameter parameter =
                parallelTaskProcessData.getDataParameter();
        TotalCaptureResult captureResult = parallelTaskProcessData.getCaptureResult();
        // The boolean is passed as 1 or 0 because the ReprocessData constructor takes an int.
        int remosaic = parallelTaskProcessData.isRemosaic() ? 1 : 0;
        Log.d(TAG, "generateReprocessData = " + captureResult +
                " image|tag = " + image + "|" + tag + " reprocessFunction = " + functionType + " isRemosaic = " + remosaic);
        ReprocessData reprocessData = new ReprocessData(
                image,
                tag,
                remosaic,
                CameraDeviceUtil.getCustomCaptureResult(captureResult, tag),
                parameter.isFrontCamera(),
                parameter.getOutputSize().getWidth(),
                parameter.getOutputSize().getHeight(),
                parameter.getOutputFormat(),
                mJpegEncoderListener);
        reprocessData.setReprocessFunctionType(functionType);
        reprocessData.setJpegQuality(parameter.getJpegQuality());
        reprocessData.setImageFromPool(isImageFromPool);
        Log.d(TAG, "isRequireTuningData: " + parallelTaskProcessData.isRequireTuningData());
        // The tuning image is marked to be kept and marked as coming from the pool; this class
        // returns it itself once the JPEG is ready or on error.
        if (parallelTaskProcessData.isRequireTuningData()) {
            Log.d(TAG, "isRequireTuningData: tuning image = " + parallelTaskProcessData.getTuningImage());
            reprocessData.setTuningImage(parallelTaskProcessData.getTuningImage());
            reprocessData.setKeepTuningImage(true);
            reprocessData.setTuningImageFromPool(true);
        }
        // The orientation settings apply only to HEIC output. Zero-degree rotation and the ISP
        // rotation value are each enabled by their own parameter flag.
        if (ImageFormat.HEIC == reprocessData.getOutputFormat()) {
            //make heif orientation right.
            if (parameter.getSupportZeroDegreeOrientationImage())
                reprocessData.setRotateOrientationToZero(true);
            if (parameter.isSupportIspHeif()) {
                reprocessData.setOrientation(parameter.getJpegRotation());
            }
        }
        reprocessData.setSiqeType(parameter.getSiqeType());

        // The YUV input size comes from the picture size, while the raw input size comes from the
        // task itself.
        reprocessData.setYuvInputSize(parameter.getPictureSize().getWidth(), parameter.getPictureSize().getHeight());
        reprocessData.setRawInputSize(parallelTaskProcessData.getRawInputWidth(), parallelTaskProcessData.getRawInputHeight());

        // Images the encoder reports as closed are closed and returned to the HAL pool by
        // mRawDataStatusCallback.
        reprocessData.setDataStatusCallback(mRawDataStatusCallback);
        reprocessData.setImageName(parallelTaskProcessData.getImageName());
        return reprocessData;
    }

    /**
     * 关闭Image并回收
     *
     * @param image   image
     * @param resultType 用于打印信息
     */
    private void closePoolImage(Image image, String resultType) {
        // A null image is ignored. Otherwise it is closed before being handed back to the HAL
        // pool.
        if (image != null) {
            image.close();
            Log.d(TAG, "closePoolImage:" + resultType);
            ImagePool.getHalPoolInstance().releaseImage(image);
        }
    }

    // ---------- 与Jpeg数据处理相关的Listener-------------------------------------------------------------------

    private final ReprocessData.OnDataAvailableListener mJpegEncoderListener =
            new ReprocessData.OnDataAvailableListener() {
                @Override
                public void onError(String message, String tag) {
                    // The task fails as a whole: its tuning image goes back to the pool, the task
                    // is dropped and the capture is reported failed.
                    long timestamp = Long.parseLong(tag.split(File.separator)[0]);
                    Log.e(TAG, "onError: " + message + ", tag = " + tag);
                    ParallelTaskData parallelTaskData = getParallelTaskData(timestamp);
                    if (parallelTaskData != null) {
                        closePoolImage(parallelTaskData.getTuningImage(), "tuning");
                        removeParallelTaskData(timestamp);
                        MIVICaptureManager.notifyCaptureFailed(parallelTaskData.getImageName(),
                                parallelTaskData.getFrameNumber(), MIVICaptureManager.SMALL_REASON_CAPTURE_FAILED);
                    }
                }

                @Override
                public void onJpegAvailable(byte[] data, String tag) {
                    // The tag has the form "timestamp/type", for example "987654321/0" gives
                    // timestamp 987654321 and type 0.
                    String[] split = tag.split(File.separator);
                    long timestamp = Long.parseLong(split[0]);
                    int resultType = Integer.parseInt(split[1]);
                    LogK.d(TAG, "onJpegAvailable: " + timestamp +
                            " | " + resultType);
                    ParallelTaskData parallelTaskData = getParallelTaskData(timestamp);
                    if (parallelTaskData != null) {
                        Log.d(TAG, "onJpegAvailable: shotType= " + parallelTaskData.getParallelType());
                        parallelTaskData.fillJpegData(data, resultType);
                        // Each part is stored as it arrives, and only the arrival that completes
                        // the set goes on to save; earlier arrivals return here.
                        if (!parallelTaskData.isJpegDataReady("JPEG")) {
                            Log.d(TAG, "onJpegAvailable: jpeg data isn't ready, save action has been ignored.");
                            return;
                        }
                        // The check is repeated under the lock because another thread may have
                        // removed the task after it was read above. In that case this call returns
                        // without saving.
                        synchronized (mTaskLock) {
                            if (!mParallelTaskHashMap.containsKey(timestamp)) {
                                Log.d(TAG, "onJpegAvailable: check again, save request is already launched.");
                                return;
                            }
                        }
                        // The tuning image goes back to the pool just before the save starts,
                        // since the encode that used it has finished.
                        closePoolImage(parallelTaskData.getTuningImage(), "tuning");
                        LogK.d(TAG, "onJpegAvailable: save image start. dataLen=" + data.length);
                        MIVICaptureManager.notifyFinish(parallelTaskData, "JPEG");
                    } else {
                        Log.w(TAG, "onJpegAvailable: null task data. timestamp=" + timestamp);
                    }
                }

                @Override
                public void onEarlyMetaAvailable(ISPResult ispResult) {

                }

                @Override
                public void onJpegImageAvailable(Image image, String tag, boolean isFromPool) {

                }

                @Override
                public void onYuvAvailable(Image image, String tag, boolean isFromPool) {

                }

                @Override
                public void onTuningImageAvailable(Image image, String tag, boolean isFromPool) {

                }
            };

    private final ReprocessData.DataStatusCallback mRawDataStatusCallback =
            new ReprocessData.DataStatusCallback() {
                @Override
                public void onImageClosed(List<Image> images) {
                    // Null entries are skipped; each other image is closed and then returned to
                    // the HAL pool.
                    for (Image image : images) {
                        if (image != null) {
                            Log.d(TAG, "onOriginalImageClosed: " + image);
                            image.close();
                            ImagePool.getHalPoolInstance().releaseImage(image);
                        }
                    }
                }
            };

    /**
     * After removal, getParallelTaskData returns null for this timestamp, so later callbacks for
     * the capture do nothing and onJpegAvailable's recheck returns.
     */
    public void removeParallelTaskData(long timestamp) {
        synchronized (mTaskLock) {
            mParallelTaskHashMap.remove(timestamp);
        }
        LogK.d(TAG,
                "removeParallelTaskData : timestamp =" + timestamp + " size =" + mParallelTaskHashMap.size());
    }

    /**
     * The lock is held only for the map read. A missing task is logged with the three calling
     * frames and returned as null, which callers must handle.
     */
    public ParallelTaskData getParallelTaskData(long timestamp) {
        ParallelTaskData data;
        synchronized (mTaskLock) {
            data = mParallelTaskHashMap.get(timestamp);
        }
        if (data == null) {
            Log.e(TAG, "getParallelTaskData : timestamp " + timestamp + " is null." +
                    "caller:" + DumpTrace.getCallers(3));
        }
        LogK.d(TAG, "getParallelTaskData : timestamp = " + timestamp
                + " ,parallelTaskData = " + data);
        return data;
    }

    /**
     * A duplicate timestamp is logged, and the new task then replaces the old one.
     */
    public void putParallelTaskData(long timestamp, ParallelTaskData parallelTaskData) {
        synchronized (mTaskLock) {
            if (mParallelTaskHashMap.containsKey(timestamp)) {
                Log.e(TAG, "putParallelTaskData : data for " + timestamp + " already existed !!!");
            }
            mParallelTaskHashMap.put(timestamp, parallelTaskData);
            LogK.d(TAG, "putParallelTaskData : timestamp = " + timestamp + " ,parallelTaskData.timeStamp = " +
                    parallelTaskData.getTimestamp() + " ,size = " + mParallelTaskHashMap.size());
        }
    }

    /**
     * Reads the map under mTaskLock, like the capture threads that change it. AtomicInteger lets
     * the lambda accumulate the sum. Example output: {"mParallelTaskHashMap": 2, "byteSize": 1024}.
     */
    public String getParallelTaskSize() {
        AtomicInteger byteSize = new AtomicInteger();
        synchronized (mTaskLock) {
            mParallelTaskHashMap.forEach((k, v) -> {

                byteSize.addAndGet(v.getByteSize());
            });

            return String.format(Locale.ENGLISH, "{\"mParallelTaskHashMap\": %d, \"byteSize\": %d}", mParallelTaskHashMap.size(), byteSize.get());
        }
    }
}
