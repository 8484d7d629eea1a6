/*
 * Runs a filter step over each reprocess image of a completed capture, one image after another on
 * the calling thread, before the zipper sends the images on. It finds the capture's task through
 * the zipper singleton and passes each image, with its key and pixel layout, to FilterProcessor.
 */
package com.xiaomi.camera.mivi.mtk;

import android.hardware.HardwareBuffer;
import android.media.Image;
import android.util.SparseArray;

import com.android.camera.log.LogK;
import com.xiaomi.camera.core.FilterProcessor;
import com.xiaomi.camera.core.ParallelTaskData;
import com.xiaomi.camera.mivi.MIVICaptureManager;
import com.xiaomi.gl.texture.CameraNativeTool;

public class OfflineImageProcessor extends IOfflineProcessor {
    private final static String TAG = "OfflineImageProcessor";

    protected FilterProcessor mFilterProcessor;

    public OfflineImageProcessor() {
        mFilterProcessor = new FilterProcessor();
    }

    @Override
    void process(OfflineImageData offlineImageData) {
        LogK.d(TAG, "process: E timestamp = " + offlineImageData.getTimestamp());
        // The zipper calls process only after its own lookup for this timestamp has returned a
        // task.
        ParallelTaskData parallelTaskData =
                OfflineImageDataZipper.getInstance().getParallelTaskData(
                        offlineImageData.getTimestamp());
        SparseArray<Image> images = offlineImageData.getReProcessImages();
        for (int i = 0; i < images.size(); i++) {
            Image image = images.valueAt(i);

            //determine the image format; each getHardwareBuffer call hands out a handle to close
            boolean isNV12;
            try (HardwareBuffer hardwareBuffer = image.getHardwareBuffer()) {
                // isNV12 is simply the negation of the NV21 test, so any buffer not reported as
                // NV21 is passed on as NV12.
                isNV12 = !CameraNativeTool.isNv21(hardwareBuffer);
            }
            // The key passed is the image type, the same key the zipper later uses to choose
            // encoding or watermarking.
            mFilterProcessor.doFilterSync(parallelTaskData, image, images.keyAt(i), isNV12,
                    MIVICaptureManager.getImageProcessorListener().getYuvProcessor());
        }
        LogK.d(TAG, "process: X");
    }
}
