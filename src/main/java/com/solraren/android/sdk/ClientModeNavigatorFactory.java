/*
 * Dagger factory that builds a ClientModeNavigator from an Application and a FloatingWidget. get
 * pulls both from their providers on every call and hands them to ServiceBuilder.provideNavigator
 * through the static provideNavigator.
 */
package com.solraren.android.sdk;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ClientModeNavigatorFactory implements Factory<ClientModeNavigator> {
  public final Provider<Application> applicationProvider;

  public final Provider<FloatingWidget> widgetProvider;

  public ClientModeNavigatorFactory(
      Provider<Application> applicationProvider,
      Provider<FloatingWidget> widgetProvider) {
    this.applicationProvider = applicationProvider;
    this.widgetProvider = widgetProvider;
  }

  @Override
  public ClientModeNavigator get() {
    return provideNavigator(applicationProvider.get(), widgetProvider.get());
  }

  public static ClientModeNavigatorFactory create(
      Provider<Application> applicationProvider,
      Provider<FloatingWidget> widgetProvider) {
    return new ClientModeNavigatorFactory(applicationProvider, widgetProvider);
  }

  public static ClientModeNavigator provideNavigator(Application application,
      FloatingWidget widget) {
    // A null result from ServiceBuilder becomes a NullPointerException here, so get never returns
    // null.
    return Preconditions.checkNotNullFromProvides(
        ServiceBuilder.provideNavigator(application, widget));
  }
}
