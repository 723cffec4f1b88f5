package com.solraren.android.sdk;

import android.app.Application;

import androidx.annotation.NonNull;

/**
 * Stops the Session Replay until the session state (user id) is written to the settings;
 * otherwise calls the next rule.
 */
public class FeatureFlagHandler extends SessionReplayHandler {
    @NonNull
    public final FeatureFlags featureFlags;

    public FeatureFlagHandler(@NonNull Application application,
                              @NonNull SessionReplayController.SessionReplayHooks coordinator,
                              @NonNull FeatureFlags featureFlags) {
        super(application, coordinator);
        this.featureFlags = featureFlags;
    }

    @Override
    public void handle(@NonNull CoordinatorContext context) {
        if (featureFlags.getString(ClientSettingKey.USER_ID, null) == null) {
            logger.debug("FeatureFlagHandler stop the Session Replay.");
            coordinator.stopReplay();
        } else {
            dispatch(context);
        }
    }
}
