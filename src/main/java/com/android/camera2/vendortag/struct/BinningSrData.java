/*
 * Holds binning super-resolution settings parsed from a native-byte-order byte blob, plus input
 * and output sizes that callers set afterwards. parseData is the entry point: it tries the private
 * parsing constructor and, on any exception, falls back to the public constructor's disabled
 * defaults, so it never returns null.
 */
package com.android.camera2.vendortag.struct;

import android.util.Size;

import com.android.camera.log.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Wrapper for binning sr extra data
 */
public class BinningSrData {
    private static final String TAG = "BinningSrData";

    private boolean mBinningSrEnabled;

    private Size mBinningSrInputSize;
    private Size mBinningSrOutputSize;
    /**
     * Stays 15 only when the parsing constructor does not run or fails; a successful parse
     * overwrites it with the fourth int.
     */
    private int mMaxBufferSize = 15;
    private int mMaxYuvWidthForWideSensor;
    private int mMaxJpegWidthForWideSensor;

    public BinningSrData() {
        mBinningSrEnabled = false;
        mBinningSrInputSize = new Size(0, 0);
        mBinningSrOutputSize = new Size(0, 0);
    }

    /**
     * Reads four ints in order, using 16 bytes: enable flag, wide-sensor YUV width, wide-sensor
     * JPEG width and max buffer size. Input and output sizes are not assigned here, so they stay
     * null until the setters run.
     */
    private BinningSrData(byte[] buffer) {
        final ByteBuffer wrap = ByteBuffer.wrap(buffer).order(ByteOrder.nativeOrder());
        // Only the exact value 1 enables; any other value, including 2, reads as disabled.
        mBinningSrEnabled = 1 == wrap.getInt();
        mMaxYuvWidthForWideSensor = wrap.getInt();
        mMaxJpegWidthForWideSensor = wrap.getInt();
        mMaxBufferSize = wrap.getInt();
    }

    public static BinningSrData parseData(byte[] buffer) {
        BinningSrData result;
        try {
            result = new BinningSrData(buffer);
        } catch (Exception e) {
            Log.e(TAG, "Cannot parse binning sr data ! " + e.getMessage());
            result = new BinningSrData();
        }

        return result;
    }

    public boolean isBinningSrEnabled() {
        return mBinningSrEnabled;
    }

    public Size getBinningSrInputSize() {
        return mBinningSrInputSize;
    }

    public void setBinningSrInputSize(Size binningSrInputSize) {
        this.mBinningSrInputSize = binningSrInputSize;
    }

    public Size getBinningSrOutputSize() {
        return mBinningSrOutputSize;
    }

    public void setBinningSrOutputSize(Size binningSrOutputSize) {
        this.mBinningSrOutputSize = binningSrOutputSize;
    }

    public int getMaxYuvWidthForWideSensor() {
        return mMaxYuvWidthForWideSensor;
    }

    public int getMaxJpegWidthForWideSensor() {
        return mMaxJpegWidthForWideSensor;
    }

    public int getMaxBinningSrBufferSize() {
        return mMaxBufferSize;
    }

    @Override
    public String toString() {
        return "BinningSrData{" +
                "mBinningSrEnabled=" + mBinningSrEnabled +
                ", mMaxYuvWidthForWideSensor=" + mMaxYuvWidthForWideSensor +
                ", mMaxJpegWidthForWideSensor=" + mMaxJpegWidthForWideSensor +
                ", mMaxBufferSize=" + mMaxBufferSize +
                '}';
    }
}
