/*
 * Wraps a private SharedPreferences file whose keys are stored hashed, since every read, write,
 * contains and remove passes the key through hashKey first. Keys that StringUtils.isEmptyString
 * flags are handled early: reads return the given default, writes do nothing and contains returns
 * false. Writes use apply, so memory updates at once and the file is written asynchronously.
 * Callers of getPreferences or registerListener see only the hashed key names.
 */
package com.solraren.android.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

public class PreferencesStore {
    public static @Nullable
    String hashKey(final String key) {
        final StringHasher encryption = new StringHasher(key);
        return encryption.hash();
    }

    public final @NonNull
    @VisibleForTesting
    SharedPreferences prefs;

    public PreferencesStore(final @NonNull Context context, final @NonNull String name) {
        // MODE_PRIVATE limits the file to this app.
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public int getInt(final @NonNull String key, final int defaultValue) {
        if (StringUtils.isEmptyString(key)) {
            return defaultValue;
        }

        return prefs.getInt(hashKey(key), defaultValue);
    }

    public long getLong(final @NonNull String key, final long defaultValue) {
        if (StringUtils.isEmptyString(key)) {
            return defaultValue;
        }

        return prefs.getLong(hashKey(key), defaultValue);
    }

    public @NonNull
    SharedPreferences getPreferences() {
        return prefs;
    }

    public @Nullable
    String getString(final @NonNull String key, final @Nullable String defaultValue) {
        if (StringUtils.isEmptyString(key)) {
            return defaultValue;
        }

        return prefs.getString(hashKey(key), defaultValue);
    }

    /**
     * Changed keys reach the listener in hashed form, so they will not match plain key names.
     */
    public void registerListener(final @NonNull SharedPreferences.OnSharedPreferenceChangeListener listener) {
        prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    public boolean contains(final @NonNull String key) {
        return !StringUtils.isEmptyString(key) && prefs.contains(hashKey(key));
    }

    public boolean getBoolean(final @NonNull String key, final boolean defaultValue) {
        if (StringUtils.isEmptyString(key)) {
            return defaultValue;
        }

        return prefs.getBoolean(hashKey(key), defaultValue);
    }

    public void putInt(final @NonNull String key, final int value) {
        if (StringUtils.isEmptyString(key)) {
            return;
        }

        final SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(hashKey(key), value);
        editor.apply();
    }

    public void putLong(final @NonNull String key, final long value) {
        if (StringUtils.isEmptyString(key)) {
            return;
        }

        final SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(hashKey(key), value);
        editor.apply();
    }

    public void putString(final @NonNull String key, final @Nullable String value) {
        if (StringUtils.isEmptyString(key)) {
            return;
        }

        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString(hashKey(key), value);
        editor.apply();
    }

    public void putBoolean(final @NonNull String key, final boolean value) {
        if (StringUtils.isEmptyString(key)) {
            return;
        }

        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(hashKey(key), value);
        editor.apply();
    }

    public void remove(final @NonNull String key) {
        final SharedPreferences.Editor editor = prefs.edit();
        // This method has no empty-key check, so the key goes to hashKey whatever it is.
        editor.remove(hashKey(key));
        editor.apply();
    }
}
