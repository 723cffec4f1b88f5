package com.solraren.android.sdk;

import android.app.Application;

import androidx.annotation.NonNull;

import com.google.android.agera.Reservoir;

import dagger.Provides;

import java.util.Collections;

/**
 * Dagger module providing the recorder, the event dispatcher and the JavaScript bridge injector.
 */
@dagger.Module
public abstract class SdkModule3 {

    /**
     * Builds a new dispatcher on each injection, because no scope is declared here.
     */
    @Provides
    public static @NonNull
    EventDispatcher provideEventSender(final @NonNull SdkManager sdkManager) {
        return new EventDispatcher(sdkManager);
    }

    /**
     * The three dependencies are passed through unchanged, and a new injector is built per
     * request.
     */
    @Provides
    public static @NonNull
    JavascriptBridgeInjector provideJavascriptBridge(final @NonNull RecordingService bridgeConfig, final @NonNull EventSender eventSender, final @NonNull Reservoir<BaseEvent.Builder> eventReservoir) {
        return new JavascriptBridgeInjector(bridgeConfig, eventSender, eventReservoir);
    }

    @Provides
    public static @NonNull
    EventRecorder provideRecorder(final Application application,
                                              final @NonNull SessionStore sessionStore,
                                              final @NonNull ViewNameResolver viewNameResolver,
                                              final @NonNull SdkContext sdkContext,
                                              final @NonNull ConfigStore configStore,
                                              final @NonNull StateSource stateSource,
                                              final @NonNull JavascriptBridgeInjector javascriptBridgeInjector,
                                              final @NonNull Reservoir<BaseEvent.Builder> eventReservoir,
                                              final @NonNull ActivityObserver activityObserver,
                                              @NonNull final EventQueue eventQueue,
                                              final @NonNull RecordingService bridgeConfig,
                                              final @NonNull ScreenTracker screenTracker) {
        // getState() and observeActivity() are each called once, here. The Recorder keeps those
        // results, not stateSource or activityObserver, and the observer result is wrapped in an
        // immutable one-element list.
        return new EventRecorder(
                application,
                sessionStore,
                viewNameResolver,
                sdkContext,
                configStore,
                stateSource.getState(),
                javascriptBridgeInjector,
                eventReservoir,
                Collections.singletonList(activityObserver.observeActivity()),
                eventQueue,
                bridgeConfig,
                screenTracker
        );
    }
}
