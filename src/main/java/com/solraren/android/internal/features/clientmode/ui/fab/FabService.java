/*
 * A started service that owns the floating button while it runs. onCreate takes the widget and the
 * state controller from the ClientModeModule instance, inflates the widget, and listens both to
 * the widget's taps and to the state repository. Taps go to apply, long presses go to
 * openSettings, and each state change calls update to redraw the widget. onDestroy stops listening
 * before it stops the widget.
 */
package com.solraren.android.internal.features.clientmode.ui.fab;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.google.android.agera.Updatable;
import com.solraren.android.sdk.ClientModeModule;
import com.solraren.android.sdk.FloatingWidget;
import com.solraren.android.sdk.ScreenRecorder;
import com.solraren.android.sdk.StateController;

/**
 * Hosts the client mode's floating button while the client mode is active: a tap takes a
 * snapshot, a long press opens the settings, and the snapshot's state shows in the status view.
 */
public class FabService extends Service implements FloatingWidget.WidgetListener, Updatable {
    public FloatingWidget widget;
    public StateController stateController;

    @Override
    public void onCreate() {
        super.onCreate();
        ClientModeModule module = ClientModeModule.getInstance(this);
        widget = module.getFloatingWidget();
        stateController = module.getStateController();
        widget.inflateViews();
        widget.setListener(this);
        stateController.getStateRepository().addUpdatable(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system does not restart the service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        stateController.getStateRepository().removeUpdatable(this);
        widget.stop();
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    @Override
    public void onClick() {
        stateController.apply();
    }

    @Override
    public void onLongClick() {
        stateController.openSettings();
    }

    @Override
    public void update() {
        ScreenRecorder.RecorderState state = stateController.getState();
        // Only progress and the two final states change the widget; any other state leaves it as
        // it is.
        if (state == ScreenRecorder.RecorderState.SCREENSHOT_PROGRESS) {
            widget.showProgress();
        } else if (state == ScreenRecorder.RecorderState.SUCCESS || state == ScreenRecorder.RecorderState.FAILED) {
            widget.updateSnapshotStatus(state);
        }
    }
}
