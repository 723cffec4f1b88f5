package com.solraren.android.sdk;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for ClientModeNavigator. Each get() reads both providers again and builds a new
 * navigator, so separate calls never share an instance.
 */
public final class ServiceFactory2 implements Factory<ClientModeNavigator> {
  public final Provider<Application> applicationProvider;

  public final Provider<FloatingWidget> dependencyProvider;

  public ServiceFactory2(
      Provider<Application> applicationProvider,
      Provider<FloatingWidget> dependencyProvider) {
    this.applicationProvider = applicationProvider;
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public ClientModeNavigator get() {
    return provideService(applicationProvider.get(), dependencyProvider.get());
  }

  public static ServiceFactory2 create(
      Provider<Application> applicationProvider,
      Provider<FloatingWidget> dependencyProvider) {
    return new ServiceFactory2(applicationProvider, dependencyProvider);
  }

  public static ClientModeNavigator provideService(Application application,
      FloatingWidget dependency) {
    // Throws if the builder returns null, so callers never receive null.
    return Preconditions.checkNotNullFromProvides(
        ServiceBuilder.provideNavigator(application, dependency));
  }
}
