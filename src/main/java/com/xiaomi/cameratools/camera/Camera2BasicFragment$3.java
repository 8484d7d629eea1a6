/*
 * Drains an ImageReader by acquiring each new image, logging its timestamp and closing it at once.
 */
package com.xiaomi.cameratools.camera;

import android.media.Image;
import android.media.ImageReader;
import android.util.Log;

class Camera2BasicFragment$3 implements ImageReader.OnImageAvailableListener {
    public Camera2BasicFragment$3() {
    }

    @Override
    public final void onImageAvailable(ImageReader reader) {
        Image image = reader.acquireNextImage();
        Log.d("CALI_Camera2BasicFragment", "onEarlyImageAvailable: " + image.getTimestamp());
        // Closing frees the reader's slot; holding maxImages unclosed images makes
        // acquireNextImage throw.
        image.close();
    }
}
