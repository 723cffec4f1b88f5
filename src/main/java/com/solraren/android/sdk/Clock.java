package com.solraren.android.sdk;

/**
 * The SDK's clock: wall-clock time besides the monotonic time of {@link MonotonicClock}.
 */
public class Clock extends MonotonicClock {
    public long now() {
        return System.currentTimeMillis();
    }
}
