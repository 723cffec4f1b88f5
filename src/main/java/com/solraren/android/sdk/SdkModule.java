package com.solraren.android.sdk;

import android.app.Application;

import androidx.annotation.NonNull;

import com.google.android.agera.Reservoir;
import com.google.android.agera.Result;

import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

import org.json.JSONObject;

/**
 * Lists ReplaySubcomponent so its builder can be injected below. Only provideSessionManager
 * carries a scope annotation; Dagger calls the others again for each request.
 */
@dagger.Module(subcomponents = ReplaySubcomponent.class)
public class SdkModule {
    @Provides
    @NonNull
    public static CacheDirectory provideCacheDirectory(@NonNull Application application) {
        return new CacheDirectory(application);
    }

    @Provides
    @NonNull
    public static ScreenCapturer provideScreenCapturer(
            @NonNull Application application,
            @NonNull SdkContext sdkContext,
            @NonNull EventLogger eventLogger,
            @NonNull CacheDirectory cacheDirectory,
            @NonNull ConfigStore configStore) {

        // The argument order differs from the parameter order. ScreenCapturer takes sdkContext
        // last.
        return new ScreenCapturer(
                application,
                cacheDirectory,
                eventLogger,
                configStore,
                sdkContext);
    }

    @Provides
    @NonNull
    public static ViewNameResolver provideStorage(
            @NonNull Application application,
            @NonNull DensityConverter densityConverter) {
        return new ViewNameResolver(
                application,
                densityConverter);
    }

    @Provides
    @Singleton
    @NonNull
    public static SdkContext provideSessionManager(
            @NonNull Application application,
            @NonNull ConfigStore configStore,
            @NonNull ReplaySubcomponent.ReplaySubcomponentBuilder replaySubcomponentBuilder,
            @NonNull DataSender config,
            @NonNull ActivityObserver activityObserver,
            @NonNull MutableValueRepository<Result<JSONObject>> repository,
            @NonNull Reservoir<BaseEvent.Builder> eventReservoir,
            @NonNull MutableValueRepository<Result<ConsentState>> mutableRepository) {

        // One SdkContext for the component, so the facade and the screen capturer share its
        // replay subcomponent.
        return new SdkContext(
                application,
                configStore,
                replaySubcomponentBuilder.build(),
                config,
                repository,
                eventReservoir,
                mutableRepository);
    }

    @Provides
    @NonNull
    public static SessionFacade provideCoordinator(
            @NonNull SdkContext sessionManager,
            @NonNull ScreenCapturer screenCapturer,
            @NonNull SessionValueProvider sessionValueProvider,
            @NonNull SdkManager sdkManager,
            @NonNull Encoder encoder,
            @NonNull Identifiers identifiers,
            @Named("projectId") @NonNull String projectId) {

        return new SessionFacade(
                sessionManager,
                screenCapturer,
                sdkManager,
                projectId);
    }
}
