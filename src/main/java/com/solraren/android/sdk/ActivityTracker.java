package com.solraren.android.sdk;

import android.app.Activity;
import android.view.ViewTreeObserver;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches the draws of one activity's window, seen just before each: setActivity(activity) picks
 * it, start() starts, stop() stops. Each draw goes to the callbacks' onDraw; drawWindow hands the window to
 * their onDrawWindow.
 */
public class ActivityTracker implements ViewTreeObserver.OnPreDrawListener {

    public abstract static class ActivityCallback {
        /** The tracked window is about to be drawn. */
        public void onDraw(@NonNull ActivityTracker tracker) {
        }

        /** The tracked window is to be captured now. */
        public void onDrawWindow(@NonNull Window window) {
        }
    }

    @NonNull
    public final CopyOnWriteArrayList<ActivityCallback> callbacks = new CopyOnWriteArrayList<>();
    @Nullable
    public Activity activity;
    public boolean started;

    public void addCallback(@NonNull ActivityCallback callback) {
        callbacks.add(callback);
    }

    public void setActivity(@NonNull Activity activity) {
        stop();
        this.activity = activity;
    }

    public void start() {
        if (activity != null && !started) {
            started = true;
            activity.getWindow().getDecorView().getViewTreeObserver().addOnPreDrawListener(this);
            // The screen is captured once as it is, even if it is not drawn again.
            onPreDraw();
        }
    }

    public void stop() {
        if (started) {
            started = false;
            activity.getWindow().getDecorView().getViewTreeObserver().removeOnPreDrawListener(this);
        }
    }

    @Override
    public boolean onPreDraw() {
        for (ActivityCallback callback : callbacks) {
            callback.onDraw(this);
        }
        return true;
    }

    public void drawWindow() {
        if (started) {
            for (ActivityCallback callback : callbacks) {
                callback.onDrawWindow(activity.getWindow());
            }
        }
    }
}
