package com.solraren.android.sdk;

import androidx.annotation.NonNull;

import com.google.android.agera.Repository;

public class StateController {

    @NonNull
    public ScreenRecorder mController;
    @NonNull
    public ScreenTracker mConfig;
    @NonNull
    public Repository<ScreenRecorder.RecorderState> mRepository;
    @NonNull
    public ClientModeNavigator mNavigator;

    public StateController(@NonNull ScreenRecorder service, @NonNull ScreenTracker config, @NonNull ClientModeNavigator navigator) {
        mController = service;
        mConfig = config;
        // The repository is fetched once here. getState and getStateRepository always use this
        // same instance.
        mRepository = service.getStateRepository();
        mNavigator = navigator;
    }

    public void apply() {
        mController.captureView(mConfig.getContentView(), mConfig.getScreenName());
    }

    public ScreenRecorder.RecorderState getState() {
        return mRepository.get();
    }

    /**
     * This only opens the settings screen. It does not change the recorder or its state.
     */
    public void stop() {
        mNavigator.openSettings();
    }

    public Repository<ScreenRecorder.RecorderState> getStateRepository() {
        return mRepository;
    }
}
