/*
 * Callbacks a fragment raises: pass, fail and calibrate clicks, capture results, and a flag-keyed
 * query.
 */
package com.xiaomi.cameratools;

import com.xiaomi.cameratools.calibration.BinAttribute;

public interface FragmentEventsListener {
    void onPassButtonClick();

    void onFailButtonClick();

    void onCaptureResult(int result, BinAttribute binAttribute);

    Object get(int flag, Object param);

    void onCaliButtonClick();
}
