/*
 * Holds the key names looked up in callback metadata strings.
 */
package com.xiaomi.camera.mivi.qcom.bean;

public @interface  CallbackDataMetadataKey {
    @SuppressWarnings("unused")
    String JPEG_QUALITY = "imageQuality";

    String JPEG_NAME = "imageName";
}
