/*
 * Dagger factory that produces the ScreenRecorder. It keeps one provider for each dependency, and
 * get() takes a value from all five and passes them in order to provideController. That static
 * method hands them to ServiceBuilder.build and then runs Dagger's non-null check, so a null
 * result becomes a NullPointerException instead of being injected. The static methods work without
 * an instance, and create() wraps the given providers in a new factory.
 */
package com.solraren.android.sdk;

import com.google.android.agera.MutableRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ControllerFactory implements Factory<ScreenRecorder> {
  public final Provider<SdkSettings> settingsProvider;

  public final Provider<SdkContext> sdkContextProvider;

  public final Provider<ScreenshotCoordinator> coordinatorProvider;

  public final Provider<Uploader> uploaderProvider;

  public final Provider<MutableRepository<ScreenRecorder.RecorderState>> stateRepositoryProvider;

  public ControllerFactory(Provider<SdkSettings> settingsProvider,
			  Provider<SdkContext> sdkContextProvider,
			  Provider<ScreenshotCoordinator> coordinatorProvider,
			  Provider<Uploader> uploaderProvider,
			  Provider<MutableRepository<ScreenRecorder.RecorderState>> stateRepositoryProvider) {
    this.settingsProvider = settingsProvider;
    this.sdkContextProvider = sdkContextProvider;
    this.coordinatorProvider = coordinatorProvider;
    this.uploaderProvider = uploaderProvider;
    this.stateRepositoryProvider = stateRepositoryProvider;
  }

  @Override
  public ScreenRecorder get() {
    // Every call asks each provider again, so whether instances are shared across calls depends on
    // how those providers are scoped.
    return provideController(settingsProvider.get(), sdkContextProvider.get(), coordinatorProvider.get(), uploaderProvider.get(), stateRepositoryProvider.get());
  }

  public static ControllerFactory create(Provider<SdkSettings> settingsProvider,
	  Provider<SdkContext> sdkContextProvider, Provider<ScreenshotCoordinator> coordinatorProvider,
	  Provider<Uploader> uploaderProvider,
	  Provider<MutableRepository<ScreenRecorder.RecorderState>> stateRepositoryProvider) {
    return new ControllerFactory(settingsProvider, sdkContextProvider, coordinatorProvider, uploaderProvider, stateRepositoryProvider);
  }

  public static ScreenRecorder provideController(SdkSettings settings, SdkContext sdkContext,
	  ScreenshotCoordinator coordinator, Uploader uploader,
	  MutableRepository<ScreenRecorder.RecorderState> stateRepository) {
    return Preconditions.checkNotNullFromProvides(ServiceBuilder.build(settings, sdkContext, coordinator, uploader, stateRepository));
  }
}
