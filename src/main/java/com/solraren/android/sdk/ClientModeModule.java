/*
 * Builds and holds, once per process, the client mode's objects: the floating widget, its
 * navigator and, after start, the state controller with its screenshot and upload chain. The
 * constructor only wires providers. Those wrapped in DoubleCheck create their object on the first
 * get and return that same object afterwards, so the state repository, the widget and the
 * navigator are each shared by every user. start(component) must run before getStateController,
 * because start is what sets that provider, and it ends by restoring the navigator's activation.
 * The two inject methods hand the shared navigator to the settings and tutorial activities.
 */
package com.solraren.android.sdk;

import android.app.Application;
import android.content.Context;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.agera.MutableRepository;
import com.solraren.android.internal.features.clientmode.ui.settings.SettingsActivity;
import com.solraren.android.internal.features.clientmode.ui.tutorial.ClientModeTutorialActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

/**
 * The client mode's part of the object graph, one per process, wired through its factories: the
 * floating button, its navigator and, once the SDK has started, the snapshot chain.
 */
public class ClientModeModule {
    /**
     * Set by getInstance on its first call and kept for the life of the process.
     */
    @Nullable
    public static ClientModeModule instance;

    @NonNull
    public final Application application;
    @NonNull
    public final FeatureFlags featureFlags;
    @NonNull
    public final Provider<Application> applicationProvider;
    @NonNull
    public final Provider<MutableRepository<ScreenRecorder.RecorderState>> stateRepositoryProvider;
    @NonNull
    public final Provider<FloatingWidget> floatingWidgetProvider;
    @NonNull
    public final Provider<ClientModeNavigator> navigatorProvider;
    /**
     * Null until start runs; getStateController depends on it being set.
     */
    @Nullable
    public Provider<StateController> stateControllerProvider;

    public ClientModeModule(@NonNull final Application application) {
        this.application = application;
        featureFlags = ServiceLocator.getInstance(application).getFeatureFlags();
        applicationProvider = InstanceFactory.create(application);
        // The coordinator, the uploader and the controller chain all get this one repository,
        // since every get on this cached provider returns the first instance.
        stateRepositoryProvider = DoubleCheck.provider(StateRepositoryFactory.create());
        final Provider<WindowManager> windowManagerProvider = WindowManagerFactory.create(applicationProvider);
        // The widget is created on its first request, not here, with the window manager fetched at
        // that moment.
        floatingWidgetProvider = DoubleCheck.provider(new Provider<FloatingWidget>() {
            @Override
            public FloatingWidget get() {
                return new FloatingWidget(application, windowManagerProvider.get());
            }
        });
        navigatorProvider = DoubleCheck.provider(ClientModeNavigatorFactory.create(applicationProvider, floatingWidgetProvider));
    }

    @NonNull
    public static synchronized ClientModeModule getInstance(@NonNull Context context) {
        if (instance == null) {
            // The application context is cast to Application, so the module holds the process-wide
            // application object.
            instance = new ClientModeModule((Application) context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Joins the snapshot chain to the started SDK's graph, then restores the client mode's
     * activation.
     */
    public void start(@NonNull final DaggerAppComponent component) {
        // Unlike the cached providers, this one and the next two build a new object on every get.
        Provider<ScreenshotCoordinator> coordinatorProvider = new Provider<ScreenshotCoordinator>() {
            @Override
            public ScreenshotCoordinator get() {
                return new ScreenshotCoordinator(new ScreenshotTaskRunner(), stateRepositoryProvider.get(),
                        new ScreenInfoFactory(), ApplicationBoundFactory.provide(application));
            }
        };
        Provider<Uploader> uploaderProvider = new Provider<Uploader>() {
            @Override
            public Uploader get() {
                return new Uploader(application, stateRepositoryProvider.get());
            }
        };
        Provider<SdkSettings> settingsProvider = new Provider<SdkSettings>() {
            @Override
            public SdkSettings get() {
                return new SdkSettings(application);
            }
        };
        // Reads the component on each get, so these values come from the started SDK's graph.
        Provider<SdkContext> sdkContextProvider = new Provider<SdkContext>() {
            @Override
            public SdkContext get() {
                return component.getSdkContext();
            }
        };
        Provider<ScreenTracker> screenTrackerProvider = new Provider<ScreenTracker>() {
            @Override
            public ScreenTracker get() {
                return component.getScreenTracker();
            }
        };
        // Calling start again replaces this with a fresh cached provider, so a later
        // getStateController builds a new controller.
        stateControllerProvider = DoubleCheck.provider(StateControllerFactory.create(
                ControllerFactory.create(settingsProvider, sdkContextProvider, coordinatorProvider, uploaderProvider, stateRepositoryProvider),
                screenTrackerProvider, navigatorProvider));
        // Runs last, once the state controller provider exists.
        getNavigator().restoreActivation();
    }

    @NonNull
    public FeatureFlags getFeatureFlags() {
        return featureFlags;
    }

    @NonNull
    public FloatingWidget getFloatingWidget() {
        return floatingWidgetProvider.get();
    }

    @NonNull
    public ClientModeNavigator getNavigator() {
        return navigatorProvider.get();
    }

    @NonNull
    public StateController getStateController() {
        return stateControllerProvider.get();
    }

    public void inject(@NonNull SettingsActivity activity) {
        // Each injected activity gets a new SettingsDataStore over the shared feature flags.
        SettingsActivityInjector.injectMInAppPreferenceDataStore(activity, new SettingsDataStore(featureFlags));
        SettingsActivityInjector.injectMNavigator(activity, getNavigator());
    }

    public void inject(@NonNull ClientModeTutorialActivity activity) {
        ClientModeTutorialMembersInjector.injectNavigator(activity, getNavigator());
    }
}
