/*
 * Rule placed last in the chain that SessionReplayController builds. When the shared context
 * allows a restart, it clears that permission and then starts or stops replay. It starts replay
 * only if a current configuration exists and a random sample falls within that configuration's
 * recording rate. Without restart permission, it passes the context on through dispatch.
 */
package com.solraren.android.sdk;

import android.app.Application;

import androidx.annotation.NonNull;

/**
 * Recording Rate rule starts or stops session replay depending on the
 * recording rate of the configuration and a random sample.
 */
public class RecordingRateRule extends SessionReplayHandler {

    @NonNull
    public final LifecycleNotifier sessionConfigSource;

    @NonNull
    public final GodModeManager godModeManager;

    @NonNull
    public final RandomSampler randomSampler;

    @NonNull
    public final ConfigurationChooser chooser;

    public RecordingRateRule(
        @NonNull final Application application,
        @NonNull final SessionReplayController.SessionReplayHooks coordinator,
        @NonNull final LifecycleNotifier configSource,
        @NonNull final GodModeManager godModeManager,
        @NonNull final RandomSampler randomSampler
    ) {
        super(application, coordinator);
        this.sessionConfigSource = configSource;
        this.godModeManager = godModeManager;
        this.randomSampler = randomSampler;
        this.chooser = new ConfigurationChooser();
    }

    /**
     * Checks whether the random sample falls within the configured recording rate.
     *
     * @return true if the session should be recorded.
     */
    public final boolean isInSegment(@NonNull final ConfigSection configSection) {
        // The percentage is scaled by 100 and rounded; for example, 0.25 becomes 25, and samples
        // of 25 or below record. The real hit rate therefore depends on the range
        // RandomSampler.nextInt returns.
        final int segmentSize = (int) Math.round(configSection.getRecordingRate().getPercentage() * 100);
        final int sample = randomSampler.nextInt();

        final boolean result = sample <= segmentSize;
        logger.debug("segmentSize = %d, sample = %d, result = %b.", segmentSize, sample, result);
        return result;
    }

    @Override
    public void handle(@NonNull final CoordinatorContext context) {

        logger.info("Apply RecordingRateCoordinator.");

        // Stays null when no current document exists; a permitted restart then always stops
        // replay.
        ConfigSection projectConfiguration = null;
        final ConfigDocument configDocument = this.sessionConfigSource.getCurrentConfig();
        if (configDocument != null) {
            projectConfiguration = this.chooser.choose(
                configDocument,
                this.godModeManager.isGodModeEnabled()
            );
        }

        logger.debug(
            "isApplyRecordingRate = %b, projectConfiguration = %b.",
            context.canRestart(),
            projectConfiguration
        );

        if (context.canRestart()) {
            // Cleared before acting, so one restart permission is used once; later calls without a
            // new force start go to dispatch.
            context.setCanRestart(false);
            // restart or stop session replay
            if (projectConfiguration == null || !this.isInSegment(projectConfiguration)) {
                logger.info("SessionReplay stopped by RecordingRateCoordinator.");
                this.coordinator.stopReplay();
            } else {
                logger.info("SessionReplay started by RecordingRateCoordinator.");
                this.coordinator.startReplay(this.application);
            }
        } else {
            logger.info("RecordingRateCoordinator call the next rule.");
            this.dispatch(context);
        }
    }
}
