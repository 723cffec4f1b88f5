package com.solraren.android.sdk;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory. Each get() calls provideService anew, so any scoping is left to the component.
 */
public final class ApplicationServiceFactory implements Factory<ConfigProvider> {
  public final Provider<ClockSource> optionsProvider;

  public final Provider<Application> applicationProvider;

  public ApplicationServiceFactory(Provider<ClockSource> optionsProvider,
      Provider<Application> applicationProvider) {
    this.optionsProvider = optionsProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ConfigProvider get() {
    return provideService(optionsProvider.get(), applicationProvider.get());
  }

  public static ConfigProvider provideService(ClockSource options, Application a) {
    // Throws if ReservoirProvider.a returns null, because a provides method must never yield null.
    return Preconditions.checkNotNullFromProvides(ReservoirProvider.a(options, a));
  }

  public static ApplicationServiceFactory create(Provider<ClockSource> optionsProvider,
      Provider<Application> applicationProvider) {
    return new ApplicationServiceFactory(optionsProvider, applicationProvider);
  }
}
