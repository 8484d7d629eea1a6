/*
 * Runs one of two deferred jobs, chosen by kind, and casts payload to the type that job needs, so
 * a payload of the wrong type fails with ClassCastException.
 */
package app.async;

import com.android.camera.storage.ThumbnailClearExecutor;
import com.xiaomi.camera.mivi.MIVIParallelService;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object payload;

    public TaskRunnable(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Kind 0 passes a JSON template whose imageName is a %s slot; every other kind starts
            // the service.
            case 0:
                ((ThumbnailClearExecutor) this.payload).clearAllDepartedTask("{\"smallPicture\":\"true\",\"type\":\"app\",\"reason\":\"app process was killed\",\"imageName\":\"%s\"}", false, false);
                return;
            default:
                MIVIParallelService.initService((MIVIParallelService) this.payload);
                return;
        }
    }
}
