package com.solraren.android.sdk;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for EventLogger; each get() resolves both providers and builds a new logger, with
 * storage passed before application.
 */
public final class EventLoggerFactory implements Factory<EventLogger> {
  public final Provider<ApplicationService> storageProvider;

  public final Provider<Application> applicationProvider;

  public EventLoggerFactory(
      Provider<ApplicationService> storageProvider, Provider<Application> applicationProvider) {
    this.storageProvider = storageProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public EventLogger get() {
    return provideEventLogger(storageProvider.get(), applicationProvider.get());
  }

  public static EventLogger provideEventLogger(ApplicationService storage, Application application) {
    // Throws a NullPointerException if the provider method returns null.
    return Preconditions.checkNotNullFromProvides(
        ReservoirProvider.provideEventLogger(storage, application));
  }

  public static EventLoggerFactory create(
      Provider<ApplicationService> storageProvider, Provider<Application> applicationProvider) {
    return new EventLoggerFactory(storageProvider, applicationProvider);
  }
}
