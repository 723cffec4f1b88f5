/*
 * Dagger module of static provider methods for the SDK's shared stores and services. The
 * repositories start with absent results and the event reservoir starts empty. Several services
 * are built from the Application and passed between providers: ApplicationService feeds
 * SessionStateWriter and UserIdStore, and UserIdStore feeds UserIdManager. SdkManager gathers the
 * consent repository and the config, storage and sending parts, and reads feature flags from the
 * ServiceLocator when it is built.
 */
package com.solraren.android.sdk;

import android.app.Application;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.google.android.agera.MutableRepository;
import com.google.android.agera.Repositories;
import com.google.android.agera.Reservoir;
import com.google.android.agera.Result;

import dagger.Provides;

import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

/**
 * Provides the stores, repositories and the consent parts of the SDK object graph.
 */
@dagger.Module
public class ReservoirProvider {

    @Provides
    @NonNull
    public static MutableValueRepository<Result<ConsentState>> provideConsentRepository() {
        // Starts absent, so no consent value is present until one is written.
        return new MutableValueRepository<>(Result.<ConsentState>absent());
    }

    @Provides
    @NonNull
    public static MutableValueRepository<Result<JSONObject>> jsonRepository() {
        return new MutableValueRepository<>(Result.<JSONObject>absent());
    }

    @Provides
    @NonNull
    public static MutableRepository<Result<MotionEvent>> motionEventRepository() {
        // A plain Agera mutable repository, unlike the MutableValueRepository used for consent and
        // JSON.
        return Repositories.mutableRepository(Result.<MotionEvent>absent());
    }

    @Provides
    @NonNull
    public static Reservoir<BaseEvent.Builder> provideReservoir() {
        // In an Agera reservoir, accept queues a value and each get() removes one, so every queued
        // event builder is handed out once.
        return Repositories.reservoir();
    }

    /**
     * The settings store comes from the service locator, like the god mode the ConfigProvider
     * reads.
     */
    @Provides
    @NonNull
    public static SdkManager provideSdkManager(
            @NonNull Application application,
            @NonNull ConfigLoader configLoader,
            @NonNull ConfigTaskFactory configTaskFactory,
            @NonNull MutableValueRepository<Result<ConsentState>> consentRepository,
            @NonNull SessionValueProvider valueProvider,
            @NonNull AppSettingsStore settingsStore,
            @NonNull DataSender dataSender,
            @NonNull ConfigProvider configProvider,
            @NonNull ClockSource clockSource) {
        // The feature flags come from the ServiceLocator, not from a parameter, so they are read
        // at the moment this provider runs.
        return new SdkManager(application, configLoader, configTaskFactory, consentRepository,
                valueProvider, settingsStore, dataSender, configProvider, clockSource,
                ServiceLocator.getInstance(application).getFeatureFlags());
    }

    @Provides
    @NonNull
    public static ConfigProvider provideConfigProvider(@NonNull ClockSource clockSource, @NonNull Application application) {
        return new ConfigProvider(clockSource, application);
    }

    @Provides
    @NonNull
    public static SessionValueProvider provideSdkStorage(@NonNull Application application) {
        // Each call builds a new SessionValueProvider over the same fixed name, so all instances
        // share that store.
        return new SessionValueProvider(application, "cs_app");
    }

    @Provides
    @NonNull
    public static ApplicationService provideApplicationService(@NonNull Application application) {
        return new ApplicationService(application);
    }

    @Provides
    @NonNull
    public static SessionStateWriter provideSessionStateWriter(
            @NonNull Application application, @NonNull ApplicationService storage) {
        // SessionStateWriter here and UserIdStore below both take the ApplicationService from
        // provideApplicationService as their storage.
        return new SessionStateWriter(application, storage);
    }

    @Provides
    @NonNull
    public static UserIdStore provideUserIdStore(
            @NonNull ApplicationService storage, @NonNull Application application) {
        return new UserIdStore(storage, application);
    }

    // The argument order differs from the parameter order of UserIdManager.
    @Provides
    @NonNull
    public static UserIdManager provideManager(
            @NonNull CacheDirectory cacheDirectory,
            @NonNull UserIdStore userIdStore,
            @NonNull ExecutorService executor,
            @NonNull SessionValueProvider valueProvider) {
        return new UserIdManager(userIdStore, executor, cacheDirectory, valueProvider);
    }

    @Provides
    @NonNull
    public static DataSender provideDataSender(@NonNull Application application) {
        return new DataSender(application);
    }
}
