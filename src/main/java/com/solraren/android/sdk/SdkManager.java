/*
 * Decides whether tracking is allowed, from a loaded consent config and the user's stored opt-out
 * value, and tells a listener. start loads config on a background task. Its callback turns the
 * document into a ConsentState, publishes it to resultConsumer and hands its config to the data
 * sender. The manager observes both resultConsumer and the opt-out repository, so either change
 * calls update(), which re-runs updateConsent once a state exists. That sets trackingEnabled,
 * notifies the listener and writes TRACKING_ENABLE, which TrackingEnableRule reads.
 */
package com.solraren.android.sdk;

import android.app.Application;
import android.os.AsyncTask;

import androidx.annotation.NonNull;

import com.google.android.agera.Repository;
import com.google.android.agera.Result;
import com.google.android.agera.Updatable;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.util.List;

@Instrumented
public class SdkManager implements Updatable, StateListener {
    @NonNull
    public final Logger logger = new Logger("SdkManager");
    @NonNull
    public final ConfigTaskFactory taskFactory;
    @NonNull
    public final ConfigLoader configLoader;
    @NonNull
    public final DataSender dataSender;
    @NonNull
    public final Repository<List<NamedValue>> consentRepository;
    @NonNull
    public final MutableValueRepository<Result<ConsentState>> resultConsumer;
    @NonNull
    public final FeatureFlags featureFlags;
    @NonNull
    public final ConfigProvider stateResolver;
    @NonNull
    public final ClockSource dataPolicy;
    @NonNull
    public final AppSettingsStore settingsStorage;
    /**
     * Last consent decision; markEnabled, markDisabled and disableIfEnabled also change it
     * directly, without recomputing.
     */
    public boolean trackingEnabled;

    /**
     * Null until start() assigns it, which is why notifyListener checks for null.
     */
    @NonNull
    public SdkManagerListener listener;

    public interface SdkManagerListener {
        void onOptOut();

        void onOptIn();
    }

    public SdkManager(@NonNull Application application,
               @NonNull ConfigLoader configLoader,
               @NonNull ConfigTaskFactory taskFactory,
               @NonNull MutableValueRepository<Result<ConsentState>> resultConsumer,
               @NonNull SessionValueProvider valueProvider,
               @NonNull AppSettingsStore settingsStore,
               @NonNull DataSender dataSender,
               @NonNull ConfigProvider stateResolver,
               @NonNull ClockSource dataPolicy,
               @NonNull FeatureFlags featureFlags) {
        this.configLoader = configLoader;
        this.taskFactory = taskFactory;
        this.resultConsumer = resultConsumer;
        // Watches only the optout_data_collection value; hasOptOut looks for the same key in the
        // list this repository yields.
        this.consentRepository = valueProvider.observe(new String[]{"optout_data_collection"});
        this.settingsStorage = settingsStore;
        this.dataSender = dataSender;
        this.consentRepository.addUpdatable(this);
        this.resultConsumer.addUpdatable(this);
        this.stateResolver = stateResolver;
        this.dataPolicy = dataPolicy;
        this.featureFlags = featureFlags;
    }

    // Loads the configuration in the background, then publishes the resulting consent state.
    public void start(@NonNull String appName, @NonNull SdkManagerListener listener) {
        this.listener = listener;

        AsyncTask task = this.taskFactory.createTask(configLoader, new ConfigTask.TaskCallback() {
            @Override
            public void onConfigLoaded(@NonNull ConfigDocument configDocument) {

                ConsentState state = stateResolver.process(configDocument);
                resultConsumer.accept(Result.present(state));
                dataSender.setConfig(state.getConfig());
            }
        });
        String[] params = {appName};
        if (!(task instanceof AsyncTask)) {
            task.execute(params);
        } else {
            AsyncTaskInstrumentation.execute(task, params);
        }
    }

    /**
     * Each call notifies the listener, even when the decision is unchanged, and then stores it
     * under TRACKING_ENABLE.
     */
    public final void updateConsent(@NonNull ConsentState consentState) {
        trackingEnabled = computeConsent(consentState, consentRepository.get());
        notifyListener(trackingEnabled);
        featureFlags.putBoolean(ClientSettingKey.TRACKING_ENABLE, trackingEnabled);
    }

    public final void notifyListener(boolean isEnabled) {

        if (listener == null) {
            return;
        }

        if (isEnabled) {
            listener.onOptIn();
        } else {
            listener.onOptOut();
        }
    }

    /**
     * The checks run in order. Opt-in required with no stored opt-out key gives false. Otherwise,
     * when opt-out is allowed and the policy start time has passed, the result is the inverse of
     * the stored flag. Anything else gives false. Example: opt-in not required, opt-out allowed,
     * start passed, stored false gives true.
     */
    public final boolean computeConsent(@NonNull ConsentState state,
                                   @NonNull List<NamedValue> nameValues) {

        if (isWaitingForOptIn(state) && isStorageAllowed()) {
            logger.info("User consent status: Waiting for opt-in");
            return false;
        }

        if (isOptOutApplicable(state)) {
            boolean hasOptOut = hasOptOut(nameValues);
            if (hasOptOut) {
                logger.info("User consent status: Opted-out");
            } else {
                logger.info("User consent status: Opted-in by default");
            }

            return !hasOptOut;
        } else {
            logger.info("User consent status: Opted-out");
            return false;
        }
    }

    public final boolean isWaitingForOptIn(@NonNull ConsentState state) {
        return state.isOptInRequired();
    }

    public final boolean isOptOutApplicable(@NonNull ConsentState state) {
        return state.isOptOutAllowed() && dataPolicy.hasPassed(state.getPolicy().getStartTime());
    }

    /**
     * A missing entry or a null value wrapper counts as not opted out; otherwise the wrapped value
     * is cast to Boolean.
     */
    public final boolean hasOptOut(@NonNull List<NamedValue> nameValues) {
        NamedValue nameValue = ListUtils.findFirst(nameValues, new Predicate<NamedValue>() {
            @Override
            public boolean test(NamedValue namedValue) {
                return namedValue.matches("optout_data_collection");
            }
        });

        return nameValue != null &&
                nameValue.getValue() != null &&
                (Boolean) nameValue.getValue().value;
    }

    /**
     * Only the key's presence in app settings matters, not its value.
     */
    public final boolean isStorageAllowed() {
        return !settingsStorage.contains("optout_data_collection");
    }

    /**
     * Reports opt-out to the listener without changing trackingEnabled.
     */
    public void disableTracking() {
        notifyListener(false);
    }

    public void markEnabled() {
        this.trackingEnabled = true;
    }

    public void markDisabled() {
        this.trackingEnabled = false;
    }

    /**
     * Notifies only on a true-to-false change, so repeated calls send one opt-out.
     */
    public void disableIfEnabled() {
        if (trackingEnabled) {
            notifyListener(false);
            trackingEnabled = false;
        }
    }

    @Override
    public boolean isEnabled() {
        return trackingEnabled;
    }

    @Override
    public void update() {
        // Until start's callback publishes a state the result is absent, so opt-out changes alone
        // do nothing.
        Result<ConsentState> result = resultConsumer.get();
        if (result.isPresent()) {
            ConsentState state = result.get();
            updateConsent(state);
        }
    }
}
