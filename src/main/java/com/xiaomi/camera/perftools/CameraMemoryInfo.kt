/*
 * Mutable holder for one memory snapshot: Java heap, native and system figures, each group with
 * its own low-memory or leak flag.
 */
package com.xiaomi.camera.perftools

data class CameraMemoryInfo(
    var totalMemory: Long,
    var freeMemory: Long,
    var usedMemory: Long,
    var availableMemory: Long,
    var isJavaLowMemory: Boolean,
    var nativeUsedMemory: Long,
    var isNativeLeak: Boolean,
    var systemAvailableMemory: Long,
    var isSystemLowMemory: Boolean
)
