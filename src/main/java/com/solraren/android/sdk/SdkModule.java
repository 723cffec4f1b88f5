/*
 * Static Dagger providers that build the SDK's objects from the Application and other bindings,
 * mostly by passing injected dependencies straight to constructors. SdkContext is built with the
 * replay subcomponent, and Session and SessionFacade then sit on top of it. The bindings form a
 * cycle: ScreenTracker needs EventSender, EventSender needs RecordingService, and RecordingService
 * needs ScreenTracker. A Lazy parameter lets Dagger resolve that cycle. EventRecorder gathers most
 * of the graph, together with a snapshot of the current session state.
 */
package com.solraren.android.sdk;

import android.app.Application;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.google.android.agera.MutableRepository;
import com.google.android.agera.Reservoir;
import com.google.android.agera.Result;

import dagger.Lazy;
import dagger.Provides;

import java.util.Collections;
import java.util.concurrent.ExecutorService;

import javax.inject.Named;
import javax.inject.Singleton;

import org.json.JSONObject;

/**
 * Lists ReplaySubcomponent so its builder can be injected below. Only provideSdkContext,
 * provideIdentifiers, provideRecordingService and provideScreenTracker carry a scope annotation;
 * Dagger calls the others again for each request. Also provides the recorder, the event
 * dispatcher and the JavaScript bridge injector.
 */
@dagger.Module(subcomponents = ReplaySubcomponent.class)
public class SdkModule {
    @Provides
    @NonNull
    public static CacheDirectory provideCacheDirectory(@NonNull Application application) {
        // Unscoped, so each provideSession call gets its own CacheDirectory over the same
        // Application.
        return new CacheDirectory(application);
    }

    @Provides
    @NonNull
    public static Session provideSession(
            @NonNull Application application,
            @NonNull SdkContext sdkContext,
            @NonNull UserIdStore userIdStore,
            @NonNull CacheDirectory cacheDirectory,
            @NonNull ConfigStore configStore) {

        // The argument order differs from the parameter order. Session takes sdkContext last.
        return new Session(
                application,
                cacheDirectory,
                userIdStore,
                configStore,
                sdkContext);
    }

    @Provides
    @NonNull
    public static ViewNameResolver provideViewNameResolver(
            @NonNull Application application,
            @NonNull DensityConverter densityConverter) {
        // Unscoped, so each consumer such as EventRecorder gets a separate resolver built from the
        // Application and the DensityConverter.
        return new ViewNameResolver(
                application,
                densityConverter);
    }

    /**
     * replaySubcomponentBuilder.build() runs inside this provider, so the subcomponent is created
     * only when SdkContext is first requested.
     */
    @Provides
    @Singleton
    @NonNull
    public static SdkContext provideSdkContext(
            @NonNull Application application,
            @NonNull ConfigStore configStore,
            @NonNull ReplaySubcomponent.ReplaySubcomponentBuilder replaySubcomponentBuilder,
            @NonNull DataSender dataSender,
            @NonNull ActivityObserver activityObserver,
            @NonNull MutableValueRepository<Result<JSONObject>> jsonRepository,
            @NonNull Reservoir<BaseEvent.Builder> eventReservoir,
            @NonNull MutableValueRepository<Result<ConsentState>> consentRepository) {

        // One SdkContext for the component, so the facade and the session share its
        // replay subcomponent.
        return new SdkContext(
                application,
                configStore,
                replaySubcomponentBuilder.build(),
                dataSender,
                jsonRepository,
                eventReservoir,
                consentRepository);
    }

    @Provides
    @NonNull
    public static SessionFacade provideSessionFacade(
            @NonNull SdkContext sdkContext,
            @NonNull Session session,
            @NonNull SessionValueProvider sessionValueProvider,
            @NonNull SdkManager sdkManager,
            @NonNull Encoder encoder,
            @NonNull Identifiers identifiers,
            @Named("projectId") @NonNull String projectId) {

        // Unscoped, so each injection gets a new SessionFacade around the singleton SdkContext and
        // a newly provided Session.
        return new SessionFacade(
                sdkContext,
                session,
                sdkManager,
                projectId);
    }

    /**
     * Builds a {@link Identifiers} instance for the SDK object graph.
     * @return the {@link Identifiers} for the SDK object graph.
     */
    @NonNull
    @Provides
    @Singleton
    public static Identifiers provideIdentifiers(
        @NonNull final Application application,
        @NonNull final RecordingService recordingService,
        @NonNull final Encoder encoder,
        @NonNull final MutableValueRepository<Result<JSONObject>> jsonRepository,
        @NonNull MutableValueRepository<Result<ConsentState>> consentRepository,
        @NonNull final ExecutorService executor
    ) {
        // Because Identifiers is a singleton, this creates one IdentifierStore for the component,
        // bound to the application context and the injected Encoder.
        return new Identifiers(
            new IdentifierStore(application.getApplicationContext(), encoder),
            recordingService,
            executor,
            jsonRepository,
            consentRepository
        );
    }

    /**
     * Builds a {@link RecordingService} instance for the SDK object graph.
     * @return the {@link RecordingService} for the SDK object graph.
     */
    @NonNull
    @Provides
    @Singleton
    public static RecordingService provideRecordingService(
        @NonNull final Application application,
        @NonNull final Settings settings,
        @NonNull final Encoder encoder,
        @NonNull final ScreenTracker screenTracker,
        @NonNull final UserIdManager userIdManager
    ) {
        // Singleton; the ScreenTracker passed in is the singleton from provideScreenTracker.
        return new RecordingService(
            application.getApplicationContext(),
            screenTracker,
            encoder,
            userIdManager,
            settings
        );
    }

    /**
     * Unscoped, so every EventSender built by provideEventSender receives its own GestureTracker.
     */
    @Provides
    public static GestureTracker provideGestureTracker(
        @NonNull final Application application,
        @NonNull final Clock clock,
        @NonNull final HitTester hitTester
    ) {
        return new GestureTracker(application, clock, hitTester);
    }

    @Provides
    public static EventSender provideEventSender(
        @NonNull final Application application,
        @NonNull final Clock clock,
        @NonNull final HitTester hitTester,
        @NonNull final GestureTracker gestureTracker,
        @NonNull final RecordingService recordingService,
        @NonNull final Reservoir<BaseEvent.Builder> eventReservoir
    ) {
        // RecordingService here is the singleton that itself needs ScreenTracker, which is why
        // provideScreenTracker takes EventSender lazily. A new EventSender is made for each
        // request, including the one for the JavaScript bridge.
        return new EventSender(
            application,
            clock,
            hitTester,
            gestureTracker,
            recordingService,
            eventReservoir
        );
    }

    /**
     * Builds a {@link ScreenTracker} instance for the SDK object graph.
     * @return the {@link ScreenTracker} for the SDK object graph.
     */
    @NonNull
    @Provides
    @Singleton
    public static ScreenTracker provideScreenTracker(
        @NonNull final Application application,
        @NonNull final MutableRepository<Result<MotionEvent>> repository,
        @NonNull final Lazy<EventSender> eventSender
    ) {
        // Lazy defers building EventSender until get is first called on it, which breaks the
        // ScreenTracker, EventSender, RecordingService, ScreenTracker cycle. A direct EventSender
        // parameter would make Dagger report a dependency cycle. The session config is fetched
        // from ServiceLocator at provision time instead of being injected.
        return new ScreenTrackerImpl(
            LooperProvider.mainLooper(),
            repository,
            eventSender,
            ServiceLocator.getInstance(application).getSessionConfig()
        );
    }

    @Provides
    public static @NonNull
    EventDispatcher provideEventDispatcher(final @NonNull SdkManager sdkManager) {
        // Unscoped, so each EventDispatcher wraps the injected SdkManager.
        return new EventDispatcher(sdkManager);
    }

    @Provides
    public static @NonNull
    JavascriptBridgeInjector provideJavascriptBridge(final @NonNull RecordingService recordingService, final @NonNull EventSender eventSender, final @NonNull Reservoir<BaseEvent.Builder> eventReservoir) {
        // Each bridge gets its own unscoped EventSender but the singleton RecordingService.
        return new JavascriptBridgeInjector(recordingService, eventSender, eventReservoir);
    }

    @Provides
    public static @NonNull
    EventRecorder provideEventRecorder(final Application application,
                                              final @NonNull SessionStore sessionStore,
                                              final @NonNull ViewNameResolver viewNameResolver,
                                              final @NonNull SdkContext sdkContext,
                                              final @NonNull ConfigStore configStore,
                                              final @NonNull StateSource stateSource,
                                              final @NonNull JavascriptBridgeInjector javascriptBridgeInjector,
                                              final @NonNull Reservoir<BaseEvent.Builder> eventReservoir,
                                              final @NonNull ActivityObserver activityObserver,
                                              @NonNull final EventQueue eventQueue,
                                              final @NonNull RecordingService recordingService,
                                              final @NonNull ScreenTracker screenTracker) {
        // stateSource.getState() is read once while the recorder is built, so EventRecorder
        // receives the SessionState current at that moment rather than the StateSource.
        // observeActivity() is also called just once, and its result is wrapped in an immutable
        // single-element list.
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
                recordingService,
                screenTracker
        );
    }
}
