/*
 * Runs two worker threads: one hands capture requests to camera image receivers, the other pushes
 * the images they return through post-processing. The receive thread takes each request from a
 * blocking queue filled by submit, or from two lock-guarded lists filled by submitToList, and
 * passes it to the ImageReceiverFactory singleton. Receivers return results through
 * mMockCameraListener into a bounded queue, which the reprocess thread drains. For each result it
 * looks up the capture's ParallelTaskData, drops abandoned captures, may run mIProcessor, and
 * submits to a reprocessor chosen per frame. A one-permit semaphore allows one reprocess at a
 * time; init and start must run before results flow, and release stops both loops.
 */
package com.xiaomi.camera.mivi.qcom;

import android.content.Context;
import android.media.Image;

import com.android.camera.db.DbRepository;
import com.android.camera.log.Log;
import com.android.camera.log.LogC;
import com.android.camera.performance.PerformanceManager;
import com.xiaomi.camera.base.ImageUtil;
import com.xiaomi.camera.base.RxJavaExt;
import com.xiaomi.camera.core.ParallelTaskData;
import com.xiaomi.camera.mivi.ImagePoolAdapter;
import com.xiaomi.camera.mivi.MIVICaptureManager;
import com.xiaomi.camera.mivi.MIVISDKConfig;
import com.xiaomi.camera.mivi.qcom.bean.RequestData;
import com.xiaomi.camera.mivi.qcom.bean.ResultImageData;
import com.xiaomi.camera.mivi.qcom.bean.ResultOutputData;
import com.xiaomi.camera.mivi.util.LogPrefixUtil;

import java.util.LinkedList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class ImageReceiverExecutor {
    private static final String TAG = "ImageReceiverExecutor";
    /**
     * Caps the result queue, and the factory splits this count across its receivers: 60 / 2 = 30
     * images per receiver.
     */
    public static final int MAX_REPROCESS_CACHE_COUNT = 60;
    protected LinkedBlockingQueue<RequestData> mReceiveImageQueue = new LinkedBlockingQueue<>();
    /**
     * Guarded by mQueueLock and used only when quick snapshot and the AIDL background service are
     * both supported; it holds requests from this process, which are served before the
     * low-priority list.
     */
    protected LinkedList<RequestData> mRequestDataList = new LinkedList<>();
    protected LinkedList<RequestData> mLowPriorityRequestDataList = new LinkedList<>();
    /**
     * Bounded, so once 60 results wait here the receiver thread calling onSuccess blocks in put
     * until the reprocess loop takes one.
     */
    protected ArrayBlockingQueue<ResultImageData> mResultImageDataQueue = new ArrayBlockingQueue<>(MAX_REPROCESS_CACHE_COUNT);

    private Thread mReceiveThread;
    private Thread mReprocessThread;

    /**
     * Acquired before each reprocessor submit and released by either mReprocessCallback method, so
     * the reprocess loop waits for the previous frame's callback before submitting the next.
     */
    private Semaphore mReprocessSemaphore = new Semaphore(1);
    private IProcessor mIProcessor;
    private IReProcessor mReprocessProxy = null;

    /**
     * Volatile because release writes it on the camera work scheduler while both worker threads
     * read it.
     */
    private volatile boolean mStop = false;

    private Context mContext;
    private ReentrantLock mQueueLock = new ReentrantLock();
    private Condition mQueueCondition = mQueueLock.newCondition();

    /**
     * Given to every receiver through init: successful results are queued for the reprocess
     * thread, failed ones have their capture data released.
     */
    private ICameraImageReceiver.RequestCallback mMockCameraListener = new ICameraImageReceiver.RequestCallback() {
        @Override
        public void onSuccess(ResultImageData data, String prefix) {
            Log.d(TAG, prefix + "onSuccess: data: " + data);
            try {
                // If interrupted while the queue is full, the result is dropped with only a
                // warning.
                mResultImageDataQueue.put(data);
            } catch (InterruptedException e) {
                Log.w(TAG, prefix + "onSuccess: " + e.getMessage());
            }
        }

        @Override
        public void onFail(ResultImageData data, String prefix) {
            Log.e(TAG, prefix + "onFail: " + data);
            // The capture data is keyed by picture name and frame number, so without a name there
            // is nothing to release.
            if (data.getPictureName() != null) {
                MIVICaptureManager.releaseData(data.getPictureName(), data.getFrameNumber());
            } else {
                Log.w(TAG, prefix + "onFail: pictureName is not received from mock camera");
            }
        }
    };

    /**
     * Both outcomes release the semaphore; if neither ran, the reprocess loop would stay blocked
     * in acquire.
     */
    private IReProcessor.Callback mReprocessCallback = new IReProcessor.Callback() {
        @Override
        public void onError(String prefix) {
            Log.d(TAG, "onReprocessError: " + prefix);
            mReprocessSemaphore.release();
        }

        @Override
        public void onSuccess(ResultOutputData data, String prefix) {
            ParallelTaskData parallelTaskData = data.getParallelTaskData();
            if (parallelTaskData != null) {
                // Closes the timing action that initReprocessProxy opened under the same
                // "algo_reprocess_" plus timestamp key.
                PerformanceManager.getInstance().endAction(
                        "algo_reprocess_" + parallelTaskData.getTimestamp());
            }
            Log.d(TAG, "onReprocessSuccess: " + data);
            MIVICaptureManager.notifyFinish(data, prefix);
            mReprocessSemaphore.release();
        }
    };

    public ImageReceiverExecutor(Context context) {
        mContext = context.getApplicationContext();
        mStop = false;
        // mIProcessor stays null with MIVI3 JPEG output; the reprocess loop calls it only under
        // this same condition.
        if (!MIVISDKConfig.getInstance().isSupportMIVI3OutputJpeg()) {
            mIProcessor = new ImageProcessor();
        }
    }

    /**
     * Creates the receivers and connects them to mMockCameraListener; false means no mock camera
     * ids were available.
     */
    public boolean init() {
        return ImageReceiverFactory.getInstance().init(mContext, MAX_REPROCESS_CACHE_COUNT, mMockCameraListener);
    }

    /**
     * Both threads are stored because release interrupts them, so release must not run before
     * start.
     */
    public void start() {
        mReceiveThread = new Thread(() -> loop(), "MockCameraReceiveThread");
        mReceiveThread.start();
        startReprocessLoop();
    }

    /**
     * The queue is unbounded, so put does not block in practice; this path feeds the loop only
     * when list mode is off.
     */
    public void submit(RequestData requestData, String prefix) {
        Log.d(TAG, prefix + "submit: E > requestData = " + requestData);
        try {
            mReceiveImageQueue.put(requestData);
        } catch (InterruptedException e) {
            Log.w(TAG, prefix + "submit: " + e.getMessage());
        }
        Log.d(TAG, prefix + "submit: size > " + mReceiveImageQueue.size());
        Log.d(TAG, prefix + "submit: X");
    }

    public void submitToList(RequestData requestData, String prefix) {
        mQueueLock.lock();
        try {
            // A request whose client id equals this process id is high priority; requests from
            // other processes go to the low-priority list.
            if (android.os.Process.myPid() == requestData.getClientId()) {
                mRequestDataList.add(requestData);
                Log.d(TAG, prefix + "submitToList: size > " + mRequestDataList.size() + ", requestData: " + requestData);
            } else {
                mLowPriorityRequestDataList.add(requestData);
                Log.d(TAG, prefix + "submitToList: low priority size > " + mLowPriorityRequestDataList.size() + ", requestData: " + requestData);
            }
            LogC.v(TAG, "submitToList: signal");
            // Wakes the receive thread if takeFromList is waiting in await.
            mQueueCondition.signal();
        } finally {
            mQueueLock.unlock();
        }
    }

    /**
     * Blocks until either list has an entry, always draining mRequestDataList first: with one high
     * and two low entries queued, the high one returns first. await releases the lock so
     * submitToList can add and signal, and the loop re-checks both lists after each wakeup.
     */
    private RequestData takeFromList() throws InterruptedException {
        final ReentrantLock lock = this.mQueueLock;
        lock.lock();
        try {
            RequestData requestData = null;
            for (;;) {
                if (!mRequestDataList.isEmpty()) {
                    requestData = mRequestDataList.poll();
                    Log.d(TAG, LogPrefixUtil.getPrefix(requestData.getImageName()) + "loop: takeFromList, "
                            + "the size is > " + mRequestDataList.size() + ", requestData: " + requestData);
                }
                if (requestData == null) {
                    if (!mLowPriorityRequestDataList.isEmpty()) {
                        requestData = mLowPriorityRequestDataList.poll();
                        Log.d(TAG, LogPrefixUtil.getPrefix(requestData.getImageName()) + "loop: takeFromList, low priority, "
                                + "the size is > " + mLowPriorityRequestDataList.size() + ", requestData: " + requestData);
                    }
                }
                if (requestData != null) {
                    return requestData;
                }
                LogC.v(TAG, "loop: takeFromList, enter wait >>>>>>>>>> ");
                mQueueCondition.await();
                LogC.v(TAG, "loop: takeFromList, left wait <<<<<<<<<< ");
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * The request source is chosen again on every iteration from the current config flags.
     */
    private void loop() {
        Log.d(TAG, "loop: start");
        while (!mStop) {
            RequestData requestData = null;
            String prefix = "";
            try {
                if (MIVISDKConfig.getInstance().isSupportInfinityQuickSnapshot()
                        && MIVISDKConfig.getInstance().isSupportAidlBGService()) {
                    requestData = takeFromList();
                    prefix = LogPrefixUtil.getPrefix(requestData.getImageName());
                } else {
                    requestData = mReceiveImageQueue.take();
                    prefix = LogPrefixUtil.getPrefix(requestData.getImageName());
                    Log.d(TAG, prefix + "loop: after take receiver data from queue, "
                            + "the size is > " + mReceiveImageQueue.size());
                }
            } catch (InterruptedException e) {
                Log.w(TAG, "loop: " + e.getMessage());
                // An interrupt without mStop leaves requestData null, so the null check below also
                // ends the thread.
                if (mStop) {
                    Log.d(TAG, "stopReceiveLoop: ");
                    return;
                }
            }
            if (requestData == null) {
                Log.w(TAG, "loop: requestData is null");
                return;
            }
            Log.d(TAG, prefix + "loop: start submitRequest data: " + requestData);
            // The factory either hands the request to a receiver now or parks it until a receiver
            // reports idle.
            ImageReceiverFactory.getInstance().submitRequest(requestData, prefix);
            Log.d(TAG, prefix + "loop: end submitRequest data: " + requestData);
        }
        Log.d(TAG, "stopReceiveLoop: ");
    }

    private void startReprocessLoop() {
        mReprocessThread = new Thread(() -> {
            while(true) {
                try {
                    // mStop is only checked here; a thread blocked in take or acquire is woken by
                    // the interrupt from release.
                    if (mStop) {
                        break;
                    }
                    ResultImageData data = mResultImageDataQueue.take();
                    String prefix = LogPrefixUtil.getPrefix(data.getPictureName());
                    Log.d(TAG, prefix + "startReprocessLoop: mResultImageDataQueue size > " + mResultImageDataQueue.size()
                            + ", data: " + data);

                    if (MIVISDKConfig.getInstance().isMiuiCamera()) {
                        DbRepository.dbItemSaveTask().updateFinalImageReceived(data.getPictureName());
                    }

                    // Results from another client process are looked up as not belonging to this
                    // process.
                    boolean isPresentProcessData = true;
                    if (MIVISDKConfig.getInstance().isSupportInfinityQuickSnapshot()
                            && data.getClientId() != android.os.Process.myPid()) {
                        isPresentProcessData = false;
                    }
                    ParallelTaskData parallelTaskData = MIVICaptureManager.getParallelTaskData(
                            data.getPictureName(), data.getFrameNumber(), isPresentProcessData);
                    if (MIVISDKConfig.getInstance().isSupportInfinityQuickSnapshot()) {
                        Log.d(TAG, prefix + "startReprocessLoop: parallel task data: " + parallelTaskData
                                + ", isPresentProcessData: " + isPresentProcessData);
                        // In quick-snapshot mode, missing task data is rebuilt from the small JPEG
                        // saved under the picture name; found data is marked as having its image.
                        if (parallelTaskData == null) {
                            parallelTaskData = ParallelTaskDataConverter.getInstance()
                                    .readParallelTaskDataFromSmallJpeg(mContext, data.getPictureName());
                            Log.e(TAG, prefix + "startReprocessLoop: read parallel task data: " + parallelTaskData);
                        } else {
                            parallelTaskData.setImageReceived(true);
                        }
                    }

                    if (MIVISDKConfig.getInstance().isMiuiCamera()
                            && (parallelTaskData == null || parallelTaskData.isAbandoned())) {
                        Log.e(TAG, prefix + "startReprocessLoop: parallelTaskData is null or abandon, parellel:"
                                + " " + parallelTaskData + ", start release data: " + data);
                        for (Image image : data.getImages()) {
                            image.close();
                            ImagePoolAdapter.releaseImage(image);
                        }
                        MIVICaptureManager.releaseData(data.getPictureName(), data.getFrameNumber());
                        continue;
                    }

                    data.setParallelTaskData(parallelTaskData);
                    // Taken only after the abandon check, so dropped frames never hold the permit.
                    mReprocessSemaphore.acquire();

                    // Without MIVI3 JPEG output the images are processed here first, with optional
                    // dumps before and after.
                    if (!MIVISDKConfig.getInstance().isSupportMIVI3OutputJpeg()) {
                        if (ImageUtil.DUMP_ALGO_DONE) {
                            dumpImage(data, parallelTaskData, "algo_done");
                        }

                        mIProcessor.process(data);
                        if (ImageUtil.DUMP_FILTER_DONE) {
                            dumpImage(data, parallelTaskData, "filter_done");
                        }
                    }

                    // Passing hasWatermark as true exactly when MIVI3 JPEG output is unsupported
                    // selects a watermarking reprocessor; otherwise the bypass reprocessor is
                    // used.
                    initReprocessProxy(parallelTaskData, !MIVISDKConfig.getInstance().isSupportMIVI3OutputJpeg(), prefix);

                    mReprocessProxy.submit(data, mReprocessCallback, prefix);
                } catch (InterruptedException e) {
                    Log.w(TAG, "startReprocessLoop: " + e.getMessage());
                    if (mStop) {
                        Log.d(TAG, "stopReprocessLoop");
                        return;
                    } else {
                        continue;
                    }
                }
            }
            Log.d(TAG, "stopReprocessLoop");
        }, "MockCameraReprocessThread");
        mReprocessThread.start();
    }

    /**
     * Keeps the current reprocessor when its type already fits and builds a new one only when the
     * type must change: CvReProcessor for CV watermarks, VtReProcessorProxy for other watermarked
     * frames, BypassReprocessor when hasWatermark is false. Timing starts only on the watermark
     * path with task data present.
     */
    private void initReprocessProxy(ParallelTaskData parallelData, boolean hasWatermark, String prefix) {
        if (hasWatermark) {
            if (parallelData != null && parallelData.getDataParameter().hasCvWaterMark()) {
                if (mReprocessProxy == null || !(mReprocessProxy instanceof CvReProcessor)) {
                    mReprocessProxy = new CvReProcessor();
                }
                Log.d(TAG, prefix + "reprocess with CvReProcessor");
            } else {
                if (mReprocessProxy == null || !(mReprocessProxy instanceof VtReProcessorProxy)) {
                    mReprocessProxy = new VtReProcessorProxy();
                }
                Log.d(TAG, prefix + "reprocess with VtReProcessorProxy");
            }
            if (parallelData!= null) {
                PerformanceManager.getInstance().startAction(
                        "algo_reprocess_"+parallelData.getTimestamp());
            }
        } else {
            Log.d(TAG, prefix + "bypass reprocess for watermark down");
            if (mReprocessProxy == null || !(mReprocessProxy instanceof BypassReprocessor)) {
                mReprocessProxy = new BypassReprocessor();
            }
        }
    }

    /**
     * Dumps only the first image, named after the task's image name with ".jpg" removed.
     */
    private static void dumpImage(ResultImageData resultImageData, ParallelTaskData parallelTaskData, String stage) {
        if (ImageUtil.isDumpImageEnabled() && resultImageData.getImages() != null) {
            String imageName = parallelTaskData.getImageName().replace(".jpg","");
            ImageUtil.dumpImage(resultImageData.getImages()[0], imageName, stage);
        }
    }

    /**
     * Runs on the camera work scheduler. mStop is set before the interrupts so each woken loop
     * sees it and exits instead of retrying.
     */
    public void release() {
        Log.d(TAG, "release: ");
        RxJavaExt.scheduleDirectly(MIVISDKConfig.getInstance().getCameraWorkScheduler(), () -> {
            mStop = true;
            mReceiveThread.interrupt();
            mReprocessThread.interrupt();

            ImageReceiverFactory.getInstance().release();
        });
    }
}
