/*
 * Tracks, per activity, the clock reading taken when it started and the state object attached to
 * it. The state is handed the time elapsed since that start. onActivityStarted records the reading
 * under the activity's hashCode. attachActivity then stores the state and, through
 * elapsedSinceStart, consumes that reading so it is read only once. The two maps are kept apart,
 * so detachActivity leaves any unread reading in place.
 */
package com.solraren.android.sdk;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.collection.SparseArrayCompat;

import java.util.Map;

/**
 * An abstract lifecycle callback that tracks activities and the time elapsed since they were
 * started, and calls {@link #attachActivity} and {@link #detachActivity} on implementations.
 *
 * @param <T> implementation type
 */
public abstract class ActivityMonitoringStrategy<T extends ScreenEventListener> implements ActivityLifecycleListener {

    public final Logger log = new Logger("AbstractActivityMonitoringStrategy");

    /**
     * activities mapped to their attached state
     */
    public final Map<Activity, T> activeStates = new ArrayMap<>();

    /**
     * Keyed by Activity.hashCode, so two activities with equal hash codes share one slot. Values
     * are timeSource readings.
     */
    public final SparseArrayCompat<Long> startTimestamps = new SparseArrayCompat<>();

    public final @NonNull Clock timeSource;

    public ActivityMonitoringStrategy(@NonNull Clock timeSource) {
        this.timeSource = timeSource;
    }

    public @NonNull Clock getTimeSource() {
        return this.timeSource;
    }

    /**
     * Reads and deletes in one call, so a second call for the same activity returns
     * defaultTimestamp.
     */
    public final Long removeStartTimestamp(@NonNull Activity activity, long defaultTimestamp) {
        Long timestamp = startTimestamps.get(activity.hashCode(), defaultTimestamp);
        startTimestamps.remove(activity.hashCode());
        return timestamp;
    }

    @Nullable
    public T detachActivity(@NonNull Activity activity) {
        return activeStates.remove(activity);
    }

    public void attachActivity(@NonNull Activity activity, T activityState) {
        activeStates.put(activity, activityState);
        // The state is already in activeStates when onScreenVisited runs.
        activityState.onScreenVisited(activity, elapsedSinceStart(activity));
    }

    /**
     * If no start was recorded, the default is now, so the result is 0. Started at 1000 and now
     * 1250 gives 250, and the entry is cleared.
     */
    public long elapsedSinceStart(@NonNull Activity activity) {
        final long now = timeSource.elapsedRealtime();
        return now - removeStartTimestamp(activity, now);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        log.debug("activity [%s] was added to timestamp mapper", activity);
        startTimestamps.put(activity.hashCode(), timeSource.elapsedRealtime());
    }
}
