/*
 * Map from options to values that also acts as a cache key. update feeds each entry's key bytes
 * and value into a digest through that option's updater, while equals and hashCode delegate to the
 * map.
 */
package app.image;

import app.util.HashedArrayMap;

import java.security.MessageDigest;

public final class Options implements CacheKey {
    public final HashedArrayMap<Option<?>, Object> values = new HashedArrayMap<>();

    @Override
    public void update(MessageDigest md) {
        for (int i = 0; i < values.size; i++) {
            Option<Object> option = (Option<Object>) values.keyAt(i);
            Object value = values.valueAt(i);
            Option.CacheKeyUpdater<Object> updater = option.updater;
            // The key bytes are computed once and reused afterwards.
            if (option.cachedKeyBytes == null) {
                // The bytes are cached on the Option itself and shared by every Options holding
                // it; since the field is volatile, a race only recomputes identical bytes.
                option.cachedKeyBytes = option.key.getBytes(CacheKey.CHARSET);
            }
            updater.update(option.cachedKeyBytes, value, md);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T get(Option<T> option) {
        // containsKey is checked first so that an option explicitly mapped to null returns null
        // rather than its default value.
        return values.containsKey(option)
                ? (T) values.getOrDefault(option, null)
                : option.value;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options) o;
            return values.equals(other.values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return "Options{" + ("values=" + values) + '}';
    }
}
