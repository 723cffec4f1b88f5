package com.solraren.android.sdk;

import com.google.android.agera.MutableRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Every get() calls get() on all five providers and builds a new ScreenRecorder through
 * ServiceBuilder. This factory keeps no result.
 */
public final class ControllerFactory implements Factory<ScreenRecorder> {
  public final Provider<SdkSettings> sourceProvider;

  public final Provider<SdkContext> schedulerProvider;

  public final Provider<ScreenshotCoordinator> storeProvider;

  public final Provider<Uploader> clientProvider;

  public final Provider<MutableRepository<ScreenRecorder.RecorderState>> repositoryProvider;

  public ControllerFactory(Provider<SdkSettings> sourceProvider,
			  Provider<SdkContext> schedulerProvider,
			  Provider<ScreenshotCoordinator> storeProvider,
			  Provider<Uploader> clientProvider,
			  Provider<MutableRepository<ScreenRecorder.RecorderState>> repositoryProvider) {
    this.sourceProvider = sourceProvider;
    this.schedulerProvider = schedulerProvider;
    this.storeProvider = storeProvider;
    this.clientProvider = clientProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ScreenRecorder get() {
    // The argument order must match provideController's parameters. All five types differ, so a
    // swap fails to compile.
    return provideController(sourceProvider.get(), schedulerProvider.get(), storeProvider.get(), clientProvider.get(), repositoryProvider.get());
  }

  public static ControllerFactory create(Provider<SdkSettings> sourceProvider,
	  Provider<SdkContext> schedulerProvider, Provider<ScreenshotCoordinator> storeProvider,
	  Provider<Uploader> clientProvider,
	  Provider<MutableRepository<ScreenRecorder.RecorderState>> repositoryProvider) {
    return new ControllerFactory(sourceProvider, schedulerProvider, storeProvider, clientProvider, repositoryProvider);
  }

  public static ScreenRecorder provideController(SdkSettings source, SdkContext scheduler,
	  ScreenshotCoordinator store, Uploader client,
	  MutableRepository<ScreenRecorder.RecorderState> repository) {
    // This throws a NullPointerException if ServiceBuilder.build returns null.
    return Preconditions.checkNotNullFromProvides(ServiceBuilder.build(source, scheduler, store, client, repository));
  }
}
