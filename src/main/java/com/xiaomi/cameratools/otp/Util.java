package com.xiaomi.cameratools.otp;

import com.miui.mediaeditor.magic.StringObfuscate;
import com.miui.mediaeditor.magic.core.DeobfuscatorHelper$delegator;

@StringObfuscate
public class Util {

    public static final int defaultValue;

    static {
        defaultValue = 0;
        DeobfuscatorHelper$delegator.decode("");
        DeobfuscatorHelper$delegator.decode("");
        DeobfuscatorHelper$delegator.decode("");
        DeobfuscatorHelper$delegator.decode("");
        DeobfuscatorHelper$delegator.decode("");
    }
}
