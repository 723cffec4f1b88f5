package com.solraren.android.sdk;

/**
 * A span of time in milliseconds.
 */
public class Timeout {
    public final long millis;

    public Timeout(long millis) {
        this.millis = millis;
    }
}
