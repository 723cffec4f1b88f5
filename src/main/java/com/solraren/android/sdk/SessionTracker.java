package com.solraren.android.sdk;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Times the visits of screens: from a screen's start to its visit. A screen visited again within
 * the timeout of its last visit is still the same visit.
 */
public class SessionTracker {
    @NonNull
    public final Clock clock;
    @NonNull
    public final Timeout timeout;
    public final Map<Object, Long> starts = new WeakHashMap<>();
    public final Map<Object, Long> visits = new WeakHashMap<>();

    public SessionTracker(@NonNull Clock clock, @NonNull Timeout timeout) {
        this.clock = clock;
        this.timeout = timeout;
    }

    public void onStarted(@NonNull Object screen) {
        starts.put(screen, clock.elapsedRealtime());
    }

    /**
     * @return the time from the screen's start to now (0 if its start was not seen), or -1 when it
     * was visited less than the timeout ago
     */
    public long onVisited(@NonNull Object screen) {
        long now = clock.elapsedRealtime();
        Long last = visits.put(screen, now);
        if (last != null && now - last < timeout.millis) {
            return -1;
        }
        Long start = starts.get(screen);
        return start == null ? 0 : now - start;
    }
}
