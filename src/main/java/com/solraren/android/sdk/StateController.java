/*
 * Groups a screen recorder, a screen tracker and a navigator behind one object. apply asks the
 * recorder to capture the tracker's current content view under its current screen name, and state
 * reads go to the recorder's state repository.
 */
package com.solraren.android.sdk;

import androidx.annotation.NonNull;

import com.google.android.agera.Repository;

public class StateController {

    @NonNull
    public ScreenRecorder mRecorder;
    @NonNull
    public ScreenTracker mTracker;
    @NonNull
    public Repository<ScreenRecorder.RecorderState> mRepository;
    @NonNull
    public ClientModeNavigator mNavigator;

    public StateController(@NonNull ScreenRecorder recorder, @NonNull ScreenTracker tracker, @NonNull ClientModeNavigator navigator) {
        mRecorder = recorder;
        mTracker = tracker;
        // Fetched once at construction; assigning a new mRecorder later does not update it.
        mRepository = recorder.getStateRepository();
        mNavigator = navigator;
    }

    public void apply() {
        mRecorder.captureView(mTracker.getContentView(), mTracker.getScreenName());
    }

    public ScreenRecorder.RecorderState getState() {
        return mRepository.get();
    }

    public void openSettings() {
        mNavigator.openSettings();
    }

    public Repository<ScreenRecorder.RecorderState> getStateRepository() {
        return mRepository;
    }
}
