/*
 * Named option holding a default value and an updater that mixes the option's key bytes and a
 * value into a MessageDigest. equals and hashCode use only the key, so two options with the same
 * key but different defaults or updaters count as equal in maps. The factory of pairs a value with
 * an updater that does nothing, and Options fills cachedKeyBytes lazily.
 */
package app.image;

import android.text.TextUtils;

import java.security.MessageDigest;

public final class Option<T> {
    public static final CacheKeyUpdater<Object> EMPTY_UPDATER =
            new CacheKeyUpdater<Object>() {
                @Override
                public void update(
                        byte[] keyBytes,
                        Object value,
                        MessageDigest md) {
                }
            };

    public final String key;
    public final T value;
    public final CacheKeyUpdater<T> updater;
    public volatile byte[] cachedKeyBytes;

    public Option(String key, T value, CacheKeyUpdater<T> updater) {
        // Null or empty keys are rejected because the key is the option's whole identity for
        // equality and hashing.
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        this.key = key;
        this.value = value;
        this.updater = updater;
    }

    public static Option of(Object value, String key) {
        return new Option<>(key, value, EMPTY_UPDATER);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Option) {
            Option<?> other = (Option<?>) o;
            return key.equals(other.key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "Option{" + "key='" + key + '\'' + '}';
    }

    public interface CacheKeyUpdater<T> {
        void update(
                byte[] keyBytes, T value, MessageDigest messageDigest);
    }
}
