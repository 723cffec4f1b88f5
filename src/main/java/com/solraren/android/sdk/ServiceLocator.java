/*
 * Holds one set of SDK services per process, created lazily by getInstance(Context) from the
 * application context. The constructor order matters. Feature flags come first, because the
 * session config, god mode, the replay controller and both listeners take them. The lifecycle
 * notifier is built before the replay controller and the session state listener, which both take
 * it. The two listeners are constructed but not kept in fields.
 */
package com.solraren.android.sdk;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The SDK's shared parts, one set per process: the settings store, god mode, the lifecycle and
 * configuration holder, and the replay rules listening to them.
 */
public class ServiceLocator {
    @Nullable
    public static ServiceLocator instance;

    @NonNull
    public final FeatureFlags featureFlags;
    @NonNull
    public final GodModeManager godModeManager;
    @NonNull
    public final LifecycleNotifier lifecycleNotifier;
    @NonNull
    public final SessionReplayController sessionReplayController;
    @NonNull
    public final SessionConfig sessionConfig;

    public ServiceLocator(@NonNull Application application) {
        featureFlags = new FeatureFlags(application);
        sessionConfig = new SessionConfig(featureFlags);
        godModeManager = new GodModeManager(featureFlags);
        lifecycleNotifier = new LifecycleNotifier(application);
        new ActivationStateListener(featureFlags);
        sessionReplayController = new SessionReplayController(application, featureFlags, lifecycleNotifier, godModeManager);
        new SessionStateListener(featureFlags, lifecycleNotifier, sessionReplayController);
    }

    @Nullable
    public static ServiceLocator getInstance() {
        // Returns null until getInstance(Context) has run once, so callers must check for null.
        return instance;
    }

    @NonNull
    public static synchronized ServiceLocator getInstance(@NonNull Context context) {
        // The method is synchronized, so concurrent first calls build only one locator.
        if (instance == null) {
            // Uses the application context, so an Activity passed in is not held by the locator.
            instance = new ServiceLocator((Application) context.getApplicationContext());
        }
        return instance;
    }

    @NonNull
    public FeatureFlags getFeatureFlags() {
        return featureFlags;
    }

    @NonNull
    public GodModeManager getGodModeManager() {
        return godModeManager;
    }

    @NonNull
    public LifecycleNotifier getConfigurationHolder() {
        // Returns the same LifecycleNotifier as getActivityTracker.
        return lifecycleNotifier;
    }

    @NonNull
    public LifecycleNotifier getActivityTracker() {
        return lifecycleNotifier;
    }

    @NonNull
    public SessionConfig getSessionConfig() {
        return sessionConfig;
    }

    @NonNull
    public CurrentActivityProvider getCurrentActivityProvider() {
        // Returns a new wrapper on every call, built over the shared notifier.
        return new CurrentActivityProvider(lifecycleNotifier);
    }
}
