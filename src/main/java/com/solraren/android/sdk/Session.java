/*
 * Keeps the current session for a user. The session counters are built from the user id store's
 * storage. resetSession clears the cache, sets the screen count to zero and increments the session
 * number. getSessionId joins the stored user id to that number.
 */
package com.solraren.android.sdk;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The session: its number comes from the session counters; a reset starts the next session with
 * no screen counted and an empty cache.
 */
public class Session {
    @NonNull
    public final Application application;
    @NonNull
    public final CacheDirectory cacheDirectory;
    @NonNull
    public final UserIdStore userIdStore;
    @NonNull
    public final ConfigStore configStore;
    @NonNull
    public final SdkContext sdkContext;
    @NonNull
    public final SessionCounters sessionCounters;

    public Session(@NonNull Application application,
                   @NonNull CacheDirectory cacheDirectory,
                   @NonNull UserIdStore userIdStore,
                   @NonNull ConfigStore configStore,
                   @NonNull SdkContext sdkContext) {
        this.application = application;
        this.cacheDirectory = cacheDirectory;
        this.userIdStore = userIdStore;
        this.configStore = configStore;
        this.sdkContext = sdkContext;
        this.sessionCounters = new SessionCounters(userIdStore.storage, application);
    }

    public void resetSession() {
        cacheDirectory.clearCache();
        sessionCounters.setScreenCount(0);
        // Example: a counter of 4 becomes 5, so with stored user id "u1", getSessionId changes
        // from "u1-4" to "u1-5".
        sessionCounters.setSessionId(sessionCounters.getSessionId() + 1);
    }

    @Nullable
    public String getSessionId() {
        String userId = userIdStore.getStoredId();
        // With no user id stored, this returns null whatever the counter holds.
        return userId == null ? null : userId + "-" + sessionCounters.getSessionId();
    }
}
