/*
 * Ties the draw and touch trackers to the activity in the foreground while recording runs. start()
 * registers this object for the application's activity callbacks and stop() removes it. On each
 * resume the activity tracker is pointed at the new activity and started, and the view tracker is
 * attached to it. On each pause both are undone. The other lifecycle callbacks do nothing.
 */
package com.solraren.android.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The replay's recorder of screens (not the client mode's ScreenRecorder): while it runs, from
 * start() to stop(), the draw and touch trackers follow the resumed activity.
 */
public class ReplayScreenRecorder implements Application.ActivityLifecycleCallbacks {
    @NonNull
    public final Application application;
    @NonNull
    public final ActivityTracker activityTracker;
    @NonNull
    public final ViewTracker viewTracker;

    public ReplayScreenRecorder(@NonNull Application application,
                                @NonNull ActivityTracker activityTracker,
                                @NonNull ViewTracker viewTracker) {
        this.application = application;
        this.activityTracker = activityTracker;
        this.viewTracker = viewTracker;
    }

    /**
     * Registering does not replay past callbacks, so an activity already resumed when start() is
     * called is first tracked at its next resume.
     */
    public void start() {
        application.registerActivityLifecycleCallbacks(this);
    }

    public void stop() {
        application.unregisterActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // The activity is set before start() so the tracker starts on the newly resumed activity.
        activityTracker.setActivity(activity);
        activityTracker.start();
        viewTracker.attach(activity);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        // Pausing undoes the resume steps in pairs: stop for start, and detach for attach on the
        // same activity.
        activityTracker.stop();
        viewTracker.detach(activity);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }
}
