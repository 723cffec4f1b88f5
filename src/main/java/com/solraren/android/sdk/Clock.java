package com.solraren.android.sdk;

import android.os.SystemClock;

/**
 * The SDK's clock: the time of touches and screen events, counted as {@link android.view.MotionEvent}
 * counts it, besides the monotonic time of {@link MonotonicClock}.
 */
public class Clock extends MonotonicClock {
    public long now() {
        return SystemClock.uptimeMillis();
    }
}
