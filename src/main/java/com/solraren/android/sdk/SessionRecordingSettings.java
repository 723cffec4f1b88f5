/*
 * Reads and writes client-mode settings in the FeatureFlags store that ServiceLocator supplies for
 * the given context. It decides whether session recording is on from the current configuration
 * document.
 */
package com.solraren.android.sdk;

import android.content.Context;

import androidx.annotation.NonNull;

public class SessionRecordingSettings {
    @NonNull public FeatureFlags preferences;

    public SessionRecordingSettings(@NonNull Context context) {
        this.preferences = ServiceLocator.getInstance(context).getFeatureFlags();
    }

    @NonNull public Boolean isClientModeActive() {
        return preferences.getBoolean(ClientSettingKey.CLIENT_MODE_ACTIVATION_STATE, false);
    }

    @NonNull public Boolean isDeveloperModeActive() {
        return preferences.getBoolean(ClientSettingKey.DEVELOPER_MODE_ACTIVATION_STATE, false);
    }

    @NonNull
    public Boolean isSessionRecordingEnabled() {
        // Returns false when the no-argument ServiceLocator.getInstance() yields null or
        // getCurrentConfig returns null. Otherwise ConfigurationChooser picks a section of the
        // config based on whether god mode is on, and that section decides.
        if (ServiceLocator.getInstance() != null) {
            ConfigDocument config = ServiceLocator.getInstance().getConfigurationHolder().getCurrentConfig();
            GodModeManager manager = ServiceLocator.getInstance().getGodModeManager();
            if (config != null) {
                ConfigurationChooser chooser = new ConfigurationChooser();
                return hasSessionRecording(chooser.choose(config, manager.isGodModeEnabled()));
            }
        }
        return Boolean.FALSE;
    }

    public void setLocalSessionReplayMode(boolean localSessionReplayMode) {
        preferences.putBoolean(ClientSettingKey.LOCAL_SESSION_REPLAY_MODE, localSessionReplayMode);
    }

    public final boolean hasSessionRecording(@NonNull ConfigSection configSection) {
        // The first item named session_recording_enabled decides, and a section without one counts
        // as disabled.
        for (ConfigDocument.ConfigItem item : configSection.getItems()) {
            if ("session_recording_enabled".equals(item.getName())) {
                return item.getBooleanValue();
            }
        }

        return false;
    }
}
