/*
 * Dagger factory that builds an ApplicationHelper through ApplicationModule from an
 * ApplicationService taken from its provider. A null result from the module method fails in
 * checkNotNullFromProvides. The static proxyProvides runs the same creation without needing a
 * factory instance.
 */
package com.solraren.android.sdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ModuleProvidesFactory implements Factory<ApplicationHelper> {
  public final Provider<ApplicationService> applicationServiceProvider;

  public ModuleProvidesFactory(Provider<ApplicationService> applicationServiceProvider) {
    this.applicationServiceProvider = applicationServiceProvider;
  }

  @Override
  public ApplicationHelper get() {
    // The provider and the module are called again on every get, and nothing is cached here.
    return proxyProvides(applicationServiceProvider.get());
  }

  public static ModuleProvidesFactory create(Provider<ApplicationService> applicationServiceProvider) {
    return new ModuleProvidesFactory(applicationServiceProvider);
  }

  public static ApplicationHelper proxyProvides(ApplicationService applicationService) {
    return Preconditions.checkNotNullFromProvides(ApplicationModule.provideApplicationHelper(applicationService));
  }
}
