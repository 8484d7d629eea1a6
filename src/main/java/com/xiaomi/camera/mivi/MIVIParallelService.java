/*
 * Android service that connects this process to IBGService. On creation it registers an event
 * callback on the camera work scheduler. When MIVI2 is supported, it also starts the image
 * receiver and the virtual camera reprocessor. Callback events go either into MIVICaptureManager
 * (snapshot availability, capture completed or failed) or to the image receiver. A null service
 * lookup and a service death both re-enter registration through a bounded sleep-and-retry loop.
 * onDestroy unregisters the callback and tears down what onCreate built.
 */
package com.xiaomi.camera.mivi;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.camera.log.Log;
import com.android.camera.log.LogK;
import com.xiaomi.camera.base.RxJavaExt;
import com.xiaomi.camera.imagecodec.impl.VirtualCameraReprocessor;
import com.xiaomi.camera.mivi.mtk.OfflineImageDataZipper;
import com.xiaomi.camera.mivi.qcom.ImageReceiverExecutor;
import com.xiaomi.camera.mivi.qcom.bean.RequestData;

import java.util.NoSuchElementException;
import java.util.concurrent.atomic.AtomicInteger;

import vendor.xiaomi.hardware.bgservice.V1_0.CallbackData;
import vendor.xiaomi.hardware.bgservice.V1_0.IBGService;
import vendor.xiaomi.hardware.bgservice.V1_0.IEventCallback;

public class MIVIParallelService extends Service {
    private static final String TAG = "MIVIParallelService";
    /**
     * Number of retries allowed; see retryRegister for how the count advances.
     */
    private static final int MAX_RETRY_COUNT = 10;
    private ImageReceiverExecutor mImageReceiverExecutor;
    private IBGService mService;
    /**
     * Shared by the null-lookup path and the death recipient. It is reset to 0 once the service is
     * found.
     */
    private AtomicInteger mRetryCount = new AtomicInteger(0);

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate: ");
        // Registration can sleep in retryRegister, so it runs on the camera work scheduler (a new
        // SingleScheduler if none is configured) rather than on the calling thread. The callback
        // is registered before the executor is created.
        RxJavaExt.scheduleDirectly(MIVISDKConfig.getInstance().getCameraWorkScheduler(), () -> {
            Log.d(TAG, "onCreate: init");
            registerCallback();
            if (MIVISDKConfig.getInstance().isSupportMIVI2()) {
                mImageReceiverExecutor = new ImageReceiverExecutor(getApplicationContext());
                mImageReceiverExecutor.init();
                VirtualCameraReprocessor.sInstance.get().init(getApplicationContext());
                mImageReceiverExecutor.start();
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "onBind: ");
        // Returns null, so the service cannot be bound and only works when started.
        return null;
    }

    private void registerCallback() {
        try {
            Log.i(TAG, "registerCallback: E");
            // The true argument asks for the lookup to be retried. A null result takes the retry
            // path below. A thrown RemoteException or NoSuchElementException is only logged, with
            // no retry.
            mService = IBGService.getService(true);
            if (mService == null) {
                Log.w(TAG, "registerCallback: get IBGService failed");
                retryRegister();
                return;
            }
            // A successful lookup resets the backoff, so a later death starts again from the
            // shortest sleep.
            mRetryCount.set(0);
            Log.d(TAG, "registerCallback: setEventCallback E");
            int registerBGServiceResult = mService.setEventCallback(
                    android.os.Process.myPid(), new IEventCallback.Stub() {
                        @Override
                        public boolean notifyCallback(CallbackData callbackData) {
                            LogK.d(TAG, "notifyCallback: " + callbackData);
                            // The executor exists only with MIVI2 support, once setup has run.
                            if (mImageReceiverExecutor != null) {
                                mImageReceiverExecutor.submit(RequestData.opt(callbackData), "");
                            }
                            return true;
                        }

                        @Override
                        public boolean notifySnapshotAvailability(int snapshotAvailability) {
                            MIVICaptureManager.setSnapshotAvailability(snapshotAvailability);
                            LogK.d(TAG, "notifySnapshotAvailability " + snapshotAvailability);
                            // Tells the caller whether snapshots are now available; for example, 0
                            // gives false.
                            return snapshotAvailability > 0;
                        }

                        @Override
                        public boolean onCaptureCompleted(String pictureName, int frameNumber) {
                            LogK.d(TAG, "onCaptureCompleted:frameNumber = " + frameNumber + ";pictureName = " + pictureName);
                            // The int frame number widens to long for the facade.
                            MIVICaptureManager.notifyCaptureCompleted(pictureName, frameNumber);
                            if (MIVISDKConfig.getInstance().isSupportMIVI2InMTK()) {
                                OfflineImageDataZipper.getInstance().sendCheckTimeoutTaskMessage();
                            }
                            return true;
                        }

                        @Override
                        public boolean onCaptureFailed(String pictureName, int frameNumber) {
                            // Always reports the capture-failed reason template for this picture
                            // and frame.
                            MIVICaptureManager.notifyCaptureFailed(pictureName, frameNumber, MIVICaptureManager.SMALL_REASON_CAPTURE_FAILED);
                            return true;
                        }
                    });
            LogK.d(TAG, "registerCallback: result > " + registerBGServiceResult);

            // On death, snapshots are marked available again (1) and registration restarts on the
            // thread that delivers the death notice. The cookie passed is 0.
            mService.linkToDeath(cookie -> {
                LogK.d(TAG, "serviceDied: cookie >" + cookie);
                MIVICaptureManager.setSnapshotAvailability(1);
                retryRegister();
            }, 0);

            Log.i(TAG, "registerCallback: X");
        } catch (RemoteException | NoSuchElementException e) {
            Log.e(TAG, "registerCallback: " + e.getMessage());
        }
    }

    private void retryRegister() {
        try {
            // Sleeps before the limit is checked. With count n the wait is (n+1)*50 ms: 50 ms, 100
            // ms, and so on up to 550 ms.
            Thread.sleep((mRetryCount.get() + 1) * 50L);
        } catch (InterruptedException e) {
            Log.w(TAG, "retryRegister: " + e.getMessage());
        }
        // getAndIncrement returns 0 through 9 for the ten allowed retries. Each retry recurses
        // back into registerCallback. The next call sees 10, after its sleep, and stops. The count
        // then stays above the limit until a successful lookup resets it.
        if (mRetryCount.getAndIncrement() < MAX_RETRY_COUNT) {
            LogK.d(TAG, "registerCallback: retry register , retry times > " + mRetryCount);
            registerCallback();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy: ");
        if (mService != null) {
            try {
                // Passing null for this pid removes the callback registered in registerCallback.
                mService.setEventCallback(android.os.Process.myPid(), null);
            } catch (RemoteException e) {
                Log.e(TAG, "onDestroy: " + e.getMessage());
            }
        }
        // The executor exists only if the MIVI2 setup ran. The reprocessor is therefore
        // de-initialised only when it was initialised alongside the executor.
        if (mImageReceiverExecutor != null) {
            VirtualCameraReprocessor.sInstance.get().deInit();
            mImageReceiverExecutor.release();
        }
    }

    /**
     * Looks the service up again on every call instead of using the field, so it does not depend
     * on this service having started. A null service or a caught exception leaves the capabilities
     * unsent.
     */
    public static void setCapabilities(String capabilities) {
        try {
            IBGService mService = IBGService.getService(true);
            if (mService != null) {
                mService.setCapabilities(capabilities);
            }
        } catch (RemoteException | NoSuchElementException e) {
            Log.w(TAG, e);
        }
    }
}
