package com.solraren.android.sdk;

import android.os.Handler;
import android.os.SystemClock;

import androidx.annotation.NonNull;

/**
 * Lets the tracked window be captured at most once per interval: a draw schedules one capture,
 * at the end of the interval that began with the previous capture.
 */
public class FrameThrottler extends ActivityTracker.ActivityCallback {
    @NonNull
    public final Handler handler;
    public volatile long intervalMs;
    public long lastCaptureMs = Long.MIN_VALUE / 2;
    public boolean pending;

    public FrameThrottler(@NonNull Handler handler, long intervalMs) {
        this.handler = handler;
        this.intervalMs = intervalMs;
    }

    public void setIntervalMs(long intervalMs) {
        this.intervalMs = intervalMs;
    }

    @Override
    public void onDraw(@NonNull final ActivityTracker tracker) {
        if (pending) {
            return;
        }
        pending = true;
        long delay = Math.max(0, lastCaptureMs + intervalMs - SystemClock.uptimeMillis());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pending = false;
                lastCaptureMs = SystemClock.uptimeMillis();
                tracker.drawWindow();
            }
        }, delay);
    }
}
