package com.solraren.android.sdk;

import android.app.Application;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.google.android.agera.MutableRepository;
import com.google.android.agera.Reservoir;
import com.google.android.agera.Result;

import dagger.Lazy;
import dagger.Module;
import dagger.Provides;

import java.util.concurrent.ExecutorService;

import javax.inject.Singleton;

import org.json.JSONObject;

@Module
public class SdkModule2 {

    /**
     * Builds a {@link Identifiers} instance for the SDK object graph.
     * @return the {@link Identifiers} for the SDK object graph.
     */
    @NonNull
    @Provides
    @Singleton
    public static Identifiers provideSender(
        @NonNull final Application application,
        @NonNull final RecordingService recordingService,
        @NonNull final Encoder encoder,
        @NonNull final MutableValueRepository<Result<JSONObject>> jsonOutRepository,
        @NonNull MutableValueRepository<Result<ConsentState>> jsonConfigRepository,
        @NonNull final ExecutorService transport
    ) {
        // Singleton, so every injection shares this Identifiers instance and its identifier store.
        return new Identifiers(
            new IdentifierStore(application.getApplicationContext(), encoder),
            recordingService,
            transport,
            jsonOutRepository,
            jsonConfigRepository
        );
    }

    /**
     * Builds a {@link RecordingService} instance for the SDK object graph.
     * @return the {@link RecordingService} for the SDK object graph.
     */
    @NonNull
    @Provides
    @Singleton
    public static RecordingService provideRecordingCore(
        @NonNull final Application application,
        @NonNull final Settings settings,
        @NonNull final Encoder encoder,
        @NonNull final ScreenTracker motionProcessor,
        @NonNull final UserIdManager sessionManager
    ) {
        // Singleton; the ScreenTracker passed in is the singleton from provideMotionProcessor.
        return new RecordingService(
            application.getApplicationContext(),
            motionProcessor,
            encoder,
            sessionManager,
            settings
        );
    }

    /**
     * Unscoped, so every injection gets a new GestureTracker.
     */
    @Provides
    public static GestureTracker provideLayoutTracker(
        @NonNull final Application application,
        @NonNull final Clock clock,
        @NonNull final HitTester hitTester
    ) {
        return new GestureTracker(application, clock, hitTester);
    }

    /**
     * Also unscoped; each EventSender gets its own GestureTracker from the binding above.
     */
    @Provides
    public static EventSender provideCaptureWorker(
        @NonNull final Application application,
        @NonNull final Clock clock,
        @NonNull final HitTester hitTester,
        @NonNull final GestureTracker layoutTracker,
        @NonNull final RecordingService recorder,
        @NonNull final Reservoir<BaseEvent.Builder> encoderQueue
    ) {
        return new EventSender(
            application,
            clock,
            hitTester,
            layoutTracker,
            recorder,
            encoderQueue
        );
    }

    /**
     * Builds a {@link ScreenTracker} instance for the SDK object graph.
     * @return the {@link ScreenTracker} for the SDK object graph.
     */
    @NonNull
    @Provides
    @Singleton
    public static ScreenTracker provideMotionProcessor(
        @NonNull final Application application,
        @NonNull final MutableRepository<Result<MotionEvent>> repository,
        @NonNull final Lazy<EventSender> captureWorker
    ) {
        // The EventSender is injected lazily because it depends on RecordingService, which depends
        // on this ScreenTracker; a direct dependency would form a cycle. The tracker is bound to
        // the main looper.
        return new ScreenTrackerImpl(
            LooperProvider.mainLooper(),
            repository,
            captureWorker,
            ServiceLocator.getInstance(application).getSessionConfig()
        );
    }
}
