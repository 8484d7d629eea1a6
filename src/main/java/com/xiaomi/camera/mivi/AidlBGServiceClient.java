/*
 * Keeps one binder connection to the provider's background service. Binding runs through
 * mServiceBindTask, either directly from startServiceIfNeed or later on a private handler thread,
 * after setCapabilities or after a failed attempt. Once connected, initAfterConnected sends any
 * stored capabilities. Then, once per connection and only in the main process, it sets up the
 * image receiver and registers an event callback that forwards images, capture results and memory
 * requests to other camera classes. A death notice clears the connection state and rebinds, so
 * that setup runs again. Calls that need the service check mConnected first and only log a
 * RemoteException.
 */
package com.xiaomi.camera.mivi;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Process;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.Trace;
import android.text.TextUtils;

import com.android.camera.log.Log;
import com.android.camera.module.ModuleManager;
import com.android.camera.module.loader.camera2.Camera2DataContainer;
import com.android.camera.storage.ThumbnailClearExecutor;
import com.xiaomi.camera.compat.CameraOptManager;
import com.xiaomi.camera.imagecodec.impl.VirtualCameraReprocessor;
import com.xiaomi.camera.mivi.qcom.ImageReceiverExecutor;
import com.xiaomi.camera.mivi.qcom.bean.RequestData;
import com.xiaomi.camera.mivi.util.LogPrefixUtil;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import vendor.xiaomi.hardware.aidlbgservice.CallbackData;
import vendor.xiaomi.hardware.aidlbgservice.CallbackInfo;
import vendor.xiaomi.hardware.aidlbgservice.IBGService;
import vendor.xiaomi.hardware.aidlbgservice.IEventCallback;
import vendor.xiaomi.hardware.aidlbgservice.Image;

/**
 * Client of the AIDL background service in the camera provider.
 * Use getInstance() to obtain the shared instance.
 */
public class AidlBGServiceClient {
    private static final String TAG = "BGServiceClient";
    private static final String AIDL_BG_SERVICE = "vendor.xiaomi.hardware.aidlbgservice.IBGService/default";

    /**
     * This delay applies to the bind that setCapabilities schedules while disconnected.
     */
    private static final int BACKGROUND_START_DELAY_TIME_MS = 1000;
    /**
     * Failed binds are retried at most this many times in total. mRetryCount is never reset on
     * success, only by the death handler.
     */
    private static final int MAX_RETRY_COUNT = 15;
    // Callback type of a reclaim-memory request.
    private static final int RECLAIM_MEMORY = 0x0;
    private static final int SMALL_PICTURE = 1;

    private final Handler mHandler;
    /**
     * Written by the bind task and the death handler and read from binder and caller threads,
     * hence volatile. It is true only between a successful bind and a death notice.
     */
    private volatile boolean mConnected;
    private volatile IBGService mBGService;
    /**
     * Counts scheduled rebinds; only the death handler sets it back to zero.
     */
    private AtomicInteger mRetryCount;
    /**
     * Capabilities kept while disconnected; initAfterConnected sends and clears them. A later call
     * overwrites a value that was not yet sent.
     */
    private String mCapabilities;
    /**
     * Set once the setup has been posted for the current connection. It is cleared on binder death
     * or on a failed callback registration, so the setup can run again.
     */
    private boolean mInitMIVI;
    /**
     * Id returned by setEventCallback. It is also handed to ThumbnailClearExecutor, which the
     * death handler resets to 0.
     */
    private int mMiviBgServiceId;
    private ImageReceiverExecutor mImageReceiverExecutor;
    /**
     * Records whether mImageReceiverExecutor.init() succeeded; initMockCamera retries init while
     * this is false.
     */
    private boolean mCameraInited;

    /**
     * Runs either directly on the caller's thread from startServiceInner or later on mHandler,
     * under this client's lock, so the two never bind at once. The connected check makes extra
     * queued copies harmless.
     */
    private Runnable mServiceBindTask = () -> {
        synchronized (this) {
            if (isConnected()) {
                Log.d(TAG, "startBindBGService: already start!");
                return;
            }
            Trace.beginSection("startBindBGService");
            bindServiceLocked();
            Trace.endSection();
            if (isConnected()) {
                initAfterConnected();
            }
        }
    };

    /**
     * The JVM initializes Holder on the first getInstance call, so the instance is created lazily,
     * under class-initialization locking.
     */
    private static class Holder {
        public static AidlBGServiceClient instance = new AidlBGServiceClient();
    }

    private AidlBGServiceClient() {
        mRetryCount = new AtomicInteger(0);
        mConnected = false;
        mCapabilities = null;
        mInitMIVI = false;
        mCameraInited = false;
        // Delayed binds and the post-connection setup all run on this dedicated thread, not on the
        // caller's thread.
        HandlerThread thread = new HandlerThread(TAG + "Thread");
        thread.start();
        mHandler = new Handler(thread.getLooper());
    }

    /**
     * AidlBGServiceClient instance getter.
     */
    public static AidlBGServiceClient getInstance() {
        return Holder.instance;
    }

    /**
     * @return {@code true} if bgservice client is connected with bgservice.
     */
    public boolean isConnected() {
        return mConnected;
    }

    /**
     * The caller holds the client lock. Each failure path schedules another attempt through
     * reBindService and leaves mConnected false. Success is marked only after the death listener
     * is attached, so a death after this point is always reported.
     */
    private void bindServiceLocked() {
        final IBinder binder = ServiceManager.getService(AIDL_BG_SERVICE);
        if (binder == null) {
            Log.e(TAG, "initService: " + AIDL_BG_SERVICE + " service daemon binder failed!");
            reBindService();
            return;
        }
        Log.d(TAG, "initServiceLocked: binder: " + binder);
        mBGService = IBGService.Stub.asInterface(binder);
        if (mBGService == null) {
            Log.e(TAG, "initService: IBGService AIDL daemon interface failed!");
            reBindService();
            return;
        }
        if (!registerServiceDiedListener()) {
            reBindService();
            return;
        }
        mConnected = true;
        MIVICaptureManager.setMIVIBinderDied(false);
        Log.d(TAG, "initService: IBGService AIDL daemon interface is bind success!");
    }

    /**
     * Returns false when the binder is already dead, so no death notice will ever come.
     */
    private boolean registerServiceDiedListener() {
        try {
            // binderDied: camera provider progress died.
            mBGService.asBinder().linkToDeath(()-> {
                Log.e(TAG, "binderDied: camera provider progress died");
                // When the daemon died, mark the mConnected as false,
                // thus the methods like setPhotoSaveCompleted
                // that needs the Binder connection won't be triggered.
                mConnected = false;
                mInitMIVI = false;
                mCameraInited = false;
                mRetryCount.set(0);
                MIVICaptureManager.setSnapshotAvailability(1);
                MIVICaptureManager.setMIVIBinderDied(true);
                reBindService();
                MIVICaptureManager.clearAllParallelTaskDataAndSaveTaskByProviderDied();
                ThumbnailClearExecutor.instance().setMiviBgServiceId(0);
            }, 0);
        } catch (RemoteException e) {
            Log.w(TAG, "registerServiceDiedListener: ", e);
            return false;
        }
        return true;
    }

    /**
     * Initialize Camera AIDL daemon Interface.
     */
    public synchronized void startServiceIfNeed() {
        Log.d(TAG, "startServiceIfNeed: 1");
        if (isConnected()) {
            Log.d(TAG, "startServiceIfNeed: already start!");
            initAfterConnected();
            return;
        }

        startServiceInner();
    }

    /**
     * The queued delayed bind is dropped first, then the bind runs synchronously on the caller's
     * thread. The caller holds the lock, and the task's own synchronized block re-enters it.
     */
    private void startServiceInner() {
        if (mHandler.hasCallbacks(mServiceBindTask)) {
            Log.d(TAG, "startServiceIfNeed: remove pending task");
            mHandler.removeCallbacks(mServiceBindTask);
        }
        mServiceBindTask.run();
    }

    /**
     * Capabilities are pushed on every call. The heavy setup is posted to the handler thread at
     * most once per connection, and only in the main process. mInitMIVI is set before posting, so
     * repeated calls do not queue duplicates.
     */
    private void initAfterConnected() {
        if (mCapabilities != null) {
            Log.d(TAG, "initAfterConnected: setCapabilities: ");
            setCapabilities(mCapabilities);
            mCapabilities = null;
        }

        if (mInitMIVI) {
            Log.d(TAG, "initAfterConnected: has already init MIVI");
            return;
        }

        if (!MIVISDKConfig.getInstance().isMainProcess()) {
            Log.d(TAG, "initAfterConnected: not in main process");
            return;
        }

        mInitMIVI = true;
        mHandler.post(() -> {
            Log.d(TAG, "initAfterConnected: ");
            // The executor is set up only with MIVI2 support; the callback is registered either
            // way.
            if (MIVISDKConfig.getInstance().isSupportMIVI2()) {
                // A setup rerun after the provider died replaces the earlier executor.
                if (mImageReceiverExecutor != null) {
                    mImageReceiverExecutor.release();
                }
                mImageReceiverExecutor = new ImageReceiverExecutor(MIVISDKConfig.getInstance().getContext());
                // If init fails, mCameraInited stays false, and initMockCamera tries again on each
                // incoming image callback.
                mCameraInited = mImageReceiverExecutor.init();
                if (!MIVISDKConfig.getInstance().isSupportMIVI3OutputJpeg()) {
                    VirtualCameraReprocessor.sInstance.get().init(MIVISDKConfig.getInstance().getContext());
                }
                Log.d(TAG, "initAfterConnected: mCameraInited = " + mCameraInited);
                mImageReceiverExecutor.start();
            }

            registerCallback();
            // In quick-snapshot mode, leftover save tasks are cleared and a timeout check is armed
            // after each (re)connection.
            if (MIVISDKConfig.getInstance().isSupportInfinityQuickSnapshot()) {
                Log.d(TAG, "initAfterConnected: clear recognizable departed save task and send timeout task.");
                ThumbnailClearExecutor.instance().clearDbSaveTaskImmediately();
                MIVICaptureManager.sendCheckTimeout(true, ThumbnailClearExecutor.instance().getExtraTimeoutMs());
            }
        });
    }

    /**
     * Called at the start of every notifyCallback on a binder thread. It does nothing once init
     * has succeeded, or while no executor exists yet.
     */
    public void initMockCamera() {
        if (mCameraInited || mHandler == null || mImageReceiverExecutor == null) {
            return;
        }
        mCameraInited = mImageReceiverExecutor.init();
        Log.d(TAG, "initMockCamera: mCameraInited = " + mCameraInited);
    }

    /**
     * Runs on the handler thread. On a RemoteException, mInitMIVI is cleared so that the next
     * initAfterConnected retries the whole setup.
     */
    private void registerCallback() {
        Log.d(TAG, "setEventCallback: E");
        try {
            final int pid = Process.myPid();
            mMiviBgServiceId = mBGService.setEventCallback(
                    pid,
                    new IEventCallback.Stub() {
                        @Override
                        public String notifyCallback(CallbackData callbackData)
                                throws RemoteException {
                            // A camera whose init failed earlier gets another try before the
                            // images are handed on.
                            initMockCamera();
                            RequestData requestData = RequestData.opt(callbackData);
                            String imageName = requestData.getMetadataValueOf("imageName");
                            String logSession = LogPrefixUtil.getPrefix(imageName);
                            for (Image imageData : callbackData.images) {
                                Log.i(TAG,
                                        LogPrefixUtil.getPrefix("CAPTURE", 9, imageName)
                                        + String.format(Locale.ENGLISH,
                                        "notifyCallback:imageData: imageFormat: %d, width: %d, height: %d, frameNumber: %d",
                                        imageData.format, imageData.width, imageData.height,
                                        callbackData.frameNumber));
                            }

                            // With no executor, the images are only logged and nothing is
                            // submitted.
                            if (mImageReceiverExecutor != null) {
                                // Quick-snapshot mode queues the request into a list instead of
                                // submitting it directly.
                                if (MIVISDKConfig.getInstance().isSupportInfinityQuickSnapshot()) {
                                    mImageReceiverExecutor.submitToList(requestData, logSession);
                                } else {
                                    mImageReceiverExecutor.submit(requestData, logSession);
                                }
                            }
                            // Reply with this process id.
                            return String.valueOf(pid);
                        }

                        @Override
                        public String notifySnapshotAvailability(int availability) throws RemoteException {
                            MIVICaptureManager.setSnapshotAvailability(availability);
                            Log.d(TAG, "notifySnapshotAvailability " + availability);
                            return String.valueOf(pid);
                        }

                        @Override
                        public String notifyCallbackInfo(CallbackInfo callbackInfo) throws RemoteException {
                            // Rejected calls return a warning string instead of throwing across
                            // the binder.
                            if (callbackInfo == null) {
                                return "Warning: The instance of CallbackInfo is null";
                            }
                            if (!MIVISDKConfig.getInstance().isMiuiCamera()) {
                                return "Warning: Current App not MiuiCamera";
                            }
                            if (MIVISDKConfig.getInstance().isSupportMIVI3OutputJpeg()) {

                                // With MIVI 3.0 only reclaim-memory callbacks are handled
                                if (callbackInfo.callbackType == RECLAIM_MEMORY) {
                                    reclaimMemoryForCamera(callbackInfo.SnapshotInfo);
                                }
                            } else {
                                // Otherwise every callback is treated as a reclaim-memory request
                                reclaimMemoryForCamera(callbackInfo.SnapshotInfo);
                            }
                            return "Succeed";
                        }

                        private void reclaimMemoryForCamera(int mSnapshotInfo) {
                            CameraOptManager.reclaimMemoryForCamera(ModuleManager.getActiveModuleIndex(),
                                    Camera2DataContainer.getInstance().getActualCameraId(), mSnapshotInfo);
                        }

                        @Override
                        public String onCaptureCompleted(String imageName, int frameNumber, String statusJsonString)
                                throws RemoteException {
                            Log.i(TAG, LogPrefixUtil.getPrefix("CAPTURE", 5, imageName) +
                                    "onCaptureCompleted: frameNumber: " + frameNumber);
                            MIVICaptureManager.notifyCaptureCompleted(imageName, frameNumber);
                            return String.valueOf(pid);
                        }

                        @Override
                        public String onCaptureFailed(String imageName, int frameNumber, String json)
                                throws RemoteException {
                            Log.e(TAG, LogPrefixUtil.getPrefix(imageName)
                                    + "onCaptureFailed:frameNumber: " + frameNumber);
                            // An empty json is replaced by a default description marking a mivi
                            // small-picture failure, so the manager always receives a payload.
                            MIVICaptureManager.notifyCaptureFailed(
                                    imageName,
                                    frameNumber,
                                    TextUtils.isEmpty(json) ?
                                            "{\"smallPicture\":\"true\",\"type\":\"mivi\",\"reason\":\"onCaptureFailed has " +
                                                    "been called\",\"imageName\":\"%s\"}"
                                            : json);
                            return String.valueOf(pid);
                        }

                        @Override
                        public String getInterfaceHash() throws RemoteException {
                            return null;
                        }

                        @Override
                        public int getInterfaceVersion() throws RemoteException {
                            return 0;
                        }
                    });
            Log.d(TAG, "setEventCallback: mivi bg service id > " + mMiviBgServiceId);
            ThumbnailClearExecutor.instance().setMiviBgServiceId(mMiviBgServiceId);
            Log.d(TAG, "setEventCallback: X");
        } catch (RemoteException e) {
            mInitMIVI = false;
            Log.e(TAG, "setEventCallback: ", e);
        }
    }

    private void reBindService() {
        // The counter is read before incrementing, then the new value sets the delay. The first
        // failure goes from 0 to 1 and waits 100 ms, the second waits 150 ms, and the fifteenth
        // (14 to 15) waits 800 ms. Later failures schedule nothing until a binder death resets the
        // count.
        if (mRetryCount.getAndIncrement() < MAX_RETRY_COUNT) {
            Log.d(TAG, "reBindService: retry times > " + mRetryCount);
            // Retry after a delay that grows by 50 ms with each attempt.
            mHandler.postDelayed(mServiceBindTask, 50 * (mRetryCount.get() + 1));
        }
    }

    /**
     * Tells the camera provider that the photo with the given timestamp has been saved.
     */
    public void setPhotoSaveCompleted(long timestamp) {
        // The flag is read once so the log and the call agree. If the service dies between the
        // check and the call, the RemoteException is only logged.
        boolean isConnected = isConnected();
        Log.d(TAG, "setPhotoSaveCompleted: timestamp: " + timestamp + ", isConnected: " + isConnected);
        if (isConnected) {
            try {
                mBGService.setRequstCompleted(timestamp);
            } catch (RemoteException e) {
                Log.e(TAG, "setPhotoSaveCompleted: ", e);
            }
        }
    }

    /**
     * Set photo capture start time.
     */
    public void setCurrentPhotoTimestamp(long timestamp) {
        boolean isConnected = isConnected();
        Log.d(TAG, "setCurrentPhotoTimestamp: timestamp: " + timestamp + ", isConnected: " + isConnected);
        if (isConnected) {
            try {
                // The provider receives this process id together with the timestamp.
                mBGService.setTimestamps(Process.myPid(), timestamp);
            } catch (RemoteException e) {
                Log.e(TAG, "setCurrentPhotoTimestamp: ", e);
            }
        }
    }

    /**
     * Sends capabilities to the camera provider; when not connected, keeps them and schedules a bind.
     */
    public void setCapabilities(String capabilities) {
        // A null capabilities string throws here, because its length is logged before the
        // connection check.
        Log.d(TAG, "setCapabilities: strLen=" + capabilities.length());
        if (isConnected()) {
            try {
                Log.d(TAG, "setCapabilities");
                mBGService.setCapabilities(capabilities);
            } catch (RemoteException e) {
                Log.e(TAG, "setCapabilities: " + e.getMessage(), e);
            }
        } else {
            // Each call made while disconnected posts another delayed bind. Extra runs return
            // early once the connection exists.
            mCapabilities = capabilities;
            Log.d(TAG, "setCapabilities: post delay start service task");
            mHandler.postDelayed(mServiceBindTask, BACKGROUND_START_DELAY_TIME_MS);
        }
    }

    public int getMiviBgServiceId() {
        return mMiviBgServiceId;
    }
}
