/* Stand-in for the camera app's coverage marker: tells its coverage tool to skip a member. */
package com.android.camera.jacoco;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.CONSTRUCTOR, ElementType.METHOD})
public @interface JacocoForceIgnore {
}
