/*
 * Moves calibration data to and from the persist partition through the MiSys service: writes go
 * through the AIDL proxy into a fixed camera directory, reads through the HIDL proxy. Each call
 * fetches its proxy anew, and an absent service yields false or an empty array instead of an
 * exception.
 */
package com.xiaomi.cameratools.calibration.utils;

import android.os.RemoteException;
import android.util.Log;

import com.xiaomi.cameratools.calibration.misys.MiSysProxyAIDL;
import com.xiaomi.cameratools.calibration.misys.MiSysProxyHIDL;

/**
 * MiSysUtils contains some methods to read and write buffer with MiSysService.
 */
public class MiSysUtils {

    private static final String TAG = "CALI_MiSysUtils";
    private static final String CAMERA_BIN_DIR = "/mnt/vendor/persist/camera/";

    private MiSysUtils() {

    }

    /**
     * Only a return of exactly 1 is success; other codes, a RemoteException while connecting, or
     * any exception during the write, including from a null data array, give false.
     */
    public static boolean writeFileToPersist(byte[] data, String fileName) {
        MiSysProxyAIDL misys = null;
        try {
            misys = MiSysProxyAIDL.tryGet();
        } catch (RemoteException e) {
            Log.w(TAG, "writeFileToPersist: " + e.getMessage(), e);
        }

        if (misys == null) {
            Log.w(TAG, "writeFileToPersist: no MiSysProxyAIDL service");
            return false;
        }

        try {
            Log.i(TAG, "writeFileToPersist: dataLen=" + data.length + ", fileName=" + fileName);
            int ret = misys.MiSysWriteBuffer(CAMERA_BIN_DIR, fileName, data, data.length);

            if (ret == 1) {
                Log.i(TAG, "writeFileToPersist: succeed");
                return true;
            } else {
                Log.w(TAG, "writeFileToPersist: failed. writeResult=" + ret);
            }
        } catch (Exception e) {
            Log.e(TAG, "writeFileToPersist: " + e.getMessage(), e);
        }

        return false;
    }

    /**
     * read vendor/persist external buffer data
     *
     * @param fileName            filename to be read
     * @param bufStartPositionByte buffer start position
     * @param bufLengthByte       buffer data length
     * @return data byte array
     */
    public static byte[] readBufferByteArray(String fileName, int bufStartPositionByte, int bufLengthByte) {
        // A RemoteException from tryGet is logged and treated as an absent service; exceptions
        // from the read itself are not caught here.
        MiSysProxyHIDL misys = null;
        try {
            misys = MiSysProxyHIDL.tryGet();
        } catch (RemoteException e) {
            Log.e(TAG, "readBufferByteArray: " + e.getMessage(), e);
        }

        if (misys == null) {
            Log.w(TAG, "readBufferByteArray: no MiSysProxyHIDL service");
            return new byte[0];
        }

        return misys.readBufferByteArray(fileName, bufStartPositionByte, bufLengthByte);
    }
}
