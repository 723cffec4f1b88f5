/*
 * Checks that FeatureFlags stores settings under hashed preference keys and tells listeners of
 * changes. It also checks that turning client mode off through SettingsToggler writes the god-mode
 * and static-snapshot flags back to false.
 */
package com.solraren.android.sdk;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FeatureFlagsTest {
    Application app;
    FeatureFlags flags;

    @Before
    public void setUp() {
        ServiceLocator.instance = null;
        app = RuntimeEnvironment.getApplication();
        flags = ServiceLocator.getInstance(app).getFeatureFlags();
    }

    @Test
    public void storesUnderHashedKeysAndTellsListenersOfEachChange() {
        final List<String> changes = new ArrayList<>();
        flags.addListener(new FeatureFlags.SessionStateListener() {
            @Override
            public void onSessionStateChanged(String key) {
                changes.add(key);
            }
        });

        // Writing the same boolean twice gives one notification, because only changes reach
        // listeners. The string write gives the second, for two in all.
        flags.putBoolean(ClientSettingKey.DEVELOPER_MODE_ACTIVATION_STATE, true);
        flags.putBoolean(ClientSettingKey.DEVELOPER_MODE_ACTIVATION_STATE, true);
        flags.putString(ClientSettingKey.DEVELOPER_SESSION_REPLAY_URL, "http://127.0.0.1:1");

        assertEquals(2, changes.size());
        assertTrue(ClientSettingKey.DEVELOPER_MODE_ACTIVATION_STATE.matches(changes.get(0)));
        // The stored key is the hash of the setting's name, and the plain name is absent.
        assertTrue(flags.getPreferences().contains(PreferencesStore.hashKey("DEVELOPER_MODE_ACTIVATION_STATE")));
        assertFalse(flags.getPreferences().contains("DEVELOPER_MODE_ACTIVATION_STATE"));
        // SettingsDataStore reads by the plain name and still finds the value, so it resolves
        // plain names to the hashed entries.
        assertEquals("http://127.0.0.1:1", new SettingsDataStore(app).getString("DEVELOPER_SESSION_REPLAY_URL", null));
    }

    @Test
    public void deactivatingClientModeResetsGodModeAndStaticSnapshots() {
        new SettingsToggler(app).setClientModeActive(true);
        flags.putBoolean(ClientSettingKey.CLIENT_MODE_GOD_MODE, true);
        flags.putBoolean(ClientSettingKey.CLIENT_MODE_STATIC_SNAPSHOT_MODE, true);

        new SettingsToggler(app).setClientModeActive(false);

        // The true defaults show the flags were written false, not just removed.
        assertFalse(flags.getBoolean(ClientSettingKey.CLIENT_MODE_GOD_MODE, true));
        assertFalse(flags.getBoolean(ClientSettingKey.CLIENT_MODE_STATIC_SNAPSHOT_MODE, true));
    }
}
