/*
 * Abstract image-processor base whose nested Handler dispatches worker messages by their what code
 * and logs any code outside one to five; it also declares an empty status-callback interface.
 */
package com.xiaomi.camera.core;

import android.os.Handler;
import android.os.Message;

import com.android.camera.log.Log;

public abstract class ImageProcessor {
    public static class WorkerHandler extends Handler {
        /**
         * Final, so subclasses cannot change how message codes are dispatched.
         */
        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    throw null;
                case 2:
                    throw null;
                case 3:
                    throw null;
                case 4:
                    throw null;
                // msg.obj must be a Long here, or the cast throws ClassCastException.
                case 5:
                    ((Long) msg.obj).longValue();
                    throw null;

                // Unknown codes are only logged as a warning and then dropped.
                default:
                    Log.w("ImageProcessor", "handleMessage: unknown message: " + msg.what);
                    break;
            }
        }
    }

    public interface ImageProcessorStatusCallback {
    }
}
