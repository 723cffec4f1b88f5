/*
 * Registers itself for the application's activity callbacks when built, so it sees only activities
 * that start afterwards. Resume stores the activity weakly as the current screen and pause clears
 * it only if that same activity is still current. Start and stop keep a count of started
 * activities, and the step from zero to one calls every listener's onSessionStarted. The
 * configuration is a volatile field that any thread may read or set.
 */
package com.solraren.android.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the app's activities: the resumed one is the current screen, and the app coming to the
 * foreground starts a session. Also holds the current configuration.
 */
public class LifecycleNotifier implements Application.ActivityLifecycleCallbacks {

    public interface LifecycleListener {
        void onSessionStarted();
    }

    public final CopyOnWriteArrayList<LifecycleListener> listeners = new CopyOnWriteArrayList<>();
    @Nullable
    public volatile ConfigDocument currentConfig;
    /**
     * Weak, so an activity can be collected even if no pause cleared it; reads then return null.
     */
    @NonNull
    public WeakReference<Activity> currentScreen = new WeakReference<>(null);
    public int startedActivities;

    public LifecycleNotifier(@NonNull Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    public void addListener(@NonNull LifecycleListener listener) {
        listeners.add(listener);
    }

    @Nullable
    public ConfigDocument getCurrentConfig() {
        return currentConfig;
    }

    public void setCurrentConfig(@NonNull ConfigDocument config) {
        currentConfig = config;
    }

    /** The id of the current screen, while there is one. */
    public int getCurrentScreenId() {
        // identityHashCode of null is 0, so with no current screen this returns 0.
        return System.identityHashCode(currentScreen.get());
    }

    @Nullable
    public Object getCurrentScreen() {
        return currentScreen.get();
    }

    @Nullable
    public Activity getCurrentActivity() {
        return currentScreen.get();
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Post-increment compares the count before adding one, so only a start from zero, e.g. 0
        // to 1, begins a session; 1 to 2 when a second activity starts does not.
        if (startedActivities++ == 0) {
            for (LifecycleListener listener : listeners) {
                listener.onSessionStarted();
            }
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentScreen = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        // Compared by identity, so a pause of any other activity leaves the current screen alone.
        if (currentScreen.get() == activity) {
            currentScreen = new WeakReference<>(null);
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // Clamped at zero so a stop without a counted start, e.g. for an activity started before
        // registration, cannot drive the count negative.
        startedActivities = Math.max(0, startedActivities - 1);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }
}
