/*
 * Runs each YUV_420_888 image of a capture through a FilterProcessor synchronously, using the
 * capture's ParallelTaskData for parameters. A capture without ParallelTaskData is logged and
 * skipped, leaving its images untouched. For each YUV image it sets the picture size to the
 * image's dimensions and the output size to the requested size. It then picks a result type from
 * the image's position and asks for a layout conversion only when the hardware buffer's layout
 * differs from the one ImageUtil selects. Null entries and other formats are skipped.
 */
package com.xiaomi.camera.mivi.qcom;

import android.graphics.ImageFormat;
import android.media.Image;

import com.android.camera.log.Log;
import com.xiaomi.camera.base.ImageUtil;
import com.xiaomi.camera.core.FilterProcessor;
import com.xiaomi.camera.core.ParallelTaskData;
import com.xiaomi.camera.mivi.MIVICaptureManager;
import com.xiaomi.camera.mivi.qcom.bean.ResultImageData;
import com.xiaomi.camera.mivi.util.LogPrefixUtil;
import com.xiaomi.gl.texture.CameraNativeTool;

import java.util.Locale;

public class ImageProcessor extends IProcessor {
    private static final String TAG = "ImageProcessor";

    protected FilterProcessor mFilterProcessor = new FilterProcessor();

    @Override
    void process(ResultImageData input) {
        String logPrefix = LogPrefixUtil.getPrefix(input.getPictureName());
        ParallelTaskData parallelTaskData = input.getParallelTaskData();
        if (parallelTaskData == null) {
            Log.w(TAG, logPrefix + String.format(Locale.ENGLISH,
                    "process:  no ParallelTaskData found in MIVICaptureManager,frame number is %d", input.getFrameNumber()));
            return;
        }
        Log.d(TAG, logPrefix + "process: E");
        Log.d(TAG, logPrefix + String.format(Locale.ENGLISH, "process: mFrameNumber: %d", input.getFrameNumber()));

        for (int i = 0; i < input.getImages().length; i++) {
            Image image = input.getImages()[i];
            if (image != null && image.getFormat() == ImageFormat.YUV_420_888) {
                // The sizes are written into the shared parameters for every YUV image, so with
                // several images the last one processed leaves its picture size behind.
                parallelTaskData.getDataParameter().updatePictureSize(image.getWidth(), image.getHeight());
                parallelTaskData.getDataParameter().updateOutputSize(input.getOutputSize().getWidth(), input.getOutputSize().getHeight());
                int resultType = optResultType(i);
                Log.d(TAG, logPrefix + String.format(Locale.ENGLISH, "process: resultType: %d, index: %d", resultType, i));

                boolean isOutputNV21 = ImageUtil.isFormatNV21();
                boolean isNv21 = CameraNativeTool.isNv21(image.getHardwareBuffer());
                // Conversion happens only on a layout mismatch. For example, NV21 output from a
                // buffer that is not NV21 gives needConvert true; matching layouts give false.
                boolean needConvert = (isOutputNV21 != isNv21);

                mFilterProcessor.doFilterSync(parallelTaskData, image, resultType, needConvert,
                        MIVICaptureManager.getImageProcessorListener().getYuvProcessor());
            }
        }
        Log.d(TAG, logPrefix + "process: X");
    }

    /**
     * Index 1 maps to result type 1 and every other index to 0; for example, index 2 gives 0.
     */
    private int optResultType(int index) {
        if (index == 0) {
            return 0;
        } else if (index == 1) {
            return 1;
        } else {
            return 0;
        }
    }
}
