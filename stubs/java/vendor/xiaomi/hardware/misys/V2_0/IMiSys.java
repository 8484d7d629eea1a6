/*
 * Stand-in for the MiSys HAL's HIDL interface, version 2.0. No HIDL MiSys service runs here, so
 * getService finds none, as HIDL does for an absent service.
 */
package vendor.xiaomi.hardware.misys.V2_0;

import android.os.RemoteException;

import java.util.ArrayList;
import java.util.NoSuchElementException;

public interface IMiSys {
    boolean IsExists(String directory, String name) throws RemoteException;

    int MiSysWriteBuffer(String directory, String name, ArrayList<Byte> data, long size) throws RemoteException;

    IBufferReadResult MiSysReadBuffer(String directory, String name) throws RemoteException;

    static IMiSys getService(boolean retry) throws RemoteException {
        throw new NoSuchElementException("no HIDL service vendor.xiaomi.hardware.misys@2.0::IMiSys");
    }
}
