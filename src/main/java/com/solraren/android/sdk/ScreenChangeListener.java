/*
 * Turns screen lifecycle callbacks into screen-name updates. Each visit, fragment visit, named or
 * timed screen builds a name resolver and a title source, then hands them to captureView.
 * captureView looks up the window's content root and asks the mapper for a name. When a name comes
 * back, it stores it in the ScreenTracker, calls the subclass's onScreenChanged with the rounded
 * duration and logs the title. The pending flag from markPending goes to each mapper with the
 * tracker's current name, and it is cleared after every captureView call.
 */
package com.solraren.android.sdk;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Resolves screen names for activities, fragments and named screens and reports screen changes.
 */
public abstract class ScreenChangeListener implements ScreenEventListener {
    @NonNull
    public final ViewNameResolver viewNameResolver;
    @NonNull
    public final SdkContext eventSink;
    @NonNull
    public final Logger logger;
    @NonNull
    public final ScreenTracker screenTracker;
    /**
     * Read when each mapper is built and reset at the end of captureView, so a markPending affects
     * only the next capture.
     */
    public boolean pending = false;

    public ScreenChangeListener(
            @NonNull final ViewNameResolver viewNameResolver,
            @NonNull final SdkContext eventSink,
            @NonNull final Logger eventLogger,
            @NonNull final ScreenTracker screenTracker) {
        this.viewNameResolver = viewNameResolver;
        this.eventSink = eventSink;
        this.logger = eventLogger;
        this.screenTracker = screenTracker;
    }

    public void markPending() {
        pending = true;
    }

    /**
     * Called only after a new name has been stored. The duration arrives rounded to int, and
     * replayId is empty for activity and fragment visits.
     */
    public abstract void onScreenChanged(
            @NonNull final Activity activity,
            final int duration,
            final String replayId
    );

    @Override
    public void onScreenVisited(@NonNull final Activity activity, final long duration) {
        ActivityNameResolver resolver = new ActivityNameResolver(activity, viewNameResolver);
        // Activity and fragment visits pass an empty replay id; the screen tracker's current screen
        // name is handed to the mapper as the previous name.
        captureView(
                activity,
                new ContentMapper(
                        pending,
                        screenTracker.getScreenName(),
                        resolver
                ),
                new ScreenTitleSource(activity),
                duration,
                ""
        );
    }

    @Override
    public void onFragmentVisited(
            @NonNull final Activity activity,
            @NonNull final Fragment fragment,
            final long duration)
    {
        // Same path as an activity visit, but with a resolver and title source that also take the
        // fragment.
        FragmentNameResolver resolver = new FragmentNameResolver(activity, fragment, viewNameResolver);
        captureView(
                activity,
                new ContentMapper(
                        pending,
                        screenTracker.getScreenName(),
                        resolver
                ),
                new ScreenTitleSource(activity, fragment),
                duration,
                ""
        );
    }

    /**
     * Shared path for every callback; the mapper alone decides whether the screen changed.
     */
    public final void captureView(
            @NonNull final Activity activity,
            @NonNull Mapper<String, ViewGroup> nameResolver,
            @NonNull final TitleSource titleSource,
            final long duration,
            final String replayId)
    {
        final Window window = activity.getWindow();
        if (window != null) {
            // If no content view is found, null is what the resolver receives.
            final FrameLayout root = window.findViewById(
                    android.R.id.content
            );
            // A null name means no screen change: the screen tracker keeps its name and nothing is
            // reported or logged.
            String screenName = nameResolver.resolveName(root);
            if (screenName != null) {
                // The new name is stored before onScreenChanged runs, so subclasses already read
                // it from the screen tracker.
                screenTracker.setScreenName(screenName);
                // Rounding.round turns the long duration into the int that onScreenChanged takes.
                onScreenChanged(activity, Rounding.round(duration), replayId);
                logger.info(titleSource.get());
            }
        } else {
            // Without a window nothing is resolved or stored; only a warning is logged.
            logMissingWindow(activity);
        }
        // Runs on every path, so a pending mark is used up even when no name resolves or the
        // window is missing.
        pending = false;
    }

    @Override
    public void onScreenNamed(
            @NonNull final Activity activity,
            @NonNull final String replayId,
            final long duration)
    {
        // Named screens use the replay id for the resolver and the title source, and pass it on to
        // onScreenChanged.
        NamedScreenResolver resolver = new NamedScreenResolver(activity, replayId, viewNameResolver);
        captureView(
                activity,
                new ContentMapper(
                        pending,
                        screenTracker.getScreenName(),
                        resolver
                ),
                new ScreenTitleSource(activity, replayId),
                duration,
                replayId
        );
    }

    @Override
    public void onScreenTimed(
            @NonNull final Activity activity,
            @Nullable final String replayId,
            final long duration)
    {
        // A null replay id flows into the resolver and onScreenChanged, while the title comes from
        // the activity alone.
        NamedScreenResolver resolver = new NamedScreenResolver(activity, replayId, viewNameResolver);
        captureView(
                activity,
                new ContentMapper(
                        pending,
                        screenTracker.getScreenName(),
                        resolver
                ),
                new ScreenTitleSource(activity),
                duration,
                replayId
        );
    }

    public void captureVisual(
            @NonNull final Activity activity,
            @NonNull final String replayId,
            final long duration)
    {
        // Unlike the other callbacks, uses OverridingNameResolver instead of ContentMapper, with
        // the same pending flag and previous name.
        NamedScreenResolver resolver = new NamedScreenResolver(activity, replayId, viewNameResolver);
        captureView(
                activity,
                new OverridingNameResolver(
                        pending,
                        screenTracker.getScreenName(),
                        resolver
                ),
                new ScreenTitleSource(activity, replayId),
                duration,
                replayId
        );
    }

    public final void logMissingWindow(@NonNull final Activity activity) {
        final String activityClass = activity.getClass().getSimpleName();
        // Only the simple class name is logged, so activities from different packages with the
        // same name log alike.
        logger.warn(
                "[OnScreenChanged]: Was called for activity: [%s]  but the activity did not have a Window",
                activityClass
        );
    }
}
