/*
 * Listener interface with no methods, so implementers supply nothing.
 */
package com.xiaomi.camera.core;

public interface CaptureDataListener {
}
