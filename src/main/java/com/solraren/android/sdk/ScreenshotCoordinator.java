/*
 * Runs one capture. A recorder from RecorderFactory collects a TextReader, and the shared state
 * repository moves to SCREENSHOT_PROGRESS and then GRAPH_PROGRESS. The coordinator reads the
 * view's description and builds a ScreenInfo named with the replay id. It passes that ScreenInfo,
 * the description and the skip flag to the result listener. Visible results go through
 * ScreenshotTaskRunner on the queue and at the priority from the screen's spec, while other
 * results are delivered directly in onCollected. A recorder failure only publishes FAILED and the
 * listener is not called.
 */
package com.solraren.android.sdk;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.agera.MutableRepository;

/**
 * Coordinator of the screenshot process.
 * Collects the screen text and builds a {@link ScreenInfo} that is handed to a result listener.
 **/
public class ScreenshotCoordinator {
    @NonNull
    public final ScreenshotTaskRunner executor;

    @NonNull
    public final MutableRepository<ScreenRecorder.RecorderState> stateRepository;

    @NonNull
    public final ScreenInfoFactory factory;

    @NonNull
    public final RecorderFactory recorderFactory;

    public ScreenshotCoordinator(
        @NonNull final ScreenshotTaskRunner executor,
        @NonNull final MutableRepository<ScreenRecorder.RecorderState> stateRepository,
        @NonNull final ScreenInfoFactory factory,
        @NonNull final RecorderFactory recorderFactory
    ) {
        this.executor = executor;
        this.stateRepository = stateRepository;
        this.factory = factory;
        this.recorderFactory = recorderFactory;
    }

    /**
     * Launch a screenshot and send it to the provided result listener.
     *
     * @param view           view to take screenshot and analyze
     * @param resultListener listener to send the screenshot result
     */
    public void capture(
        @NonNull final ViewGroup view,
        @Nullable final String replayId,
        @NonNull final ResultListener resultListener
    ) {
        // A new recorder for each capture; with ViewTextProvider, onCollected runs before collect
        // returns.
        recorderFactory.createRecorder().collect(
            new Recorder.Collector() {
                @Override
                public void onFailed() {
                    stateRepository.accept(ScreenRecorder.RecorderState.FAILED);
                }

                @Override
                public void onCollected(@NonNull final Recorder.TextReader reader) {
                    stateRepository.accept(ScreenRecorder.RecorderState.SCREENSHOT_PROGRESS);

                    // The root view's description becomes the content handed to the listener.
                    final String content = reader.getDescription(view);

                    stateRepository.accept(ScreenRecorder.RecorderState.GRAPH_PROGRESS);
                    // The skip flag is passed as VisibleView's visible argument; with
                    // ViewTextReader it is false, so that VisibleView holds no view.
                    ScreenInfo screenInfo = factory.create(
                        view,
                        reader,
                        new VisibleView(view, reader.shouldSkip())
                    );
                    // A null replay id sets the name to null.
                    screenInfo.setName(replayId);
                    if (screenInfo.isVisible()) {
                        // deliver the result on the queue given by the screen spec
                        processCapture(screenInfo, content, reader, resultListener);
                    } else {
                        // Results that are not visible bypass the task runner and reach the
                        // listener immediately.
                        resultListener.onEvent(
                            screenInfo,
                            content,
                            reader.shouldSkip()
                        );
                    }
                }
            }
        );
    }

    public final void processCapture(
        final ScreenInfo screenInfo,
        @NonNull final String content,
        @NonNull Recorder.TextReader reader,
        @NonNull ResultListener resultListener
    ) {
        // Queue and priority are read when the task is scheduled. The listener runs only when the
        // runner executes the task, and shouldSkip is read again at that point.
        ScreenSpec spec = screenInfo.getSpec();
        executor.execute(
            spec.getQueue(),
            new ScreenshotTaskRunner.Task(spec.getPriority()) {
                @Override
                public void run() {
                    resultListener.onEvent(
                        screenInfo,
                        content,
                        reader.shouldSkip()
                    );
                }
            }
        );
    }
}
