/*
 * Declares an empty class with no fields or methods.
 */
package com.xiaomi.cameratools.camera;

public class VendorTagHelper {}
