package com.android.camera2.vendortag;

import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Container for vendor tag
 *
 * @param <K> Camera frame meta data key type
 */
public abstract class VendorTag<K> {
    private final AtomicReference<Optional<K>> mCachedValue = new AtomicReference<>(Optional.<K>empty());

    /**
     * Builds the key once under a lock; later reads skip the lock.
     */
    public K getKey() {
        if (!mCachedValue.get().isPresent()) {
            synchronized (mCachedValue) {
                if (!mCachedValue.get().isPresent()) {
                    mCachedValue.set(Optional.<K>ofNullable(create()));
                }
            }
        }

        // A null from create() leaves the cache empty, so this throws NoSuchElementException and
        // the next call retries create().
        return mCachedValue.get().get();
    }

    /**
     * @return The tag's name
     */
    public abstract String getName();

    @Override
    public String toString() {
        return getName();
    }

    protected abstract K create();
}
