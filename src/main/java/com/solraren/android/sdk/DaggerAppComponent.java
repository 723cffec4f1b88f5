/*
 * Implements AppComponent by wiring the SDK's object graph by hand. The private constructor,
 * reached only through Builder, runs initialize(), which fills one Provider field per binding.
 * Only the objects handed to InstanceFactory are built there; everything else is built on its
 * first get(). Providers wrapped in DoubleCheck keep the first instance they build, and the others
 * build again on every get(). The getters and ConfigImpl read these fields, and initialize() sets
 * all of them before the constructor returns.
 */
package com.solraren.android.sdk;

import android.app.Application;
import android.view.MotionEvent;

import com.google.android.agera.MutableRepository;
import com.google.android.agera.Reservoir;
import com.google.android.agera.Result;
import com.solraren.android.R;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Provider;

import org.json.JSONObject;

/**
 * The {@link AppComponent}, written in the form Dagger generates: the SDK is compiled without
 * annotation processing. Singleton bindings are wrapped in {@link DoubleCheck}; the others are
 * built again on each request.
 */
public final class DaggerAppComponent implements AppComponent {
  private final Application application;

  /**
   * The component itself, passed to each ConfigBuilder so a Config can reach the component's
   * providers and session().
   */
  private final DaggerAppComponent appComponent = this;

  /**
   * Each provider field is set once in initialize(). Fields read inside the anonymous providers
   * below are read when their get() runs, not when the provider is made.
   */
  private Provider<Application> applicationProvider;
  private Provider<MutableValueRepository<Result<ConsentState>>> consentRepositoryProvider;
  private Provider<MutableValueRepository<Result<JSONObject>>> jsonRepositoryProvider;
  private Provider<Reservoir<BaseEvent.Builder>> eventReservoirProvider;
  private Provider<MutableRepository<Result<MotionEvent>>> motionEventRepositoryProvider;
  private Provider<ApplicationService> applicationServiceProvider;
  private Provider<SessionValueProvider> sessionValueProvider;
  private Provider<CacheDirectory> cacheDirectoryProvider;
  private Provider<UserIdStore> userIdStoreProvider;
  private Provider<ExecutorService> executorProvider;
  private Provider<UserIdManager> userIdManagerProvider;
  private Provider<SessionStateWriter> sessionStateWriterProvider;
  private Provider<DataSender> dataSenderProvider;
  private Provider<ClockSource> clockSourceProvider;
  private Provider<ConfigProvider> configProvider;
  private Provider<ConfigLoader> configLoaderProvider;
  private Provider<ConfigTaskFactory> configTaskFactoryProvider;
  private Provider<AppSettingsStore> appSettingsStoreProvider;
  private Provider<SdkManager> sdkManagerProvider;
  private Provider<ConfigStore> configStoreProvider;
  private Provider<ReplaySubcomponent.ReplaySubcomponentBuilder> replaySubcomponentBuilderProvider;
  private Provider<ActivityObserver> activityObserverProvider;
  private Provider<SdkContext> sdkContextProvider;
  private Provider<Clock> clockProvider;
  private Provider<HitTester> hitTesterProvider;
  private Provider<Encoder> encoderProvider;
  private Provider<EventSender> eventSenderProvider;
  private Provider<ScreenTracker> screenTrackerProvider;
  private Provider<RecordingService> recordingServiceProvider;
  private Provider<Identifiers> identifiersProvider;
  private Provider<EventRecorder> eventRecorderProvider;
  private Provider<ScreenMonitor> screenMonitorProvider;
  private Provider<EventDispatcher> eventDispatcherProvider;

  private DaggerAppComponent(SdkOptions config, Application application) {
    this.application = application;
    initialize(config, application);
  }

  /**
   * The only way to get a component: set the config and the application, then call build().
   */
  public static AppComponent.AppComponentBuilder builder() {
    return new Builder();
  }

  /**
   * A provider passed as an argument to a factory must be assigned before that call, because the
   * factory keeps the Provider object it was given. None of these lines calls get(), so anonymous
   * providers may read fields assigned further down, such as clockProvider and
   * recordingServiceProvider.
   */
  private void initialize(final SdkOptions config, final Application application) {
    this.applicationProvider = InstanceFactory.create(application);
    this.consentRepositoryProvider = DoubleCheck.provider(ResultRepositoryFactory.getInstance());
    this.jsonRepositoryProvider = DoubleCheck.provider(JsonRepositoryFactory.create());
    this.eventReservoirProvider = DoubleCheck.provider(EventReservoirFactory.create());
    this.motionEventRepositoryProvider = DoubleCheck.provider(MotionEventRepositoryFactory.create());
    this.applicationServiceProvider = DoubleCheck.provider(ApplicationScopedFactory.create(applicationProvider));
    this.sessionValueProvider = DoubleCheck.provider(SessionValueProviderFactory.create(applicationProvider));
    // Not wrapped in DoubleCheck, so whatever this factory returns is not cached here; the same
    // holds for the user id store, the session state writer and configProvider.
    this.cacheDirectoryProvider = ApplicationProvidesFactory.create(applicationProvider);
    this.userIdStoreProvider = UserIdStoreFactory.create(applicationServiceProvider, applicationProvider);
    // The single-thread executor is created now, while the component is built. The user id manager
    // and the identifiers get this same executor.
    this.executorProvider = DoubleCheck.provider(InstanceFactory.<ExecutorService>create(Executors.newSingleThreadExecutor()));
    this.userIdManagerProvider = DoubleCheck.provider(ManagerFactory.create(cacheDirectoryProvider, userIdStoreProvider, executorProvider, sessionValueProvider));
    this.sessionStateWriterProvider = ApplicationSdkFactory.create(applicationProvider, applicationServiceProvider);
    this.dataSenderProvider = DoubleCheck.provider(ComponentFactory.create(applicationProvider));
    this.clockSourceProvider = InstanceFactory.create(new ClockSource());
    this.configProvider = ApplicationServiceFactory.create(clockSourceProvider, applicationProvider);
    // The developer's server URL setting, when set, takes the place of the collection server's.
    this.configLoaderProvider = InstanceFactory.create(new ConfigLoader(ServiceLocator.getInstance(application).getFeatureFlags()
        .getString(ClientSettingKey.DEVELOPER_SESSION_REPLAY_URL, application.getString(R.string.solraren_collect_url))));
    // Built once while the component is built, like the ConfigLoader above, whose server URL
    // setting is therefore read only at that moment.
    this.configTaskFactoryProvider = InstanceFactory.create(new ConfigTaskFactory(new ConfigParser(),
        new ConfigWriter(ServiceLocator.getInstance(application).getConfigurationHolder())));
    this.appSettingsStoreProvider = InstanceFactory.create(new AppSettingsStore(application));
    this.sdkManagerProvider = DoubleCheck.provider(SdkManagerFactory.create(applicationProvider, configLoaderProvider, configTaskFactoryProvider, consentRepositoryProvider, sessionValueProvider, appSettingsStoreProvider, dataSenderProvider, configProvider, clockSourceProvider));
    this.configStoreProvider = InstanceFactory.create(new ConfigStore());
    // Each get() returns a new builder, and the subcomponent that builder makes has no members.
    this.replaySubcomponentBuilderProvider = new Provider<ReplaySubcomponent.ReplaySubcomponentBuilder>() {
      @Override
      public ReplaySubcomponent.ReplaySubcomponentBuilder get() {
        return new ReplaySubcomponentBuilder();
      }
    };
    // Reading clockProvider here works even though it is assigned further down, since get() only
    // runs after initialize() has finished.
    this.activityObserverProvider = DoubleCheck.provider(new Provider<ActivityObserver>() {
      @Override
      public ActivityObserver get() {
        return new ActivityLifecycleTracker(clockProvider.get());
      }
    });
    this.sdkContextProvider = DoubleCheck.provider(SdkContextFactory.create(applicationProvider, configStoreProvider, replaySubcomponentBuilderProvider, dataSenderProvider, activityObserverProvider, jsonRepositoryProvider, eventReservoirProvider, consentRepositoryProvider));
    this.clockProvider = InstanceFactory.create(new Clock());
    this.hitTesterProvider = InstanceFactory.create(new HitTester());
    this.encoderProvider = InstanceFactory.create(new Encoder());
    // Not cached: every get() builds a new EventSender with its own gesture tracker. As a result,
    // the screen tracker (through its lazy) and the JavaScript bridge built in
    // eventRecorderProvider each hold a separate one.
    this.eventSenderProvider = new Provider<EventSender>() {
      @Override
      public EventSender get() {
        return SdkModule.provideEventSender(application, clockProvider.get(), hitTesterProvider.get(),
            SdkModule.provideGestureTracker(application, clockProvider.get(), hitTesterProvider.get()),
            recordingServiceProvider.get(), eventReservoirProvider.get());
      }
    };
    // The recording service needs the screen tracker, and the event sender needs the recording
    // service. Passing the event sender as DoubleCheck.lazy defers building it until the screen
    // tracker first asks, so building the screen tracker does not loop back into itself.
    this.screenTrackerProvider = DoubleCheck.provider(new Provider<ScreenTracker>() {
      @Override
      public ScreenTracker get() {
        return SdkModule.provideScreenTracker(application, motionEventRepositoryProvider.get(), DoubleCheck.lazy(eventSenderProvider));
      }
    });
    // The Settings provider calls getSettingsManager(), which makes a new Settings each time.
    this.recordingServiceProvider = DoubleCheck.provider(RecordingServiceFactory.create(applicationProvider, new Provider<Settings>() {
      @Override
      public Settings get() {
        return getSettingsManager();
      }
    }, encoderProvider, screenTrackerProvider, userIdManagerProvider));
    this.identifiersProvider = DoubleCheck.provider(IdentifiersFactory.create(applicationProvider, recordingServiceProvider, encoderProvider, jsonRepositoryProvider, consentRepositoryProvider, executorProvider));
    // Getting the recorder also forces the SdkContext, the recording service (and through it the
    // screen tracker), the data sender and the activity observer. A new SessionStore, name
    // resolver, EventRepository and bridge are made just for this recorder.
    this.eventRecorderProvider = DoubleCheck.provider(new Provider<EventRecorder>() {
      @Override
      public EventRecorder get() {
        return SdkModule.provideEventRecorder(application, new SessionStore(), SdkModule.provideViewNameResolver(application, new DensityConverter()),
            sdkContextProvider.get(), configStoreProvider.get(), new EventRepository(dataSenderProvider.get()),
            SdkModule.provideJavascriptBridge(recordingServiceProvider.get(), eventSenderProvider.get(), eventReservoirProvider.get()),
            eventReservoirProvider.get(), activityObserverProvider.get(), EventQueue.getInstance(), recordingServiceProvider.get(), screenTrackerProvider.get());
      }
    });
    // Building the screen monitor also builds the event recorder and the activity observer it is
    // given.
    this.screenMonitorProvider = DoubleCheck.provider(new Provider<ScreenMonitor>() {
      @Override
      public ScreenMonitor get() {
        return new ScreenMonitor(application, clockProvider.get(), activityObserverProvider.get(), eventRecorderProvider.get());
      }
    });
    // The EventDispatcher constructor registers the dispatcher as the EventQueue's listener, so
    // the first call to getEventDispatcher() is what hooks it to the queue.
    this.eventDispatcherProvider = DoubleCheck.provider(new Provider<EventDispatcher>() {
      @Override
      public EventDispatcher get() {
        return SdkModule.provideEventDispatcher(sdkManagerProvider.get());
      }
    });
  }

  @Override
  public Application getApplication() {
    return application;
  }

  @Override
  public SdkContext getSdkContext() {
    return sdkContextProvider.get();
  }

  @Override
  public MutableRepository<Result<MotionEvent>> getRepository() {
    return motionEventRepositoryProvider.get();
  }

  @Override
  public Clock getClock() {
    return clockProvider.get();
  }

  /**
   * Not cached: every call returns a new Settings for the application.
   */
  @Override
  public Settings getSettingsManager() {
    return new Settings(application);
  }

  @Override
  public Config.Builder getEventSubcomponent() {
    // Each call returns a new builder, and setKey() must be called on it before build().
    return new ConfigBuilder(appComponent);
  }

  @Override
  public Reservoir<BaseEvent.Builder> getEventReservoir() {
    return eventReservoirProvider.get();
  }

  public UserIdManager getUserIdManager() {
    return userIdManagerProvider.get();
  }

  public ScreenTracker getScreenTracker() {
    return screenTrackerProvider.get();
  }

  public SessionStateWriter getSessionStateWriter() {
    return sessionStateWriterProvider.get();
  }

  public ApplicationService getApplicationService() {
    return applicationServiceProvider.get();
  }

  public ScreenMonitor getScreenMonitor() {
    return screenMonitorProvider.get();
  }

  public EventDispatcher getEventDispatcher() {
    return eventDispatcherProvider.get();
  }

  /**
   * Builds a new Session on each call. Only getSessionFacade() uses it, so each facade gets its
   * own session.
   */
  private Session session() {
    return SdkModule.provideSession(application, sdkContextProvider.get(), userIdStoreProvider.get(), cacheDirectoryProvider.get(), configStoreProvider.get());
  }

  /**
   * Both setters reject null right away through checkNotNull. build() throws IllegalStateException
   * naming the type when either value was never set.
   */
  private static final class Builder implements AppComponent.AppComponentBuilder {
    private SdkOptions config;

    private Application application;

    @Override
    public Builder setConfig(SdkOptions config) {
      this.config = Preconditions.checkNotNull(config);
      return this;
    }

    @Override
    public Builder setApplication(Application application) {
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public AppComponent build() {
      Preconditions.checkBuilderRequirement(config, SdkOptions.class);
      Preconditions.checkBuilderRequirement(application, Application.class);
      return new DaggerAppComponent(config, application);
    }
  }

  private static final class ReplaySubcomponentBuilder implements ReplaySubcomponent.ReplaySubcomponentBuilder {
    @Override
    public ReplaySubcomponent build() {
      return new ReplaySubcomponentImpl();
    }
  }

  private static final class ReplaySubcomponentImpl implements ReplaySubcomponent {
  }

  /**
   * Collects the key for one Config. The key is required and may not be null.
   */
  private static final class ConfigBuilder implements Config.Builder {
    private final DaggerAppComponent appComponent;

    private String key;

    private ConfigBuilder(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ConfigBuilder setKey(String key) {
      this.key = Preconditions.checkNotNull(key);
      return this;
    }

    @Override
    public Config build() {
      Preconditions.checkBuilderRequirement(key, String.class);
      return new ConfigImpl(appComponent, key);
    }
  }

  /**
   * Pairs a key with the component and builds its session facade from the component's providers on
   * request.
   */
  private static final class ConfigImpl implements Config {
    private final DaggerAppComponent appComponent;

    private final String key;

    private ConfigImpl(DaggerAppComponent appComponent, String key) {
      this.appComponent = appComponent;
      this.key = key;
    }

    @Override
    public String getKey() {
      return key;
    }

    @Override
    public SessionFacade getSessionFacade() {
      // Every call builds a new facade and a new Session. The SdkContext, session value provider,
      // SDK manager, encoder and identifiers are the component's single instances.
      return SdkModule.provideSessionFacade(appComponent.sdkContextProvider.get(), appComponent.session(), appComponent.sessionValueProvider.get(), appComponent.sdkManagerProvider.get(), appComponent.encoderProvider.get(), appComponent.identifiersProvider.get(), key);
    }
  }
}
