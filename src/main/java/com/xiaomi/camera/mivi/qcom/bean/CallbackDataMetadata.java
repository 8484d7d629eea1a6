/*
 * Parses a callback's metadata string into key/value entries, which RequestData searches for
 * values such as the image name.
 */
package com.xiaomi.camera.mivi.qcom.bean;

import android.text.TextUtils;

import com.android.camera.log.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义结构体，用于CallbackData的metadata值的反序列化。
 */
public class CallbackDataMetadata {
    private final static String TAG = "CallbackDataMetadata";
    public String key;
    public String value;

    @Override
    public String toString() {
        return "key=" + key + ",value=" + value;
    }

    /**
     * Expects "key|value" pairs joined by commas, so "imageName|a,imageQuality|95" gives two
     * entries. A pair without exactly one "|" is skipped, so "a|b|c" and "a|" both drop out. Null
     * or empty input, or "," alone, returns null; input with no valid pair, such as "abc", returns
     * an empty list.
     */
    public static List<CallbackDataMetadata> unmarshal(String metadata) {
        Log.d(TAG, "callbackdata metadata = " + metadata);
        if (TextUtils.isEmpty(metadata)) {
            return null;
        }
        String[] metadataItem = metadata.split("\\,");
        if (metadataItem == null || metadataItem.length <= 0) {
            return null;
        }
        List<CallbackDataMetadata> list = new ArrayList<>();
        for (String item : metadataItem) {
            String[] result = item.split("\\|");
            if (result == null || result.length != 2) {
                continue;
            }
            CallbackDataMetadata cdm = new CallbackDataMetadata();
            cdm.key = result[0];
            cdm.value = result[1];
            list.add(cdm);
        }
        return list;
    }
}
