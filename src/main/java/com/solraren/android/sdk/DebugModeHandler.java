/*
 * A Session Replay handler whose choice is fixed at construction: with debugMode true, every
 * handle() call starts the replay through the inherited coordinator.
 */
package com.solraren.android.sdk;

import android.app.Application;

import androidx.annotation.NonNull;

/**
 * In debug mode the Session Replay always starts; otherwise the next rule decides.
 */
public class DebugModeHandler extends SessionReplayHandler {
    public final boolean debugMode;

    public DebugModeHandler(@NonNull Application application,
                            @NonNull SessionReplayController.SessionReplayHooks coordinator,
                            boolean debugMode) {
        super(application, coordinator);
        this.debugMode = debugMode;
    }

    @Override
    public void handle(@NonNull CoordinatorContext context) {
        if (debugMode) {
            logger.debug("DebugModeHandler start the Session Replay.");
            coordinator.startReplay(application);
        } else {
            // Without debug mode, nothing is started here.
            dispatch(context);
        }
    }
}
