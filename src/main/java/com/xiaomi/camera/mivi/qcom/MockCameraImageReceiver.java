/*
 * Feeds still-capture requests through a camera opened by id and gathers, for each request, one
 * image from each configured output plus the capture result before reporting it. doRequest takes
 * the single process permit and calls prepareSync, which opens the device and builds a session
 * whose ImageReaders match the request's image list. It then registers a ResultImageData under the
 * request's timestamp and submits a capture that carries that timestamp in vendor tags. On the
 * callback handler thread, onCaptureStarted links the shutter timestamp to that key, each reader's
 * image is matched through the shutter timestamp, and onCaptureCompleted attaches the result;
 * whichever arrives last lets tryFinish report success. Once no results are pending the state
 * moves to FINISH, after which releaseAll can close the session and the device.
 */
package com.xiaomi.camera.mivi.qcom;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.impl.CameraCaptureSessionImpl;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.Surface;

import com.android.camera.log.DumpTrace;
import com.android.camera.log.Log;
import com.android.camera.log.LogC;
import com.android.camera2.vendortag.CaptureRequestVendorTags;
import com.android.camera2.vendortag.CaptureResultVendorTags;
import com.android.camera2.vendortag.VendorTagHelper;
import com.camera.common.util.DeviceConfigUtil;
import com.xiaomi.camera.mivi.ImagePoolAdapter;
import com.xiaomi.camera.mivi.MIVISDKConfig;
import com.xiaomi.camera.mivi.qcom.bean.ImageData;
import com.xiaomi.camera.mivi.qcom.bean.RequestData;
import com.xiaomi.camera.mivi.qcom.bean.ResultImageData;
import com.xiaomi.camera.mivi.util.LogPrefixUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.StringJoiner;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Progress is tracked in mState as ordered MockCameraState values compared with < and >=, so every
 * state from SESSION_READY upward counts as ready for capture. mLock guards the two timestamp maps
 * and the prepare wait/notify handshake, and mResultLock guards the result map; wherever both are
 * held, mLock is taken first and mResultLock inside it.
 */
public class MockCameraImageReceiver extends ICameraImageReceiver {
    /**
     * Number of times waitPrepareResultAsync restarts a failed open or session setup before it
     * stops waiting.
     */
    private static final int MAX_PREPARE_RETRY_COUNT = 3;

    private String mMockCameraID = null;
    private CameraDevice mCameraDevice;
    private CameraCaptureSession mSession;
    private CameraManager mCameraManager;
    private List<ImageReader> mImageReaderList = new ArrayList<>();

    /**
     * maxImages for every ImageReader built in createCaptureSession; the constructor replaces this
     * default of 30.
     */
    private int mMaxAcquireImageSize = 30;

    private final String TAG;

    private Object mResultLock = new Object();
    /**
     * Results still waiting for their images and capture result, keyed by the request's shooting
     * timestamp (getTimestampUs); only touched under mResultLock.
     */
    private final HashMap<Long, ResultImageData> mResultImageDataHashMap = new HashMap<>();

    // key : shutterTs, value: shootingTs
    private final HashMap<Long, Long> mShotTimestampMap = new HashMap<>();

    // key : shutterTs, value: list of image
    private final HashMap<Long, List<ImageInfo>> mImageListMap = new HashMap<>();

    // use for prepare request state
    private AtomicBoolean mIsPreparing = new AtomicBoolean(false);

    /**
     * Volatile so that threads reading it without a lock (prepareSync's result check, doRequest,
     * isWorking) see the latest value written by the handler or prepare threads.
     */
    private volatile int mState = MockCameraState.IDLE;

    /**
     * One permit, so doRequest and releaseAll never overlap: a release can't close the session
     * while a request is being prepared or submitted.
     */
    private Semaphore mProcessSemaphore = new Semaphore(1);

    /**
     * Each instance starts its own HandlerThread, and every device, session, capture and image
     * callback below is posted to mCallbackHandler on it, so those callbacks run one at a time in
     * arrival order.
     */
    public MockCameraImageReceiver(Context context, String mockCameraID, int maxAcquireImageSize) {
        super(mockCameraID);
        TAG = "MockCameraImageReceiver-" + mockCameraID;
        mCameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        mMockCameraID = mockCameraID;
        mMaxAcquireImageSize = maxAcquireImageSize;
        HandlerThread thread = new HandlerThread("MockCameraImageReceiver-" + mMockCameraID);
        thread.start();
        mCallbackHandler = new Handler(thread.getLooper());
    }

    @Override
    public boolean prepareSync(RequestData requestData) {
        // Blocks the caller until the session is ready or the retries run out, and returns whether
        // the state reached SESSION_READY.
        String logPrefix = LogPrefixUtil.getPrefix(requestData.getImageName());
        boolean result = false;
        Log.d(TAG, logPrefix + "prepareSync: E");
        Log.d(TAG, logPrefix + String.format(Locale.ENGLISH, "prepareSync: mState: %s, isPreparing: %s",
                MockCameraState.toString(mState), mIsPreparing.get()));
        // The check and the set are separate steps. A caller that finds a prepare already running
        // only waits for its outcome and does not start its own.
        // mLock is held from the start of the prepare task until the wait, so the task's notifyAll
        // can't come before the caller waits.
        synchronized (mLock) {
            if (!mIsPreparing.get()) {
                mIsPreparing.set(true);
                // From IDLE the open task chains on to createCaptureSession inside onOpened, so
                // one task covers both steps.
                if (MockCameraState.IDLE == mState) {
                    Log.d(TAG, logPrefix + "prepareSync: openCamera");
                    swapConfigureData(requestData);
                    setState(MockCameraState.OPENING);
                    startPrepareTask(this::openCamera);
                    waitPrepareResultAsync();
                } else if (MockCameraState.OPENED == mState) {
                    Log.d(TAG, logPrefix + "prepareSync: config");
                    swapConfigureData(requestData);
                    setState(MockCameraState.CREATING_SESSION);
                    startPrepareTask(this::createCaptureSession);
                    waitPrepareResultAsync();
                } else if (MockCameraState.SESSION_READY <= mState && !Objects.equals(requestData, mConfigureRequestData)) {
                    Log.d(TAG, logPrefix + "prepareSync: reConfig");
                    swapConfigureData(requestData);
                    // The old session is closed before the new one is built; its readers stay open
                    // if results are still pending.
                    releaseSession();
                    setState(MockCameraState.CREATING_SESSION);
                    startPrepareTask(this::createCaptureSession);
                    waitPrepareResultAsync();
                }
            } else {
                waitPrepareResultAsync();
            }
        }
        // mState is read after the lock is released; a wait that ended through the retry limit or
        // an interrupt leaves it below SESSION_READY and gives false.
        if (mState >= MockCameraState.SESSION_READY) {
            result = true;
        }
        if (!result) {
            // With the configuration null, a session that turns ready later is rebuilt on the next
            // call rather than reused, since no request equals null.
            mConfigureRequestData = null;
        }
        // Cleared by every caller, including one that only waited on another caller's prepare.
        mIsPreparing.set(false);
        Log.d(TAG, logPrefix + "prepareSync: X: result: " + result);
        return result;
    }

    /**
     * Installs the data that createCaptureSession builds its readers from and clears
     * mPrepareRequestData; each branch of prepareSync calls it before starting the prepare task
     * that reads it.
     */
    private void swapConfigureData(RequestData requestData) {
        synchronized (mLock) {
            mConfigureRequestData = requestData;
            mPrepareRequestData = null;
        }
    }

    /**
     * Runs on a prepare thread, and the open outcome arrives on mCallbackHandler. Each error path
     * puts the state back to IDLE and wakes the waiter in waitPrepareResultAsync, which then
     * starts a new open.
     */
    public void openCamera(){
        try {
            mCameraManager.openCamera(mMockCameraID, new CameraDevice.StateCallback() {
                @Override
                public void onOpened(CameraDevice camera) {
                    // The device is stored before createCaptureSession runs on this same handler
                    // thread, which needs it. No notify happens here, so the waiter only wakes
                    // once the session setup succeeds or fails.
                    setState(MockCameraState.OPENED);
                    mCameraDevice = camera;
                    Log.d(TAG, "onOpened: " + camera.getId());
                    createCaptureSession();
                }

                @Override
                public void onDisconnected(CameraDevice camera) {
                    Log.e(TAG, "mockCamera onDisconnected for some exception:" + camera.getId());
                    handlerDeviceError();
                }

                @Override
                public void onError(CameraDevice camera, int error) {
                    Log.e(TAG, "mockCamera onError for some exception:" + camera.getId() + " error:" + error);
                    handlerDeviceError();
                }

                // Pending maps are kept while a prepare runs, so requests already registered
                // survive a retry; otherwise all pending data is discarded without callbacks. The
                // explicit IDLE covers a device that was never stored, and notifyAll lets a
                // waiting prepare retry the open.
                private void handlerDeviceError() {
                    synchronized (mLock) {
                        if (mCameraDevice != null) {
                            closeCamera();
                        }
                        if (!mIsPreparing.get()) {
                            clearData();
                        }
                        setState(MockCameraState.IDLE);
                        mLock.notifyAll();
                    }
                }
            }, mCallbackHandler);
        } catch (CameraAccessException e) {
            // An open failure thrown at once takes the same path as a device error: back to IDLE,
            // then wake the waiter.
            Log.e(TAG, "mockCamera can't open for exception : " + e.getMessage());
            setState(MockCameraState.IDLE);
            synchronized (mLock) {
                mLock.notifyAll();
            }
        }
    }

    /**
     * Shared by every createCaptureSession call; each outcome notifies mLock so that
     * waitPrepareResultAsync re-checks mState.
     */
    private CameraCaptureSession.StateCallback mCaptureSessionStateCallback = new CameraCaptureSession.StateCallback() {
        @Override
        public void onConfigured(CameraCaptureSession session) {
            Log.d(TAG, "onConfigured: ");
            // mSession is assigned before the notify, and the waiter needs mLock before it can
            // return, so it sees the new session when it wakes.
            setState(MockCameraState.SESSION_READY);
            mSession = session;
            synchronized (mLock) {
                mLock.notifyAll();
            }
        }

        @Override
        public void onConfigureFailed(CameraCaptureSession session) {
            Log.d(TAG, "onConfigureFailed: ");
            // Lowering to OPENED makes the waiter's retry call createCaptureSession again while
            // the device stays open.
            fallbackState(MockCameraState.OPENED);
            synchronized (mLock) {
                mLock.notifyAll();
            }
        }
    };

    /**
     * Builds one ImageReader per ImageData in the configured request, in list order, and asks the
     * device for a session over their surfaces. It needs mCameraDevice and mConfigureRequestData
     * to be set; a null there throws and ends in the catch below.
     */
    public void createCaptureSession() {
        try {
            mImageReaderList.clear();
            List<Surface> surfaces = new ArrayList<>();
            int index = 0;
            for (ImageData image : mConfigureRequestData.getImages()) {
                // Captured per reader, so each image carries its output's position; for example,
                // every image from the second ImageData's reader arrives as index 1.
                int imageIndex = index;
                Log.d(TAG, String.format(Locale.ENGLISH,
                        "createCaptureSession: imageFormat: %d, width: %d, height: %d, mMaxAcquireImageSize: %d"
                        , image.format, image.width, image.height, mMaxAcquireImageSize));
                // Size and format come from the ImageData; at most mMaxAcquireImageSize images
                // from one reader can be held at once.
                ImageReader imageReader = ImageReader.newInstance(image.width, image.height,
                        image.format, mMaxAcquireImageSize);
                imageReader.setOnImageAvailableListener((reader) -> {
                    Image receivedImage = reader.acquireNextImage();
                    Log.i(TAG, LogPrefixUtil.getPrefix("CAPTURE", 14, null) +
                            String.format(Locale.ENGLISH, "onImageAvailable: %d, shutterTs: %d",
                                    receivedImage.getFormat(), receivedImage.getTimestamp()));
                    // Readers dropped from the list by releaseSession may still deliver; those
                    // images are closed here instead of joined.
                    if (mImageReaderList.contains(reader)) {
                        join(receivedImage, imageIndex);
                    } else {
                        Log.w(TAG, "ignore image for releaseSession");
                        receivedImage.close();
                    }
                }, mCallbackHandler);
                index++;
                surfaces.add(imageReader.getSurface());
                mImageReaderList.add(imageReader);
            }
            // The outcome comes back through mCaptureSessionStateCallback on mCallbackHandler.
            mCameraDevice.createCaptureSession(surfaces, mCaptureSessionStateCallback, mCallbackHandler);
        } catch (Exception e) {
            Log.e(TAG, String.format("createCaptureSession: config data: %s, fail: %s", mConfigureRequestData,
                    e.getLocalizedMessage()));
            // Only lowers the state, as onConfigureFailed does, so a device error's 0 stays 0.
            fallbackState(MockCameraState.OPENED);
            synchronized (mLock) {
                mLock.notifyAll();
            }
        }
    }

    /**
     * Called with mLock held; wait() releases it so the callbacks, which notify under mLock, can
     * run. Each wake-up that still finds the state below SESSION_READY waits another 400 ms,
     * counts one retry and restarts the open or the session setup, whichever the failure left.
     * Trace: wake-ups one to three raise retryCount to 1, 2 and 3 and restart each time; the
     * fourth sees 3 and breaks, so at most three restarts follow the first attempt.
     */
    private void waitPrepareResultAsync() {
        synchronized (mLock) {
            Log.d(TAG, "waitPrepareResultAsync: start wait for MockCamera setup");
            int retryCount = 0;
            while (mState < MockCameraState.SESSION_READY && retryCount <= MAX_PREPARE_RETRY_COUNT) {
                try {
                    mLock.wait();
                    if (retryCount == MAX_PREPARE_RETRY_COUNT) {
                        Log.d(TAG, "waitPrepareResultAsync: END");
                        break;
                    }
                    if (mState < MockCameraState.SESSION_READY) {
                        Log.d(TAG, "waitPrepareResultAsync: wait 400ms to retry");
                        // The timed wait also releases mLock; a notify during it ends the wait
                        // early, and the state is read again below.
                        mLock.wait(400);
                    }
                    retryCount++;
                    Log.d(TAG, String.format(Locale.ENGLISH,
                            "waitPrepareResultAsync: retry prepare, retryCount: %d, mState: %s",
                            retryCount, MockCameraState.toString(mState)));
                    // Only IDLE and OPENED start a task. Any other state, including a session that
                    // became ready during the 400 ms wait, just counts the retry and leaves the
                    // loop condition to decide.
                    if (MockCameraState.IDLE == mState) {
                        setState(MockCameraState.OPENING);
                        Log.d(TAG, "waitPrepareResultAsync: retry open");
                        startPrepareTask(this::openCamera);
                    } else if (MockCameraState.OPENED == mState) {
                        setState(MockCameraState.CREATING_SESSION);
                        Log.d(TAG, "waitPrepareResultAsync: retry config");
                        startPrepareTask(this::createCaptureSession);
                    }
                } catch (InterruptedException e) {
                    Log.w(TAG, "waitPrepareResultAsync: fail: " + e.getLocalizedMessage());
                    // The interrupt flag is restored and waiting stops, so prepareSync reports
                    // from the current state.
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
    }

    /**
     * Each prepare step runs on a new thread, while the caller blocks in mLock.wait until a
     * callback notifies.
     */
    private void startPrepareTask(Runnable task) {
        new Thread(task, "MockCameraPrepareThread-" + mMockCameraID).start();
    }

    @Override
    public void doRequest(RequestData requestData, String logPrefix) {
        // Runs the capture up to submission on the caller's thread. Success or failure is reported
        // later through mRequestCallback from the capture callbacks, except on the early-failure
        // paths here.
        try {
            logInfo("doRequest: acquire E " + hashCode());
            mProcessSemaphore.acquire();
            logInfo("doRequest: acquire X " + hashCode());
            // A failed prepare reports onFail with a fresh ResultImageData that was never
            // registered, so no map entry needs removing.
            if (!prepareSync(requestData)) {
                Log.e(TAG, logPrefix + "doRequest: prepare fail: " + requestData);
                notifyPreError(requestData, logPrefix);
                return;
            }

            Log.d(TAG, logPrefix + "doRequest: start: " + requestData);

            // The request timestamp ties together the result map, the vendor tags and every
            // callback. A second request with the same timestamp is turned away below without any
            // callback.
            long shootingTimestamp = requestData.getTimestampUs();
            ResultImageData resultImageData = new ResultImageData(requestData);
            if(!putResultImageData(shootingTimestamp, resultImageData, logPrefix)) {
                Log.w(TAG, logPrefix + "doRequest: repeating data: " + requestData);
                return;
            }

            // Checked after registering, so that notifyError finds the entry, reports it and
            // removes it.
            if (mState < MockCameraState.SESSION_READY) {
                Log.e(TAG, logPrefix + String.format(
                        "doRequest: fail: %s, request with the wrong state: %s",
                        requestData, MockCameraState.toString(mState)));
                notifyError(requestData.getTimestampUs(), logPrefix);
                return;
            }
            // REQUEST marks a capture in flight; checkFinishState later moves REQUEST or
            // SESSION_READY to FINISH once no results are pending.
            setState(MockCameraState.REQUEST);
            LogC.v(TAG, "doRequest: mImageReaderList size: " + mImageReaderList.size());
            try {
                CaptureRequest.Builder builder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
                // Every reader is a target, so each capture produces one image per configured
                // output.
                for (ImageReader reader : mImageReaderList) {
                    builder.addTarget(reader.getSurface());
                }

                Log.d(TAG, logPrefix + String.format(Locale.ENGLISH,
                        "doRequest: data: %s, shootingTs: %d, frameNumber: %d, session id: %d",
                        requestData, requestData.getTimestampUs(), requestData.getFrameNumber(), requestData.getSessionId()));

                VendorTagHelper.setRequestValue(builder, CaptureRequestVendorTags.MIVI_SESSION_ID,
                        requestData.getSessionId());
                VendorTagHelper.setRequestValue(builder, CaptureRequestVendorTags.MIVI_FG_FRAME_NUMBER,
                        requestData.getFrameNumber());
                // The timestamp goes into both SHUTTER_TIMESTAMP and MIVI2_SHOOTINGTIME. The
                // callbacks read it back from the request, preferring MIVI2_SHOOTINGTIME, to find
                // the result entry.
                VendorTagHelper.setRequestValue(builder, CaptureRequestVendorTags.SHUTTER_TIMESTAMP,
                        requestData.getTimestampUs());
                VendorTagHelper.setRequestValue(builder, CaptureRequestVendorTags.MIVI2_SHOOTINGTIME,
                        requestData.getTimestampUs());

                // Orientation is set only for HEIF captures.
                if (requestData.isHeifCapture()) {
                    builder.set(CaptureRequest.JPEG_ORIENTATION, requestData.getOrientation());
                }
                builder.set(CaptureRequest.CONTROL_ENABLE_ZSL, true);
                builder.set(CaptureRequest.CONTROL_CAPTURE_INTENT, CaptureRequest.CONTROL_CAPTURE_INTENT_STILL_CAPTURE);
                // An optional numeric quality string, such as "95", is parsed and set as the JPEG
                // quality byte; a non-numeric value is logged and the quality is left unset.
                final String imageQuality = requestData.getMetadataValueOf("imageQuality");
                if (!TextUtils.isEmpty(imageQuality)) {
                    try {
                        int jpegQuality = Integer.parseInt(imageQuality);
                        Log.d(TAG, logPrefix + String.format(Locale.ENGLISH, "doRequest: jpeg_quality: %d", jpegQuality));
                        builder.set(CaptureRequest.JPEG_QUALITY, (byte) jpegQuality);
                    } catch (NumberFormatException e) {
                        Log.w(TAG, logPrefix + "doRequest: jpeg_quality:" + e);
                    }
                }
                // The name is passed in a vendor tag only when it is non-empty.
                final String imageName = requestData.getImageName();
                if (!TextUtils.isEmpty(imageName)) {
                    Log.d(TAG, logPrefix + String.format(Locale.ENGLISH, "doRequest: jpeg_name: %s", imageName));
                    VendorTagHelper.setRequestValue(builder,
                            CaptureRequestVendorTags.SNAPSHOT_IMAGE_NAME, imageName);
                }
                // The callbacks run on mCallbackHandler, and the three joins below may arrive in
                // any order; tryFinish reports only when ResultImageData says it is ready.
                int requestId = mSession.capture(builder.build(), new CameraCaptureSession.CaptureCallback() {
                    @Override
                    public void onCaptureStarted(CameraCaptureSession session, CaptureRequest request, long shutterTs, long frameNumber) {
                        super.onCaptureStarted(session, request, shutterTs, frameNumber);
                        // shutterTs here is the sensor timestamp that the readers'
                        // Image.getTimestamp() also carries, so recording shutterTs against the
                        // shooting timestamp lets each image find its request.
                        Long shootingTimestamp = VendorTagHelper.getRequestValue(request,
                                CaptureRequestVendorTags.MIVI2_SHOOTINGTIME);
                        if (shootingTimestamp == null) {
                            shootingTimestamp = VendorTagHelper.getRequestValue(request,
                                    CaptureRequestVendorTags.SHUTTER_TIMESTAMP);
                        }
                        Log.i(TAG, LogPrefixUtil.getPrefix("CAPTURE", 12, imageName) +
                                String.format(Locale.ENGLISH, "onCaptureStarted: shootingTs: %d, shutterTs: %d,frameNumber:%d",
                                        shootingTimestamp, shutterTs,frameNumber));

                        join(shutterTs, shootingTimestamp);
                    }

                    @Override
                    public void onCaptureProgressed(CameraCaptureSession session, CaptureRequest request, CaptureResult partialResult) {
                        super.onCaptureProgressed(session, request, partialResult);
                        Log.d(TAG, logPrefix + "onCaptureProgressed: ");
                    }

                    @Override
                    public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
                        super.onCaptureCompleted(session, request, result);
                        // Same lookup as in onCaptureStarted; the result is attached to the entry
                        // by the shooting timestamp alone, without shutterTs.
                        Long shootingTimestamp = VendorTagHelper.getRequestValue(request,
                                CaptureRequestVendorTags.MIVI2_SHOOTINGTIME);
                        if (shootingTimestamp == null) {
                            shootingTimestamp = VendorTagHelper.getRequestValue(request,
                                    CaptureRequestVendorTags.SHUTTER_TIMESTAMP);
                        }
                        Log.i(TAG, LogPrefixUtil.getPrefix("CAPTURE", 13, imageName) +
                                "onCaptureCompleted: shootingTs: " + shootingTimestamp);
                        join(result, shootingTimestamp);
                    }

                    @Override
                    public void onCaptureFailed(CameraCaptureSession session,
                                                CaptureRequest request, CaptureFailure failure) {
                        super.onCaptureFailed(session, request, failure);
                        Log.e(TAG, logPrefix + String.format(Locale.ENGLISH,
                                "onCaptureFailed: reason: %d, frameNumber: %d", failure.getReason(), failure.getFrameNumber()));
                        // if onCaptureFailed, should notify application fail, and recovery session
                        fallbackState(MockCameraState.SESSION_READY);
                        // fallbackState above moves REQUEST back to SESSION_READY without raising
                        // a lower state. Reporting by timestamp also removes the entry, so this
                        // request no longer counts as pending.
                        notifyError(requestData.getTimestampUs(), logPrefix);

                    }
                }, mCallbackHandler);
                Log.i(TAG, LogPrefixUtil.getPrefix("CAPTURE", 11, imageName) + "requestId:" + requestId);
            } catch (Exception e) {
                Log.e(TAG, logPrefix + String.format("doRequest: data: %s, request fail: %s"
                        , requestData, e.getLocalizedMessage()));
                notifyError(requestData.getTimestampUs(), logPrefix);
            }

        } catch (InterruptedException e) {
            Log.w(TAG, "doRequest: " + e);
        } finally {
            // The permit is returned after the early returns above as well as on the normal path,
            // so the next doRequest or releaseAll can go ahead.
            logInfo("doRequest: release E " + hashCode());
            mProcessSemaphore.release();
            logInfo("doRequest: release X " + hashCode());
        }
    }

    /**
     * Returns null for an unknown timestamp, for example after the entry was reported and removed.
     */
    private ResultImageData getResultImageData(long shootingTs) {
        synchronized (mResultLock) {
            ResultImageData imageData = mResultImageDataHashMap.get(shootingTs);
            String logPrefix = imageData != null ? LogPrefixUtil.getPrefix(imageData.getPictureName()) : "";
            Log.d(TAG, logPrefix +
                    String.format(Locale.ENGLISH,
                            "getResultImageData: shootingTs: %d, resultImageData: %s, mResultImageDataHashMap.size: %d",
                            shootingTs, imageData, mResultImageDataHashMap.size()));
            return imageData;
        }
    }

    /**
     * Refuses a second entry for the same timestamp, keeps the first and returns false.
     */
    private boolean putResultImageData(long shootingTs, ResultImageData resultImageData, String logPrefix){
        synchronized (mResultLock) {
            if (mResultImageDataHashMap.containsKey(shootingTs)) {
                Log.e(TAG, logPrefix + String.format(Locale.ENGLISH,
                        "putResultImageData : data for %d already existed !!!", shootingTs));
                return false;
            }
            Log.d(TAG, logPrefix + String.format(Locale.ENGLISH,
                    "putResultImageData: shootingTs: %d, resultImageData: %s",
                    shootingTs, resultImageData));
            mResultImageDataHashMap.put(shootingTs, resultImageData);
            return true;
        }
    }

    /**
     * Returns the removed entry or null; the callers shown ignore the value.
     */
    private ResultImageData removeResultImageData(long shootingTs, String logPrefix) {
        synchronized (mResultLock) {
            ResultImageData removedValue = mResultImageDataHashMap.remove(shootingTs);
            Log.d(TAG, logPrefix + String.format(Locale.ENGLISH,
                    "removeResultImageData: shootingTs: %d, mResultImageDataHashMap size(after removed): %d",
                    shootingTs, mResultImageDataHashMap.size()));
            return removedValue;
        }
    }

    /**
     * Drops all pending results without calling back; only clearData uses it.
     */
    private void clearResultImageData() {
        Log.d(TAG, "E: clearResultImageData");
        synchronized (mResultLock) {
            if (mResultImageDataHashMap.size() > 0) {
                Log.d(TAG, "clear ParallelTaskHashMap");
                mResultImageDataHashMap.clear();
            }
        }
        Log.d(TAG, "X: clearResultImageData");
    }

    /**
     * Read by checkFinishState, isWorking and releaseSession to decide whether any request is
     * still pending.
     */
    private boolean isEmptyResultImageData(){
        synchronized (mResultLock) {
            return mResultImageDataHashMap.isEmpty();
        }
    }

    /**
     * Links a shutter timestamp to its request. Images that arrived before this link were parked
     * in mImageListMap; they are moved into the result now and the list emptied, then tryFinish
     * checks whether that completed it. The link is stored even when nothing was parked, so later
     * images go straight to the result.
     */
    private void join(long shutterTs, long shootingTimestamp) {
        Log.d(TAG, String.format(Locale.ENGLISH, "join: notify shutterTs: %d, shootingTs: %d",
                shutterTs, shootingTimestamp));
        synchronized (mLock) {
            if (mImageListMap.containsKey(shutterTs)) {
                List<ImageInfo> imageList = mImageListMap.get(shutterTs);
                ResultImageData resultImageData = getResultImageData(shootingTimestamp);
                if (null != resultImageData) {
                    for (ImageInfo info : imageList) {
                        resultImageData.addImage(info.getImage(), info.getIndex());
                    }
                } else {
                    Log.w(TAG, "getResultImageData return null");
                }
                imageList.clear();
                tryFinish(shootingTimestamp);
            }
            mShotTimestampMap.put(shutterTs, shootingTimestamp);
        }
    }

    /**
     * Attaches the full capture result. A non-empty MIVI2_EXIF value also sets type 1 on the
     * result and stores the string as its metadata.
     */
    private void join(TotalCaptureResult captureResult, long shootingTimestamp) {
        String pictureName = VendorTagHelper.getResultValue(captureResult, CaptureResultVendorTags.IMAGE_NAME);
        String logPrefix = LogPrefixUtil.getPrefix(pictureName);
        Log.d(TAG, logPrefix +
                String.format(Locale.ENGLISH, "join: captureResult shootingTs: %d, pictureName: %s",
                        shootingTimestamp, pictureName));

        ResultImageData resultImageData = getResultImageData(shootingTimestamp);
        if(resultImageData != null) {
            resultImageData.setCaptureResult(captureResult);
            String exif = VendorTagHelper.getResultValue(captureResult,CaptureResultVendorTags.MIVI2_EXIF);
            if (!TextUtils.isEmpty(exif)){
                Log.d(TAG, logPrefix + "join: add MIVI2 exif " + exif);
                resultImageData.setType(1);
                resultImageData.setMetadata(exif);
            }
            tryFinish(shootingTimestamp);
        } else {
            Log.e(TAG, logPrefix + "join: resultData is null ");
        }
    }

    /**
     * Queues the reader's image into the pool and keeps the Image that call returns; the reader's
     * own image is closed at once, which frees its slot in the reader. If the shutter timestamp is
     * already linked, the image goes into the result; otherwise it is parked under that timestamp
     * until onCaptureStarted links it.
     */
    private void join(Image image, int imageIndex) {
        long shutterTs = image.getTimestamp();
        long shootingTs = 0;
        Log.d(TAG, String.format(Locale.ENGLISH, "join: image shutterTs: %d", image.getTimestamp()));
        Image resultImage = ImagePoolAdapter.queueImageToPool(image, imageIndex, 0, true);
        image.close();
        synchronized (mLock) {
            if (mShotTimestampMap.containsKey(shutterTs)) {
                shootingTs = mShotTimestampMap.get(shutterTs);
                ResultImageData resultImageData = getResultImageData(shootingTs);
                if (null != resultImageData) {
                    resultImageData.addImage(resultImage, imageIndex);
                    // Once ResultImageData reports ready, the link for this shutter timestamp is
                    // no longer kept.
                    if(resultImageData.isDataReady()) {
                        mShotTimestampMap.remove(shutterTs);
                    }
                } else {
                    Log.w(TAG, "getResultImageData return null");
                }
            } else {
                ImageInfo info = new ImageInfo(resultImage, imageIndex);
                if (mImageListMap.containsKey(shutterTs)) {
                    mImageListMap.get(shutterTs).add(info);
                } else {
                    List<ImageInfo> imageList = new ArrayList<>();
                    imageList.add(info);
                    mImageListMap.put(shutterTs, imageList);
                }
            }
        }
        // shootingTs stays 0 unless a link was found, because a parked image can't complete
        // anything yet. tryFinish runs outside mLock and takes it again inside checkFinishState.
        if (shootingTs != 0) {
            tryFinish(shootingTs);
        }
    }

    /**
     * No transition check is made: any thread can set any state, and the log records the callers
     * from DumpTrace.
     */
    private void setState(int state) {
        Log.d(TAG, String.format("setState: %s, caller: %s", MockCameraState.toString(state),
                DumpTrace.getCallers(3)));
        mState = state;
    }

    /**
     * Only lowers or keeps the state. From REQUEST, a fallback to SESSION_READY applies; from
     * IDLE, a fallback to OPENED is refused and only logged.
     */
    private void fallbackState(int state) {
        if (state <= mState) {
            setState(state);
        } else {
            Log.d(TAG, String.format(Locale.ENGLISH,
                    "fallbackState: can not fallback state %d which large then current state %d.",
                    state, mState));
        }
    }

    /**
     * Used before any entry exists, so it reports a fresh ResultImageData and touches no map.
     */
    private void notifyPreError(RequestData requestData, String logPrefix) {
        ResultImageData imageData = new ResultImageData(requestData);
        if (mRequestCallback != null) {
            mRequestCallback.onFail(imageData, logPrefix);
        }
    }

    /**
     * Reports onFail only if the entry still exists. It then removes the entry and runs
     * checkFinishState either way, so a failed request no longer keeps the receiver out of FINISH.
     */
    private void notifyError(long shootingTs, String logPrefix) {
        ResultImageData imageData = getResultImageData(shootingTs);
        if (null != imageData) {
            Log.e(TAG, logPrefix + String.format(Locale.ENGLISH,
                    "notifyError: current state is %s, pictureName: %s",
                    MockCameraState.toString(mState), imageData.getPictureName()));
            if (mRequestCallback != null) {
                mRequestCallback.onFail(imageData, logPrefix);
            }
        } else {
            Log.e(TAG, String.format(Locale.ENGLISH,
                    "notifyError: current state is %s, and ResultImageData is null",
                    MockCameraState.toString(mState)));
        }
        removeResultImageData(shootingTs, logPrefix);
        checkFinishState();
    }

    /**
     * Called after each of the three joins. The entry is removed right after onSuccess, so a later
     * join for the same timestamp finds nothing.
     */
    private void tryFinish(long shootingTs) {
        ResultImageData imageData = getResultImageData(shootingTs);
        if (null != imageData && imageData.isDataReady()) {
            Log.i(TAG, LogPrefixUtil.getPrefix("CAPTURE", 15, imageData.getPictureName()) +
                    String.format(Locale.ENGLISH,
                            "tryFinish:  receive all image and result, shootingTs: %d", shootingTs));
            final String logPrefix = LogPrefixUtil.getPrefix(imageData.getPictureName());
            if (mRequestCallback != null) {
                mRequestCallback.onSuccess(imageData, logPrefix);
            }
            removeResultImageData(shootingTs, logPrefix);
            checkFinishState();
        }
    }

    /**
     * Runs after each finished or failed request. When no results remain it posts the release
     * task, and it calls onIdle on every call, whether or not anything is pending.
     */
    private void checkFinishState() {
        synchronized (mLock) {
            // A failed capture drops the state to 4, so 4 finishes too.
            if ((MockCameraState.SESSION_READY == mState || MockCameraState.REQUEST == mState) && isEmptyResultImageData()) {
                Log.d(TAG, "tryFinish: all pending request is finished");
                setState(MockCameraState.FINISH);
            }
            if (isEmptyResultImageData()) {
                postReleaseTask();
            }
        }
        if (mStateCallback != null) {
            mStateCallback.onIdle();
        }
    }

    @Override
    public boolean isWorking() {
        // Busy while a submission is counted, while a prepare runs, or while a state between IDLE
        // and FINISH still has pending results; an open session with nothing pending counts as
        // idle.
        if (mSubmittingCount.get() > 0) {
            Log.d(TAG, "isWorking: submitting");
            return true;
        }
        if (mIsPreparing.get()) {
            Log.d(TAG, "isWorking: preparing");
            return true;
        }
        if (mState > MockCameraState.IDLE &&  mState < MockCameraState.FINISH && !isEmptyResultImageData()) {
            Log.d(TAG, "isWorking: mState: " + MockCameraState.toString(mState)
                    + ";isEmptyResultImageData:" + isEmptyResultImageData());
            return true;
        }
        return false;
    }

    /**
     * Discards every pending link, parked image list and result without callbacks.
     */
    private void clearData(){
        synchronized (mLock) {
            Log.d(TAG, "clearData: ");
            mShotTimestampMap.clear();
            mImageListMap.clear();
            clearResultImageData();
        }
    }

    /**
     * After this, the next prepareSync has no configured data to compare against.
     */
    private void clearConfigureData() {
        synchronized (mLock) {
            Log.d(TAG, "clearConfigureData: ");
            mPrepareRequestData = null;
            mConfigureRequestData = null;
        }
    }

    /**
     * Readers are closed and removed only when no result is pending, so images for requests in
     * flight can still arrive; otherwise they stay in the list. The session is closed either way,
     * and the state is lowered to OPENED.
     */
    private void releaseSession(){
        boolean isResultDataEmpty = isEmptyResultImageData();
        Log.d(TAG, String.format("releaseSession: isEmptyResultData: %s", isResultDataEmpty));
        if (isResultDataEmpty) {
            synchronized (mLock) {
                for (ImageReader imageReader : mImageReaderList) {
                    imageReader.close();
                }
                mImageReaderList.clear();
            }
        }
        if (mSession != null){
            try {
                // With MIVI3 JPEG output support, the session is closed through the framework
                // implementation's replaceSessionClose instead of close().
                if (MIVISDKConfig.getInstance().isSupportMIVI3OutputJpeg()) {
                    ((CameraCaptureSessionImpl)mSession).replaceSessionClose();
                } else {
                    mSession.close();
                }
            } catch (IllegalStateException exception) {
                Log.e(TAG, "releaseSession: " + exception.getMessage());
            }
            mSession = null;
        }
        // fallbackState leaves IDLE alone, so releasing after a device error does not mark the
        // device as open.
        fallbackState(MockCameraState.OPENED);
    }

    /**
     * Releases the session and the camera device once all requests are finished
     * and no prepare is running.
     */
    @Override
    public void releaseAll() {
        Log.d(TAG, "releaseAll: E");
        try {
            logInfo("releaseAll: acquire E " + hashCode());
            mProcessSemaphore.acquire();
            logInfo("releaseAll: acquire X " + hashCode());
            // Only FINISH qualifies, which checkFinishState sets once no result is pending, and
            // holding the permit rules out a doRequest in progress. The session closes before the
            // device, and the configuration is cleared so the next prepareSync opens from scratch.
            if (MockCameraState.FINISH == mState && !mIsPreparing.get()) {
                releaseSession();
                closeCamera();
                clearConfigureData();
                clearData();
            } else {
                Log.w(TAG, String.format(Locale.ENGLISH, "releaseAll: skip because of isPreparing: %s, mState: %s",
                        mIsPreparing.get(), MockCameraState.toString(mState)));
            }
        } catch (InterruptedException e) {
            Log.w(TAG, "releaseAll: ", e);
        } finally {
            logInfo("releaseAll: release E " + hashCode());
            mProcessSemaphore.release();
            logInfo("releaseAll: release X " + hashCode());
        }
        Log.d(TAG, "releaseAll: X");
    }

    /**
     * Sets IDLE before closing, so anyone reading mState sees the device as gone from this point;
     * a second call only sets IDLE again, because the device is nulled.
     */
    private void closeCamera() {
        setState(MockCameraState.IDLE);
        if (mCameraDevice != null){
            mCameraDevice.close();
            mCameraDevice = null;
        }
    }

    @Override
    public String toString() {
        return new StringJoiner(", ", "MockCameraImageReceiver[", "]")
                .add("mMockCameraID='" + mMockCameraID + "'")
                .add("mState=" + MockCameraState.toString(mState))
                .add("mConfigureRequestData=" + mConfigureRequestData)
                .add("mPrepareRequestData=" + mPrepareRequestData)
                .toString();
    }

    @Override
    public String getMockCameraSizeInfo() {
        // Reports the camera id and the count of pending results as a JSON-style object.
        return String.format(Locale.ENGLISH,"{\"mMockCameraID\": %s, \"mResultImageDataHashMapSize\": %d}",
                mMockCameraID, mResultImageDataHashMap.size());
    }

    /**
     * Holds a parked image and its output index until onCaptureStarted links its shutter
     * timestamp.
     */
    private class ImageInfo {
        private final Image mImage;
        private int mIndex;

        public ImageInfo(Image image, int index) {
            mImage = image;
            mIndex = index;
        }

        public Image getImage() {
            return mImage;
        }

        public int getIndex() {
            return mIndex;
        }
    }

    /**
     * Logs only when isMiuiCamera is true and the auto-test launch flag is set; used around the
     * permit acquire and release.
     */
    private void logInfo(String info) {
        if (MIVISDKConfig.getInstance().isMiuiCamera() && DeviceConfigUtil.mIsLunchFromAutoTest) {
            Log.d(TAG, info);
        }
    }

}
