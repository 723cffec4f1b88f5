/*
 * Supplies a ConfigProvider for dependency injection. It pulls a ClockSource and the Application
 * from their providers and passes both to ReservoirProvider.provideConfigProvider.
 */
package com.solraren.android.sdk;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationServiceFactory implements Factory<ConfigProvider> {
  public final Provider<ClockSource> clockSourceProvider;

  public final Provider<Application> applicationProvider;

  public ApplicationServiceFactory(Provider<ClockSource> clockSourceProvider,
      Provider<Application> applicationProvider) {
    this.clockSourceProvider = clockSourceProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Each call asks both providers again and builds its result through provideService, so whether
   * results are shared depends on how those providers are scoped.
   */
  @Override
  public ConfigProvider get() {
    return provideService(clockSourceProvider.get(), applicationProvider.get());
  }

  public static ConfigProvider provideService(ClockSource clockSource, Application application) {
    // Throws if ReservoirProvider.provideConfigProvider returns null, because a provides method must never yield null.
    return Preconditions.checkNotNullFromProvides(ReservoirProvider.provideConfigProvider(clockSource, application));
  }

  /**
   * Only wraps the two providers in a new factory; neither provider is called until get runs.
   */
  public static ApplicationServiceFactory create(Provider<ClockSource> clockSourceProvider,
      Provider<Application> applicationProvider) {
    return new ApplicationServiceFactory(clockSourceProvider, applicationProvider);
  }
}
