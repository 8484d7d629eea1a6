/*
 * Builds up to two camera image receivers and routes each request to one of them, parking requests
 * that none can take. A single instance is shared through a holder class. init creates receivers
 * from the mock camera ids and gives each the caller's result callback and this class's state
 * callback. When a receiver reports idle, the parked requests are retried in order and each is
 * removed once accepted. Receiver and pending-list access happens under mLock.
 */
package com.xiaomi.camera.mivi.qcom;

import android.content.Context;

import com.android.camera.log.Log;
import com.android.camera.log.LogC;
import com.xiaomi.camera.imagecodec.impl.VirtualCameraReprocessor;
import com.xiaomi.camera.mivi.MIVISDKConfig;
import com.xiaomi.camera.mivi.qcom.bean.RequestData;
import com.xiaomi.camera.mivi.util.LogPrefixUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

// ICameraImageReceiver factory
public class ImageReceiverFactory {
    private static final String TAG = "ImageReceiverFactory";

    /**
     * Limits how many receivers init creates, and divides the image budget: 60 / 2 = 30 images per
     * receiver.
     */
    public static final int MAX_RECEIVERS_COUNT = 2;
    private final List<RequestData> mPendingRequestDataList = new ArrayList<>();
    private final Object mLock = new Object();
    private final List<ICameraImageReceiver> mMockCameraReceiverList = new ArrayList<>();

    /**
     * An idle report is the only trigger that retries parked requests, so a parked request waits
     * until some receiver goes idle.
     */
    private final ICameraImageReceiver.StateCallback mReceiverCallback = new ICameraImageReceiver.StateCallback() {
        @Override
        public void onIdle() {
            submitPendingDataList();
        }

        private void submitPendingDataList() {
            synchronized (mLock) {
                LogC.v(TAG, "submitPendingDataList: E, mPendingRequestDataList size: " + mPendingRequestDataList.size());
                // Accepted requests are removed through the iterator while rejected ones keep
                // their order for the next idle report.
                for (Iterator<RequestData> iterator = mPendingRequestDataList.iterator(); iterator.hasNext(); ) {
                    RequestData requestData = iterator.next();
                    String prefix = LogPrefixUtil.getPrefix(requestData.getImageName());
                    boolean isSuccess = request(requestData, prefix);
                    Log.d(TAG, prefix + "submitPendingDataList: data: " + requestData + ", success: " + isSuccess);
                    if (isSuccess) {
                        iterator.remove();
                    }
                }
                Log.d(TAG, "submitPendingDataList: X, mPendingRequestDataList size: " + mPendingRequestDataList.size());
            }
        }
    };

    private ImageReceiverFactory() {}

    /**
     * The holder class creates the instance on first getInstance call, and class initialization
     * makes that creation happen once.
     */
    private static class Holder {
        public static ImageReceiverFactory INSTANCE = new ImageReceiverFactory();
    }

    public static ImageReceiverFactory getInstance(){
        return ImageReceiverFactory.Holder.INSTANCE;
    }

    public boolean init(Context context, int maxReprocessCount, ICameraImageReceiver.RequestCallback requestCallback) {
        synchronized (mLock) {
            List<String> mockCameraIds = MIVISDKConfig.getInstance().getMockCameraIds();
            List<String> virtualCameraIds = MIVISDKConfig.getInstance().getVirtualCameraIds();
            // Only exactly two virtual ids are forwarded, and only when MIVI3 JPEG output is
            // unsupported.
            if(virtualCameraIds != null && virtualCameraIds.size() == 2) {
                String id0 = virtualCameraIds.get(0);
                String id1 = virtualCameraIds.get(1);
                Log.d(TAG, "init: virtualCameraId: [" + id0 + "," + id1 + "]");
                if (!MIVISDKConfig.getInstance().isSupportMIVI3OutputJpeg()) {
                    VirtualCameraReprocessor vcr = VirtualCameraReprocessor.sInstance.get();
                    vcr.setVirtualCameraIds(id0, id1);
                }
            }
            if (mockCameraIds == null || mockCameraIds.isEmpty()) {
                Log.e(TAG, "init: fail, can not obtain camera ids");
                return false;
            }

            // attention: getMockCameraIds to fill the receiverlist
            for (String mockCameraId : mockCameraIds) {
                int maxImageCount = maxReprocessCount / MAX_RECEIVERS_COUNT;
                // Ids beyond the second are skipped, and a repeat init adds nothing once two
                // receivers exist.
                if (mMockCameraReceiverList.size() < MAX_RECEIVERS_COUNT) {
                    Log.d(TAG, "init: mockCameraId has existed : " + mockCameraId);
                    ICameraImageReceiver receiver = new MockCameraImageReceiver(context, mockCameraId, maxImageCount);
                    receiver.setRequestCallback(requestCallback);
                    receiver.setStateCallback(mReceiverCallback);
                    // The flush runs before this receiver is added, so parked requests can go only
                    // to receivers already in the list.
                    mReceiverCallback.onIdle();
                    mMockCameraReceiverList.add(receiver);
                }
            }
            return true;
        }
    }

    public void submitRequest(RequestData requestData, String prefix) {
        // Both steps run under mLock, so an idle report can't flush the list between them.
        synchronized (mLock) {
            // first try to submit data
            boolean isSuccess = request(requestData, prefix);

            if (!isSuccess) {
                // second, if fail, add data to pending list
                // The size is shown plus one because it is logged before the add.
                Log.d(TAG, String.format(Locale.ENGLISH, "submitRequest: add (%s) to pending list, after added size: %d", requestData, mPendingRequestDataList.size() + 1));
                mPendingRequestDataList.add(requestData);
            }
        }
    }

    /**
     * Takes the first receiver in list order that either matches the request or is not working: if
     * receiver 0 is idle and receiver 1 matches, receiver 0 gets it. mLock is reentrant, so calls
     * from submitRequest and the pending flush that already hold it do not block.
     */
    private boolean request(RequestData requestData, String prefix) {
        synchronized (mLock) {
            boolean isRequested = false;
            for (ICameraImageReceiver receiver : mMockCameraReceiverList) {
                if (receiver.isRequestDataMatch(requestData)) {
                    Log.d(TAG, prefix + "request: submit to a matched cameraImageReceiver: " + receiver);
                    isRequested = true;
                } else {
                    if (!receiver.isWorking()) {
                        Log.d(TAG, prefix + "request: submit to a idle cameraImageReceiver: " + receiver);
                        isRequested = true;
                    }
                }
                if (isRequested) {
                    receiver.request(requestData, prefix);
                    break;
                }
            }
            if (!isRequested) {
                Log.e(TAG, prefix + "mockCamera unprepared");
            } else {
                Log.i(TAG, LogPrefixUtil.getPrefix("CAPTURE",
                        10, requestData.getImageName()) + "request: " +
                        isRequested + "; frameNumber:" + requestData.getFrameNumber()
                        + "; TimestampUs:" + requestData.getTimestampUs());
            }
            return isRequested;
        }
    }

    /**
     * Each receiver is released, but the list itself is left unchanged.
     */
    public void release() {
        synchronized (mLock) {
            Log.d(TAG, "release: E");
            if (mMockCameraReceiverList.isEmpty()) {
                Log.d(TAG, "release: but no data");
                return;
            }

            for (ICameraImageReceiver receiver : mMockCameraReceiverList) {
                receiver.releaseAll();
            }
            Log.d(TAG, "release: X");
        }
    }

    /**
     * Joins each receiver's size info in list order, such as "[a, b]", or gives "[]" when there
     * are no receivers.
     */
    public String getMockCameraInfo() {
        StringBuilder info = new StringBuilder();
        synchronized (mLock) {
            if (!mMockCameraReceiverList.isEmpty()) {
                boolean first = true;
                for (ICameraImageReceiver receiver : mMockCameraReceiverList) {
                    if (!first) {
                        info.append(", ");
                    } else {
                        first = false;
                    }
                    info.append(receiver.getMockCameraSizeInfo());
                }
            }
        }
        return String.format("[%s]", info);
    }
}
