/*
 * Wraps one camera's CameraCharacteristics. The constructor records the names of the capture
 * request keys that the device reports. getBokehInfo decodes a vendor bokeh capability blob in
 * native byte order as a chain of blocks. Each block's size is computed from counts read earlier
 * in the blob. The method returns the master and slave role ids of each entry.
 */
package com.xiaomi.cameratools.camera;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.util.Log;
import android.util.Size;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class CameraCapabilities {

    public final CameraCharacteristics characteristics;
    /**
     * Names of the supported capture request keys, kept as strings so they can be looked up
     * without holding Key objects.
     */
    public final HashSet<String> supportedRequestKeys;

    public CameraCapabilities(CameraCharacteristics characteristics) {
        if (characteristics == null) {
            throw new IllegalArgumentException("Null CameraCharacteristics");
        }
        this.characteristics = characteristics;

        Integer hardwareSupportLevel =
                characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
        // Legacy-level devices get an empty set instead of the key list the device reports.
        if (hardwareSupportLevel != null
                && hardwareSupportLevel == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY) {
            supportedRequestKeys = new HashSet<>();
        } else {
            supportedRequestKeys = new HashSet<>();
            List<CaptureRequest.Key<?>> keys = characteristics.getAvailableCaptureRequestKeys();
            if (keys != null) {
                for (CaptureRequest.Key<?> key :
                        keys) {
                    supportedRequestKeys.add(key.getName());
                    Log.d("CameraCapabilities", "CameraCapabilities key.getName() > " + key.getName());
                }
            }
            supportedRequestKeys.isEmpty();
        }
    }

    /**
     * Returns null when the vendor tag cannot be read, because the exception is swallowed and
     * value stays null, and also when the blob is empty. Reading past the end of a short blob
     * throws BufferUnderflowException, which is not caught here.
     */
    public final int[][] getBokehInfo() {
        Object value = null;
        try {
            value = characteristics.get(CameraCharacteristicsVendorTags.BOKEH_CAPS_INFO.getKey());
        } catch (Exception e) {
        }
        byte[] BokehInfo = (byte[]) value;
        ArrayList<Float> focalStartList;
        ArrayList<Float> focalEndList;
        ArrayList<Float> focalOffsetList;
        ArrayList<Integer> setMadridModeList;
        ArrayList<Float> setApertures;
        HashMap<Integer, Size> bokehOriginalYuvSizes;
        HashMap<Integer, String> bokehThumbnailSizes;
        int sizeofMadridModeList;

        if(BokehInfo == null || BokehInfo.length == 0) {
            Log.w("CameraCapabilities", "getBokehInfo: null data");
            return null;
        }
        // Multi-byte fields are decoded in the device's native byte order, not ByteBuffer's
        // big-endian default.
        ByteBuffer byteBuffer = ByteBuffer.wrap(BokehInfo).order(ByteOrder.nativeOrder());

        int version = byteBuffer.getInt();
        int hasBokehInfo = byteBuffer.getInt();
        int flashState = byteBuffer.getInt();

        int sat = byteBuffer.getInt();
        int blurSphereListCount = byteBuffer.getInt();
        int maxFocalNum = byteBuffer.getInt();
        float minFocalRange = byteBuffer.getFloat();
        // Each per-entry block starts at a saved position and afterwards jumps to start +
        // valueSize1. Its stride therefore comes from blurSphereListCount even though only
        // maxFocalNum values are read. For example, with a count of 5 and maxFocalNum of 3, the
        // loop reads 12 bytes and the position then moves to 20.
        int beforeSetFocalStart = byteBuffer.position();
        focalStartList = new ArrayList<>();
        for (int i = 0; i < maxFocalNum; i++) {
            float start = byteBuffer.getFloat();
            // Zero entries count as empty slots and are dropped from the list.
            if (start != 0.0f) {
                focalStartList.add(start);
            }
        }
        Log.d("CameraCapabilities", "focalStartList > " + Arrays.toString(focalStartList.toArray()));
        int valueSize1 = blurSphereListCount * 4;
        ((Buffer) byteBuffer).position(beforeSetFocalStart + valueSize1);
        int beforeSetFocalEnd = byteBuffer.position();
        focalEndList = new ArrayList<>();
        for (int i = 0; i < maxFocalNum; i++) {
            float end = byteBuffer.getFloat();
            if (end != 0.0f) {
                focalEndList.add(end);
            }
        }
        Log.d("CameraCapabilities", "focalEndList > " + Arrays.toString(focalEndList.toArray()));
        ((Buffer) byteBuffer).position(beforeSetFocalEnd + valueSize1);

        int beforeSetFocalOffset = byteBuffer.position();
        focalOffsetList = new ArrayList<>();
        for (int i = 0; i < maxFocalNum; i++) {
            float focalOffset = byteBuffer.getFloat();
            if (focalOffset != 0.0f) {
                focalOffsetList.add(focalOffset);
            }
        }
        ((Buffer) byteBuffer).position(beforeSetFocalOffset + valueSize1);

        // These ints are consumed and discarded, and the reposition after the loop sets the next
        // offset anyway.
        int beforeSetBlurSphereList = byteBuffer.position();
        for (int i = 0; i < maxFocalNum; i++) {
            byteBuffer.getInt();
        }
        ((Buffer) byteBuffer).position(beforeSetBlurSphereList + valueSize1);

        int beforeSetBlurSphereNoAperture = byteBuffer.position();
        for (int i = 0; i < maxFocalNum; i++) {
            byteBuffer.getInt();
        }
        ((Buffer) byteBuffer).position(beforeSetBlurSphereNoAperture + valueSize1);
        int num = byteBuffer.position();
        // The mode-list length sits just before its block, so setMadridMode marks the first mode
        // value.
        sizeofMadridModeList = byteBuffer.getInt();
        int setMadridMode = byteBuffer.position();
        for (int i = 0; i < maxFocalNum; i++) {
            setMadridModeList = new ArrayList<>();
            for (int j = 0; j < sizeofMadridModeList; j++) {
                int modeValue = byteBuffer.getInt();

                // Keeps a zero only in the first slot and drops -1 everywhere. For example, [0, 3,
                // -1, 0] yields [0, 3], and [2, 0, -1] yields [2].
                if ((j == 0 && modeValue == 0) || (modeValue != 0 && modeValue != -1)) {
                    setMadridModeList.add(modeValue);
                }
            }
            Log.v("CameraCapabilities", "i = " + i + "  setMadridModeList　temp = "
                    + Arrays.toString(setMadridModeList.toArray()));
        }
        // Each entry holds sizeofMadridModeList ints, so a count of 5 with 3 modes gives 5*3*4 =
        // 60 bytes.
        int valueSize1sizeofMadrid = blurSphereListCount * sizeofMadridModeList * 4;
        ((Buffer) byteBuffer).position(setMadridMode + valueSize1sizeofMadrid);

        int beforeSetDefaultMadridMode = byteBuffer.position();
        for (int i = 0; i < maxFocalNum; i++) {
            int defaultMadridMode = byteBuffer.getInt();
            Log.v("CameraCapabilities", "i = " + i + "  setDefaultMadridMode　= " + defaultMadridMode);
        }
        ((Buffer) byteBuffer).position(beforeSetDefaultMadridMode + valueSize1);

        int beforeSetApertureSize = byteBuffer.position();
        // The aperture count precedes the aperture floats. With a count of 5 and 2 apertures,
        // valueSize2 is 40 bytes.
        int apertureSize = byteBuffer.getInt();
        int beforeSetApertures = byteBuffer.position();
        for (int i = 0; i < maxFocalNum; i++) {
            setApertures = new ArrayList<>();
            for (int j = 0; j < apertureSize; j++) {
                float aperture = byteBuffer.getFloat();
                if (aperture != 0.0f) {
                    setApertures.add(aperture);
                }
            }
            Log.v("CameraCapabilities", "i = " + i + "  setApertures　= " + Arrays.toString(setApertures.toArray()));
        }
        int valueSize2 = apertureSize * blurSphereListCount * 4;
        ((Buffer) byteBuffer).position(beforeSetApertures + valueSize2);

        // This block uses the same entries × modes stride as the mode block, read as floats.
        int beforeSetFaceBeautyBlurRatioList = byteBuffer.position();
        for (int i = 0; i < maxFocalNum; i++) {
            for (int j = 0; j < sizeofMadridModeList; j++) {
                byteBuffer.getFloat();
            }
        }
        ((Buffer) byteBuffer).position(beforeSetFaceBeautyBlurRatioList + valueSize1sizeofMadrid);

        // Each entry holds four width/height pairs keyed by slot. A pair with a zero dimension is
        // skipped.
        int beforebokehOriginalYuvSizeList = byteBuffer.position();
        for (int i = 0; i < maxFocalNum; i++) {
            bokehOriginalYuvSizes = new HashMap<>();
            for (int j = 0; j < 4; j++) {
                int width = byteBuffer.getInt();
                int height = byteBuffer.getInt();
                if (width != 0 && height != 0) {
                    bokehOriginalYuvSizes.put(j, new Size(width, height));
                }
            }
        }
        ((Buffer) byteBuffer).position(beforebokehOriginalYuvSizeList + valueSize1 * 2 * 4);

        int beforeBokehThumbnailSizeList = byteBuffer.position();
        bokehThumbnailSizes = new HashMap<>();
        for (int i = 0; i < maxFocalNum; i++) {
            int width = byteBuffer.getInt();
            int height = byteBuffer.getInt();

            if (width != 0 && height != 0) {
                // One pair per entry, stored as text such as "640*480" under the entry index.
                bokehThumbnailSizes.put(i, width + "*" + height);
            }
        }
        ((Buffer) byteBuffer).position(beforeBokehThumbnailSizeList + 4 * 2 * blurSphereListCount);

        int beforeMadridVersion = byteBuffer.position();
        int maxMadridVersionNum = 3;
        // Only the first of three ints is read, and the 12-byte jump below covers all three.
        for (int i = 0; i < maxMadridVersionNum; i++) {
            if (i == 0) {
                byteBuffer.getInt();
            }
        }
        ((Buffer) byteBuffer).position(beforeMadridVersion + 12);

        int beforeVersion = byteBuffer.position();
        int bokehVersion = byteBuffer.getInt();
        int mBokehVersion = byteBuffer.getInt();
        ((Buffer) byteBuffer).position(beforeVersion + 4 * 2);

        int beforeStreamTrans = byteBuffer.position();
        int bayUom = byteBuffer.getInt();
        int rawSize = byteBuffer.getInt();
        int size = byteBuffer.getInt();
        int mirrorType = byteBuffer.getInt();
        ((Buffer) byteBuffer).position(beforeStreamTrans + 4 * 4);

        int beforeBokehStreamConfigNum = byteBuffer.position();
        int sizeofBokehConfigStreamInfoList = byteBuffer.getInt();
        int sizeofBokehConfigRequestInfoList = byteBuffer.getInt();
        Log.d("CameraCapabilities", "sizeofBokehConfigStreamInfoList > " + sizeofBokehConfigStreamInfoList);
        Log.d("CameraCapabilities", "sizeofBokehConfigRequestInfoList > " + sizeofBokehConfigRequestInfoList);
        ((Buffer) byteBuffer).position(beforeBokehStreamConfigNum + 4 * 2);
        // From here on there is no repositioning, and each entry is read as three consecutive
        // ints.
        int beforSetBokehLogicalConfigList = byteBuffer.position();

        int MaxBokehLogicalConfigInfoVersion = 3;
        int MaxMasterSlaveNum = 5;
        // Five rows of [master, slave]. Only rows below maxFocalNum are written, and the rest stay
        // 0.
        int[][] MasterSlaveId = new int[MaxMasterSlaveNum][2];
        for (int i = 0; i < maxFocalNum; i++) {

            for (int j = 0; j < MaxBokehLogicalConfigInfoVersion; j++) {
                if (j == 0) {
                    // The validity flag is only logged and does not stop that row's ids from being
                    // stored.
                    int valid = byteBuffer.getInt();
                    Log.i("CameraCapabilities", "getBokehInfo: the " + i + " group is " + ((valid == 1) ? "valid" : "invalid"));
                } else if (j == 1) {
                    // j == 1 fills column 0 (master), and j == 2 fills column 1 (slave).
                    MasterSlaveId[i][j - 1] = byteBuffer.getInt();
                    Log.d("CameraCapabilities", "getBokehInfo: masterRoleId=" + MasterSlaveId[i][j - 1]);
                } else {
                    MasterSlaveId[i][j - 1] = byteBuffer.getInt();
                    Log.d("CameraCapabilities", "getBokehInfo: slaveRoleId=" + MasterSlaveId[i][j - 1]);
                }

            }
        }
        return MasterSlaveId;
    }
}
