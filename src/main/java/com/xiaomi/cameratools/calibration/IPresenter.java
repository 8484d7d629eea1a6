/*
 * Contract between the calibration screen and its processing: start the work, report success or an
 * error code, and compute an after-sale ROI for a bin.
 */
package com.xiaomi.cameratools.calibration;

public interface IPresenter {
    void doProcess();
    void onSuccess();
    void onFail(int errorCode);

    int[] getAftersaleROI(BinAttribute bin);
}
