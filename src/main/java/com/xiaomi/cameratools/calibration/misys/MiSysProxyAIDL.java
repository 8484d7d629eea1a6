/*
 * Wraps the MiSys write service for callers. tryGet first looks up the AIDL service and, if that
 * fails, falls back to the HIDL proxy. Each instance holds only one of the two backends, and
 * MiSysWriteBuffer sends the write to whichever one is set.
 */
package com.xiaomi.cameratools.calibration.misys;

import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

import vendor.xiaomi.hardware.misys.common.IMiSysImpl;

public class MiSysProxyAIDL {

    private static final String TAG = "MiSysProxyAIDL";

    private static final String INTERFACE_NAME_AIDL =
            "vendor.xiaomi.hardware.misys.common.IMiSysImpl";
    private static final String SERVICE_NAME = "default";
    private IMiSysImpl mMiSysImpl;
    private MiSysProxyHIDL mMiSysProxyHIDL;

    /**
     * static method to get
     */
    public static MiSysProxyAIDL tryGet() throws RemoteException {
        IMiSysImpl miSysImpl = null;
        try {
            // Looks up the binder under the name
            // "vendor.xiaomi.hardware.misys.common.IMiSysImpl/default"; any exception is logged
            // and the HIDL fallback is tried.
            miSysImpl = IMiSysImpl.Stub.asInterface(
                    ServiceManager.getService(INTERFACE_NAME_AIDL + "/" + SERVICE_NAME));
        } catch (Exception e) {
            Log.e(TAG, "IMiSysImpl is not supported!", e);
        }

        if (miSysImpl != null) {
            return new MiSysProxyAIDL(miSysImpl);
        }

        MiSysProxyHIDL miSysProxyHIDL = null;
        try {
            miSysProxyHIDL = MiSysProxyHIDL.tryGet();
        } catch (Exception e) {
            Log.e(TAG, "MiSysProxyHIDL is not supported", e);
        }
        if (miSysProxyHIDL != null) {
            return new MiSysProxyAIDL(miSysProxyHIDL);
        }
        // Callers get null when neither backend can be obtained.
        return null;
    }

    private MiSysProxyAIDL(IMiSysImpl mimiSys) {
        mMiSysImpl = mimiSys;
    }

    private MiSysProxyAIDL(MiSysProxyHIDL miSysProxyHIDL) {
        mMiSysProxyHIDL = miSysProxyHIDL;
    }

    /**
     * The length parameter is not used; buffer.length is sent instead. The AIDL path returns 1, or
     * 0 on RemoteException, while the HIDL path returns 1 or -1.
     */
    public int MiSysWriteBuffer(String directory, String filename,
                                byte[] buffer, long length) throws RemoteException {
        if (mMiSysImpl != null) {
            try {
                mMiSysImpl.writeBuffer(directory, filename, buffer, buffer.length);
            } catch (RemoteException re) {
                Log.w(TAG, "MiSysWriteBuffer: RemoteException", re);
                return 0;
            }
            return 1;
        }

        return mMiSysProxyHIDL.MiSysWriteBuffer(directory, filename, buffer, buffer.length);
    }


}
