/*
 * Sets up ReprocessorFactory and then the IspInterfaceReprocessorV2 instance with a Context, and
 * hands out that same instance as the Reprocessor.
 */
package com.xiaomi.camera.mivi.mtk;

import android.content.Context;

import com.xiaomi.camera.imagecodec.Reprocessor;
import com.xiaomi.camera.imagecodec.ReprocessorFactory;
import com.xiaomi.camera.imagecodec.impl.IspInterfaceReprocessorV2;

public class MizoneReprocessorUtil {
    public static void init(Context context) {
        ReprocessorFactory.init(context);
        IspInterfaceReprocessorV2.sInstance.get().init(context);
    }

    public static Reprocessor getReprocessor() {
        return IspInterfaceReprocessorV2.sInstance.get();
    }
}
