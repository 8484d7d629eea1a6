/*
 * Defines how a capture's ResultImageData becomes ResultOutputData, reported asynchronously as
 * output or an error message through Callback.
 */
package com.xiaomi.camera.mivi.qcom;

import com.xiaomi.camera.mivi.qcom.bean.ResultImageData;
import com.xiaomi.camera.mivi.qcom.bean.ResultOutputData;

public abstract class IReProcessor {

    abstract void submit(ResultImageData input, Callback callback, String logPrefix);

    public interface Callback {
        void onSuccess(ResultOutputData outputData, String logPrefix);
        void onError(String error);
    }
}
