/*
 * Builds a fixed chain of SessionReplayHandler rules in the constructor and runs it from evaluate
 * with one CoordinatorContext that lives as long as the controller. The order is activation, debug
 * mode, force start, lifecycle, tracking enable, feature flag, config recording and recording
 * rate. Each rule either decides or dispatches to the next, as RecordingRateRule does. All rules
 * share one SessionReplayHooks, so every start and stop goes through SessionReplay's static calls.
 */
package com.solraren.android.sdk;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

/**
 * Session replay rule-based orchestrator.
 * It starts or stops session replay based on the current information
 * of the CoordinatorContext.
 */
public class SessionReplayController {

    /**
     * Head of the chain where evaluate always enters; replacing it changes which rules run.
     */
    @VisibleForTesting
    @NonNull
    public SessionReplayHandler rule;

    @NonNull
    public final Logger logger = new Logger("SessionReplayStartStop");

    /**
     * Shared across evaluate calls: a canRestart set by a force start stays true until a rule
     * clears it, as RecordingRateRule does.
     */
    @NonNull
    public final CoordinatorContext sessionState;

    /**
     * Wraps the static SessionReplay calls so a subclass passed to the second constructor can
     * replace them.
     */
    public static class SessionReplayHooks {
        public void stopReplay() {
            SessionReplay.stop();
        }

        public void startReplay(@NonNull final Application application) {
            SessionReplay.start(application);
        }
    }

    public SessionReplayController(
        @NonNull final Application application,
        @NonNull final FeatureFlags featureFlags,
        @NonNull final LifecycleNotifier configSource,
        @NonNull final GodModeManager godModeManager
    ) {
        // Convenience constructor that creates fresh hooks, context, sampler and a DeviceProfile
        // for the application.
        this(
            application,
            new SessionReplayHooks(),
            new CoordinatorContext(),
            featureFlags,
            configSource,
            godModeManager,
            new RandomSampler(),
            new DeviceProfile(application)
        );
    }

    public SessionReplayController(
        @NonNull final Application application,
        @NonNull final SessionReplayHooks coordinator,
        @NonNull final CoordinatorContext sessionState,
        @NonNull final FeatureFlags featureFlags,
        @NonNull final LifecycleNotifier configSource,
        @NonNull final GodModeManager godModeManager,
        @NonNull final RandomSampler randomSampler,
        @NonNull final DeviceProfile deviceProfile
    ) {
        this.sessionState = sessionState;

        //-------------------------------------
        // Initialize chain of coordinators
        //-------------------------------------
        SessionReplayHandler currentRule;
        SessionReplayHandler next;
        currentRule = new ActivationHandler(
                application,
                coordinator,
                featureFlags
        );
        // Kept because currentRule moves down the list while the chain is built.
        final SessionReplayHandler firstRule = currentRule;
        next = new DebugModeHandler(
                application,
                coordinator,
                false
        );
        // Each step links the previous rule to the new one and then advances currentRule. A rule
        // inserted later must be linked the same way, or the rules after it become unreachable.
        currentRule.setNext(next);
        currentRule = next;

        next = new ForceStartCoordinator(
                application,
                coordinator,
                featureFlags
        );
        currentRule.setNext(next);
        currentRule = next;

        next = new LifecycleHandler(
                application,
                coordinator,
                configSource
        );
        currentRule.setNext(next);
        currentRule = next;

        next = new TrackingEnableRule(
            application,
            coordinator,
            featureFlags
        );
        currentRule.setNext(next);
        currentRule = next;

        next = new FeatureFlagHandler(
            application,
            coordinator,
            featureFlags
        );
        currentRule.setNext(next);
        currentRule = next;

        next = new ConfigRecordingHandler(
            application,
            coordinator,
            configSource,
            godModeManager,
            deviceProfile
        );
        currentRule.setNext(next);
        currentRule = next;

        next = new RecordingRateRule(
            application,
            coordinator,
            configSource,
            godModeManager,
            randomSampler
        );
        // RecordingRateRule gets no next rule and currentRule is not advanced, so it ends the
        // chain.
        currentRule.setNext(next);

        // start of the chain
        this.rule = firstRule;
    }

    /**
     * Evaluate the state of session replay.
     *
     * @param isForceStart if set to true, the context is marked as allowed to restart
     *                     session replay.
     */
    public void evaluate(boolean isForceStart) {
        // Only true changes the context; false leaves an earlier canRestart as it was instead of
        // clearing it.
        if (isForceStart) {
            this.sessionState.setCanRestart(true);
        }

        // start new chain of executing commands
        logger.info("Starting evaluate with context = " + sessionState.toString());
        this.rule.handle(this.sessionState);
    }
}
