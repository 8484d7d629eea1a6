/*
 * Declares an empty public class with no fields or methods.
 */
package com.xiaomi.camera.bean;

public class TaskRecord {
}
