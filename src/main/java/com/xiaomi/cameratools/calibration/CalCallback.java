/*
 * Reports how a calibration run ended: success, or failure with an int code.
 */
package com.xiaomi.cameratools.calibration;

public interface CalCallback {

    void calibrationProcessSuccess();

    void calibrationProcessFailed(int paramInt);

}
