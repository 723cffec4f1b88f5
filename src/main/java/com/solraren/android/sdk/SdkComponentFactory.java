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
public final class SdkComponentFactory implements Factory<SdkManager> {
    /**
     * Providers are matched by position and type, not by field name. For example, clockProvider
     * supplies an AppSettingsStore and networkProvider a ConfigProvider.
     */
    public final Provider<Application> applicationProvider;

    public final Provider<ConfigLoader> sessionManagerProvider;

    public final Provider<ConfigTaskFactory> settingsProvider;

    public final Provider<MutableValueRepository<Result<ConsentState>>> repositoryProvider;

    public final Provider<SessionValueProvider> sourceProvider;

    public final Provider<AppSettingsStore> clockProvider;

    public final Provider<DataSender> configProvider;

    public final Provider<ConfigProvider> networkProvider;

    public final Provider<ClockSource> sessionProvider;

    public SdkComponentFactory(
            Provider<Application> applicationProvider,
            Provider<ConfigLoader> sessionManagerProvider,
            Provider<ConfigTaskFactory> settingsProvider,
            Provider<MutableValueRepository<Result<ConsentState>>> repositoryProvider,
            Provider<SessionValueProvider> sourceProvider,
            Provider<AppSettingsStore> clockProvider,
            Provider<DataSender> configProvider,
            Provider<ConfigProvider> networkProvider,
            Provider<ClockSource> sessionProvider) {
        this.applicationProvider = applicationProvider;
        this.sessionManagerProvider = sessionManagerProvider;
        this.settingsProvider = settingsProvider;
        this.repositoryProvider = repositoryProvider;
        this.sourceProvider = sourceProvider;
        this.clockProvider = clockProvider;
        this.configProvider = configProvider;
        this.networkProvider = networkProvider;
        this.sessionProvider = sessionProvider;
    }

    /**
     * All nine providers are resolved on every call, in declaration order.
     */
    @Override
    public SdkManager get() {
        return provideSdkComponent(
                applicationProvider.get(),
                sessionManagerProvider.get(),
                settingsProvider.get(),
                repositoryProvider.get(),
                sourceProvider.get(),
                clockProvider.get(),
                configProvider.get(),
                networkProvider.get(),
                sessionProvider.get());
    }

    /**
     * Only wraps the providers. None is resolved until get is called.
     */
    public static SdkComponentFactory create(
            Provider<Application> applicationProvider,
            Provider<ConfigLoader> sessionManagerProvider,
            Provider<ConfigTaskFactory> settingsProvider,
            Provider<MutableValueRepository<Result<ConsentState>>> repositoryProvider,
            Provider<SessionValueProvider> sourceProvider,
            Provider<AppSettingsStore> clockProvider,
            Provider<DataSender> configProvider,
            Provider<ConfigProvider> networkProvider,
            Provider<ClockSource> sessionProvider) {
        return new SdkComponentFactory(
                applicationProvider,
                sessionManagerProvider,
                settingsProvider,
                repositoryProvider,
                sourceProvider,
                clockProvider,
                configProvider,
                networkProvider,
                sessionProvider);
    }

    /**
     * checkNotNullFromProvides throws NullPointerException if provideSdkManager returns null, so
     * no null SdkManager reaches an injection site.
     */
    public static SdkManager provideSdkComponent(
            Application application,
            ConfigLoader sessionManager,
            ConfigTaskFactory settings,
            MutableValueRepository<Result<ConsentState>> repository,
            SessionValueProvider source,
            AppSettingsStore clock,
            DataSender config,
            ConfigProvider network,
            ClockSource session) {
        return Preconditions.checkNotNullFromProvides(
                ReservoirProvider.provideSdkManager(
                        application,
                        sessionManager,
                        settings,
                        repository,
                        source,
                        clock,
                        config,
                        network,
                        session));
    }
}
