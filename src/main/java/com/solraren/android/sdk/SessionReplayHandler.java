/*
 * Base link of a handler chain that shares an Application and a SessionReplayHooks coordinator.
 * Handlers are linked with setNext, each subclass implements handle, and dispatch passes the
 * CoordinatorContext on to the next link.
 */
package com.solraren.android.sdk;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

public abstract class SessionReplayHandler {

    @VisibleForTesting
    @Nullable public SessionReplayHandler next;

    @NonNull public Logger logger = new Logger("SessionReplayStartStop");

    @NonNull public final Application application;
    @NonNull public final SessionReplayController.SessionReplayHooks coordinator;

    public SessionReplayHandler(@NonNull Application application, @NonNull SessionReplayController.SessionReplayHooks coordinator) {
        this.application = application;
        this.coordinator = coordinator;
    }

    public void setNext(@NonNull SessionReplayHandler next) {
        this.next = next;
    }

    public void dispatch(@NonNull CoordinatorContext context) {
        // Reading the field once means the null check and the call use the same handler. At the
        // end of the chain, with no next set, dispatch does nothing.
        SessionReplayHandler next = this.next;
        if (next != null) {
            next.handle(context);
        }
    }

    public abstract void handle(@NonNull CoordinatorContext context);
}
