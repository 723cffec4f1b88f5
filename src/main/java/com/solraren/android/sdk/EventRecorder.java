/*
 * Connects recording to the activities it is told about and moves built events from the event
 * reservoir to the EventQueue. The constructor subscribes this recorder to the reservoir and the
 * screen tracker to the window tracker, so both feeds are live once it is built.
 * onActivityDetached() undoes onActivityAttached() in reverse order. Neither method consults
 * isRecorded(); that check is left to the caller.
 */
package com.solraren.android.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.google.android.agera.Reservoir;
import com.google.android.agera.Result;
import com.google.android.agera.Updatable;

import java.util.List;

/**
 * Records the app's screens and events: names the screens shown ({@link ScreenEventReporter}),
 * follows the touches of their windows, bridges their WebViews, and moves the events put into
 * the event reservoir to the {@link EventQueue}, on the main thread.
 */
public class EventRecorder implements Updatable, Runnable {
    @NonNull public final Application application;
    @NonNull public final SessionStore sessionStore;
    @NonNull public final ViewNameResolver viewNameResolver;
    @NonNull public final SdkContext sdkContext;
    @NonNull public final ConfigStore configStore;
    @NonNull public final SessionState sessionState;
    @NonNull public final JavascriptBridgeInjector bridgeInjector;
    @NonNull public final Reservoir<BaseEvent.Builder> eventReservoir;
    /** An activity is recorded only when it matches every criterion. */
    @NonNull public final List<Criterion<Activity>> criteria;
    @NonNull public final EventQueue eventQueue;
    @NonNull public final RecordingService recordingService;
    @NonNull public final ScreenTracker screenTracker;
    @NonNull public final ScreenChangeListener screenListener;
    /**
     * Belongs to this recorder alone; the constructor makes the screen tracker its listener.
     */
    @NonNull public final ActivityWindowTracker windowTracker = new ActivityWindowTracker();
    /**
     * Bound to the main looper, so run() drains the reservoir on the main thread, whatever thread
     * called update().
     */
    @NonNull public final Handler handler = new Handler(Looper.getMainLooper());

    public EventRecorder(@NonNull Application application, @NonNull SessionStore sessionStore,
                         @NonNull ViewNameResolver viewNameResolver, @NonNull SdkContext sdkContext,
                         @NonNull ConfigStore configStore, @NonNull SessionState sessionState,
                         @NonNull JavascriptBridgeInjector bridgeInjector,
                         @NonNull Reservoir<BaseEvent.Builder> eventReservoir,
                         @NonNull List<Criterion<Activity>> criteria, @NonNull EventQueue eventQueue,
                         @NonNull RecordingService recordingService, @NonNull ScreenTracker screenTracker) {
        this.application = application;
        this.sessionStore = sessionStore;
        this.viewNameResolver = viewNameResolver;
        this.sdkContext = sdkContext;
        this.configStore = configStore;
        this.sessionState = sessionState;
        this.bridgeInjector = bridgeInjector;
        this.eventReservoir = eventReservoir;
        this.criteria = criteria;
        this.eventQueue = eventQueue;
        this.recordingService = recordingService;
        this.screenTracker = screenTracker;
        // Built here rather than injected, and it shares this recorder's resolver, SdkContext and
        // screen tracker.
        screenListener = new ScreenEventReporter(viewNameResolver, sdkContext, new Logger("ScreenEventReporter"), screenTracker);
        windowTracker.addListener(screenTracker);
        // Registered last, once every field run() uses is set.
        eventReservoir.addUpdatable(this);
    }

    /**
     * The loop stops at the first criterion that fails, so later criteria are not asked. An empty
     * list records every activity.
     */
    public boolean isRecorded(@NonNull Activity activity) {
        for (Criterion<Activity> criterion : criteria) {
            if (!criterion.matches(activity)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The activity's screen is shown: its touches are followed and its WebViews bridged, their
     * pages' screens going to the given listener.
     */
    public void onActivityAttached(@NonNull final Activity activity, @NonNull final ScreenEventListener listener) {
        // The screen tracker hears of the activity first, then the window tracker, then the
        // bridges.
        screenTracker.onActivityResumed(activity);
        windowTracker.onActivityAttached(activity);
        // Only WebViews already inside the content view get a bridge now; WebViews added later are
        // not walked here.
        forEachWebView(activity, new WebViewAction() {
            @Override
            public void apply(@NonNull WebView webView) {
                bridgeInjector.addBridge(webView, activity, listener);
            }
        });
    }

    public void onActivityDetached(@NonNull Activity activity) {
        // The bridges come off first and the screen tracker hears last, undoing the attach steps
        // one by one.
        forEachWebView(activity, new WebViewAction() {
            @Override
            public void apply(@NonNull WebView webView) {
                bridgeInjector.removeBridge(webView);
            }
        });
        windowTracker.onActivityDetached(activity);
        screenTracker.onActivityPaused(activity);
    }

    public interface WebViewAction {
        void apply(@NonNull WebView webView);
    }

    public final void forEachWebView(@NonNull Activity activity, @NonNull final WebViewAction action) {
        // Only the content view is searched. If an activity has no content view, nothing is
        // bridged or unbridged.
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content != null) {
            ViewTreeVisitor.of(new ViewTreeVisitor.ViewVisitor() {
                @Override
                public void visitViewGroup(@NonNull ViewGroup viewGroup) {
                    if (viewGroup instanceof WebView) {
                        action.apply((WebView) viewGroup);
                    }
                }

                @Override
                public void visitView(@NonNull View view) {
                }
            }).visit(content);
        }
    }

    /**
     * An event was put into the reservoir: it is moved to the queue on the main thread.
     */
    @Override
    public void update() {
        // Several updates before the main thread gets to run() post several runs. The later runs
        // find the reservoir empty and do nothing.
        handler.post(this);
    }

    @Override
    public void run() {
        // Drains until the reservoir reports absent, so one run moves every event stored so far,
        // building each one as it leaves.
        for (Result<BaseEvent.Builder> event; (event = eventReservoir.get()).isPresent(); ) {
            eventQueue.enqueue(new QueuedEvent(event.get().build()));
        }
    }
}
