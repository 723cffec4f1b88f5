/*
 * Supplies Identifiers for dependency injection. get pulls an Application, a RecordingService, an
 * Encoder, a repository of JSON results, a repository of consent results and an ExecutorService
 * from six providers. It passes them in that order to SdkModule.provideIdentifiers. The static
 * create and provideIdentifiers methods let callers build the factory, or run the construction
 * directly, without going through an instance.
 */
package com.solraren.android.sdk;

import android.app.Application;

import com.google.android.agera.Result;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

import org.json.JSONObject;

public final class IdentifiersFactory implements Factory<Identifiers> {
  public final Provider<Application> applicationProvider;

  public final Provider<RecordingService> recordingServiceProvider;

  public final Provider<Encoder> encoderProvider;

  /**
   * Repository of JSON results that is passed unchanged into SdkModule.provideIdentifiers.
   */
  public final Provider<MutableValueRepository<Result<JSONObject>>> jsonResultProvider;

  /**
   * Repository of consent-state results, also passed through unchanged.
   */
  public final Provider<MutableValueRepository<Result<ConsentState>>> consentResultProvider;

  /**
   * Reaches provideIdentifiers under the name ioExecutor.
   */
  public final Provider<ExecutorService> executorProvider;

  public IdentifiersFactory(Provider<Application> applicationProvider,
      Provider<RecordingService> recordingServiceProvider, Provider<Encoder> encoderProvider,
      Provider<MutableValueRepository<Result<JSONObject>>> jsonResultProvider,
      Provider<MutableValueRepository<Result<ConsentState>>> consentResultProvider,
      Provider<ExecutorService> executorProvider) {
    this.applicationProvider = applicationProvider;
    this.recordingServiceProvider = recordingServiceProvider;
    this.encoderProvider = encoderProvider;
    this.jsonResultProvider = jsonResultProvider;
    this.consentResultProvider = consentResultProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public Identifiers get() {
    // The providers are queried in constructor order on every call, so each injection asks all six
    // again. Sharing depends on how those providers are scoped.
    return provideIdentifiers(applicationProvider.get(), recordingServiceProvider.get(), encoderProvider.get(), jsonResultProvider.get(), consentResultProvider.get(), executorProvider.get());
  }

  public static Identifiers provideIdentifiers(Application application, RecordingService recordingService,
      Encoder encoder, MutableValueRepository<Result<JSONObject>> jsonResult,
      MutableValueRepository<Result<ConsentState>> consentResult, ExecutorService ioExecutor) {
    // A null result from SdkModule.provideIdentifiers throws here rather than being injected.
    return Preconditions.checkNotNullFromProvides(SdkModule.provideIdentifiers(application, recordingService, encoder, jsonResult, consentResult, ioExecutor));
  }

  /**
   * Stores the six providers without calling any of them; they are first queried in get.
   */
  public static IdentifiersFactory create(Provider<Application> applicationProvider,
      Provider<RecordingService> recordingServiceProvider, Provider<Encoder> encoderProvider,
      Provider<MutableValueRepository<Result<JSONObject>>> jsonResultProvider,
      Provider<MutableValueRepository<Result<ConsentState>>> consentResultProvider,
      Provider<ExecutorService> executorProvider) {
    return new IdentifiersFactory(applicationProvider, recordingServiceProvider, encoderProvider, jsonResultProvider, consentResultProvider, executorProvider);
  }
}
