/*
 * Dagger factory that supplies a WindowManager for the Application. get pulls the Application from
 * its provider on each call and passes it to the static provideWindowManager, which delegates to
 * ServiceBuilder.createWindowManager.
 */
package com.solraren.android.sdk;

import android.app.Application;
import android.view.WindowManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WindowManagerFactory implements Factory<WindowManager> {
  public final Provider<Application> applicationProvider;

  public WindowManagerFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public WindowManager get() {
    return provideWindowManager(applicationProvider.get());
  }

  public static WindowManagerFactory create(Provider<Application> applicationProvider) {
    return new WindowManagerFactory(applicationProvider);
  }

  public static WindowManager provideWindowManager(Application application) {
    // checkNotNullFromProvides throws NullPointerException if the builder yields null, so a
    // missing WindowManager fails at injection time.
    return Preconditions.checkNotNullFromProvides(ServiceBuilder.createWindowManager(application));
  }
}
