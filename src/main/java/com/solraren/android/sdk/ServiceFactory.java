package com.solraren.android.sdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory. Each get() reads all three providers and passes the values to
 * ServiceBuilder.build.
 */
public final class ServiceFactory implements Factory<StateController> {
   public final Provider<ScreenRecorder> storageProvider;
   public final Provider<ScreenTracker> configProvider;
   public final Provider<ClientModeNavigator> networkProvider;

   public ServiceFactory(Provider<ScreenRecorder> storageProvider, Provider<ScreenTracker> configProvider, Provider<ClientModeNavigator> networkProvider) {
      this.storageProvider = storageProvider;
      this.configProvider = configProvider;
      this.networkProvider = networkProvider;
   }

   public static ServiceFactory create(Provider<ScreenRecorder> storageProvider, Provider<ScreenTracker> configProvider, Provider<ClientModeNavigator> networkProvider) {
      return new ServiceFactory(storageProvider, configProvider, networkProvider);
   }

   public static StateController provideService(ScreenRecorder screenRecorder, ScreenTracker screenTracker, ClientModeNavigator taskScheduler) {
      // A null result from the builder throws NullPointerException instead of being injected.
      return Preconditions.checkNotNullFromProvides(ServiceBuilder.build(screenRecorder, screenTracker, taskScheduler));
   }

   @Override
   public StateController get() {
      // Provider order must match provideService's parameter order: recorder, tracker, navigator.
      return provideService(this.storageProvider.get(), this.configProvider.get(), this.networkProvider.get());
   }
}
