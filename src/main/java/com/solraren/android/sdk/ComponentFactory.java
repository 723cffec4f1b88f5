/*
 * Dagger factory for the DataSender. get pulls the Application from its provider on each call and
 * passes it to ReservoirProvider.provideDataSender, and checkNotNullFromProvides turns a null
 * result into a NullPointerException.
 */
package com.solraren.android.sdk;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ComponentFactory implements Factory<DataSender> {
  public final Provider<Application> applicationProvider;

  public ComponentFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public DataSender get() {
    return provideDataSender(applicationProvider.get());
  }

  public static ComponentFactory create(Provider<Application> applicationProvider) {
    return new ComponentFactory(applicationProvider);
  }

  public static DataSender provideDataSender(Application application) {
    return Preconditions.checkNotNullFromProvides(ReservoirProvider.provideDataSender(application));
  }
}
