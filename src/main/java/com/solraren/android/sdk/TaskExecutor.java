package com.solraren.android.sdk;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Gives the activity currently shown.
 */
public class TaskExecutor {
    @NonNull
    public final LifecycleNotifier lifecycleNotifier;

    public TaskExecutor(@NonNull LifecycleNotifier lifecycleNotifier) {
        this.lifecycleNotifier = lifecycleNotifier;
    }

    @Nullable
    public Activity a() {
        return (Activity) lifecycleNotifier.getCurrentScreen();
    }
}
