/*
 * Stand-in for the camera HAL's background capture service (AIDL IBGService/default). It keeps the
 * event callback the app registers and gives each registration a service id, records what the app
 * sends, can tell the app the snapshot availability, and can be stopped: then the ServiceManager
 * no longer finds it and every death recipient linked to it hears that it died.
 */
package com.xiaomi.cameratools.device;

import android.os.IBinder;
import android.os.RemoteException;

import org.robolectric.shadows.ShadowServiceManager;

import java.util.ArrayList;
import java.util.List;

import vendor.xiaomi.hardware.aidlbgservice.IBGService;
import vendor.xiaomi.hardware.aidlbgservice.IEventCallback;

public class BgService extends IBGService.Stub {
    public static final String NAME = IBGService.DESCRIPTOR + "/default";
    private final List<IBinder.DeathRecipient> mDeathRecipients = new ArrayList<>();
    private IEventCallback mCallback;
    private int mNextServiceId = 1;
    private String mCapabilities;

    /** Registers a new service with the ServiceManager, as the camera provider does when it starts. */
    public static BgService register() {
        BgService service = new BgService();
        ShadowServiceManager.addBinderService(NAME, IBGService.class, service);
        ShadowServiceManager.setServiceAvailability(NAME, true);
        return service;
    }

    public synchronized IEventCallback getCallback() {
        return mCallback;
    }

    public synchronized String getCapabilities() {
        return mCapabilities;
    }

    /** Tells the registered app how many snapshots it may take now. */
    public String sendSnapshotAvailability(int availability) throws RemoteException {
        return getCallback().notifySnapshotAvailability(availability);
    }

    /** The service dies: it is no longer found and its death recipients are told. */
    public void stop() {
        ShadowServiceManager.setServiceAvailability(NAME, false);
        List<IBinder.DeathRecipient> recipients;
        synchronized (this) {
            recipients = new ArrayList<>(mDeathRecipients);
            mDeathRecipients.clear();
            mCallback = null;
        }
        for (IBinder.DeathRecipient recipient : recipients) {
            recipient.binderDied();
        }
    }

    @Override
    public synchronized void linkToDeath(IBinder.DeathRecipient recipient, int flags) {
        mDeathRecipients.add(recipient);
    }

    @Override
    public synchronized boolean unlinkToDeath(IBinder.DeathRecipient recipient, int flags) {
        return mDeathRecipients.remove(recipient);
    }

    @Override
    public synchronized void setCapabilities(String capabilities) {
        mCapabilities = capabilities;
    }

    @Override
    public synchronized int setEventCallback(int eventCallbackType, IEventCallback callback) {
        mCallback = callback;
        return mNextServiceId++;
    }

    @Override public void setTimestamps(int timestampType, long timestamp) { }
    @Override public void setRequstCompleted(long timestamp) { }
    @Override public int getStatus(int statusType, IEventCallback callback) { return mCallback == null ? 0 : 1; }
    @Override public int getCount(int countType) { return mNextServiceId - 1; }
    @Override public int getState(int stateType) { return 0; }
    @Override public void setTag(String tag) { }
    @Override public int getInterfaceVersion() { return 1; }
    @Override public String getInterfaceHash() { return ""; }
}
