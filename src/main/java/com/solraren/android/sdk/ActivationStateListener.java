/*
 * Keeps static snapshot mode off once client mode is deactivated: the listener registers itself
 * with the given settings and, when the activation key changes to false, writes false to the
 * static snapshot key.
 */
package com.solraren.android.sdk;

import androidx.annotation.NonNull;

/**
 * Disables the static snapshot mode when the client mode gets deactivated.
 */
public class ActivationStateListener implements FeatureFlags.SettingChangeListener {

    @NonNull
    public final FeatureFlags settings;

    public ActivationStateListener(@NonNull final FeatureFlags settings) {
        this.settings = settings;
        this.settings.addListener(this);
    }

    @Override
    public void onSettingChanged(@NonNull final String name) {
        if (isActivationChanged(name)) {
            settings.putBoolean(
                ClientSettingKey.CLIENT_MODE_STATIC_SNAPSHOT_MODE,
                /* static mode=disabled */
                false
            );
        }

    }

    /**
     * True only when the changed key is the activation key and its stored value now reads false; a
     * missing value also counts as false.
     */
    public final boolean isActivationChanged(@NonNull final String name) {
        return (
            ClientSettingKey.CLIENT_MODE_ACTIVATION_STATE.matches(name) &&
            !settings.getBoolean(ClientSettingKey.CLIENT_MODE_ACTIVATION_STATE, false)
        );
    }
}
