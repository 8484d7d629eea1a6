/*
 * Returns the app id and key from the native otp_server_info library.
 */
package com.xiaomi.cameratools.otp;

public class OtpServerInfoNative {

    public static native String getAppId();
    public static native String getAppKey();

    static {
        System.loadLibrary("otp_server_info");
    }
}
