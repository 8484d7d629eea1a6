/*
 * Base for receivers that run capture requests one at a time on a single-thread executor and free
 * their resources after a period of inactivity. request stores the latest RequestData under mLock,
 * counts it in mSubmittingCount and queues a task. Each task cancels any pending release before
 * calling the subclass's doRequest. Subclasses schedule the release with postReleaseTask on
 * mCallbackHandler, and when it fires releaseAll runs on the camera work scheduler.
 * isRequestDataMatch compares against the prepared request, or against the configured one when
 * none has been prepared.
 */
package com.xiaomi.camera.mivi.qcom;

import android.os.Handler;

import com.android.camera.MiuiCamThreadFactory;
import com.android.camera.log.LogK;
import com.xiaomi.camera.base.RxJavaExt;
import com.xiaomi.camera.mivi.MIVISDKConfig;
import com.xiaomi.camera.mivi.qcom.bean.RequestData;
import com.xiaomi.camera.mivi.qcom.bean.ResultImageData;

import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class ICameraImageReceiver {
    /**
     * Delay in milliseconds: 15 * 1000 = 15000, so resources are kept for 15 seconds after the
     * last release is posted.
     */
    public static final int RELEASE_DELAY_TIME = 15 * 1000;
    private final String TAG;
    protected final Executor mRequestExecutor;

    protected Handler mCallbackHandler;
    protected RequestCallback mRequestCallback;
    protected RequestData mPrepareRequestData = null;
    protected RequestData mConfigureRequestData = null;
    // Requests queued or running; more than one can wait in the executor at once.
    protected AtomicInteger mSubmittingCount = new AtomicInteger(0);
    protected StateCallback mStateCallback;

    protected final Object mLock = new Object();

    protected ICameraImageReceiver(String videoType) {
        TAG = "ICameraImageReceiver-" + videoType;
        if (MIVISDKConfig.getInstance().isMiuiCamera()) {
            // Both branches give a single worker thread, so requests run strictly in submission
            // order; only the thread factory differs.
            mRequestExecutor = Executors.newSingleThreadExecutor(new MiuiCamThreadFactory("CameraImageReceiver-" + videoType));
        } else {
            mRequestExecutor = Executors.newSingleThreadExecutor();
        }
    }

    public boolean isRequestDataMatch(final RequestData other) {
        synchronized (mLock) {
            // A non-null prepared request takes precedence, so the configured request is consulted
            // only while mPrepareRequestData is null.
            return (mPrepareRequestData != null)
                    ? Objects.equals(other, mPrepareRequestData)
                    : Objects.equals(other, mConfigureRequestData);
        }
    }

    public void setRequestCallback(RequestCallback requestCallback) {
        mRequestCallback = requestCallback;
    }

    public void setStateCallback(StateCallback stateCallback) {
        mStateCallback = stateCallback;
    }

    /**
     * The handler only triggers this; releaseAll itself is moved onto the camera work scheduler
     * rather than run on the handler's thread.
     */
    public Runnable mReleaseTask = () -> RxJavaExt.scheduleDirectly(MIVISDKConfig.getInstance().getCameraWorkScheduler(), this::releaseAll);

    /**
     * mCallbackHandler must be non-null before this is called.
     */
    protected final void postReleaseTask() {
        LogK.d(TAG, "postReleaseTask: after(ms) " + RELEASE_DELAY_TIME);
        // Removing first leaves at most one pending release, and each new post restarts the full
        // 15-second wait.
        mCallbackHandler.removeCallbacks(mReleaseTask);
        mCallbackHandler.postDelayed(mReleaseTask, RELEASE_DELAY_TIME);
    }

    protected final void removeReleaseTask() {
        LogK.d(TAG, "removeReleaseTask posting release task");
        mCallbackHandler.removeCallbacks(mReleaseTask);
    }

    public void request(RequestData requestData, String logPrefix) {
        // Counted before enqueuing so the count is already set while the task waits in the queue.
        mSubmittingCount.incrementAndGet();
        // The lock keeps the assignment and the enqueue together, so the last stored request
        // matches the last queued task. It is the lock isRequestDataMatch reads under.
        synchronized (mLock) {
            mPrepareRequestData = requestData;
            mRequestExecutor.execute(() -> {
                // A request that starts cancels the idle release, so resources are not freed under
                // a running request.
                removeReleaseTask();
                doRequest(requestData, logPrefix);
                mSubmittingCount.decrementAndGet();
            });
        }
    }

    protected abstract void doRequest(RequestData data, String logPrefix);

    protected abstract boolean prepareSync(RequestData data);

    public abstract boolean isWorking();

    public abstract void releaseAll();

    public abstract String getMockCameraSizeInfo();

    public interface RequestCallback {
        void onSuccess(ResultImageData data, String logPrefix);

        void onFail(ResultImageData data, String logPrefix);
    }

    public interface StateCallback {
        void onIdle();
    }

}
