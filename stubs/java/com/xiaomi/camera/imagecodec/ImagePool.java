/*
 * Stand-in for the image-codec engine's image pool. The engine (the camera app's hardware
 * reprocessing) is not here: this pool holds no images, so no queue is ever full.
 */
package com.xiaomi.camera.imagecodec;

import android.media.Image;

public class ImagePool {
    private static final ImagePool INSTANCE = new ImagePool();
    private static final ImagePool HAL_INSTANCE = new ImagePool();

    public static ImagePool getInstance() {
        return INSTANCE;
    }

    public static ImagePool getHalPoolInstance() {
        return HAL_INSTANCE;
    }

    public static int getMiviMatrixVersion() {
        return 0;
    }

    public void init(int width, int height, int amount) {
    }

    public void trimPoolBuffer() {
    }

    public boolean isImageQueueFull(ImageFormat imageFormat, int maxImageCount) {
        return false;
    }

    public boolean isImageQueueFull(int streamId) {
        return false;
    }

    public int getAllAcquiredImageCount() {
        return 0;
    }

    public void releaseImage(Image image) {
    }

    public static class ImageFormat {
        public final int width;
        public final int height;
        public final int format;

        public ImageFormat(int width, int height, int format) {
            this.width = width;
            this.height = height;
            this.format = format;
        }
    }
}
