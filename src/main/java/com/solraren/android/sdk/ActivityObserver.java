package com.solraren.android.sdk;

import android.app.Activity;

import androidx.annotation.NonNull;

/**
 * ActivityObserver is an interface for an object that only observes
 * activities matching a criterion.
 */
public interface ActivityObserver {

    /**
     * Returns the criterion that activities are matched against.
     * @return The activity matcher
     */
    @NonNull
    Criterion<Activity> observeActivity();

    void addListener(@NonNull Activity activity, ScreenEventListener screenEventListener);

    void onActivityStarted(@NonNull Activity activity);

    void onActivityDestroyed(@NonNull Activity activity);
}
