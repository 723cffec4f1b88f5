/*
 * One step in a chain of Session Replay rules: handle either stops the replay through the
 * coordinator hooks, ending the chain there, or passes the context on with dispatch. The check
 * reads the notifier's current screen, which is null after the current activity pauses until
 * another resumes.
 */
package com.solraren.android.sdk;

import android.app.Application;

import androidx.annotation.NonNull;

/**
 * Stops the Session Replay when no screen of the app is shown; otherwise calls the next rule.
 */
public class LifecycleHandler extends SessionReplayHandler {
    @NonNull
    public final LifecycleNotifier lifecycleNotifier;

    public LifecycleHandler(@NonNull Application application,
                            @NonNull SessionReplayController.SessionReplayHooks coordinator,
                            @NonNull LifecycleNotifier lifecycleNotifier) {
        super(application, coordinator);
        this.lifecycleNotifier = lifecycleNotifier;
    }

    @Override
    public void handle(@NonNull CoordinatorContext context) {
        if (lifecycleNotifier.getCurrentScreen() == null) {
            logger.debug("LifecycleHandler stop the Session Replay.");
            coordinator.stopReplay();
        } else {
            dispatch(context);
        }
    }
}
