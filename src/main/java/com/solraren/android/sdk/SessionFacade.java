package com.solraren.android.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solraren.android.api.model.DynamicVar;
import com.solraren.android.api.model.Transaction;

import javax.inject.Named;

/**
 * Entry point for session related operations.
 */
public class SessionFacade {
    @NonNull
    public final SdkContext eventTracker;
    @NonNull
    public final Session sessionManager;
    @NonNull
    public final SdkManager recorder;

    public SessionFacade(
            @NonNull final SdkContext eventTracker,
            @NonNull final Session sessionManager,
            @NonNull final SdkManager recorder,
            @NonNull @Named("projectId") final String projectId
    ) {
        this.eventTracker = eventTracker;
        this.sessionManager = sessionManager;
        this.recorder = recorder;
        // The recorder is started as soon as the facade is built, with the injected project id and
        // the event tracker.
        this.recorder.start(projectId, eventTracker);
    }

    /**
     * Reset the session and the recorder state.
     */
    public void reset() {
        sessionManager.resetSession();
        recorder.disableIfEnabled();
    }

    /**
     * Add a new dynamic variable to the current session.
     *
     * @param dynamicVar dynamic var to add
     */
    public void addDynamicVar(@NonNull final DynamicVar dynamicVar) {
        eventTracker.addDynamicVar(dynamicVar);
    }

    /**
     * Add a new transaction to the current session.
     *
     * @param transaction transaction to add
     */
    public void addTransaction(@NonNull final Transaction transaction) {
        eventTracker.addTransaction(transaction);
    }

    /**
     * Add a new event with specified interaction and conversion value.
     *
     * @param eventName  event name
     * @param interactionValue event interaction value
     * @param conversionValue event conversion value
     */
    public void addEvent(@NonNull final String eventName, final int interactionValue, final boolean conversionValue) {
        eventTracker.addEvent(eventName, interactionValue, conversionValue);
    }

    /**
     * Returns the current session identifier.
     *
     * @return the session identifier, or null
     */
    @Nullable
    public String getSessionId() {
        // May be null, as the method's nullable return allows.
        return sessionManager.getSessionId();
    }

    /**
     * Remove a dynamic var from the current session.
     *
     * @param var dynamic variable to remove.
     */
    public void removeDynamicVar(@NonNull final DynamicVar var) {
        eventTracker.removeDynamicVar(var);
    }

    /**
     * Reset the current session.
     */
    public void refreshSession() {
        // Only the session is reset; the recorder state is left as is.
        sessionManager.resetSession();
    }

    /**
     * Marks the recorder as disabled.
     */
    public void pause() {
        // Only flips the recorder's enabled mark; the session is left untouched.
        this.recorder.markDisabled();
    }

    /**
     * Marks the recorder as enabled.
     */
    public void resume() {
        this.recorder.markEnabled();
    }
}
