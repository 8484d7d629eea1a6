/*
 * Runnable whose run method throws a NullPointerException on every call.
 */
package com.xiaomi.camera.mivi.mtk;

class PlaceholderRunnable implements Runnable {
    @Override
    public void run() {
        throw null;
    }
}
