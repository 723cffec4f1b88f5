/*
 * Supplies RecordingService instances to the Dagger graph. The five providers given to the
 * constructor or to create are kept as they are. get() resolves each of them and passes the values
 * to the static provideRecordingService, which delegates to SdkModule.provideRecordingService and
 * rejects a null result. The providers are passed by position, so their order in the constructor,
 * in create and in provideRecordingService must stay the same.
 */
package com.solraren.android.sdk;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * {@link Factory} class for {@link RecordingService}.
 */
public final class RecordingServiceFactory implements Factory<RecordingService> {
  /**
   * Each of the five provider fields is read only by get(), in declaration order.
   */
  public final Provider<Application> applicationProvider;
  public final Provider<Settings> settingsProvider;
  public final Provider<Encoder> encoderProvider;
  public final Provider<ScreenTracker> trackerProvider;
  public final Provider<UserIdManager> userIdManagerProvider;

  public RecordingServiceFactory(Provider<Application> applicationProvider, Provider<Settings> settingsProvider, Provider<Encoder> encoderProvider, Provider<ScreenTracker> trackerProvider, Provider<UserIdManager> userIdManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.settingsProvider = settingsProvider;
    this.encoderProvider = encoderProvider;
    this.trackerProvider = trackerProvider;
    this.userIdManagerProvider = userIdManagerProvider;
  }

  /**
   * Each call pulls all five dependencies and builds through the module method, so nothing is
   * cached at this level.
   */
  @Override
  public RecordingService get() {
    return provideRecordingService(applicationProvider.get(), settingsProvider.get(), encoderProvider.get(), trackerProvider.get(), userIdManagerProvider.get());
  }

  /**
   * Static entry point that only calls the constructor with the same arguments in the same order.
   */
  public static RecordingServiceFactory create(Provider<Application> applicationProvider, Provider<Settings> settingsProvider, Provider<Encoder> encoderProvider, Provider<ScreenTracker> trackerProvider, Provider<UserIdManager> userIdManagerProvider) {
    return new RecordingServiceFactory(applicationProvider, settingsProvider, encoderProvider, trackerProvider, userIdManagerProvider);
  }

  /**
   * Static, so the module method can be called with values already resolved, without a factory
   * instance.
   */
  public static RecordingService provideRecordingService(Application application, Settings settings, Encoder encoder, ScreenTracker tracker, UserIdManager userIdManager) {
    // A null from SdkModule.provideRecordingService throws NullPointerException instead of producing
    // a null RecordingService.
    return Preconditions.checkNotNullFromProvides(SdkModule.provideRecordingService(application, settings, encoder, tracker, userIdManager));
  }
}
