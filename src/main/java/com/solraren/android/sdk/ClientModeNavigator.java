/*
 * Turns client mode on and off by starting or stopping FabService, and mirrors the result into the
 * state field and the Logger client-mode flag. restoreActivation rebuilds that state from
 * persisted feature flags and goes through the tutorial while its flag is set. The IfEnabled and
 * IfPending methods act only in the matching state. Capture stop, pause and resume are forwarded
 * to the floating widget.
 */
package com.solraren.android.sdk;

import android.app.Application;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.solraren.android.internal.features.clientmode.ui.fab.FabService;
import com.solraren.android.internal.features.clientmode.ui.settings.SettingsActivity;
import com.solraren.android.internal.features.clientmode.ui.tutorial.ClientModeTutorialActivity;

public class ClientModeNavigator {

    @NonNull
    public Logger logger = new Logger("ClientModeNavigator");

    private static final int PENDING_ACTIVATION_STATE = 2;
    private static final int ACTIVATION_STATE = 1;

    public Application application;
    public FloatingWidget floatingWidget;
    /**
     * Starts as pending. Only activate sets it to active, and only deactivate returns it to
     * pending.
     */
    public int state = PENDING_ACTIVATION_STATE;

    @NonNull
    public final FeatureFlags settings;

    public ClientModeNavigator(@NonNull Application application, @NonNull FloatingWidget floatingWidget, @NonNull FeatureFlags settings) {
        this.application = application;
        this.floatingWidget = floatingWidget;
        this.settings = settings;
    }

    public void openSettings() {
        SettingsActivity.start(application);
    }

    public void activate() {
        logger.info("Client mode enabled");
        startFabService();
        state = ACTIVATION_STATE;
        Logger.setClientModeEnabled(true);
    }

    public final void startFabService() {
        application.startService(new Intent(application, FabService.class));
    }

    public void deactivate() {
        stopFabService();
        state = PENDING_ACTIVATION_STATE;
        Logger.setClientModeEnabled(false);
    }

    public final void stopFabService() {
        application.stopService(new Intent(application, FabService.class));
    }

    public void restoreActivation() {
        // Activation defaults to false, so nothing happens when no flag is stored. The tutorial
        // defaults to true, so the tutorial is shown instead of activating until its flag is
        // stored as false. Showing the tutorial leaves state pending.
        boolean activated = settings.getBoolean(ClientSettingKey.CLIENT_MODE_ACTIVATION_STATE, false);
        Logger.setClientModeEnabled(activated);
        if (activated) {
            boolean isTutorialActive = settings.getBoolean(ClientSettingKey.CLIENT_MODE_TUTORIAL, true);
            if (isTutorialActive) {
                ClientModeTutorialActivity.start(application);
            } else {
                activate();
            }
        }
    }

    public void deactivateIfEnabled() {
        if (state == ACTIVATION_STATE) {
            // Stops the service but keeps state active, so a later reactivateIfEnabled starts it
            // again.
            stopFabService();
        }
    }

    public void reactivateIfEnabled() {
        if (state == ACTIVATION_STATE) {
            activate();
        }
    }

    public void restoreIfPending() {
        if (state == PENDING_ACTIVATION_STATE) {
            restoreActivation();
        }
    }

    public void stopCapture() {
        floatingWidget.stop();
    }

    public void pauseCapture() {
        floatingWidget.pause();
    }

    public void resumeCapture() {
        floatingWidget.resume();
    }
}
