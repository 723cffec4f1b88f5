/*
 * Dagger factory that produces a UserIdManager. get() pulls a cache directory, user id store,
 * executor and session value provider from its four providers. It passes them through the static
 * provideManager helper to ReservoirProvider.provideManager.
 */
package com.solraren.android.sdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

/**
 * {@link Factory} class for {@link UserIdManager}.
 */
public final class ManagerFactory implements Factory<UserIdManager> {
  public final Provider<CacheDirectory> cacheDirectoryProvider;
  public final Provider<UserIdStore> userIdStoreProvider;
  public final Provider<ExecutorService> executorProvider;
  public final Provider<SessionValueProvider> settingsStoreProvider;

  public ManagerFactory(Provider<CacheDirectory> cacheDirectoryProvider, Provider<UserIdStore> userIdStoreProvider, Provider<ExecutorService> executorProvider, Provider<SessionValueProvider> settingsStoreProvider) {
    this.cacheDirectoryProvider = cacheDirectoryProvider;
    this.userIdStoreProvider = userIdStoreProvider;
    this.executorProvider = executorProvider;
    this.settingsStoreProvider = settingsStoreProvider;
  }

  @Override
  public UserIdManager get() {
    // Each call fetches values from the providers anew; whether those are shared instances depends
    // on how the providers were bound.
    return provideManager(cacheDirectoryProvider.get(), userIdStoreProvider.get(), executorProvider.get(), settingsStoreProvider.get());
  }

  public static ManagerFactory create(Provider<CacheDirectory> cacheDirectoryProvider, Provider<UserIdStore> userIdStoreProvider, Provider<ExecutorService> executorProvider, Provider<SessionValueProvider> settingsStoreProvider) {
    return new ManagerFactory(cacheDirectoryProvider, userIdStoreProvider, executorProvider, settingsStoreProvider);
  }

  public static UserIdManager provideManager(CacheDirectory cacheDirectory, UserIdStore userIdStore, ExecutorService executorService, SessionValueProvider settingsStore) {
    // Dagger's checkNotNullFromProvides throws a NullPointerException when the provides method
    // returns null, so get() never returns null.
    return Preconditions.checkNotNullFromProvides(ReservoirProvider.provideManager(cacheDirectory, userIdStore, executorService, settingsStore));
  }
}
