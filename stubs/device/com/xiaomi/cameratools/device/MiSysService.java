/*
 * Stand-in for the device's MiSys HAL service (AIDL IMiSysImpl/default): it writes each buffer it
 * is given as a file under a folder that stands for the device's root, so the persist partition's
 * /mnt/vendor/persist/camera/ lies under it. Only writeBuffer does any work; the app calls nothing
 * else.
 */
package com.xiaomi.cameratools.device;

import android.os.RemoteException;

import org.robolectric.shadows.ShadowServiceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import vendor.xiaomi.hardware.misys.common.FileInfo;
import vendor.xiaomi.hardware.misys.common.IMiSysImpl;

public class MiSysService extends IMiSysImpl.Stub {
    public static final String NAME = IMiSysImpl.DESCRIPTOR + "/default";
    private final File mRoot;

    public MiSysService(File root) {
        mRoot = root;
    }

    /** Registers a service writing under root with the ServiceManager, as the device's init does. */
    public static MiSysService register(File root) {
        MiSysService service = new MiSysService(root);
        ShadowServiceManager.addBinderService(NAME, IMiSysImpl.class, service);
        return service;
    }

    /** The file a write to directory/name lands in. */
    public File fileOf(String directory, String name) {
        return new File(new File(mRoot, directory), name);
    }

    @Override
    public void writeBuffer(String directory, String name, byte[] data, long size) throws RemoteException {
        File file = fileOf(directory, name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data, 0, (int) size);
        } catch (IOException e) {
            throw new RemoteException(e.toString());
        }
    }

    @Override public FileInfo[] listFiles() { return new FileInfo[0]; }
    @Override public String getDeviceName() { return "misys"; }
    @Override public boolean isSupported() { return true; }
    @Override public void registerCallback() { }
    @Override public void attachBuffer() { }
    @Override public int getInterfaceVersion() { return 1; }
    @Override public void setBuffer() { }
    @Override public void stop() { }
    @Override public void release() { }
    @Override public void reset() { }
    @Override public long getSize() { return 0; }
    @Override public String getInterfaceHash() { return ""; }
    @Override public byte[] readBuffer() { return new byte[0]; }
    @Override public void start() { }
    @Override public void flush() { }
    @Override public long getTimestamp() { return 0; }
    @Override public boolean isEnabled() { return true; }
    @Override public boolean isValid() { return true; }
    @Override public boolean isRunning() { return true; }
    @Override public boolean isConnected() { return true; }
}
