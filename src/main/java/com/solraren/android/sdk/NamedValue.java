/*
 * Pairs a hashed key with an optional wrapped value. matches hashes a plain key with
 * PreferencesStore.hashKey and compares the result with the stored name, so name must already be
 * in hashed form. Wrapper carries a non-null value with an int code that defaults to 0.
 */
package com.solraren.android.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A name (hashed key) with an optional wrapped value.
 */
public class NamedValue<T> {
    @NonNull
    public final String name;

    @Nullable
    public Wrapper<T> value;

    public NamedValue(@NonNull String name, @Nullable Wrapper<T> value) {
        this.name = name;
        this.value = value;
    }

    @NonNull
    public String getName() {
        return name;
    }

    public boolean matches(@NonNull String key) {
        return PreferencesStore.hashKey(key).equals(name);
    }

    @Nullable
    public Wrapper<T> getValue() {
        return value;
    }

    public static class Wrapper<T> {
        @NonNull
        public final T value;
        public final int code;

        public Wrapper(@NonNull T value){
            this(value, 0);
        }

        public Wrapper(@NonNull T value, int code){
            this.value = value;
            this.code = code;
        }
    }
}
