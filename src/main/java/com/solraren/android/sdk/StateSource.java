package com.solraren.android.sdk;

import androidx.annotation.NonNull;

import com.google.android.agera.Repository;

/**
 * Holds the recording's {@link SessionState} and lets it be observed.
 */
public interface StateSource {
    @NonNull
    Repository<SessionState> asRepository();

    void emit(@NonNull SessionState state);

    @NonNull
    SessionState getState();
}
