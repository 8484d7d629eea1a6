/*
 * Empty class carrying a JacocoIgnore annotation with ignore set to false and type 0.
 */
package com.xiaomi.camera.bean;

import com.android.camera.jacoco.JacocoIgnore;

@JacocoIgnore(ignore = false, key = "isSuperNightHidlNeedYuv2AlgoEngine", type = 0)
public class TaskSessionWrapper {
}
