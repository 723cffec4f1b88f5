/*
 * Stateless Dagger factory for the repository of motion event results, which it takes from
 * ReservoirProvider.motionEventRepository and passes through Dagger's non-null check. create()
 * returns the single instance held by InstanceHolder, which the JVM creates on first use of that
 * nested class.
 */
package com.solraren.android.sdk;

import android.view.MotionEvent;

import com.google.android.agera.MutableRepository;
import com.google.android.agera.Result;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MotionEventRepositoryFactory implements Factory<MutableRepository<Result<MotionEvent>>> {
  @Override
  public MutableRepository<Result<MotionEvent>> get() {
    return provideRepository();
  }

  public static MotionEventRepositoryFactory create() {
    return InstanceHolder.getInstance();
  }

  public static MutableRepository<Result<MotionEvent>> provideRepository() {
    return Preconditions.checkNotNullFromProvides(ReservoirProvider.motionEventRepository());
  }

  public static final class InstanceHolder {
    public static final MotionEventRepositoryFactory INSTANCE = new MotionEventRepositoryFactory();

    public static MotionEventRepositoryFactory getInstance() {
      return INSTANCE;
    }
  }
}
