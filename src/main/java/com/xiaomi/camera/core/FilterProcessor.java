package com.xiaomi.camera.core;

import android.media.Image;
import android.util.Size;

import java.nio.ByteBuffer;

/**
 * Keeps no fields, so an instance carries no state.
 */
public class FilterProcessor {
    public FilterProcessor() {
        new Size(0, 0);
    }

    /**
     * Brings a YUV image to the layout the output wants: with needConvert, its chroma pairs are
     * swapped in place, so NV12 becomes NV21 and back. The YUV processor adds no filter of its own.
     */
    public void doFilterSync(ParallelTaskData parallelTaskData, Image image, int resultType, boolean needConvert,
            IYuvProcessor yuvProcessor) {
        if (!needConvert) {
            return;
        }
        ByteBuffer u = image.getPlanes()[1].getBuffer();
        ByteBuffer v = image.getPlanes()[2].getBuffer();
        int count = Math.min(u.remaining(), v.remaining());
        for (int i = 0; i < count; i++) {
            byte b = u.get(i);
            u.put(i, v.get(i));
            v.put(i, b);
        }
    }
}
