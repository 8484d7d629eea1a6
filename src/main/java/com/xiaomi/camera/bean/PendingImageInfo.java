/*
 * The only constructor throws NullPointerException, so no instance can be made.
 */
package com.xiaomi.camera.bean;

public class PendingImageInfo {
    public PendingImageInfo() {
        throw null;
    }
}
