package com.solraren.android.sdk;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

/**
 * Listens to setting changes and session starts to re-evaluate the recording.
 */
public class SessionStateListener implements FeatureFlags.SessionStateListener,
        LifecycleNotifier.LifecycleListener {

    @VisibleForTesting
    public final @NonNull FeatureFlags eventSource;

    public final @NonNull SessionReplayController recordingController;

    public SessionStateListener(@NonNull FeatureFlags eventSource,
                         @NonNull LifecycleNotifier lifecycleNotifier,
                         @NonNull SessionReplayController recordingController) {
        // Registration happens in the constructor, so callbacks can arrive as soon as it returns.
        this.eventSource = eventSource;
        this.recordingController = recordingController;

        // attach to FeatureFlags for next updates of the configuration
        eventSource.addListener(this);

        // attach to lifecycleNotifier to be notified of lifecycle events
        lifecycleNotifier.addListener(this);
    }

    @Override
    public void onSessionStarted() {
        // Each new session re-evaluates with true.
        recordingController.evaluate(true);
    }

    /**
     * Called when a setting is updated.
     *
     * @param key Key of the updated setting.
     */
    @Override
    public void onSessionStateChanged(@NonNull String key) {
        // Force-start and screen-number changes re-evaluate with false.
        if (ClientSettingKey.SESSION_REPLAY_FORCE_START.matches(key) ||
                ClientSettingKey.SCREEN_NUMBER.matches(key)) {
            recordingController.evaluate(false);
        }

        // This check is independent of the one above, so a key matching both would cause two
        // evaluations.
        if (ClientSettingKey.SESSION_ID.matches(key) ||
                ClientSettingKey.CLIENT_MODE_GOD_MODE.matches(key) ||
                ClientSettingKey.TRACKING_ENABLE.matches(key) ||
                ClientSettingKey.FORGET_ME.matches(key) ||
                ClientSettingKey.LOCAL_SESSION_REPLAY_MODE.matches(key)) {

            recordingController.evaluate(true);
        }
    }

    @MainThread
    public void stopRecording() {
        // Same call as a force-start or screen-number change.
        recordingController.evaluate(false);
    }
}
