/*
 * Connects activity lifecycle events to the EventRecorder. On resume, a recorded activity gets a
 * new DelayedTaskScheduler, which is wired to the activity observer, announced to the recorder and
 * stored by the base class. On pause, the stored scheduler is taken back, its pending tasks are
 * cancelled and the wiring is undone. Started and destroyed events are passed on to the activity
 * observer.
 */
package com.solraren.android.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Follows the app's activities for the {@link EventRecorder}: each resumed activity that it
 * records gets a {@link DelayedTaskScheduler}, through which its visit and its fragments' visits
 * reach the recorder's screen listener once they have settled.
 */
public class ScreenMonitor extends ActivityMonitoringStrategy<DelayedTaskScheduler> implements ActivityLifecycleListener {
    /** How long a screen must stay before it counts. */
    public static final long SCREEN_DELAY_MILLIS = 500L;

    @NonNull
    public final ActivityObserver activityObserver;
    @NonNull
    public final EventRecorder recorder;

    public ScreenMonitor(@NonNull Application application, @NonNull Clock clock,
                         @NonNull ActivityObserver activityObserver, @NonNull EventRecorder recorder) {
        super(clock);
        this.activityObserver = activityObserver;
        this.recorder = recorder;
        // Registration comes last, so both fields are assigned before any callback can use them.
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        super.onActivityStarted(activity);
        activityObserver.onActivityStarted(activity);
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // Activities that the recorder does not record get no scheduler, so their pause finds
        // nothing to detach.
        if (recorder.isRecorded(activity)) {
            // A new scheduler is made on every resume, timed by the base class's time source and
            // SCREEN_DELAY_MILLIS.
            DelayedTaskScheduler scheduler = new DelayedTaskScheduler(recorder.screenListener, getTimeSource(), SCREEN_DELAY_MILLIS);
            activityObserver.addListener(activity, scheduler);
            recorder.onActivityAttached(activity, scheduler);
            attachActivity(activity, scheduler);
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        // detachActivity returns null for an activity that was never attached, and the teardown is
        // then skipped.
        DelayedTaskScheduler scheduler = detachActivity(activity);
        if (scheduler != null) {
            scheduler.cancelAll();
            // Passing null unhooks the scheduler from the observer for this activity.
            activityObserver.addListener(activity, null);
            recorder.onActivityDetached(activity);
        }
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        activityObserver.onActivityDestroyed(activity);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }
}
