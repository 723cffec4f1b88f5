package com.solraren.android.sdk;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

/**
 * Where and with which thread priority a captured screen is handed on.
 */
public class ScreenSpec {
    @NonNull
    public final Executor queue;
    public final int priority;

    public ScreenSpec(@NonNull Executor queue, int priority) {
        this.queue = queue;
        this.priority = priority;
    }

    @NonNull
    public Executor getQueue() {
        return queue;
    }

    public int getPriority() {
        return priority;
    }
}
