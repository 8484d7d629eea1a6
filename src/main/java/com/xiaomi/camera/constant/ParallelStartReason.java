/*
 * Source-retained marker annotation that declares no elements.
 */
package com.xiaomi.camera.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ParallelStartReason {
}
