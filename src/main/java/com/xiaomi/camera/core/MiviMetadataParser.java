/*
 * Joins a ResultData's metadata map into one string of "key:value" pairs separated by commas, or
 * returns null when the map is null or empty.
 */
package com.xiaomi.camera.core;

import com.xiaomi.engine.ResultData;

import java.util.Map;

public class MiviMetadataParser {
    private MiviMetadataParser() {}

    public static String parse(ResultData resultData) {
        Map<String, String> metadata = resultData.getMetaResult();
        if (metadata == null || metadata.size() == 0) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        int index = 0;
        for (Map.Entry<String, String> entry : metadata.entrySet()) {
            builder.append(entry.getKey()).append(":").append(entry.getValue());
            // The pre-increment compares the pairs written so far with the map size, so no comma
            // follows the last pair: {a=1, b=2} gives "a:1,b:2", ordered as the map iterates.
            if (metadata.size() != ++index) {
                builder.append(",");
            }
        }
        return builder.toString();
    }
}
