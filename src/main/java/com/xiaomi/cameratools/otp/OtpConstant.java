package com.xiaomi.cameratools.otp;

import com.miui.mediaeditor.magic.ClassObfuscate;
import com.miui.mediaeditor.magic.StringObfuscate;
import com.miui.mediaeditor.magic.core.DeobfuscatorHelper$delegator;

@StringObfuscate
@ClassObfuscate
public class OtpConstant {

    /**
     * Not final, unlike the two arrays, so other code can replace this value after initialization.
     */
    public static String sessionKey;
    public static String sessionSecret;

    public static final String[] headerNames;

    public static final String[] paramNames;

    static {
        DeobfuscatorHelper$delegator.decode("");
        DeobfuscatorHelper$delegator.decode("");
        DeobfuscatorHelper$delegator.decode("");
        DeobfuscatorHelper$delegator.decode("");
        DeobfuscatorHelper$delegator.decode("");
        DeobfuscatorHelper$delegator.decode("");
        DeobfuscatorHelper$delegator.decode("");
        DeobfuscatorHelper$delegator.decode("");
        sessionKey = DeobfuscatorHelper$delegator.decode("");
        sessionSecret = DeobfuscatorHelper$delegator.decode("");
        // Both arrays hold exactly eight entries. The array references are final, but their
        // elements can still be reassigned.
        headerNames = new String[]{
                DeobfuscatorHelper$delegator.decode(""),
                DeobfuscatorHelper$delegator.decode(""),
                DeobfuscatorHelper$delegator.decode(""),
                DeobfuscatorHelper$delegator.decode(""),
                DeobfuscatorHelper$delegator.decode(""),
                DeobfuscatorHelper$delegator.decode(""),
                DeobfuscatorHelper$delegator.decode(""),
                DeobfuscatorHelper$delegator.decode(""),
        };
        paramNames = new String[]{
                DeobfuscatorHelper$delegator.decode(""),
                DeobfuscatorHelper$delegator.decode(""),
                DeobfuscatorHelper$delegator.decode(""),
                DeobfuscatorHelper$delegator.decode(""),
                DeobfuscatorHelper$delegator.decode(""),
                DeobfuscatorHelper$delegator.decode(""),
                DeobfuscatorHelper$delegator.decode(""),
                DeobfuscatorHelper$delegator.decode(""),
        };
    }

}
