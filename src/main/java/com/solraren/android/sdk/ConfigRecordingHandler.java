/*
 * Acts as one link in a chain of replay rules. handle either ends the chain by stopping the replay
 * through the coordinator or passes the context on with dispatch. It reads the current
 * configuration from the notifier on every call, so a configuration written later is seen on the
 * next call.
 */
package com.solraren.android.sdk;

import android.app.Application;

import androidx.annotation.NonNull;

/**
 * Stops the Session Replay unless a configuration is loaded, its chosen section enables session
 * recording and the device supports it; otherwise calls the next rule.
 */
public class ConfigRecordingHandler extends SessionReplayHandler {
    @NonNull
    public final LifecycleNotifier configSource;
    @NonNull
    public final GodModeManager godModeManager;
    @NonNull
    public final DeviceProfile deviceProfile;

    public ConfigRecordingHandler(@NonNull Application application,
                                  @NonNull SessionReplayController.SessionReplayHooks coordinator,
                                  @NonNull LifecycleNotifier configSource,
                                  @NonNull GodModeManager godModeManager,
                                  @NonNull DeviceProfile deviceProfile) {
        super(application, coordinator);
        this.configSource = configSource;
        this.godModeManager = godModeManager;
        this.deviceProfile = deviceProfile;
    }

    @Override
    public void handle(@NonNull CoordinatorContext context) {
        ConfigDocument config = configSource.getCurrentConfig();
        // The checks short-circuit: a missing configuration or an unsupported device stops the
        // replay before any section is chosen or read.
        if (config == null || !deviceProfile.isReplaySupported()
                || !new SessionRecordingSettings(application).hasSessionRecording(
                        new ConfigurationChooser().choose(config, godModeManager.isGodModeEnabled()))) {
            logger.debug("ConfigRecordingHandler stop the Session Replay.");
            coordinator.stopReplay();
        } else {
            dispatch(context);
        }
    }
}
