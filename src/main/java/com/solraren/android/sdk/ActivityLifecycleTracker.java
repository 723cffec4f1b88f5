/*
 * Routes activity lifecycle events and screen-event listeners to per-activity callbacks held in an
 * ActivityRegistry, which shares one SessionTracker built from the given clock and a Timeout of
 * 200. Starting an activity or adding a listener to it creates its registry entry if none exists.
 * Destroy events are forwarded only to an existing entry, and observeActivity matches an activity
 * only while the registry holds an entry for it.
 */
package com.solraren.android.sdk;

import android.app.Activity;

import androidx.annotation.NonNull;

public class ActivityLifecycleTracker implements ActivityObserver {

  @NonNull
  public final SessionTracker sessionTracker;
  @NonNull
  public final ActivityRegistry activityRegistry;

  public ActivityLifecycleTracker(@NonNull Clock clock) {
    // The session tracker is built first because the registry takes it in its constructor.
    sessionTracker = new SessionTracker(clock, new Timeout(200L));
    activityRegistry = new ActivityRegistry(sessionTracker);
  }

  /**
   * Matches the activities this tracker follows: started and not yet destroyed.
   */
  @NonNull
  @Override
  public Criterion<Activity> observeActivity() {
    return new Criterion<Activity>() {
      @Override
      public boolean matches(Activity activity) {
        return activityRegistry.get(activity) != null;
      }
    };
  }

  @Override
  public void addListener(@NonNull Activity activity, ScreenEventListener screenEventListener) {
    // Adding a listener creates the entry if absent, so an activity can get callbacks before its
    // start event arrives.
    activityRegistry.getOrCreate(activity).addListener(activity, screenEventListener);
  }

  @Override
  public void onActivityStarted(@NonNull Activity activity) {
    activityRegistry.getOrCreate(activity).onActivityStarted(activity);
  }

  @Override
  public void onActivityDestroyed(@NonNull Activity activity) {
    final ActivityLifecycleCallbacks activityCallbacks = activityRegistry.get(activity);
    // An activity that was never started and never given a listener has no entry, so its destroy
    // event is dropped rather than creating one.
    if (activityCallbacks != null) {
      activityCallbacks.onActivityDestroyed(activity);
    }
  }
}
