/*
 * Maps each activity to its ActivityLifecycleCallbacks, and all of those share this registry's
 * sessionTracker.
 */
package com.solraren.android.sdk;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The lifecycle callbacks of each followed activity, until it is destroyed.
 */
public class ActivityRegistry {
    @NonNull
    public final SessionTracker sessionTracker;
    /**
     * Weak keys let a garbage-collected activity leave the map even if onActivityDestroyed never
     * removed it.
     */
    public final Map<Activity, ActivityLifecycleCallbacks> callbacks = new WeakHashMap<>();

    public ActivityRegistry(@NonNull SessionTracker sessionTracker) {
        this.sessionTracker = sessionTracker;
    }

    @NonNull
    public ActivityLifecycleCallbacks getOrCreate(@NonNull Activity activity) {
        // The first call for an activity creates and stores its callbacks; later calls return the
        // same object.
        ActivityLifecycleCallbacks activityCallbacks = callbacks.get(activity);
        if (activityCallbacks == null) {
            activityCallbacks = new ActivityLifecycleCallbacks(this);
            callbacks.put(activity, activityCallbacks);
        }
        return activityCallbacks;
    }

    @Nullable
    public ActivityLifecycleCallbacks get(@NonNull Activity activity) {
        // Unlike getOrCreate, this returns null for an activity not yet seen.
        return callbacks.get(activity);
    }
}
