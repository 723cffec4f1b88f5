/*
 * Records screen changes and touches from the current activity and sends them as batched requests.
 * On each window draw, onDrawWindow tunes the throttler and the draw scale from RecordingQuality
 * and hands the window to DrawListener. A captured frame is snapshotted on the UI thread in
 * captureViewFrame. It is then processed on the discard runner in captureFrame, which refreshes
 * the session config, hashes bitmaps and diffs the view tree into a TreePatch. Patches from frames
 * and from touches both go through dispatchMutation to the CPU runner. There processMutation
 * buffers them and sends each batch. startRecording and stopRecording attach and detach the
 * trackers and recorder.
 */
package com.solraren.android.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.Window;

import androidx.annotation.AnyThread;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;

import com.solraren.android.R;

import java.io.IOException;

public class SessionReplayManager extends ActivityTracker.ActivityCallback implements DrawListener.Callback, ViewTracker.Listener {

    /**
     * Registered as an activity callback in the constructor. onDrawWindow resets its interval from
     * performanceTimer before each draw.
     */
    @NonNull
    public final FrameThrottler dispatcher;
    @NonNull
    public final ActivityTracker activityTracker;
    @NonNull
    public final ViewTracker viewTracker;
    /**
     * Started in startRecording, even when there is no current activity, and stopped first in
     * stopRecording.
     */
    @NonNull
    @VisibleForTesting
    public final ReplayScreenRecorder screenRecorder;
    @NonNull
    public final SessionConfig sessionConfig;
    @NonNull
    public final RecordingUrlBuilder urlBuilder;
    /**
     * Holds the previous tree so that updateTree returns a patch or null. It is reset when
     * sessionConfig reports a change and again in stopRecording.
     */
    @NonNull
    public final ViewTreeDiffer mutationTreeBuilder;

    @NonNull
    public final TouchEventTracker gestureDetector;
    @NonNull
    public final DrawListener drawListener;
    /**
     * Its cache is cleared at the same two points where mutationTreeBuilder is reset.
     */
    @NonNull
    public final BitmapHashGenerator frameProcessor;
    @NonNull
    public final ViewLightConverter viewSnapshotter;
    @NonNull
    public final FrameStore frameStore;
    @NonNull
    public final CurrentActivityProvider activityProvider;
    /**
     * Supplies the frame interval and draw scale before each draw. It is told when a draw starts
     * in onDrawWindow and when a snapshot is taken in captureViewFrame.
     */
    @NonNull
    public final RecordingQuality performanceTimer;
    /**
     * Emptied at the end of every successful processMutation, so its batches normally last for
     * only one call.
     */
    @NonNull
    public final EventBatchBuffer eventQueue;
    @NonNull
    public final RequestFactory requestFactory;
    @NonNull
    public final Logger logger;

    public SessionReplayManager(@NonNull Application application,
                                @NonNull ActivityTracker activityTracker,
                                @NonNull ViewTracker viewTracker,
                                @NonNull ViewSettings viewSettings,
                                @NonNull Settings settings,
                                @NonNull CurrentActivityProvider activityProvider,
                                @NonNull SessionConfig sessionConfig) {
        // Builds the default collaborators: a throttler on the main looper with a starting
        // interval of 200 ms, and a URL builder fed with ServiceLocator feature flags, the
        // configuration holder and the collect URL string resource. It also builds a request
        // factory tied to the same ServiceLocator state.
        this(
                new FrameThrottler(new Handler(Looper.getMainLooper()), 200L),
                activityTracker,
                viewTracker,
                new ReplayScreenRecorder(application, activityTracker, viewTracker),
                new ViewLightConverter(new IdentityHasher(), viewSettings), sessionConfig, new RecordingUrlBuilder(
                ServiceLocator.getInstance(application.getApplicationContext()).getFeatureFlags(),
                ServiceLocator.getInstance(application.getApplicationContext()).getConfigurationHolder(),
                application.getString(R.string.solraren_collect_url)
        ),
                new ViewTreeDiffer(),
                new TouchEventTracker(),
                new DrawListener(),
                new BitmapHashGenerator(),
                new FrameStore(),
                activityProvider,
                new RecordingQuality(),
                new EventBatchBuffer(),
                new RequestFactory(application, settings, ServiceLocator.getInstance(application.getApplicationContext()).getConfigurationHolder(), ServiceLocator.getInstance(application.getApplicationContext()).getSessionConfig(), new ApplicationRef(application)),
                new Logger("SessionReplayProcessor")
        );
    }

    @VisibleForTesting
    public SessionReplayManager(@NonNull FrameThrottler dispatcher,
                                @NonNull ActivityTracker activityTracker,
                                @NonNull ViewTracker viewTracker,
                                @NonNull ReplayScreenRecorder screenRecorder,
                                @NonNull ViewLightConverter viewSnapshotter,
                                @NonNull SessionConfig sessionConfig,
                                @NonNull RecordingUrlBuilder urlBuilder,
                                @NonNull ViewTreeDiffer mutationTreeBuilder,
                                @NonNull TouchEventTracker gestureDetector,
                                @NonNull DrawListener drawListener,
                                @NonNull BitmapHashGenerator frameProcessor,
                                @NonNull FrameStore frameStore,
                                @NonNull CurrentActivityProvider activityProvider,
                                @NonNull RecordingQuality performanceTimer,
                                @NonNull EventBatchBuffer eventQueue,
                                @NonNull RequestFactory requestFactory,
                                @NonNull Logger logger) {
        this.dispatcher = dispatcher;
        this.activityTracker = activityTracker;
        // Both this manager and the throttler get activity callbacks from construction on, before
        // startRecording is ever called.
        activityTracker.addCallback(this);
        activityTracker.addCallback(dispatcher);
        this.viewTracker = viewTracker;
        // Makes this manager the view tracker's listener.
        viewTracker.setListener(this);
        this.frameProcessor = frameProcessor;
        this.viewSnapshotter = viewSnapshotter;
        this.screenRecorder = screenRecorder;
        this.sessionConfig = sessionConfig;
        this.urlBuilder = urlBuilder;
        this.mutationTreeBuilder = mutationTreeBuilder;
        this.gestureDetector = gestureDetector;
        this.drawListener = drawListener;
        this.frameStore = frameStore;
        this.activityProvider = activityProvider;
        this.performanceTimer = performanceTimer;
        this.eventQueue = eventQueue;
        this.requestFactory = requestFactory;
        this.logger = logger;
    }

    @UiThread
    @Override
    public void onTouchEvent(@NonNull MotionEvent event) {
        try {
            // Touches are ignored entirely while sessionConfig.recordsTouches() is false, and no
            // timestamp is taken for them.
            if (!sessionConfig.recordsTouches()) {
                return;
            }
            // The timestamp is taken once and given to flushGestures. A null patch means there is
            // nothing to send.
            long timestamp = System.currentTimeMillis();
            TreePatch mutationTree = gestureDetector.flushGestures(event, timestamp);
            if (mutationTree != null) {
                dispatchMutation(mutationTree);
            }
        } catch (Exception e) {
            logger.debug("Something went wrong onGestureListener.");
            logException(e);
        }
    }

    @MainThread
    @Override
    public void onDrawWindow(@NonNull Window window) {
        try {
            // Interval and scale are read before startFrame, so this draw uses values measured on
            // earlier frames.
            dispatcher.setIntervalMs(performanceTimer.getFrameIntervalMs());
            drawListener.setScale(performanceTimer.getScaleFactor());
            performanceTimer.startFrame();
            // Passes this manager as the callback for the draw.
            drawListener.draw(window, this);
            logger.debug("onDrawListener");
        } catch (Exception e) {
            logger.debug("Something went wrong.");
            logException(e);
        }
    }

    /**
     * Adds the patch to the batch buffer, sends a request for every buffered batch and then
     * clears the buffer.
     *
     * @param mutationTree the mutation we want to dispatch
     */
    @WorkerThread
    @VisibleForTesting
    public void processMutation(@NonNull TreePatch mutationTree) throws IOException {
        // urlBuilder is passed along with the patch; its state was last updated by
        // updateFromSession in captureFrame.
        eventQueue.addEvents(mutationTree, urlBuilder);
        // Every buffered batch is sent before clear. If a send throws IOException, clear is
        // skipped and the remaining batches stay buffered for the next call.
        for (EventBatch batch : eventQueue.getBatches()) {
            RequestSender.send(requestFactory.create(batch));
        }
        eventQueue.clear();
    }

    @UiThread
    @Override
    public void onFrameCaptured(@NonNull final DrawListener.Frame frame) {
        captureViewFrame(frame);
    }

    /**
     * Processes a captured view tree snapshot and dispatches the resulting mutation, if any.
     */
    @WorkerThread
    @VisibleForTesting
    public void captureFrame(@NonNull StyleChanges snapshot,
                       long timestamp,
                       @NonNull DrawListener.Frame frame) {
        // Runs on the discard runner. The URL builder is given the config after
        // sessionConfig.refresh() has run, so the patch is built with the refreshed settings.
        sessionConfig.refresh();
        urlBuilder.updateFromSession(sessionConfig.getState());
        // On a config change the differ and the bitmap cache are reset before this snapshot is
        // processed.
        if (sessionConfig.hasChanged()) {
            mutationTreeBuilder.reset();
            frameProcessor.clearCache();
        }
        frameProcessor.processTree(snapshot, frame, frameStore);
        // On the normal path frame.release() follows bitmap processing. The discard path in
        // scheduleCpuDiscard also calls it, so a scheduled frame reaches it either way.
        frame.release();
        // Uses the timestamp captured on the UI thread in captureViewFrame, not the time this task
        // runs.
        TreePatch mutation = mutationTreeBuilder.updateTree(snapshot, timestamp);
        if (mutation != null) {
            dispatchMutation(mutation);
        }
    }

    public final void logException(@NonNull Exception e) {
        // Logged at warn level, with the exception as the format argument.
        logger.warn("Exception message: %s ", e);
    }

    public void startRecording() {
        // With no current activity, only screenRecorder.start() runs.
        Activity currentActivity = activityProvider.getCurrentActivity();
        if (currentActivity != null) {
            activityTracker.setActivity(currentActivity);
            activityTracker.start();
            viewTracker.attach(currentActivity);
        }
        screenRecorder.start();
    }

    /**
     * Hands the mutation over to the CPU task runner for processing.
     */
    @AnyThread
    @VisibleForTesting
    public void dispatchMutation(@NonNull final TreePatch mutationTree) {
        // Runs processMutation on the CPU runner. Any exception, including an IOException from
        // sending, is logged inside the task and never reaches the caller of dispatchMutation.
        CpuTaskRunner.submit(new Task() {
            @Override
            public void run() {
                try {
                    processMutation(mutationTree);
                    // Logged only when processMutation returned normally.
                    logger.debug("Preparing request with mutation Tree");
                } catch (Exception e) {
                    logger.debug("Something went wrong with switchToCpuThread.");
                    logException(e);
                }
            }
        });
    }

    /**
     * Snapshots the window's decor view and schedules its processing on the discard runner.
     */
    @UiThread
    public final void captureViewFrame(@NonNull DrawListener.Frame frame) {
        try {
            Window window = frame.getWindow();
            // The decor view is snapshotted here on the UI thread, and the timestamp is taken
            // right after. The heavier processing is deferred to the discard runner.
            final StyleChanges frameViewLight = viewSnapshotter.convertRoot(window.getDecorView());
            final long timestamp = System.currentTimeMillis();
            // Pairs with startFrame in onDrawWindow.
            performanceTimer.recordFrame();
            scheduleCpuDiscard(frameViewLight, timestamp, frame);
            logger.debug("Switching to CpuDiscardThread");
        } catch (Exception e) {
            logger.debug("Something went wrong with switchOnCpuDiscardThread.");
            logException(e);
        }
    }

    @UiThread
    @VisibleForTesting
    public void scheduleCpuDiscard(@NonNull final StyleChanges styleChanges,
                            final long timestamp,
                            @NonNull final DrawListener.Frame frame) {
        // The task can end in two ways. run processes the snapshot through captureFrame, while
        // discard releases the frame and drops the snapshot without processing it.
        DiscardTaskRunner.submit(new DiscardTask() {
            @Override
            public void discard() {
                try {
                    frame.release();
                    StyleChanges.discard(styleChanges);
                } catch (Exception e) {
                    logger.debug("Something went wrong with viewBitmapResult.");
                    logException(e);
                }
            }

            @Override
            public void run() {
                try {
                    captureFrame(styleChanges, timestamp, frame);
                } catch (Exception e) {
                    logger.debug("Something went wrong with runCpuDiscardThread.");
                    logException(e);
                }
            }
        });
    }

    /**
     * Stops the recorder and tracker in the reverse of the order startRecording started them, and
     * detaches the view tracker only when an activity is current.
     */
    public void stopRecording() {
        screenRecorder.stop();
        activityTracker.stop();
        Activity currentActivity = activityProvider.getCurrentActivity();
        if (currentActivity != null) {
            viewTracker.detach(currentActivity);
        }
        // Resetting the differ and clearing the bitmap cache here means a later startRecording
        // does not carry over earlier tree or cache state.
        mutationTreeBuilder.reset();
        frameProcessor.clearCache();
    }
}
