/*
 * Adapts SdkModule.provideCacheDirectory to Dagger's Factory interface: get resolves the current
 * Application from the injected provider and passes it to the static proxy, which calls the
 * module. Nothing is cached, so each get calls the module again.
 */
package com.solraren.android.sdk;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides instance of {@link CacheDirectory} from Dagger providing the application.
 */
public final class ApplicationProvidesFactory implements Factory<CacheDirectory> {

  /** Provider of the current application. */
  public final Provider<Application> applicationProvider;

  public ApplicationProvidesFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public CacheDirectory get() {
    return proxyProvideCacheDirectory(applicationProvider.get());
  }

  public static CacheDirectory proxyProvideCacheDirectory(Application application) {
    // Throws instead of returning when the module yields null, so get never returns null.
    return Preconditions.checkNotNullFromProvides(SdkModule.provideCacheDirectory(application));
  }

  public static ApplicationProvidesFactory create(Provider<Application> applicationProvider) {
    return new ApplicationProvidesFactory(applicationProvider);
  }
}
