package com.xiaomi.camera.mivi.qcom.bean;

import java.util.Locale;
import java.util.Objects;

/**
 * One image stream a request asks for: its size and public image format. Two are equal when all
 * three values are, so a configured session can be reused for a request with the same streams.
 */
public class ImageData {
    public final int width;
    public final int height;
    public final int format;

    public ImageData(int width, int height, int format) {
        this.width = width;
        this.height = height;
        this.format = format;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ImageData)) {
            return false;
        }
        ImageData other = (ImageData) o;
        return width == other.width && height == other.height && format == other.format;
    }

    @Override
    public int hashCode() {
        return Objects.hash(width, height, format);
    }

    @Override
    public String toString() {
        return String.format(Locale.ENGLISH, "ImageData{%dx%d, format=%d}", width, height, format);
    }
}
