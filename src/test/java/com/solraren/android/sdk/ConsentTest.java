/*
 * Checks how SdkManager turns a consent configuration and the stored opt-out choice into tracking
 * on or off, and how ConfigProvider chooses between the default and god-mode sections. setUp
 * builds the manager from ReservoirProvider parts around a fresh AppSettingsStore. The tests write
 * the user's choice into that store under "optout_data_collection".
 */
package com.solraren.android.sdk;

import android.app.Application;

import com.google.android.agera.Result;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
    Application app;
    AppSettingsStore settings;
    SdkManager manager;

    @Before
    public void setUp() {
        ServiceLocator.instance = null;
        app = RuntimeEnvironment.getApplication();
        settings = new AppSettingsStore(app);
        manager = ReservoirProvider.provideSdkManager(app, new ConfigLoader("http://127.0.0.1:1"), null,
                ReservoirProvider.provideConsentRepository(), ReservoirProvider.provideSdkStorage(app), settings,
                ReservoirProvider.provideDataSender(app), ReservoirProvider.provideConfigProvider(new ClockSource(), app), new ClockSource());
    }

    /**
     * Wraps the three settings in a ConfigSection and builds a ConsentState with version 1.
     */
    ConsentState state(boolean optInRequired, boolean optOutAllowed, long startTime) throws Exception {
        return ConsentState.of(new ConfigSection(new JSONObject().put("optInRequired", optInRequired)
                .put("optOutAllowed", optOutAllowed).put("policy", new JSONObject().put("startTime", startTime))), 1);
    }

    boolean consent(ConsentState state) {
        // Passes the state together with whatever the consent repository holds now, so each call
        // sees the latest stored choice.
        return manager.computeConsent(state, manager.consentRepository.get());
    }

    @Test
    public void consentRules() throws Exception {
        long future = System.currentTimeMillis() + 60_000;
        // Opt-in required: off until the user opts in, then the opt-out rules apply.
        assertFalse(consent(state(true, true, 0)));
        // Storing false under the opt-out entry counts as the user having opted in.
        settings.putBoolean("optout_data_collection", false);
        assertTrue(consent(state(true, true, 0)));
        // Opt-out allowed only once the policy has started, and a stored opt-out wins.
        assertFalse(consent(state(true, true, future)));
        // When opt-out is not allowed, the same stored false no longer gives consent.
        assertFalse(consent(state(true, false, 0)));
        settings.putBoolean("optout_data_collection", true);
        // Without an opt-in requirement, a stored true still turns consent off, and removing the
        // entry restores it.
        assertFalse(consent(state(false, true, 0)));
        settings.remove("optout_data_collection");
        assertTrue(consent(state(false, true, 0)));
    }

    @Test
    public void storedOptOutTurnsTrackingOffOnceAConsentStateIsPresent() throws Exception {
        FeatureFlags flags = ServiceLocator.getInstance().getFeatureFlags();
        // Feeding a present consent state through the result consumer sets TRACKING_ENABLE.
        manager.resultConsumer.accept(Result.present(state(false, true, 0)));
        assertTrue(flags.getBoolean(ClientSettingKey.TRACKING_ENABLE, false));

        // The manager reacts to this settings write at once, with no looper turn. The checks below
        // use true as their default, which shows the flag was written false rather than removed.
        settings.putBoolean("optout_data_collection", true);

        assertFalse(flags.getBoolean(ClientSettingKey.TRACKING_ENABLE, true));
        assertFalse(manager.isEnabled());
    }

    @Test
    public void godModeSectionIsChosenOnlyWhenEnabledLocallyAndInTheDocument() throws Exception {
        JSONObject json = new JSONObject().put("version", 2)
                .put("godModeStatus", new JSONObject().put("enabled", true))
                .put("defaultConfig", new JSONObject().put("optInRequired", true))
                .put("godModeConfig", new JSONObject().put("optInRequired", false));
        ConfigProvider provider = ReservoirProvider.provideConfigProvider(new ClockSource(), app);
        FeatureFlags flags = ServiceLocator.getInstance().getFeatureFlags();

        // The god-mode section needs both the local CLIENT_MODE_GOD_MODE flag and
        // godModeStatus.enabled in the document; with only one of them, the default section's
        // optInRequired true wins.
        assertTrue(provider.process(new ConfigDocument(json)).isOptInRequired());
        flags.putBoolean(ClientSettingKey.CLIENT_MODE_GOD_MODE, true);
        ConsentState godMode = provider.process(new ConfigDocument(json));
        assertFalse(godMode.isOptInRequired());
        // The version comes from the document's top level, not from the chosen section.
        assertEquals(2, godMode.version);
        json.put("godModeStatus", new JSONObject().put("enabled", false));
        assertTrue(provider.process(new ConfigDocument(json)).isOptInRequired());
    }
}
