/*
 * Tracks the foreground screen for other parts of the SDK. On resume it keeps a weak reference to
 * the activity's content frame, and on pause it clears that reference and the screen name. Touch
 * events are forwarded to the motion event repository and to the lazily created event sender. The
 * handler runs on the given looper, and its pending messages are cleared by release().
 * sessionConfig is stored but not read here.
 */
package com.solraren.android.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.agera.MutableRepository;
import com.google.android.agera.Result;

import dagger.Lazy;

import java.lang.ref.WeakReference;

/**
 * Keeps the resumed activity's content view and the screen's name, on the given looper.
 */
public class ScreenTrackerImpl implements ScreenTracker {
    @NonNull
    public final Handler handler;
    @NonNull
    public final MutableRepository<Result<MotionEvent>> motionEvents;
    @NonNull
    public final Lazy<EventSender> eventSender;
    @Nullable
    public final SessionConfig sessionConfig;
    /**
     * Weak, so a destroyed activity's views can be collected; getContentView then returns null, as
     * it does after clear().
     */
    @NonNull
    public WeakReference<ViewGroup> contentView = new WeakReference<>(null);
    @Nullable
    public String screenName;

    public ScreenTrackerImpl(@NonNull Looper looper,
                             @NonNull MutableRepository<Result<MotionEvent>> motionEvents,
                             @NonNull Lazy<EventSender> eventSender,
                             @Nullable SessionConfig sessionConfig) {
        this.handler = new Handler(looper);
        this.motionEvents = motionEvents;
        this.eventSender = eventSender;
        this.sessionConfig = sessionConfig;
    }

    @Override
    public void clear() {
        contentView = new WeakReference<>(null);
        screenName = null;
    }

    @Override
    public void release() {
        clear();
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
    }

    @Nullable
    @Override
    public ViewGroup getContentView() {
        return contentView.get();
    }

    @Override
    public void setScreenName(@Nullable String screenName) {
        this.screenName = screenName;
    }

    @Nullable
    @Override
    public String getScreenName() {
        return screenName;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // android.R.id.content is the frame that holds the activity's own layout.
        contentView = new WeakReference<>((ViewGroup) activity.findViewById(android.R.id.content));
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        // The screen name is dropped on pause as well, so a name set for one screen does not carry
        // over to the next.
        clear();
    }

    /**
     * The current screen's touches go to the motion event repository and the event sender.
     */
    @Override
    public void onTouchEvent(@NonNull Activity activity, @NonNull MotionEvent event) {
        motionEvents.accept(Result.present(event));
        // get() creates the sender on the first touch; the content view passed on may be null if
        // none is held.
        eventSender.get().onTouchEvent(event, getContentView());
    }
}
