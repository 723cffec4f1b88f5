package com.solraren.android.sdk;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * {@link Factory} class for {@link RecordingService}.
 */
public final class ServiceFactory3 implements Factory<RecordingService> {
  public final Provider<Application> applicationProvider;
  public final Provider<Settings> settingsProvider;
  public final Provider<Encoder> schedulerProvider;
  public final Provider<ScreenTracker> trackerProvider;
  public final Provider<UserIdManager> managerProvider;

  public ServiceFactory3(Provider<Application> applicationProvider, Provider<Settings> settingsProvider, Provider<Encoder> schedulerProvider, Provider<ScreenTracker> trackerProvider, Provider<UserIdManager> managerProvider) {
    this.applicationProvider = applicationProvider;
    this.settingsProvider = settingsProvider;
    this.schedulerProvider = schedulerProvider;
    this.trackerProvider = trackerProvider;
    this.managerProvider = managerProvider;
  }

  /**
   * Each call pulls all five dependencies and builds through the module method, so nothing is
   * cached at this level.
   */
  @Override
  public RecordingService get() {
    return provideRecordingService(applicationProvider.get(), settingsProvider.get(), schedulerProvider.get(), trackerProvider.get(), managerProvider.get());
  }

  public static ServiceFactory3 create(Provider<Application> applicationProvider, Provider<Settings> settingsProvider, Provider<Encoder> schedulerProvider, Provider<ScreenTracker> trackerProvider, Provider<UserIdManager> managerProvider) {
    return new ServiceFactory3(applicationProvider, settingsProvider, schedulerProvider, trackerProvider, managerProvider);
  }

  public static RecordingService provideRecordingService(Application application, Settings settings, Encoder scheduler, ScreenTracker tracker, UserIdManager manager) {
    // A null from SdkModule.provideRecordingService throws NullPointerException instead of producing
    // a null RecordingService.
    return Preconditions.checkNotNullFromProvides(SdkModule.provideRecordingService(application, settings, scheduler, tracker, manager));
  }
}
