/*
 * Supplies UserIdStore to Dagger by delegating to ReservoirProvider.provideUserIdStore. The static
 * create and provideUserIdStore methods let generated code build the factory or the value without
 * an instance.
 */
package com.solraren.android.sdk;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for UserIdStore; each get() resolves both providers and builds a new store, with
 * storage passed before application.
 */
public final class UserIdStoreFactory implements Factory<UserIdStore> {
  public final Provider<ApplicationService> storageProvider;

  public final Provider<Application> applicationProvider;

  public UserIdStoreFactory(
      Provider<ApplicationService> storageProvider, Provider<Application> applicationProvider) {
    this.storageProvider = storageProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public UserIdStore get() {
    // No caching here, so any scoping of the store depends on the providers and on how Dagger
    // wraps this factory.
    return provideUserIdStore(storageProvider.get(), applicationProvider.get());
  }

  public static UserIdStore provideUserIdStore(ApplicationService storage, Application application) {
    // A null result from the provider method throws here instead of being returned.
    return Preconditions.checkNotNullFromProvides(
        ReservoirProvider.provideUserIdStore(storage, application));
  }

  public static UserIdStoreFactory create(
      Provider<ApplicationService> storageProvider, Provider<Application> applicationProvider) {
    return new UserIdStoreFactory(storageProvider, applicationProvider);
  }
}
