/*
 * Runnable with three behaviours picked by kind, all acting on one ImageReceiverExecutor. Kind 0
 * shuts down: it sets the executor's stopped flag, interrupts its receive and reprocess threads,
 * then stops every receiver the ImageReceiverFactory singleton holds, under the factory lock. Kind
 * 1 is the receive loop, which fetches one RequestData at a time and hands it to the factory,
 * parking it on the factory's pending list when trySubmitRequest returns false. Any other kind
 * delegates to ImageReceiverExecutor.launchReprocessLoop.
 */
package com.xiaomi.camera.mivi.qcom;

import com.android.camera.log.Log;
import com.xiaomi.camera.mivi.MIVISDKConfig;
import com.xiaomi.camera.mivi.qcom.bean.RequestData;
import com.xiaomi.camera.mivi.util.LogPrefixUtil;

import java.util.ArrayList;
import java.util.Locale;

public final class ImageReceiverRunnable implements Runnable {
    public final int kind;
    public final ImageReceiverExecutor executor;
    public ImageReceiverRunnable(ImageReceiverExecutor receiverExecutor, int kind) {
        this.kind = kind;
        this.executor = receiverExecutor;
    }
    @Override
    public void run() {
        switch (this.kind) {
            case 0: {
                // stop both loops, then release every known receiver
                ImageReceiverExecutor executor = this.executor;
                // Set before the interrupts so that a loop woken by InterruptedException sees
                // stopped and returns instead of waiting again.
                executor.stopped = true;
                executor.receiveThread.interrupt();
                executor.reprocessThread.interrupt();
                ImageReceiverFactory factory = ImageReceiverFactory.Holder.INSTANCE;
                // The receive loop takes this same lock when it adds to pendingRequests.
                synchronized (factory.lock) {
                    Log.debug("ImageReceiverFactory", "release: E");
                    if (factory.receivers.isEmpty()) {
                        Log.debug("ImageReceiverFactory", "release: but no data");
                    } else {
                        for (ICameraImageReceiver receiver : (ArrayList<ICameraImageReceiver>) factory.receivers) {
                            receiver.stop();
                        }
                        Log.debug("ImageReceiverFactory", "release: X");
                    }
                }
                break;
            }
            case 1: {
                ImageReceiverExecutor executor = this.executor;
                Log.debug("ImageReceiverExecutor", "loop: start");
                while (!executor.stopped) {
                    String prefix = "";
                    RequestData data = null;
                    try {
                        // pollRequest is used only when both config flags are true; otherwise
                        // take() blocks until a request is queued or the thread is interrupted.
                        if (MIVISDKConfig.getInstance().directRequestEnabled && MIVISDKConfig.getInstance().directRequestSupported) {
                            data = executor.pollRequest();
                            prefix = LogPrefixUtil.getPrefix(data.requestId);
                        } else {
                            data = executor.requestQueue.take();
                            prefix = LogPrefixUtil.getPrefix(data.requestId);
                            Log.debug("ImageReceiverExecutor",
                                    prefix + "loop: after take receiver data from queue, the size is > "
                                    + executor.requestQueue.size());
                        }
                    } catch (InterruptedException e) {
                        Log.warn("ImageReceiverExecutor", "loop: " + e.getMessage());
                        // An interrupt while not stopped falls through with data still null, so
                        // the null check below ends the loop.
                        if (executor.stopped) {
                            Log.debug("ImageReceiverExecutor", "stopReceiveLoop: ");
                            return;
                        }
                    }
                    // A null request ends this loop for good without setting stopped.
                    if (data == null) {
                        Log.warn("ImageReceiverExecutor", "loop: requestData is null");
                        return;
                    }
                    Log.debug("ImageReceiverExecutor", prefix + "loop: start submitRequest data: " + data);
                    ImageReceiverFactory factory = ImageReceiverFactory.Holder.INSTANCE;
                    // no receiver took the request: keep it pending
                    if (!factory.trySubmitRequest(data, prefix)) {
                        synchronized (factory.lock) {
                            // The logged size is size() + 1 because it is read before the add
                            // below; an empty list logs 1.
                            Log.debug("ImageReceiverFactory",
                                    String.format(Locale.ENGLISH,
                                    "submitRequest: add (%s) to pending list, after added size: %d", data,
                                    factory.pendingRequests.size() + 1));
                            factory.pendingRequests.add(data);
                        }
                    }
                    Log.debug("ImageReceiverExecutor", prefix + "loop: end submitRequest data: " + data);
                }
                // Reached only when stopped is seen at the loop test, not through the returns
                // above.
                Log.debug("ImageReceiverExecutor", "stopReceiveLoop: ");
                break;
            }
            default: {
                // Every kind other than 0 and 1 lands here.
                ImageReceiverExecutor.launchReprocessLoop(this.executor);
                break;
            }
        }
    }
}
