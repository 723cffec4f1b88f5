/*
 * Dagger factory for the session value provider. get() takes the Application from its provider and
 * hands it to ReservoirProvider.provideSdkStorage.
 */
package com.solraren.android.sdk;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * {@link Factory} class for {@link SessionValueProvider}.
 */
public final class SessionValueProviderFactory implements Factory<SessionValueProvider> {
  public final Provider<Application> applicationProvider;

  public SessionValueProviderFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SessionValueProvider get() {
    return provideSdkStorage(applicationProvider.get());
  }

  public static SessionValueProviderFactory create(Provider<Application> applicationProvider) {
    return new SessionValueProviderFactory(applicationProvider);
  }

  public static SessionValueProvider provideSdkStorage(Application application) {
    // Dagger's checkNotNullFromProvides throws a NullPointerException when the provides method
    // returns null.
    return Preconditions.checkNotNullFromProvides(ReservoirProvider.provideSdkStorage(application));
  }
}
