/*
 * Routes image-pool operations to one of two pool implementations, chosen on every call by whether
 * MIVI3 JPEG output is supported: the mivi.pool ImagePool when it is, and the imagecodec ImagePool
 * otherwise. Each implementation has a general instance and a HAL instance, and every method picks
 * one of these. Because the flag is read anew on each call, an image must be queued, checked and
 * released while the flag gives the same answer. Otherwise the release goes to the other
 * implementation's pool.
 */
package com.xiaomi.camera.mivi;

import android.media.Image;
import android.util.Size;

import com.xiaomi.camera.base.ImageUtil;
import com.xiaomi.camera.mivi.pool.ImagePool;

public class ImagePoolAdapter {

    /**
     * This tag is used for every HAL-pool image on the MIVI3 path. It is also part of the
     * ImageFormat key built in isHalPoolImageQueueFull, so the two must match.
     */
    private static final int DEFAULT_IMAGE_INDEX = 0;

    /**
     * On the MIVI3 path the image is queued with tag 0; the imagecodec call takes no tag at all.
     */
    public static Image queueImageToHalPool(Image image, int streamId, boolean needToCopy) {
        if (MIVISDKConfig.getInstance().isSupportMIVI3OutputJpeg()) {
            return ImageUtil.queueImageToPool(ImagePool.getHalPoolInstance(), image, DEFAULT_IMAGE_INDEX, streamId,
                    needToCopy);
        } else {
            return ImageUtil.queueImageToPool(com.xiaomi.camera.imagecodec.ImagePool.getHalPoolInstance(), image,
                    streamId, needToCopy);
        }
    }

    /**
     * tag reaches only the MIVI3 pool; on the imagecodec path it is dropped.
     */
    public static Image queueImageToPool(Image image, int tag, int streamId, boolean needToCopy) {
        if (MIVISDKConfig.getInstance().isSupportMIVI3OutputJpeg()) {
            return ImageUtil.queueImageToPool(ImagePool.getInstance(), image, tag, streamId, needToCopy);
        } else {
            return ImageUtil.queueImageToPool(com.xiaomi.camera.imagecodec.ImagePool.getInstance(), image, streamId,
                    needToCopy);
        }
    }

    public static void releaseHalPoolImage(Image image) {
        if (MIVISDKConfig.getInstance().isSupportMIVI3OutputJpeg()) {
            ImagePool.getHalPoolInstance().releaseImage(image);
        } else {
            com.xiaomi.camera.imagecodec.ImagePool.getHalPoolInstance().releaseImage(image);
        }
    }

    /**
     * The general pool and the HAL pool get their own image sizes but the same imageAmount.
     */
    public static void init(int poolImageWidth, int poolImageHeight, int halPoolImageWidth, int halPoolImageHeight,
            int imageAmount) {
        if (MIVISDKConfig.getInstance().isSupportMIVI3OutputJpeg()) {
            ImagePool.getInstance().init(poolImageWidth, poolImageHeight, imageAmount);
            ImagePool.getHalPoolInstance().init(halPoolImageWidth, halPoolImageHeight, imageAmount);
        } else {
            com.xiaomi.camera.imagecodec.ImagePool.getInstance()
                    .init(poolImageWidth, poolImageHeight, imageAmount);
            com.xiaomi.camera.imagecodec.ImagePool.getHalPoolInstance()
                    .init(halPoolImageWidth, halPoolImageHeight, imageAmount);
        }
    }

    public static void trimPoolBuffer() {
        if (MIVISDKConfig.getInstance().isSupportMIVI3OutputJpeg()) {
            ImagePool.getInstance().trimPoolBuffer();
            ImagePool.getHalPoolInstance().trimPoolBuffer();
        } else {
            com.xiaomi.camera.imagecodec.ImagePool.getInstance().trimPoolBuffer();
            com.xiaomi.camera.imagecodec.ImagePool.getHalPoolInstance().trimPoolBuffer();
        }
    }

    /**
     * Builds the pool's format key from the size and streamId, plus tag 0 on the MIVI3 path, and
     * passes maxImageCount to the HAL pool as the limit.
     */
    public static boolean isHalPoolImageQueueFull(Size size, int streamId, int maxImageCount) {
        if (MIVISDKConfig.getInstance().isSupportMIVI3OutputJpeg()) {
            ImagePool.ImageFormat imageFormat = new ImagePool.ImageFormat(size.getWidth(), size.getHeight(), streamId,
                    DEFAULT_IMAGE_INDEX);
            return ImagePool.getHalPoolInstance().isImageQueueFull(imageFormat, maxImageCount);
        } else {
            com.xiaomi.camera.imagecodec.ImagePool.ImageFormat imageFormat = new com.xiaomi.camera.imagecodec.ImagePool.ImageFormat
                    (size.getWidth(), size.getHeight(), streamId);
            return com.xiaomi.camera.imagecodec.ImagePool.getHalPoolInstance().isImageQueueFull(imageFormat,
                    maxImageCount);
        }
    }

    public static boolean isHalPoolImageQueueFull(int streamId) {
        if (MIVISDKConfig.getInstance().isSupportMIVI3OutputJpeg()) {
            return ImagePool.getHalPoolInstance().isImageQueueFull(streamId);
        } else {
            return com.xiaomi.camera.imagecodec.ImagePool.getHalPoolInstance().isImageQueueFull(streamId);
        }
    }

    /**
     * Only the general pool is counted; the HAL pool is not included.
     */
    public static int getAllAcquiredImageCount() {
        if (MIVISDKConfig.getInstance().isSupportMIVI3OutputJpeg()) {
            return ImagePool.getInstance().getAllAcquiredImageCount();
        } else {
            return com.xiaomi.camera.imagecodec.ImagePool.getInstance().getAllAcquiredImageCount();
        }
    }

    public static void releaseImage(Image image) {
        if (MIVISDKConfig.getInstance().isSupportMIVI3OutputJpeg()) {
            ImagePool.getInstance().releaseImage(image);
        } else {
            com.xiaomi.camera.imagecodec.ImagePool.getInstance().releaseImage(image);
        }
    }
}
