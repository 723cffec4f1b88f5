/*
 * Finds the activity on screen by asking the LifecycleNotifier it was given for its current
 * screen.
 */
package com.solraren.android.sdk;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Gives the activity currently shown.
 */
public class CurrentActivityProvider {
    @NonNull
    public final LifecycleNotifier lifecycleNotifier;

    public CurrentActivityProvider(@NonNull LifecycleNotifier lifecycleNotifier) {
        this.lifecycleNotifier = lifecycleNotifier;
    }

    @Nullable
    public Activity getCurrentActivity() {
        // The cast throws ClassCastException if the current screen is neither null nor an
        // Activity.
        return (Activity) lifecycleNotifier.getCurrentScreen();
    }
}
