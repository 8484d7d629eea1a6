/*
 * Runnable that runs one step of a MockCameraImageReceiver chosen by kind: kinds 0 and 3 call
 * openCamera, while 1, 2 and every other value call createCaptureSession. It keeps no state beyond
 * the receiver and kind, so every run makes the same call.
 */
package com.xiaomi.camera.mivi.qcom;

public final class MockReceiverTask implements Runnable {
    public final int kind;
    public final MockCameraImageReceiver receiver;
    public MockReceiverTask(MockCameraImageReceiver receiver, int kind) {
        this.kind = kind;
        this.receiver = receiver;
    }
    @Override
    public void run() {
        switch (this.kind) {
            case 0: {
                this.receiver.openCamera();
                break;
            }
            case 1: {
                this.receiver.createCaptureSession();
                break;
            }
            case 2: {
                this.receiver.createCaptureSession();
                break;
            }
            case 3: {
                this.receiver.openCamera();
                break;
            }
            default: {
                this.receiver.createCaptureSession();
                break;
            }
        }
    }
}
