/*
 * Reads memory debug switches from system properties on each access rather than caching them.
 */
package com.xiaomi.camera.perftools

import com.mi.config.Device
import com.xiaomi.camera.util.SystemProperties

object MemoryConfig {
    private const val DUMP_PROP = "cam.app.debug.memory.oomdump"
    private const val HPROF_STRIP = "cam.app.debug.memory.hprofStrip"

    /**
     * Defaults to on when the property is unset, but is off whenever Device.isMPDevice() returns
     * true.
     */
    val isOOMDumpOpened: Boolean
        get() = SystemProperties.getBoolean(DUMP_PROP, true)
            && !Device.isMPDevice()

    val isHprofStrip: Boolean
        get() = SystemProperties.getBoolean(HPROF_STRIP, false)
}
