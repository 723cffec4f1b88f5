/*
 * One handler in a chain of session replay handlers: it stops the replay when tracking is off and
 * otherwise passes the context on.
 */
package com.solraren.android.sdk;

import android.app.Application;

import androidx.annotation.NonNull;

/**
 * A {@link SessionReplayHandler} that stops the Session Replay when tracking is disabled.
 */
public class TrackingEnableRule extends SessionReplayHandler {
    @NonNull
    public final FeatureFlags featureFlags;

    public TrackingEnableRule(@NonNull Application application,
                       @NonNull SessionReplayController.SessionReplayHooks coordinator,
                       @NonNull FeatureFlags featureFlags) {
        super(application, coordinator);
        this.featureFlags = featureFlags;
    }

    @Override
    public void handle(@NonNull CoordinatorContext context) {
        logger.debug("Apply TrackingEnableCoordinator.");

        // An unset flag reads as false and stops the replay. It takes TRACKING_ENABLE stored as
        // true, as SdkManager.updateConsent writes when consent allows tracking, for dispatch to
        // reach the next handler.
        if (!featureFlags.getBoolean(ClientSettingKey.TRACKING_ENABLE, false)) {
            logger.debug("TrackingEnableCoordinator stop the Session Replay.");
            coordinator.stopReplay();
        } else {
            logger.debug("TrackingEnableCoordinator call the next rule.");
            dispatch(context);
        }
    }
}
