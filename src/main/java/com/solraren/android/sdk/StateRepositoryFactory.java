/*
 * Stateless Dagger factory for the mutable recorder state repository, built by the no-argument
 * ServiceBuilder.build and passed through Dagger's non-null check. create() returns the single
 * shared instance from InstanceHolder.
 */
package com.solraren.android.sdk;

import com.google.android.agera.MutableRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StateRepositoryFactory implements Factory<MutableRepository<ScreenRecorder.RecorderState>> {
  @Override
  public MutableRepository<ScreenRecorder.RecorderState> get() {
    return provideStateRepository();
  }

  public static StateRepositoryFactory create() {
    return InstanceHolder.getInstance();
  }

  public static MutableRepository<ScreenRecorder.RecorderState> provideStateRepository() {
    return Preconditions.checkNotNullFromProvides(ServiceBuilder.build());
  }

  public static final class InstanceHolder {
    public static final StateRepositoryFactory INSTANCE = new StateRepositoryFactory();

    public static StateRepositoryFactory getInstance() {
      return INSTANCE;
    }
  }
}
