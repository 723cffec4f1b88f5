/*
 * A static switch for session replay, kept in fields shared across the process. start stores the
 * application, sets the flag and, if no manager exists, builds one and starts recording. stop
 * clears the flag, stops the manager and drops it, so the next start builds a fresh one.
 */
package com.solraren.android.sdk;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Turns session replay on and off: start records the app's screens, stop ends the recording.
 */
public final class SessionReplay {
    public static volatile boolean started;
    @Nullable
    public static Application application;
    @Nullable
    public static SessionReplayManager manager;

    private SessionReplay() {
    }

    public static synchronized void start(@NonNull Application app) {
        application = app;
        started = true;
        // A second start while running only updates the application and the flag; the running
        // manager is kept.
        if (manager == null) {
            ServiceLocator locator = ServiceLocator.getInstance(app);
            manager = new SessionReplayManager(app, new ActivityTracker(), new ViewTracker(),
                    new ViewSettings(locator.getFeatureFlags()), new Settings(app),
                    new CurrentActivityProvider(locator.getConfigurationHolder()), locator.getSessionConfig());
            manager.startRecording();
        }
    }

    public static synchronized void stop() {
        started = false;
        if (manager != null) {
            manager.stopRecording();
            manager = null;
        }
    }

    public static boolean isStarted() {
        // This read is not synchronized; it relies on the flag being volatile.
        return started;
    }
}
