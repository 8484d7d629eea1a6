/*
 * Defines the one step that consumes a capture's ResultImageData.
 */
package com.xiaomi.camera.mivi.qcom;

import com.xiaomi.camera.mivi.qcom.bean.ResultImageData;

public abstract class IProcessor {

    abstract void process(ResultImageData input);

}
