package com.solraren.android.sdk;

import androidx.annotation.NonNull;

/**
 * The replay's view of the session: refresh() reads the session id and screen number from the
 * settings into the state, hasChanged() tells whether either changed with that read,
 * recordsTouches() whether touches are recorded.
 */
public class SessionConfig {
    @NonNull
    public final FeatureFlags flags;
    @NonNull
    public volatile SessionState state = new SessionState(0, 0, false, false);

    public SessionConfig(@NonNull FeatureFlags flags) {
        this.flags = flags;
    }

    public synchronized void refresh() {
        long session = flags.getInt(ClientSettingKey.SESSION_ID, 1);
        long page = flags.getInt(ClientSettingKey.SCREEN_NUMBER, 0);
        state = new SessionState(session, page, session != state.getSessionNumber(), page != state.getPageNumber());
    }

    public boolean hasChanged() {
        return state.isNewSession() || state.isNewPage();
    }

    public boolean recordsTouches() {
        return SessionReplay.isStarted();
    }

    @NonNull
    public SessionState getState() {
        return state;
    }
}
