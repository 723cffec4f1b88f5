package com.solraren.android.sdk;

/**
 * Tells whether a point in time (milliseconds since the epoch) has passed.
 */
public class ClockSource {
    public boolean hasPassed(long timeMillis) {
        return System.currentTimeMillis() >= timeMillis;
    }
}
