/*
 * Lazily makes a key of type K through the subclass's create() and caches it. Double-checked
 * locking on the AtomicReference means create runs once across threads once it has returned a
 * value.
 */
package com.xiaomi.cameratools.camera;

import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;

public abstract class VendorTag<K> {
    private final AtomicReference<Optional<K>> mCachedValue
            = new AtomicReference<>(Optional.empty());

    public abstract String getName();

    protected abstract K create();

    /**
     * If create returns null, the cache stays empty, so create runs again on the next call and the
     * final get() throws NoSuchElementException.
     */
    final K getKey() {
        if (!mCachedValue.get().isPresent()) {
            synchronized (mCachedValue) {
                if (!mCachedValue.get().isPresent()) {
                    mCachedValue.set(Optional.ofNullable(create()));
                }
            }
        }

        return mCachedValue.get().get();
    }

    @Override
    public String toString() {
        return getName();
    }
}
