package com.solraren.android.sdk;

import android.app.Activity;

import androidx.annotation.NonNull;

import org.json.JSONException;

/**
 * Counts the screens and sends a screen event (kind 8) for each: the screen's name as path and
 * screen name, its number in the session as counter, and how long it took to show.
 */
public class ScreenEventReporter extends ScreenChangeListener {
    @NonNull
    public final SessionCounters counters;

    public ScreenEventReporter(@NonNull ViewNameResolver viewNameResolver, @NonNull SdkContext eventSink,
                               @NonNull Logger eventLogger, @NonNull ScreenTracker screenTracker) {
        super(viewNameResolver, eventSink, eventLogger, screenTracker);
        counters = new SessionCounters(new ApplicationService(eventSink.application), eventSink.application);
    }

    @Override
    public void onScreenChanged(@NonNull Activity activity, int duration, String replayId) {
        int screenNumber = counters.getScreenCount() + 1;
        counters.setScreenCount(screenNumber);
        String name = screenTracker.getScreenName();
        try {
            eventSink.send(new EventRequest.Builder()
                    .setSessionId(String.valueOf(counters.getSessionId()))
                    .setPath(name)
                    .setScreenName(name)
                    .setCounter(screenNumber)
                    .setPayload(JsonObjects.newJsonObject()
                            .put("duration", duration)
                            .put("replayId", replayId)));
        } catch (JSONException e) {
            logger.error(e, "Cannot build the screen event.");
        }
    }
}
