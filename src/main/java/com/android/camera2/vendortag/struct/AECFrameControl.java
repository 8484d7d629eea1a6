/*
 * Decodes a native-byte-order AEC frame-control byte blob into three exposure entries plus an ADRC
 * compensation gain. unmarshal reads each entry at a fixed slot offset and reads the gain at a
 * computed offset, after checking the buffer against a size it stores in static state.
 * unmarshalNew reads the same fields one after another from a packed layout of 24 bytes per entry,
 * with no length check. getNativeSize reports the size computed by the most recent unmarshal call,
 * so it means something only after such a call.
 */
package com.android.camera2.vendortag.struct;

import com.android.camera.log.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Locale;

/**
 * Wrapper for AEC frame control metadata
 */
public class AECFrameControl {
    private static final String TAG = "AECFrameControl";
    private static final int SIZE_REMAIN = 102;
    private static final int ADRC_OFFSET_REMAIN = 48;
    private static final int EXPOSURE_INDEX_COUNT = 3;
    private static final int SIZE_ALIGN = 4;
    /**
     * Slot stride used by unmarshal. It is static, so a nonzero size passed to one call stays in
     * force for every later call that passes 0.
     */
    private static int mExposureDatasize = 24;
    /**
     * Expected buffer length from the last unmarshal call; it is 0 until the first call.
     */
    private static int size;
    private AECExposureData[] mAecExposureDatas;
    private float mCompenADRCGain;

    public AECFrameControl(AECExposureData[] aecExposureDatas, float compenADRCGain) {
        this.mAecExposureDatas = aecExposureDatas;
        this.mCompenADRCGain = compenADRCGain;
    }

    public AECExposureData[] getAecExposureDatas() {
        return mAecExposureDatas;
    }

    public float getCompenADRCGain() {
        return mCompenADRCGain;
    }

    public static AECFrameControl unmarshal(byte[] buffer, int exposureDataSize, int ADRCOffset) {
        int expectedSize;
        if (exposureDataSize != 0) {
            mExposureDatasize = exposureDataSize;
        }
        // With the default 24-byte stride the gain sits at 48 + 24 * 3 = 120, which gives an
        // expected size of 120 + 102 = 222 bytes.
        if (ADRCOffset == 0) {
            ADRCOffset = ADRC_OFFSET_REMAIN + mExposureDatasize * EXPOSURE_INDEX_COUNT;
        }
        size = ADRCOffset + SIZE_REMAIN;
        expectedSize = getNativeSize();
        // A null or short buffer logs the expected length and returns null rather than throwing.
        if (buffer != null && buffer.length >= expectedSize) {
            int count;
            ByteBuffer wrap = ByteBuffer.wrap(buffer).order(ByteOrder.nativeOrder());
            AECExposureData[] exposureDatas = new AECExposureData[EXPOSURE_INDEX_COUNT];
            // Each entry reads 20 bytes (one long, three floats) from the start of its
            // mExposureDatasize-byte slot.
            for (count = 0; count < EXPOSURE_INDEX_COUNT; ++count) {
                wrap.position(count * mExposureDatasize);
                exposureDatas[count] = new AECExposureData();
                exposureDatas[count].mExposureTime = wrap.getLong();
                exposureDatas[count].mLinearGain = wrap.getFloat();
                exposureDatas[count].mSensitivity = wrap.getFloat();
                exposureDatas[count].mDeltaEVFromTarget = wrap.getFloat();
            }
            // The gain is read from ADRCOffset no matter where the exposure loop stopped reading.
            wrap.position(ADRCOffset);
            float compenADRCGain = wrap.getFloat();
            return new AECFrameControl(exposureDatas, compenADRCGain);
        } else {
            Log.d(TAG, String.format(Locale.ENGLISH, "Expected size should be %d, but got: %d", expectedSize, buffer == null ? 0 : buffer.length));
            return null;
        }
    }

    /**
     * Entries here are packed back to back at 24 bytes each (a long and four floats), so the gain
     * lands at byte 72. A buffer shorter than 76 bytes makes ByteBuffer throw
     * BufferUnderflowException.
     */
    public static AECFrameControl unmarshalNew(byte[] buffer) {

        if (buffer == null) return null;
        ByteBuffer wrap = ByteBuffer.wrap(buffer).order(ByteOrder.nativeOrder());
        AECExposureData[] exposureDatas = new AECExposureData[EXPOSURE_INDEX_COUNT];
        for (int count = 0; count < EXPOSURE_INDEX_COUNT; ++count) {
            exposureDatas[count] = new AECExposureData();
            exposureDatas[count].mExposureTime = wrap.getLong();
            exposureDatas[count].mLinearGain = wrap.getFloat();
            exposureDatas[count].mSensitivity = wrap.getFloat();
            exposureDatas[count].mDeltaEVFromTarget = wrap.getFloat();
            // skip the trailing float of each exposure entry
            wrap.getFloat();
        }
        float compenADRCGain = wrap.getFloat();
        return new AECFrameControl(exposureDatas, compenADRCGain);
    }

    public static int getNativeSize() {
        return size;
    }

    public static class AECExposureData {
        private long mExposureTime;
        private float mLinearGain;
        private float mSensitivity;
        private float mDeltaEVFromTarget;

        public long getExposureTime() {
            return mExposureTime;
        }

        public float getLinearGain() {
            return mLinearGain;
        }

        public float getSensitivity() {
            return mSensitivity;
        }

        public float getDeltaEVFromTarget() {
            return mDeltaEVFromTarget;
        }
    }
}
