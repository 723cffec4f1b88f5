/*
 * Dagger factory for SessionStateWriter: get() resolves the application and storage providers on
 * every call and passes both to ReservoirProvider.provideSessionStateWriter. The static create and
 * provide methods let generated code build the factory or the value without an instance.
 */
package com.solraren.android.sdk;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationSdkFactory implements Factory<SessionStateWriter> {
  public final Provider<Application> applicationProvider;

  public final Provider<ApplicationService> storageProvider;

  public ApplicationSdkFactory(
      Provider<Application> applicationProvider, Provider<ApplicationService> storageProvider) {
    this.applicationProvider = applicationProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public SessionStateWriter get() {
    return provide(applicationProvider.get(), storageProvider.get());
  }

  public static SessionStateWriter provide(
      Application application, ApplicationService storage) {
    // A null result from the provider method throws here instead of being handed to the caller.
    return Preconditions.checkNotNullFromProvides(
        ReservoirProvider.provideSessionStateWriter(application, storage));
  }

  public static ApplicationSdkFactory create(
      Provider<Application> applicationProvider, Provider<ApplicationService> storageProvider) {
    return new ApplicationSdkFactory(applicationProvider, storageProvider);
  }
}
