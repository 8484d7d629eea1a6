/*
 * Holds a memory-related integer constant and an empty marker annotation.
 */
package com.xiaomi.camera.perftools;

public class MemoryConstant {

    public @interface ConstantMemory {}

    public static final int MEMORY_JPEG_XMP = 0xa0;
}
