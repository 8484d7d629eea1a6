/*
 * Stand-in for the MiSys HAL's HIDL interface, version 1.0. No HIDL MiSys service runs here (the
 * device stand-in serves the AIDL one), so getService finds none, as HIDL does for an absent
 * service.
 */
package vendor.xiaomi.hardware.misys.V1_0;

import android.os.RemoteException;

import java.util.NoSuchElementException;

public interface IMiSys {
    int EraseFileOrDirectory(String directory, String name) throws RemoteException;

    static IMiSys getService(boolean retry) throws RemoteException {
        throw new NoSuchElementException("no HIDL service vendor.xiaomi.hardware.misys@1.0::IMiSys");
    }
}
