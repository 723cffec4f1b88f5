package com.solraren.android.sdk;

import androidx.annotation.NonNull;
import androidx.collection.LruCache;

/**
 * Lru Cache that stores up to 131072 bytes of String (keys) and Booleans (values)
 */
public class StringBooleanCache {

    public final LruCache<String, Boolean> cache = new LruCache<String, Boolean>(131072) {

        // compute the size of the key and value
        @Override
        public int sizeOf(@NonNull String key, @NonNull Boolean value) {
            // Counts two bytes per char plus 16 per entry. With 32-char keys each entry costs 80,
            // so about 1,638 fit.
            return 2 * key.length() + 16;
        }
    };

    public void clear() {
        cache.evictAll();
    }

    public void markSeen(@NonNull String key) {
        cache.put(key, Boolean.TRUE);
    }

    /**
     * Only presence matters, since every stored value is TRUE.
     */
    public boolean hasSeen(@NonNull String key) {
        return cache.get(key) != null;
    }

}
