/*
 * Dagger factory that supplies an ApplicationService built from the Application. get pulls the
 * Application from its provider on each call and hands it to the static provide, which delegates
 * to ReservoirProvider.provideApplicationService.
 */
package com.solraren.android.sdk;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationScopedFactory implements Factory<ApplicationService> {
  public final Provider<Application> applicationProvider;

  public ApplicationScopedFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ApplicationService get() {
    return provide(applicationProvider.get());
  }

  public static ApplicationScopedFactory create(Provider<Application> applicationProvider) {
    return new ApplicationScopedFactory(applicationProvider);
  }

  public static ApplicationService provide(Application application) {
    // checkNotNullFromProvides throws NullPointerException if the provider method returns null,
    // instead of injecting null.
    return Preconditions.checkNotNullFromProvides(ReservoirProvider.provideApplicationService(application));
  }
}
