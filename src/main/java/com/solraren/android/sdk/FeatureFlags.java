/*
 * Typed settings over the preferences file "cs_settings": getters and setters take a
 * ClientSettingKey and pass its key string to the inherited PreferencesStore methods. Each put
 * first reads the raw stored value, then writes, then compares the old and new raw values. Only if
 * they differ does it call every settings listener and then every session-state listener with the
 * key's name. Listeners run on the thread that made the write.
 */
package com.solraren.android.sdk;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's settings, keyed by {@link ClientSettingKey} and stored with hashed keys. Each write
 * that changes a value tells every listener the key's name.
 */
public class FeatureFlags extends PreferencesStore {

    public interface SettingChangeListener {
        void onSettingChanged(@NonNull String key);
    }

    /**
     * Receives the same key names as SettingChangeListener, called after all of those listeners
     * have run for a write.
     */
    public interface SessionStateListener {
        void onSessionStateChanged(@NonNull String key);
    }

    /**
     * Copy-on-write lists, so listeners can be added from another thread while a notification
     * loops over them; a listener added twice is called twice.
     */
    public final CopyOnWriteArrayList<SettingChangeListener> settingChangeListeners = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList<SessionStateListener> sessionStateListeners = new CopyOnWriteArrayList<>();

    public FeatureFlags(@NonNull Context context) {
        super(context, "cs_settings");
    }

    public void addListener(@NonNull SettingChangeListener listener) {
        settingChangeListeners.add(listener);
    }

    public void addListener(@NonNull SessionStateListener listener) {
        sessionStateListeners.add(listener);
    }

    public boolean getBoolean(@NonNull ClientSettingKey key, boolean defaultValue) {
        return getBoolean(key.key, defaultValue);
    }

    public int getInt(@NonNull ClientSettingKey key, int defaultValue) {
        return getInt(key.key, defaultValue);
    }

    @Nullable
    public String getString(@NonNull ClientSettingKey key, @Nullable String defaultValue) {
        return getString(key.key, defaultValue);
    }

    public void putBoolean(@NonNull ClientSettingKey key, boolean value) {
        // The old value must be read before the write, or the comparison would always see equal
        // values and notify nobody.
        Object old = stored(key);
        putBoolean(key.key, value);
        notifyIfChanged(key, old);
    }

    public void putInt(@NonNull ClientSettingKey key, int value) {
        Object old = stored(key);
        putInt(key.key, value);
        notifyIfChanged(key, old);
    }

    public void putString(@NonNull ClientSettingKey key, @Nullable String value) {
        Object old = stored(key);
        putString(key.key, value);
        notifyIfChanged(key, old);
    }

    @Nullable
    public final Object stored(@NonNull ClientSettingKey key) {
        // Reads the raw value under the hashed key from the whole preferences map, so a missing
        // key gives null and a present one keeps its stored type, e.g. a Boolean.
        return prefs.getAll().get(hashKey(key.key));
    }

    public final void notifyIfChanged(@NonNull ClientSettingKey key, @Nullable Object old) {
        // Objects.equals treats two nulls as equal, so writing a value already stored, e.g.
        // putInt(key, 5) over 5, notifies no listener.
        if (Objects.equals(old, stored(key))) {
            return;
        }
        for (SettingChangeListener listener : settingChangeListeners) {
            listener.onSettingChanged(key.key);
        }
        for (SessionStateListener listener : sessionStateListeners) {
            listener.onSessionStateChanged(key.key);
        }
    }
}
