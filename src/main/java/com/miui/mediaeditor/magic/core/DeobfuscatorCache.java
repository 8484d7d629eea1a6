/*
 * Keeps one shared LRU map from encoded strings to decoded strings for the decode helper.
 */
package com.miui.mediaeditor.magic.core;

import android.util.LruCache;

import java.nio.charset.StandardCharsets;

/**
 * 解字符串缓存
 */
class DeobfuscatorCache {

    public static final LruCache<String, String> cache = new LruCache<String, String>(1024 * 1024) {
        @Override
        public final void entryRemoved(boolean evicted, String key, String oldValue, String newValue) {
            super.entryRemoved(evicted, key, oldValue, newValue);
        }

        @Override
        public final int sizeOf(String key, String value) {
            // Entries are weighed by the UTF-8 bytes of the value alone, so the limit is 1 MiB of
            // decoded text.
            return value.getBytes(StandardCharsets.UTF_8).length;
        }
    };

}
