/*
 * Declares an empty class with no fields, methods or constructors.
 */
package com.android.camera2.vendortag.struct;

public class AWBFrameControl {

}
