/*
 * Builds SdkManager objects for Dagger from nine injected providers. create wraps the providers in
 * a factory. get resolves each provider and passes the values to the static provideSdkManager.
 * That method leaves construction to ReservoirProvider.provideSdkManager and rejects a null
 * result. The static method can also be called directly with values that are already resolved,
 * which skips the providers entirely.
 */
package com.solraren.android.sdk;

import android.app.Application;

import com.google.android.agera.Result;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for SdkManager. Nothing is cached here, so every get builds a new instance from
 * freshly resolved provider values.
 */
public final class SdkManagerFactory implements Factory<SdkManager> {
    /**
     * Providers are matched by position and type.
     */
    public final Provider<Application> applicationProvider;

    public final Provider<ConfigLoader> configLoaderProvider;

    public final Provider<ConfigTaskFactory> configTaskFactoryProvider;

    /**
     * The consent state is held as Agera Results, so a consent state that failed or is absent
     * travels as a Result instead of as null.
     */
    public final Provider<MutableValueRepository<Result<ConsentState>>> repositoryProvider;

    /**
     * The name lacks the Provider suffix the other fields carry, but it still holds a
     * Provider<SessionValueProvider>, not the value itself.
     */
    public final Provider<SessionValueProvider> sessionValueProvider;

    public final Provider<AppSettingsStore> appSettingsStoreProvider;

    public final Provider<DataSender> dataSenderProvider;

    /**
     * A Provider<ConfigProvider>: calling get on it yields the ConfigProvider that is passed on.
     */
    public final Provider<ConfigProvider> configProvider;

    public final Provider<ClockSource> clockSourceProvider;

    public SdkManagerFactory(
            Provider<Application> applicationProvider,
            Provider<ConfigLoader> configLoaderProvider,
            Provider<ConfigTaskFactory> configTaskFactoryProvider,
            Provider<MutableValueRepository<Result<ConsentState>>> repositoryProvider,
            Provider<SessionValueProvider> sessionValueProvider,
            Provider<AppSettingsStore> appSettingsStoreProvider,
            Provider<DataSender> dataSenderProvider,
            Provider<ConfigProvider> configProvider,
            Provider<ClockSource> clockSourceProvider) {
        // Providers are stored unresolved, so a provider that fails throws only when an SdkManager
        // is requested, not when the factory is built.
        this.applicationProvider = applicationProvider;
        this.configLoaderProvider = configLoaderProvider;
        this.configTaskFactoryProvider = configTaskFactoryProvider;
        this.repositoryProvider = repositoryProvider;
        this.sessionValueProvider = sessionValueProvider;
        this.appSettingsStoreProvider = appSettingsStoreProvider;
        this.dataSenderProvider = dataSenderProvider;
        this.configProvider = configProvider;
        this.clockSourceProvider = clockSourceProvider;
    }

    /**
     * All nine providers are resolved on every call, in declaration order.
     */
    @Override
    public SdkManager get() {
        // Every provider here has a distinct type, so passing them in the wrong order fails to
        // compile instead of handing over the wrong object.
        return provideSdkManager(
                applicationProvider.get(),
                configLoaderProvider.get(),
                configTaskFactoryProvider.get(),
                repositoryProvider.get(),
                sessionValueProvider.get(),
                appSettingsStoreProvider.get(),
                dataSenderProvider.get(),
                configProvider.get(),
                clockSourceProvider.get());
    }

    /**
     * Only wraps the providers. None is resolved until get is called.
     */
    public static SdkManagerFactory create(
            Provider<Application> applicationProvider,
            Provider<ConfigLoader> configLoaderProvider,
            Provider<ConfigTaskFactory> configTaskFactoryProvider,
            Provider<MutableValueRepository<Result<ConsentState>>> repositoryProvider,
            Provider<SessionValueProvider> sessionValueProvider,
            Provider<AppSettingsStore> appSettingsStoreProvider,
            Provider<DataSender> dataSenderProvider,
            Provider<ConfigProvider> configProvider,
            Provider<ClockSource> clockSourceProvider) {
        // Takes the same arguments in the same order as the constructor, so the factory can be
        // built without naming the constructor.
        return new SdkManagerFactory(
                applicationProvider,
                configLoaderProvider,
                configTaskFactoryProvider,
                repositoryProvider,
                sessionValueProvider,
                appSettingsStoreProvider,
                dataSenderProvider,
                configProvider,
                clockSourceProvider);
    }

    /**
     * checkNotNullFromProvides throws NullPointerException if provideSdkManager returns null, so
     * no null SdkManager reaches an injection site.
     */
    public static SdkManager provideSdkManager(
            Application application,
            ConfigLoader configLoader,
            ConfigTaskFactory configTaskFactory,
            MutableValueRepository<Result<ConsentState>> repository,
            SessionValueProvider valueProvider,
            AppSettingsStore settingsStore,
            DataSender dataSender,
            ConfigProvider configProvider,
            ClockSource clockSource) {
        // This wrapper only adds the null check to ReservoirProvider's construction, so any
        // caching or reuse of SdkManager has to come from how this factory is wrapped, not from
        // here.
        return Preconditions.checkNotNullFromProvides(
                ReservoirProvider.provideSdkManager(
                        application,
                        configLoader,
                        configTaskFactory,
                        repository,
                        valueProvider,
                        settingsStore,
                        dataSender,
                        configProvider,
                        clockSource));
    }
}
