package com.xiaomi.camera.mivi.mtk;

/**
 * Clears the offline image cache.
 */
class ClearCacheRunnable implements Runnable {
    @Override
    public void run() {
        OfflineImageDataZipper.clearCache();
    }
}
