/*
 * Dagger factory that supplies a RecorderFactory built from the Application. get pulls the
 * Application from its provider on each call and passes it to the static provide, which delegates
 * to ServiceBuilder.createRecorderFactory.
 */
package com.solraren.android.sdk;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationBoundFactory implements Factory<RecorderFactory> {
  public final Provider<Application> applicationProvider;

  public ApplicationBoundFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public RecorderFactory get() {
    return provide(applicationProvider.get());
  }

  public static ApplicationBoundFactory create(Provider<Application> applicationProvider) {
    return new ApplicationBoundFactory(applicationProvider);
  }

  public static RecorderFactory provide(Application application) {
    // checkNotNullFromProvides throws NullPointerException if the builder returns null, rather
    // than letting null be injected.
    return Preconditions.checkNotNullFromProvides(ServiceBuilder.createRecorderFactory(application));
  }
}
