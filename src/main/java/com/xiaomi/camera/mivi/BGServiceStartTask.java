/*
 * Runs one of two jobs for the background-service client, chosen by the action code: 0 runs the
 * client's after-connect setup, and any other value binds the vendor service. Binding looks the
 * service up by name, wraps it in the AIDL interface and links a death recipient before marking
 * the client connected. Each failed step asks the client to rebind instead. Capabilities are
 * applied only once the connected flag has been set.
 */
package com.xiaomi.camera.mivi;

import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.Trace;

import com.android.camera.log.Log;

import vendor.xiaomi.hardware.aidlbgservice.IBGService;

public final class BGServiceStartTask implements Runnable {
    public final int action;
    public final AidlBGServiceClient client;

    public BGServiceStartTask(AidlBGServiceClient client, int id) {
        this.action = id;
        this.client = client;
    }

    @Override
    public final void run() {
        switch (this.action) {
            // Action 0 hands off to the client's static setup routine and does no binding at all.
            case 0:
                AidlBGServiceClient.runSetupAfterConnected(this.client);
                return;
            default:
                AidlBGServiceClient client = this.client;
                // A connected client is left alone, so a repeated bind task does not link a second
                // death recipient.
                if (client.connected) {
                    Log.debug("BGServiceClient", "startBindBGService: already start!");
                } else {
                    Trace.beginSection("startBindBGService");
                    IBinder service = ServiceManager.getService("vendor.xiaomi.hardware.aidlbgservice.IBGService/default");
                    if (service == null) {
                        Log.errorFormatted("BGServiceClient", "initService: vendor.xiaomi.hardware.aidlbgservice.IBGService/default service daemon binder failed!");
                        client.reBindService();
                    } else {
                        Log.debug("BGServiceClient", "initServiceLocked: binder: " + service);
                        client.bgService = IBGService.Stub.asInterface(service);
                        if (client.bgService != null) {
                            try {
                                // The recipient is linked before connected is set, so a later
                                // binder death can clear the flag again.
                                client.bgService.asBinder().linkToDeath(new BGServiceDeathRecipient(client), 0);
                                client.connected = true;
                            } catch (RemoteException e) {
                                // A dead binder sends no death notice, so a rebind is scheduled
                                // instead of marking the client connected.
                                Log.warnWithThrowable("BGServiceClient", "registerServiceDiedListener: ", e);
                                client.reBindService();
                            }
                            // Reading the field makes sure MIVICaptureManager is initialized
                            MIVICaptureManagerImpl impl = MIVICaptureManager.impl;
                            Log.debug("BGServiceClient", "initService: IBGService AIDL daemon interface is bind success!");
                        } else {
                            Log.errorFormatted("BGServiceClient", "initService: IBGService AIDL daemon interface failed!");
                            client.reBindService();
                        }
                    }
                    // Both the success and failure branches reach this line, so the section opened
                    // above is closed before capabilities are applied.
                    Trace.endSection();
                    // Checked again because the lookup or link may have failed, which leaves
                    // connected false with a rebind requested.
                    if (client.connected) {
                        client.applyCapabilities();
                    }
                }
                return;
        }
    }
}
