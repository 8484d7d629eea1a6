/* Stand-in for the image-codec engine's reprocess request: one image to encode and its listener. */
package com.xiaomi.camera.imagecodec;

import android.hardware.camera2.CaptureResult;
import android.media.Image;

public class ReprocessData {
    private final String mIdentifier;
    private final OnDataAvailableListener mListener;

    public ReprocessData(Image image, String identifier, int sensorId, CaptureResult captureResult, boolean facing,
            int outputWidth, int outputHeight, int outputFormat, OnDataAvailableListener listener) {
        mIdentifier = identifier;
        mListener = listener;
    }

    public String getIdentifier() {
        return mIdentifier;
    }

    public OnDataAvailableListener getListener() {
        return mListener;
    }

    public void setJpegQuality(int quality) {
    }

    public void setImageFromPool(boolean fromPool) {
    }

    public void setRotateOrientationToZero(boolean toZero) {
    }

    public void setOrientation(int orientation) {
    }

    public interface OnDataAvailableListener {
        void onJpegAvailable(byte[] data, String identifier);

        void onError(String reason, String identifier);
    }
}
