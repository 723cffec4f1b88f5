/*
 * Keeps the screen count and session id in ApplicationService storage and mirrors each write into
 * FeatureFlags under the matching client setting key. Reads come from storage only, so a value set
 * directly in the flags is not seen here.
 */
package com.solraren.android.sdk;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

public class SessionCounters {
    private final static String KEY_SCREEN_COUNT = "screen_count";
    private final static String KEY_SID = "sid";

    /**
     * Used when a key is missing, so empty storage reads as session 1 with 0 screens.
     */
    private final static int DEFAULT_SESSION_ID = 1;
    private final static int DEFAULT_SCREEN_COUNT = 0;

    public final FeatureFlags settings;

    @NonNull
    public final ApplicationService storage;

    public SessionCounters(@NonNull final ApplicationService storage, @NonNull final Context context) {
        this(storage, ServiceLocator.getInstance(context).getFeatureFlags());
    }

    @VisibleForTesting
    public SessionCounters(@NonNull final ApplicationService storage, @NonNull final FeatureFlags settings) {
        this.storage = storage;
        this.settings = settings;
    }

    public int getScreenCount() {
        return storage.getInt(KEY_SCREEN_COUNT, DEFAULT_SCREEN_COUNT);
    }

    public void setScreenCount(final int screenCount) {
        // Storage is written before the flag mirror; if the second write throws, storage already
        // holds the new value.
        storage.putInt(KEY_SCREEN_COUNT, screenCount);
        this.settings.putInt(
                ClientSettingKey.SCREEN_NUMBER,
                screenCount
        );
    }

    public int getSessionId() {
        return storage.getInt(KEY_SID, DEFAULT_SESSION_ID);
    }

    public void setSessionId(final int sessionId) {
        storage.putInt(KEY_SID, sessionId);
        this.settings.putInt(
                ClientSettingKey.SESSION_ID,
                sessionId
        );
    }
}
