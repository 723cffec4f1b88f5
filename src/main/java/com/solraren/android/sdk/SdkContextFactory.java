/*
 * Dagger factory that builds an SdkContext from eight injected providers. get resolves every
 * provider and hands the values, in a fixed order, to the static provideSdkContext, which calls
 * SdkModule.provideSdkContext and rejects a null result. create and the constructor only store the
 * providers, so nothing is resolved until get. No result is cached, so each get builds through the
 * module again.
 */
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
public final class SdkContextFactory implements Factory<SdkContext> {

  /** Provider of the current application. */
  public final Provider<Application> applicationProvider;
  public final Provider<ConfigStore> configStoreProvider;
  public final Provider<ReplaySubcomponent.ReplaySubcomponentBuilder> builderProvider;
  public final Provider<DataSender> dataSenderProvider;
  public final Provider<ActivityObserver> activityObserverProvider;
  /**
   * The Result wrapper lets the repository hold either a JSON value or a failure.
   */
  public final Provider<MutableValueRepository<Result<JSONObject>>> jsonResultProvider;
  /**
   * Reservoir of event builders, of the same type that AppComponent.getEventReservoir exposes.
   */
  public final Provider<Reservoir<BaseEvent.Builder>> reservoirProvider;
  /**
   * Same repository shape as jsonResultProvider, but it holds ConsentState results.
   */
  public final Provider<MutableValueRepository<Result<ConsentState>>> resultProvider;

  /**
   * Every provider has a distinct type, including the two MutableValueRepository ones, which
   * differ by result type. A swapped argument therefore fails to compile rather than injecting the
   * wrong object.
   */
  public SdkContextFactory(
      Provider<Application> applicationProvider,
      Provider<ConfigStore> configStoreProvider,
      Provider<ReplaySubcomponent.ReplaySubcomponentBuilder> builderProvider,
      Provider<DataSender> dataSenderProvider,
      Provider<ActivityObserver> activityObserverProvider,
      Provider<MutableValueRepository<Result<JSONObject>>> jsonResultProvider,
      Provider<Reservoir<BaseEvent.Builder>> reservoirProvider,
      Provider<MutableValueRepository<Result<ConsentState>>> resultProvider) {
    this.applicationProvider = applicationProvider;
    this.configStoreProvider = configStoreProvider;
    this.builderProvider = builderProvider;
    this.dataSenderProvider = dataSenderProvider;
    this.activityObserverProvider = activityObserverProvider;
    this.jsonResultProvider = jsonResultProvider;
    this.reservoirProvider = reservoirProvider;
    this.resultProvider = resultProvider;
  }

  @Override
  public SdkContext get() {
    // Every provider is resolved on each call. Argument order must match
    // provideSdkContext, which passes them on in the same order to
    // SdkModule.provideSdkContext.
    return provideSdkContext(applicationProvider.get(), configStoreProvider.get(), builderProvider.get(), dataSenderProvider.get(), activityObserverProvider.get(), jsonResultProvider.get(), reservoirProvider.get(), resultProvider.get());
  }

  /**
   * Returns the SdkContext built by SdkModule.provideSdkContext. It is static so the
   * module method can be reached without a factory instance.
   */
  public static SdkContext provideSdkContext(
      Application application,
      ConfigStore configStore,
      ReplaySubcomponent.ReplaySubcomponentBuilder replaySubcomponentBuilder,
      DataSender dataSender,
      ActivityObserver activityObserver,
      MutableValueRepository<Result<JSONObject>> jsonResultRepository,
      Reservoir<BaseEvent.Builder> reservoir,
      MutableValueRepository<Result<ConsentState>> resultRepository) {
    // checkNotNullFromProvides throws when the module returns null, so get never returns null.
    return Preconditions.checkNotNullFromProvides(SdkModule.provideSdkContext(application, configStore, replaySubcomponentBuilder, dataSender, activityObserver, jsonResultRepository, reservoir, resultRepository));
  }

  public static SdkContextFactory create(
      Provider<Application> applicationProvider,
      Provider<ConfigStore> configStoreProvider,
      Provider<ReplaySubcomponent.ReplaySubcomponentBuilder> builderProvider,
      Provider<DataSender> dataSenderProvider,
      Provider<ActivityObserver> activityObserverProvider,
      Provider<MutableValueRepository<Result<JSONObject>>> jsonResultProvider,
      Provider<Reservoir<BaseEvent.Builder>> reservoirProvider,
      Provider<MutableValueRepository<Result<ConsentState>>> resultProvider) {
    // Returns a new factory on every call; instances are not shared.
    return new SdkContextFactory(applicationProvider, configStoreProvider, builderProvider, dataSenderProvider, activityObserverProvider, jsonResultProvider, reservoirProvider, resultProvider);
  }
}
