package com.solraren.android.sdk;

import android.app.Application;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.agera.Reservoir;

import org.json.JSONException;

/**
 * Sends the gestures and bridge events of the app's screens: it feeds the touches of the current
 * screen to its {@link GestureTracker} and puts each gesture, as an event of kind 2, into the
 * event reservoir.
 */
public class EventSender implements GestureTracker.GestureListener {
    /** The last one the object graph built, whose parts the no-argument constructor takes. */
    @Nullable
    public static EventSender last;

    @NonNull
    public final Logger logger = new Logger("EventSender");
    @NonNull
    public final Application application;
    @NonNull
    public final Clock clock;
    @NonNull
    public final HitTester hitTester;
    @NonNull
    public final GestureTracker gestureTracker;
    @NonNull
    public final RecordingService recordingService;
    @NonNull
    public final Reservoir<BaseEvent.Builder> eventReservoir;

    public EventSender(@NonNull Application application, @NonNull Clock clock,
                       @NonNull HitTester hitTester, @NonNull GestureTracker gestureTracker,
                       @NonNull RecordingService recordingService,
                       @NonNull Reservoir<BaseEvent.Builder> eventReservoir) {
        this.application = application;
        this.clock = clock;
        this.hitTester = hitTester;
        this.gestureTracker = gestureTracker;
        this.recordingService = recordingService;
        this.eventReservoir = eventReservoir;
        gestureTracker.setListener(this);
        last = this;
    }

    /**
     * For callers outside the object graph: sends into the running SDK's event reservoir.
     */
    public EventSender() {
        this(last.application, last.clock, last.hitTester,
                new GestureTracker(last.application, last.clock, last.hitTester),
                last.recordingService, last.eventReservoir);
    }

    public void onTouchEvent(@NonNull MotionEvent event, @Nullable ViewGroup content) {
        if (content == null) {
            return;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                gestureTracker.onTouchStart(event, content);
                break;
            case MotionEvent.ACTION_MOVE:
                gestureTracker.addMovement(event);
                break;
            case MotionEvent.ACTION_UP:
                gestureTracker.addMovement(event);
                gestureTracker.onPointerUp(event);
                break;
            default:
                break;
        }
    }

    /**
     * The gesture type goes into the subtype, its direction into the flags and its target's path
     * into the label.
     */
    @Override
    public void onGesture(Gesture gesture) {
        try {
            send(new PrimaryConfigOptions.PrimaryConfigOptionsBuilder()
                    .setSubtype(gesture.type)
                    .setFlags(gesture.direction)
                    .setLabel(gesture.viewInfo == null ? "" : gesture.viewInfo.getPath())
                    .setPayload(JsonObjects.newJsonObject()
                            .put("speed", gesture.speed)
                            .put("distance", gesture.distance)
                            .put("unresponsive", gesture.unresponsive)));
        } catch (JSONException e) {
            logger.error(e, "Cannot build the gesture event.");
        }
    }

    /**
     * Puts the event, named after the current screen, into the event reservoir.
     */
    public void send(@NonNull BaseEvent.Builder<?> event) {
        String screenName = recordingService.screenTracker.getScreenName();
        event.setScreenName(screenName == null ? "" : screenName);
        eventReservoir.accept(event);
    }
}
