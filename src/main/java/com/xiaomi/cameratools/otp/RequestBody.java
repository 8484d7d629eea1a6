/*
 * Empty class with no fields or methods; it only names a type.
 */
package com.xiaomi.cameratools.otp;

public class RequestBody {
}
