/*
 * Declares an empty public class with no fields or methods.
 */
package com.miui.mediaeditor.magic.core;

public class DeobfuscatorHelper {
}
