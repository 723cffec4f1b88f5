package com.solraren.android.sdk;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Turns session replay on and off. It keeps the state and the application the recording needs.
 */
public final class SessionReplay {
    public static volatile boolean started;
    @Nullable
    public static Application application;

    private SessionReplay() {
    }

    public static void start(@NonNull Application app) {
        application = app;
        started = true;
    }

    public static void stop() {
        started = false;
    }

    public static boolean isStarted() {
        return started;
    }
}
