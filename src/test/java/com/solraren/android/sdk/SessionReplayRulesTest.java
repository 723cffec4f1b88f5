/*
 * Checks the rules that start and stop SessionReplay from flag changes and from the configuration:
 * tracking, force start, forget me, the recording switch and the sampling rate. setUp clears the
 * locator and the replay, installs a config with rate 1.0 and recording on, stores a user id and
 * builds an activity. Only the flag or config under test then decides.
 */
package com.solraren.android.sdk;

import android.app.Activity;
import android.app.Application;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SessionReplayRulesTest {
    Application app;
    FeatureFlags flags;
    LifecycleNotifier lifecycle;

    @Before
    public void setUp() throws Exception {
        ServiceLocator.instance = null;
        SessionReplay.stop();
        app = RuntimeEnvironment.getApplication();
        ServiceLocator locator = ServiceLocator.getInstance(app);
        flags = locator.getFeatureFlags();
        lifecycle = locator.getConfigurationHolder();
        lifecycle.setCurrentConfig(config(1.0, true));
        flags.putString(ClientSettingKey.USER_ID, "{\"uid\":\"u\"}");
        Robolectric.buildActivity(Activity.class).setup();
    }

    /**
     * Builds a default config section holding the recording percentage and the
     * session_recording_enabled item.
     */
    ConfigDocument config(double rate, boolean recording) throws Exception {
        return new ConfigDocument(new JSONObject().put("defaultConfig", new JSONObject()
                .put("recordingRate", new JSONObject().put("percentage", rate))
                .put("items", new JSONArray().put(new JSONObject()
                        .put("name", "session_recording_enabled").put("booleanValue", recording)))));
    }

    @Test
    public void trackingOnStartsTheReplayAndTrackingOffStopsIt() {
        // The replay starts and stops synchronously on each flag write.
        flags.putBoolean(ClientSettingKey.TRACKING_ENABLE, true);
        assertTrue(SessionReplay.isStarted());

        flags.putBoolean(ClientSettingKey.TRACKING_ENABLE, false);
        assertFalse(SessionReplay.isStarted());
    }

    @Test
    public void forceStartAndForgetMeComeBeforeTheOtherRules() {
        flags.putBoolean(ClientSettingKey.SESSION_REPLAY_FORCE_START, true);
        assertTrue(SessionReplay.isStarted());

        // FORGET_ME stops the replay even while force start is set.
        flags.putBoolean(ClientSettingKey.FORGET_ME, true);
        assertFalse(SessionReplay.isStarted());
    }

    @Test
    public void configurationAndRateDecideWhenTrackingIsOn() throws Exception {
        // With recording switched off in the config, turning tracking on does not start the
        // replay.
        lifecycle.setCurrentConfig(config(1.0, false));
        flags.putBoolean(ClientSettingKey.TRACKING_ENABLE, true);
        assertFalse(SessionReplay.isStarted());

        lifecycle.setCurrentConfig(config(0.0, true));
        // A rate of 0.0 fails the sample even with a restart grant.
        ServiceLocator.getInstance().sessionReplayController.evaluate(true);
        assertFalse(SessionReplay.isStarted());

        lifecycle.setCurrentConfig(config(1.0, true));
        // Without a restart grant the rate is not sampled again.
        ServiceLocator.getInstance().sessionReplayController.evaluate(false);
        assertFalse(SessionReplay.isStarted());
        // Passing true lets the rate be sampled again, and at 1.0 the sample passes.
        ServiceLocator.getInstance().sessionReplayController.evaluate(true);
        assertTrue(SessionReplay.isStarted());
    }
}
