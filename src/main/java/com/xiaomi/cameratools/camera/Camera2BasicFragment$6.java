/*
 * Image-available listener for JPEG output that logs at info level each time the reader reports a
 * new image.
 */
package com.xiaomi.cameratools.camera;

import android.media.ImageReader;
import android.util.Log;

class Camera2BasicFragment$6 implements ImageReader.OnImageAvailableListener {

    public Camera2BasicFragment$6() {
        throw null;
    }

    @Override
    public final void onImageAvailable(ImageReader reader) {
        Log.i("CALI_Camera2BasicFragment", "onJpegImageAvailable");
        throw null;
    }
}
