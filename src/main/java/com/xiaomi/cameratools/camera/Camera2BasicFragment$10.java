/*
 * Executor that hands each submitted task to the given Handler, so tasks run on that Handler's
 * looper thread.
 */
package com.xiaomi.cameratools.camera;

import android.os.Handler;

import java.util.concurrent.Executor;

class Camera2BasicFragment$10 implements Executor {
    public final Handler handler;

    public Camera2BasicFragment$10(Handler handler) {
        this.handler = handler;
    }

    @Override
    public final void execute(Runnable command) {
        this.handler.post(command);
    }
}
