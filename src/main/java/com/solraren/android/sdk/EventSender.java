package com.solraren.android.sdk;

import android.app.Application;

import androidx.annotation.NonNull;

import com.google.android.agera.Reservoir;

/**
 * Sends the gestures and bridge events of the app's screens.
 */
public class EventSender {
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
    }
}
