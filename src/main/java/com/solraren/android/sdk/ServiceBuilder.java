/*
 * Static provider methods for the client mode. They build the recorder state repository, the
 * window manager, the navigator, the screen recorder, the state controller and the recorder
 * factory. Each method except createWindowManager constructs a new object on every call.
 */
package com.solraren.android.sdk;

import android.app.Application;
import android.content.Context;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.google.android.agera.MutableRepository;

/**
 * The client mode's provider methods, called by its factories.
 */
public final class ServiceBuilder {
    private ServiceBuilder() {
    }

    @NonNull
    public static MutableRepository<ScreenRecorder.RecorderState> build() {
        // Each call makes a new repository starting in IDLED. Anything meant to share one recorder
        // state must receive the same instance.
        return new MutableValueRepository<>(ScreenRecorder.RecorderState.IDLED);
    }

    @NonNull
    public static WindowManager createWindowManager(@NonNull Application application) {
        // getSystemService returns Object, hence the cast.
        return (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
    }

    @NonNull
    public static ClientModeNavigator provideNavigator(@NonNull Application application, @NonNull FloatingWidget widget) {
        // The feature flags come from the process-wide ServiceLocator, which is created here on
        // first use if nothing has made it yet.
        return new ClientModeNavigator(application, widget, ServiceLocator.getInstance(application).getFeatureFlags());
    }

    @NonNull
    public static ScreenRecorder build(@NonNull SdkSettings settings, @NonNull SdkContext sdkContext,
                                       @NonNull ScreenshotCoordinator coordinator, @NonNull Uploader uploader,
                                       @NonNull MutableRepository<ScreenRecorder.RecorderState> stateRepository) {
        return new ScreenRecorder(settings, sdkContext, coordinator, uploader, stateRepository);
    }

    @NonNull
    public static StateController build(@NonNull ScreenRecorder recorder, @NonNull ScreenTracker tracker,
                                        @NonNull ClientModeNavigator navigator) {
        return new StateController(recorder, tracker, navigator);
    }

    @NonNull
    public static RecorderFactory createRecorderFactory(@NonNull Application application) {
        return new RecorderFactory(application);
    }
}
