package com.solraren.android.sdk;

import android.app.Application;

import com.google.android.agera.Reservoir;
import com.google.android.agera.Result;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.json.JSONObject;

/**
 * Provides instance of {@link SdkContext} from Dagger providing the application.
 */
public final class PipelineFactory implements Factory<SdkContext> {

  /** Provider of the current application. */
  public final Provider<Application> applicationProvider;
  /**
   * Go by the types, not the field names. eventProvider supplies the ConfigStore, sessionProvider
   * the DataSender and settingsProvider the ActivityObserver.
   */
  public final Provider<ConfigStore> eventProvider;
  public final Provider<ReplaySubcomponent.ReplaySubcomponentBuilder> builderProvider;
  public final Provider<DataSender> sessionProvider;
  public final Provider<ActivityObserver> settingsProvider;
  public final Provider<MutableValueRepository<Result<JSONObject>>> jsonResultProvider;
  public final Provider<Reservoir<BaseEvent.Builder>> reservoirProvider;
  public final Provider<MutableValueRepository<Result<ConsentState>>> resultProvider;

  public PipelineFactory(
      Provider<Application> applicationProvider,
      Provider<ConfigStore> eventProvider,
      Provider<ReplaySubcomponent.ReplaySubcomponentBuilder> builderProvider,
      Provider<DataSender> sessionProvider,
      Provider<ActivityObserver> settingsProvider,
      Provider<MutableValueRepository<Result<JSONObject>>> jsonResultProvider,
      Provider<Reservoir<BaseEvent.Builder>> reservoirProvider,
      Provider<MutableValueRepository<Result<ConsentState>>> resultProvider) {
    this.applicationProvider = applicationProvider;
    this.eventProvider = eventProvider;
    this.builderProvider = builderProvider;
    this.sessionProvider = sessionProvider;
    this.settingsProvider = settingsProvider;
    this.jsonResultProvider = jsonResultProvider;
    this.reservoirProvider = reservoirProvider;
    this.resultProvider = resultProvider;
  }

  @Override
  public SdkContext get() {
    // Every provider is resolved on each call. Argument order must match
    // proxyProvideSessionManager, which passes them on in the same order to
    // SdkModule.provideSdkContext.
    return proxyProvideSessionManager(applicationProvider.get(), eventProvider.get(), builderProvider.get(), sessionProvider.get(), settingsProvider.get(), jsonResultProvider.get(), reservoirProvider.get(), resultProvider.get());
  }

  /**
   * Returns the SdkContext built by SdkModule.provideSdkContext. It is static so the
   * module method can be reached without a factory instance.
   */
  public static SdkContext proxyProvideSessionManager(
      Application application,
      ConfigStore eventRepository,
      ReplaySubcomponent.ReplaySubcomponentBuilder replaySubcomponentBuilder,
      DataSender sessionManager,
      ActivityObserver activityObserver,
      MutableValueRepository<Result<JSONObject>> jsonResultRepository,
      Reservoir<BaseEvent.Builder> reservoir,
      MutableValueRepository<Result<ConsentState>> resultRepository) {
    // Throws NullPointerException if the module returns null instead of passing null into the
    // graph.
    return Preconditions.checkNotNullFromProvides(SdkModule.provideSdkContext(application, eventRepository, replaySubcomponentBuilder, sessionManager, activityObserver, jsonResultRepository, reservoir, resultRepository));
  }

  /**
   * Takes the same eight providers in the same order as the constructor.
   */
  public static PipelineFactory create(
      Provider<Application> applicationProvider,
      Provider<ConfigStore> eventProvider,
      Provider<ReplaySubcomponent.ReplaySubcomponentBuilder> builderProvider,
      Provider<DataSender> sessionProvider,
      Provider<ActivityObserver> settingsProvider,
      Provider<MutableValueRepository<Result<JSONObject>>> jsonResultProvider,
      Provider<Reservoir<BaseEvent.Builder>> reservoirProvider,
      Provider<MutableValueRepository<Result<ConsentState>>> resultProvider) {
    return new PipelineFactory(applicationProvider, eventProvider, builderProvider, sessionProvider, settingsProvider, jsonResultProvider, reservoirProvider, resultProvider);
  }
}
