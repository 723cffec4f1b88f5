/*
 * Backs preference screens with FeatureFlags: each read or write turns the preference key into a
 * ClientSettingKey with valueOf and forwards to the matching FeatureFlags method, so every key
 * must be a name that valueOf accepts. Only boolean and string values are forwarded; other types
 * use PreferenceDataStore's base behaviour, which returns the default on reads and throws on
 * writes.
 */
package com.solraren.android.sdk;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.preference.PreferenceDataStore;

public class SettingsDataStore extends PreferenceDataStore  {

    @NonNull
    public FeatureFlags mFeatureFlags;

    public SettingsDataStore(@NonNull Context context) {
        this(ServiceLocator.getInstance(context).getFeatureFlags());
    }

    @VisibleForTesting
    public SettingsDataStore(@NonNull FeatureFlags featureFlags) {
        mFeatureFlags = featureFlags;
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return mFeatureFlags.getBoolean(ClientSettingKey.valueOf(key), defaultValue);
    }

    @Nullable
    @Override
    public String getString(String key, @Nullable String defaultValue) {
        return mFeatureFlags.getString(ClientSettingKey.valueOf(key), defaultValue);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        mFeatureFlags.putBoolean(ClientSettingKey.valueOf(key), value);
    }

    @Override
    public void putString(String key, @Nullable String value) {
        mFeatureFlags.putString(ClientSettingKey.valueOf(key), value);
    }
}
