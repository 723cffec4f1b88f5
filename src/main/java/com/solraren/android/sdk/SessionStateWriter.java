/*
 * Copies the session id, the screen count and the user id into FeatureFlags under their
 * ClientSettingKey entries, and writeSessionState runs the three writes in that order. The Context
 * constructor fetches FeatureFlags from ServiceLocator, while the second constructor takes it
 * directly.
 */
package com.solraren.android.sdk;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

public class SessionStateWriter {

    @NonNull public final ApplicationService storage;
    @NonNull public final FeatureFlags preferences;

    public SessionStateWriter(@NonNull Context context, @NonNull ApplicationService storage) {
        this(storage, ServiceLocator.getInstance(context).getFeatureFlags());
    }

    @VisibleForTesting
    public SessionStateWriter(@NonNull ApplicationService storage, @NonNull FeatureFlags preferences) {
        this.storage = storage;
        this.preferences = preferences;
    }

    public void writeSessionState(@NonNull SessionCounters sessionCounters, @NonNull UserIdManager userIdManager) {
        writeSessionId(sessionCounters);
        writeScreenNumber(sessionCounters);
        writeUserId(userIdManager);
    }

    public final void writeSessionId(@NonNull SessionCounters sessionCounters) {
        int sessionId = sessionCounters.getSessionId();
        preferences.putInt(ClientSettingKey.SESSION_ID, sessionId);
    }

    public final void writeScreenNumber(@NonNull SessionCounters sessionCounters) {
        int screenCount = sessionCounters.getScreenCount();
        preferences.putInt(ClientSettingKey.SCREEN_NUMBER, screenCount);
    }

    public final void writeUserId(@NonNull UserIdManager userIdManager) {
        // The id written comes from storage key uid_config, not from getUserId's return value. The
        // read passes null as its default, and that value, possibly null, is written as USER_ID.
        userIdManager.getUserId();
        String userId = storage.getString("uid_config", null);
        preferences.putString(ClientSettingKey.USER_ID, userId);
    }
}
