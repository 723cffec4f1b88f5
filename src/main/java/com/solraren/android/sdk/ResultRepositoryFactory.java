/*
 * Dagger factory with no dependencies that supplies the consent result repository from
 * ReservoirProvider. One shared factory instance is reached through InstanceHolder.
 */
package com.solraren.android.sdk;

import com.google.android.agera.Result;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ResultRepositoryFactory implements Factory<MutableValueRepository<Result<ConsentState>>> {
  @Override
  public MutableValueRepository<Result<ConsentState>> get() {
    return provideRepository();
  }

  public static ResultRepositoryFactory getInstance() {
    return InstanceHolder.get();
  }

  public static MutableValueRepository<Result<ConsentState>> provideRepository() {
    // Throws NullPointerException if ReservoirProvider returns null, rather than injecting null.
    return Preconditions.checkNotNullFromProvides(ReservoirProvider.provideConsentRepository());
  }

  public static final class InstanceHolder {
    public static final ResultRepositoryFactory INSTANCE = new ResultRepositoryFactory();

    public static ResultRepositoryFactory get() {
      return INSTANCE;
    }
  }
}
