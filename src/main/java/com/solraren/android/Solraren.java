package com.solraren.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solraren.android.sdk.AppSettingsStore;
import com.solraren.android.sdk.ClientModeModule;
import com.solraren.android.sdk.DaggerAppComponent;
import com.solraren.android.sdk.ProjectSettings;
import com.solraren.android.sdk.ScreenMonitor;
import com.solraren.android.sdk.SdkOptions;
import com.solraren.android.sdk.ServiceLocator;
import com.solraren.android.sdk.SessionCounters;
import com.solraren.android.sdk.SessionFacade;

/**
 * The SDK's entry point. start builds the object graph for the project named by the
 * solraren_project_id resource, which loads the project's configuration from the collection
 * server; optIn records the user's consent.
 */
public final class Solraren {
    @Nullable
    static DaggerAppComponent component;
    @Nullable
    static SessionFacade sessionFacade;

    private Solraren() {
    }

    public static synchronized void start(@NonNull Context context) {
        if (sessionFacade != null) {
            return;
        }
        Application application = (Application) context.getApplicationContext();
        ServiceLocator serviceLocator = ServiceLocator.getInstance(application);
        if (context instanceof Activity) {
            // The app starts the SDK from a screen that is already shown.
            serviceLocator.getConfigurationHolder().onActivityResumed((Activity) context);
        }
        component = (DaggerAppComponent) DaggerAppComponent.builder()
                .setConfig(new SdkOptions())
                .setApplication(application)
                .build();
        component.getSessionStateWriter().writeSessionState(
                new SessionCounters(component.getApplicationService(), application),
                component.getUserIdManager());
        ClientModeModule.getInstance(application).start(component);
        sessionFacade = new ProjectSettings(application.getString(R.string.solraren_project_id), component).getResult();
        component.getEventDispatcher();
        ScreenMonitor screenMonitor = component.getScreenMonitor();
        if (context instanceof Activity) {
            // Its start and resume came before the SDK's: they are followed now.
            screenMonitor.onActivityStarted((Activity) context);
            screenMonitor.onActivityResumed((Activity) context);
        }
    }

    /**
     * The session's public calls (dynamic variables, events, transactions, session id, reset,
     * refreshSession, pause, resume) once start has run, else null.
     */
    @Nullable
    public static SessionFacade getSessionFacade() {
        return sessionFacade;
    }

    public static void optIn(@NonNull Context context) {
        new AppSettingsStore(context).putBoolean("optout_data_collection", false);
    }
}
