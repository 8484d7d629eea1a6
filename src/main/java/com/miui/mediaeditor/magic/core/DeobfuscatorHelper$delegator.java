/*
 * Decodes a string by XORing each char with one fixed 16-bit key mixed from a constant seed, and
 * caches the result; because it uses XOR, the same step also encodes.
 */
package com.miui.mediaeditor.magic.core;

import android.text.TextUtils;

public class DeobfuscatorHelper$delegator {
    public static String decode(String encoded) {
        String decoded = DeobfuscatorCache.cache.get(encoded);
        // An empty result counts as a miss, so empty input is decoded again on each call.
        if (TextUtils.isEmpty(decoded)) {
            long initialKey = -441633303;
            long key = initialKey;
            key ^= (key >>> 33);
            key *= 7109453100751455733L;
            key ^= (key >>> 28);
            int intKey = (int) (key * -3808689974395783757L >>> 32);
            char[] chars = encoded.toCharArray();
            for (int index = 0; index < chars.length; ++index) {
                chars[index] ^= (char) intKey;
            }
            decoded = String.valueOf(chars);
            DeobfuscatorCache.cache.put(encoded, decoded);
        }
        return decoded;
    }
}
