/*
 * Image-available callback that joins each image from one ImageReader output, identified by index,
 * with the capture a MockCameraImageReceiver has registered for the same shutter timestamp. Images
 * from readers no longer in the receiver's imageReaders list are closed and dropped. Otherwise the
 * image is turned into a pooled image via ImagePoolAdapter. Then, under the receiver's lock, it is
 * attached to the matching ResultImageData or buffered in imageInfoMap. tryFinishCapture runs
 * outside the lock when the mapped timestamp is nonzero.
 */
package com.xiaomi.camera.mivi.qcom;

import android.media.Image;
import android.media.ImageReader;

import com.android.camera.log.Log;
import com.xiaomi.camera.mivi.ImagePoolAdapter;
import com.xiaomi.camera.mivi.qcom.bean.ResultImageData;
import com.xiaomi.camera.mivi.util.LogPrefixUtil;

import java.util.ArrayList;
import java.util.Locale;

public final class MockImageAvailableListener implements ImageReader.OnImageAvailableListener {
    public final MockCameraImageReceiver receiver;
    public final int index;
    public MockImageAvailableListener(MockCameraImageReceiver receiver, int index) {
        this.receiver = receiver;
        this.index = index;
    }
    @Override
    public void onImageAvailable(ImageReader reader) {
        MockCameraImageReceiver receiver = this.receiver;
        int index = this.index;
        Image image = reader.acquireNextImage();
        String logTag = receiver.logTag2;
        Log.info(logTag, LogPrefixUtil.createPrefix(14, null) + String.format(Locale.ENGLISH, "onImageAvailable: %d, shutterTs: %d", image.getFormat(), image.getTimestamp()));
        if (!receiver.imageReaders.contains(reader)) {
            Log.warn(receiver.logTag2, "ignore image for releaseSession");
            // ImageReader images must be closed on every path so the reader can keep delivering.
            image.close();
        } else {
            boolean finished = false;
            long shutterTs = image.getTimestamp();
            Log.debug(receiver.logTag2, String.format(Locale.ENGLISH, "join: image shutterTs: %d", image.getTimestamp()));
            Image pooledImage = ImagePoolAdapter.getPooledImage(image, index);
            // The source image is closed right after pooling, so only pooledImage is used from
            // here on.
            image.close();
            long timestamp = 0L;
            synchronized(receiver.lock) {
                // shutterTsMap maps a shutter timestamp to the timestamp that keys
                // ResultImageData.
                if (receiver.shutterTsMap.containsKey(shutterTs)) {
                    timestamp = receiver.shutterTsMap.get(shutterTs);
                    ResultImageData resultImageData = receiver.getResultImageData(timestamp);
                    resultImageData.setImage(pooledImage, index);
                    // done once the result is set and every image slot is filled
                    if (resultImageData.captureResult != null) {
                        // allFinished stays true only if every slot is non-null; slots [img, null]
                        // give false.
                        boolean allFinished = true;
                        for (Image image2 : resultImageData.images) {
                            if (allFinished && image2 != null) {
                                allFinished = true;
                            } else {
                                allFinished = false;
                            }
                        }
                        finished = allFinished;
                    }
                    if (finished) {
                        // The mapping is removed only when complete, so later images with the same
                        // shutter timestamp still find their result.
                        receiver.shutterTsMap.remove(shutterTs);
                    }
                } else {
                    // no capture registered yet for this timestamp: keep the image for later
                    MockCameraImageReceiver.ImageInfo info = new MockCameraImageReceiver.ImageInfo(pooledImage, index);
                    // Several images with one shutter timestamp collect in the same list.
                    if (receiver.imageInfoMap.containsKey(shutterTs)) {
                        receiver.imageInfoMap.get(shutterTs).add(info);
                    } else {
                        ArrayList<MockCameraImageReceiver.ImageInfo> infoList = new ArrayList<>();
                        infoList.add(info);
                        receiver.imageInfoMap.put(shutterTs, infoList);
                    }
                }
            }
            // Runs for every matched image with a nonzero timestamp, whether or not finished is
            // true.
            if (timestamp != 0L) {
                receiver.tryFinishCapture(timestamp);
            }
        }
    }
}
