/*
 * One step in a chain of Session Replay handlers. It either ends the chain by stopping replay or
 * passes the context to the next handler through dispatch.
 */
package com.solraren.android.sdk;

import android.app.Application;

import androidx.annotation.NonNull;

/**
 * Stops the Session Replay while the user has asked to be forgotten; otherwise calls the next rule.
 */
public class ActivationHandler extends SessionReplayHandler {
    @NonNull
    public final FeatureFlags featureFlags;

    public ActivationHandler(@NonNull Application application,
                             @NonNull SessionReplayController.SessionReplayHooks coordinator,
                             @NonNull FeatureFlags featureFlags) {
        super(application, coordinator);
        this.featureFlags = featureFlags;
    }

    @Override
    public void handle(@NonNull CoordinatorContext context) {
        // An unset FORGET_ME flag reads as false, so replay continues by default.
        if (featureFlags.getBoolean(ClientSettingKey.FORGET_ME, false)) {
            logger.debug("ActivationHandler stop the Session Replay.");
            coordinator.stopReplay();
        } else {
            dispatch(context);
        }
    }
}
