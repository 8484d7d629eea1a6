/*
 * Wraps versions 1.0 and 2.0 of the HIDL MiSys service, which are used together. The proxy is
 * built only when both services are present: version 2.0 checks for, writes and reads files, and
 * version 1.0 erases them. MiSysWriteBuffer replaces a calibration file in the persist camera
 * directory, and readBufferByteArray joins a numbered series of NV21 files into one array.
 */
package com.xiaomi.cameratools.calibration.misys;

import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.Objects;

import vendor.xiaomi.hardware.misys.V1_0.IMiSys;
import vendor.xiaomi.hardware.misys.V2_0.IBufferReadResult;

/**
 * MisysProxy HIDL implement
 */
public class MiSysProxyHIDL {

    private static final String TAG = "CALI_MiSysUtils";
    private static final String YUV_FILE_SUFFIX = ".NV21";
    private static final String CALIBRATION_YUV_DIR = "/data/vendor/camera/";
    private static final String CAMERA_BIN_DIR = "/mnt/vendor/persist/camera/";
    private IMiSys mMiSysV1;
    private vendor.xiaomi.hardware.misys.V2_0.IMiSys mMiSysV2;

    /**
     * static method to get
     */
    public static MiSysProxyHIDL tryGet() throws RemoteException {

        //IMiSys version 1.0
        IMiSys iMiSysV1 = IMiSys.getService(true);
        //IMiSys version 2.0
        vendor.xiaomi.hardware.misys.V2_0.IMiSys iMiSysV2 =
                vendor.xiaomi.hardware.misys.V2_0.IMiSys.getService(true);
        // Both service versions are required; if either is missing, tryGet returns null.
        if (iMiSysV1 != null && iMiSysV2 != null) {
            return new MiSysProxyHIDL(iMiSysV1, iMiSysV2);
        }
        return null;
    }

    private MiSysProxyHIDL(IMiSys iMiSysV1, vendor.xiaomi.hardware.misys.V2_0.IMiSys iMiSysV2) {
        mMiSysV1 = Objects.requireNonNull(iMiSysV1);
        mMiSysV2 = Objects.requireNonNull(iMiSysV2);
    }

    /**
     * Always writes to CAMERA_BIN_DIR; the directory and length arguments are not used. Returns 1
     * when the version 2.0 write returns 0, and -1 otherwise.
     */
    public int MiSysWriteBuffer(String directory, String filename, byte[] buffer, long length) {
        int result = -1;
        //remove some file if this file is exist
        if (mMiSysV1 != null && mMiSysV2 != null) {
            boolean isExist = true;
            int eraseResult = -1;
            try {
                // If this check throws, isExist stays true, so an erase is still attempted.
                isExist = mMiSysV2.IsExists(CAMERA_BIN_DIR, filename);
                Log.d(TAG, "isExist for iMiSys20.IsExists:" + isExist);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, e.toString());
            }

            if (isExist) {
                try {
                    eraseResult = mMiSysV1.EraseFileOrDirectory(CAMERA_BIN_DIR, filename);
                    Log.d(TAG, "eraseResult for iMiSys10.EraseFileOrDirectory:" + eraseResult);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, e.toString());
                }

                // A failed erase, including one that threw, stops before any write and returns -1.
                if (eraseResult != 0) {
                    Log.e(TAG,
                            "eraseResult for iMiSys10.EraseFileOrDirectory failed! eraseResult="
                                    + eraseResult);
                    return -1;
                }
            }

            try {
                // The HIDL write takes a list of boxed bytes, so the array is copied into one
                // element by element.
                ArrayList<Byte> byteData = new ArrayList<>();
                for (byte b : buffer) {
                    byteData.add(b);
                }
                Log.e(TAG, "data.length=" + buffer.length + "  byteData.size=" + byteData.size());
                int writeResult = mMiSysV2.MiSysWriteBuffer(CAMERA_BIN_DIR, filename, byteData,
                        byteData.size());
                Log.e(TAG, "writeResult for iMiSys20.MiSysWriteFile: " + writeResult);
                if (writeResult == 0) {
                    result = 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, e.toString());
            }

        }
        return result;
    }

    /**
     * read yuv data from files
     */
    public byte[] readBufferByteArray(String filePrefix, int totalSize, int byteMaxIndex) {
        try {
            if (mMiSysV2 == null) {
                return new byte[0];
            }
            byte[] array = new byte[totalSize];
            //current copy position in byte array
            int pos = 0;
            StringBuilder fileBuilder = new StringBuilder();
            for (int i = 0; i <= byteMaxIndex; i++) {
                fileBuilder.append(filePrefix).append(i).append(YUV_FILE_SUFFIX);
                final boolean isExist = mMiSysV2.IsExists(CALIBRATION_YUV_DIR,
                        fileBuilder.toString());
                if (isExist) {
                    final IBufferReadResult
                            readResult = mMiSysV2.MiSysReadBuffer(CALIBRATION_YUV_DIR,
                            fileBuilder.toString());
                    if (readResult.value == 0) {
                        byte[] tmp = toArray(readResult.data);
                        System.arraycopy(tmp, 0, array, pos, tmp.length);
                        pos += tmp.length;
                    }
                }
                // Clears the builder so the next iteration builds a fresh file name.
                fileBuilder.delete(0, fileBuilder.length());
            }
            return array;
        } catch (Exception e) {
            Log.e(TAG, "readBufferByteArray error: " + e);
        }
        return new byte[0];
    }

    /**
     * return yuv data from arrayList<Byte>
     */
    private static byte[] toArray(ArrayList<Byte> byteList) {
        // A null or empty read result adds no bytes and leaves the copy position unchanged.
        if (byteList == null || byteList.size() == 0) {
            return new byte[0];
        }

        // Get length of array
        int length = byteList.size();
        Log.d(TAG, "boxedArray.length: " + length);
        byte[] unboxedArray = new byte[length];
        for (int i = 0; i < length; i++) {
            unboxedArray[i] = byteList.get(i);
        }
        return unboxedArray;
    }
}
