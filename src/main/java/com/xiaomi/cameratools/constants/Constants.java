/*
 * Holds shared constants: intent actions and keys for the CIT test flow, digit-string codes for
 * the full, partial and auto test modes, and naming tokens for microphone, speaker and fingerprint
 * variants. It also holds integer on/off flags. None of these are referenced by the other code in
 * this document.
 */
package com.xiaomi.cameratools.constants;

public class Constants {
    public static final String CIT_ACTION_FULL = "com.miui.cit.action.FULL";
    public static final String CIT_ACTION_PARTIAL = "com.miui.cit.action.PARTIAL";
    public static final String MIUI_ROM_TYPE = "MIUI";
    public static final String BSP_ROM_TYPE = "Factory";
    public static final String TEST_MODE_DEFAULT = "test_mode_default";
    public static final String TEST_MODEL_MAGIC_NUMBER = "com.miui.cit.MAGIC_NUMBER";
    public static final String TEST_MODEL_FAST = "com.miui.cit.action.FAST_TEST";
    /**
     * The three test modes are encoded as the strings "0", "1" and "2" rather than as ints, so
     * they must be matched as strings.
     */
    public static final String TEST_MODE_FULL = "0";
    public static final String TEST_MODE_PARTIAL = "1";
    public static final String TEST_MODE_AUTO = "2";
    public static final String AUTO_TEST_FLAG = "auto_test_flag";
    public static final String AUTO_TEST_MODE_ENABLE = "auto_test_mode_on";
    //不同方案MIC的命名
    public static final String FRONT_MIC = "front";
    public static final String TOP_MIC = "top";
    public static final String MAIN_MIC = "main";
    public static final String BACK_MIC = "back";
    //不同方案SPK的命名
    public static final String AUDIO_SPK_WSA_TYPE = "WSA";
    public static final String AUDIO_SPK_NXP_TYPE = "NXP";
    public static final String AUDIO_SPK_TI_TYPE = "TI";
    /**
     * Shared "none" token, usable wherever a variant such as a fingerprint type is absent.
     */
    public static final String NONE="none";
    public static final String FP_FPC = "fpc";
    public static final String FP_GOODIX = "goodix";
    public static final String FP_GOODIX_FOD = "goodix_fod";
    public static final String FP_SYNA = "syna";


    /**
     * Integer switch values, kept separate from the string mode codes above.
     */
    public static final int ON = 1;
    public static final int OFF = 0;
}
