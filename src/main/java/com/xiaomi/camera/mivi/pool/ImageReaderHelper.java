/*
 * Declares an enum that names image reader types; it holds no state or behaviour.
 */
package com.xiaomi.camera.mivi.pool;

public class ImageReaderHelper {
    public enum ImageReaderType{
        ORIGINAL,
        EFFECT,
        IMAGEPOOL,
        YUV,
        RAW,
        DEPTH,
        VIDEOSNAP,
        JPEG
    }
}
