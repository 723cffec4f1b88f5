package com.solraren.android.sdk;

public class MonotonicClock {
    /**
     * Represents a time source that can be used for measuring elapsed time.
     *
     * @return Milliseconds elapsed since boot, as given by the system clock.
     */
    public long elapsedRealtime() {
        // Counts deep sleep and ignores wall-clock changes, which suits measuring intervals.
        return android.os.SystemClock.elapsedRealtime();
    }
}
