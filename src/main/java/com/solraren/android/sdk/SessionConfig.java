package com.solraren.android.sdk;

import androidx.annotation.NonNull;

/**
 * The replay's view of the session: g() reads the session id and screen number from the
 * settings, e() tells whether either changed with that read, c() whether touches are recorded.
 */
public class SessionConfig extends SessionState {
    @NonNull
    public final FeatureFlags flags;

    public SessionConfig(@NonNull FeatureFlags flags) {
        this.flags = flags;
    }

    public synchronized void g() {
        long session = flags.getInt(ClientSettingKey.SESSION_ID, 1);
        long page = flags.getInt(ClientSettingKey.SCREEN_NUMBER, 0);
        newSession = session != sessionNumber;
        newPage = page != pageNumber;
        sessionNumber = session;
        pageNumber = page;
    }

    public boolean e() {
        return newSession || newPage;
    }

    public boolean c() {
        return SessionReplay.isStarted();
    }
}
