/*
 * Abstract hook that receives one OfflineImageData capture for offline processing.
 */
package com.xiaomi.camera.mivi.mtk;

public abstract class IOfflineProcessor {
    abstract void process(OfflineImageData data);
}
