/*
 * Declares no methods, so implementing it adds nothing a class must provide.
 */
package com.xiaomi.camera.core;

public interface ParallelCallback {
}
