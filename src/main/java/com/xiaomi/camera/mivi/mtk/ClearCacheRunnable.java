package com.xiaomi.camera.mivi.mtk;

/**
 * Running this always ends in NullPointerException.
 */
class ClearCacheRunnable implements Runnable {
    @Override
    public void run() {
        OfflineImageDataZipper.clearCache();
        throw null;
    }
}
