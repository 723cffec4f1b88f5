/*
 * Exercises client mode under Robolectric. A SettingsToggler marks client mode active, and
 * Solraren.start then opens the tutorial activity or starts FabService, whose FloatingWidget
 * button uploads a snapshot on tap and opens SettingsActivity on long press. One collection server
 * is shared by the class, and setUp clears the SDK singletons and writes the server's URL into the
 * flags before ServiceLocator is rebuilt. The server's /received log grows across tests, so
 * snapshot checks count requests first and search only what came after. Settings and deactivation
 * screens are driven by clicking preferences and buttons, then read back through flags and SDK
 * objects.
 */
package com.solraren.android;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;

import com.pritalia.ui.activity.ContainerActivity;
import com.solraren.android.internal.features.clientmode.ui.deactivationdialog.DeactivationActivity;
import com.solraren.android.internal.features.clientmode.ui.fab.FabService;
import com.solraren.android.internal.features.clientmode.ui.settings.SettingsActivity;
import com.solraren.android.internal.features.clientmode.ui.tutorial.ClientModeTutorialActivity;
import com.solraren.android.sdk.ClientModeModule;
import com.solraren.android.sdk.ClientModeNavigator;
import com.solraren.android.sdk.ClientSettingKey;
import com.solraren.android.sdk.FeatureFlags;
import com.solraren.android.sdk.FloatingWidget;
import com.solraren.android.sdk.RecorderFactory;
import com.solraren.android.sdk.ServiceLocator;
import com.solraren.android.sdk.SessionReplay;
import com.solraren.android.sdk.SettingsToggler;
import com.solraren.android.sdk.TextCollector;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClientModeTest {
    /**
     * Static because it starts once per class; every test appends to the same request log.
     */
    static CollectServer server;
    Application app;
    FeatureFlags flags;

    /** A screen of the test's own. */
    public static class ShownActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            TextView text = new TextView(this);
            // A fixed text gives the snapshot tests a known screen to capture.
            text.setText("Opening hours 9-20");
            setContentView(text);
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = new CollectServer();
    }

    @AfterClass
    public static void stopServer() {
        server.close();
    }

    @Before
    public void setUp() {
        ServiceLocator.instance = null;
        ClientModeModule.instance = null;
        Solraren.sessionFacade = null;
        SessionReplay.stop();
        app = RuntimeEnvironment.getApplication();
        // Written before the locator is rebuilt just below.
        server.pointAt(app);
        flags = ServiceLocator.getInstance(app).getFeatureFlags();
    }

    /** Client mode activated beforehand, then the SDK starts: the button's service is started. */
    FabService startWithClientMode() {
        new SettingsToggler(app).setClientModeActive(true);
        // With the tutorial flag off, start goes straight to the button's service; the restore
        // test leaves it unset and gets the tutorial instead.
        flags.putBoolean(ClientSettingKey.CLIENT_MODE_TUTORIAL, false);
        Solraren.start(app);
        // Robolectric only records the service start; the next lines create the service from that
        // intent so its widget exists.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(FabService.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildService(FabService.class, started).create().get();
    }

    static JSONArray received() throws Exception {
        try (InputStream in = new URL(server.url + "/received").openStream()) {
            // The \\A delimiter makes Scanner return the whole body as one token; each entry
            // carries the request's path and body.
            return new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }

    /** The first snapshot the server received after the given count of requests. */
    static JSONObject lastSnapshot(int before) throws Exception {
        // A one-element array lets the lambda store what it finds, since captured locals must be
        // effectively final.
        JSONObject[] snapshot = new JSONObject[1];
        CollectServer.await(() -> {
            JSONArray all = received();
            // Searching starts at index before and stops at the first match: with before 4 and
            // snapshots at entries 6 and 7, entry 6's body is returned.
            for (int i = before; i < all.length() && snapshot[0] == null; i++) {
                if ("/v1/snapshot".equals(all.getJSONObject(i).getString("path"))) {
                    // The recorded body is a JSON string, so it is parsed a second time.
                    snapshot[0] = new JSONObject(all.getJSONObject(i).getString("body"));
                }
            }
            return snapshot[0] != null;
        });
        return snapshot[0];
    }

    @Test
    public void restoreAtStartShowsTheTutorialFirstThenActivates() {
        new SettingsToggler(app).setClientModeActive(true);
        Solraren.start(app);
        ClientModeNavigator navigator = ClientModeModule.getInstance(app).getNavigator();

        // The tutorial flag was never set here, so the tutorial opens first and no service is
        // started yet.
        Intent tutorial = shadowOf(app).getNextStartedActivity();
        assertEquals(ClientModeTutorialActivity.class.getName(), tutorial.getComponent().getClassName());
        assertEquals(null, shadowOf(app).getNextStartedService());
        ClientModeTutorialActivity activity = Robolectric.buildActivity(ClientModeTutorialActivity.class, tutorial).setup().get();
        // The tutorial's button is taken as the second child of the first view in its content, so
        // this depends on that layout's order.
        LinearLayout layout = (LinearLayout) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ((Button) layout.getChildAt(1)).performClick();

        assertFalse(flags.getBoolean(ClientSettingKey.CLIENT_MODE_TUTORIAL, true));
        assertEquals(FabService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // After the tutorial's button the navigator's state reads 1; deactivate in the next test
        // moves it to 2.
        assertEquals(1, navigator.state);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void navigatorStopsPausesAndResumesTheButton() {
        FabService service = startWithClientMode();
        ClientModeNavigator navigator = ClientModeModule.getInstance(app).getNavigator();
        FloatingWidget widget = service.widget;

        navigator.pauseCapture();
        assertEquals(View.GONE, widget.widgetView.getVisibility());
        navigator.resumeCapture();
        assertEquals(View.VISIBLE, widget.widgetView.getVisibility());
        navigator.stopCapture();
        // Running the main looper lets any work stopCapture posted finish before the view's
        // detachment from its window is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, widget.widgetView.getWindowToken());
        assertEquals(null, widget.listener);

        navigator.deactivate();
        // Deactivating stops the service as well as changing the state.
        assertEquals(FabService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(2, navigator.state);
    }

    @Test
    public void eachReleaseOfTheButtonMovesItWithOneListener() throws Exception {
        FloatingWidget widget = startWithClientMode().widget;
        for (int i = 0; i < 2; i++) {
            // Each pass is a press at y 100 released at y 300, a 200-pixel drag; two releases
            // check that a second move adds no second listener.
            widget.modeIcon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
            widget.modeIcon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 300, 0));
        }
        // ValueAnimator has no public getter for its update listeners, so the framework's private
        // list is read by reflection.
        Field listeners = ValueAnimator.class.getDeclaredField("mUpdateListeners");
        listeners.setAccessible(true);
        assertEquals(1, ((List<?>) listeners.get(widget.moveAnimator)).size());
    }

    /** Through the app: its launcher starts the SDK once the configuration says so. */
    @Test
    public void aTapUploadsTheShownScreenAndALongPressOpensTheSettings() throws Exception {
        // Both settings are written before the app is launched, so the app's start of the SDK goes
        // straight to the button's service.
        new SettingsToggler(app).setClientModeActive(true);
        flags.putBoolean(ClientSettingKey.CLIENT_MODE_TUTORIAL, false);
        Process content = new ProcessBuilder("python3", "-u", "stubs/content-server/server.py", "--port", "8765").start();
        try {
            // Waits for READY; a content stand-in already on the port serves as well.
            new BufferedReader(new InputStreamReader(content.getInputStream())).readLine();
            ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class).setup().get();
            CollectServer.await(() -> Solraren.sessionFacade != null);
            Intent started = shadowOf(app).getNextStartedService();
            assertEquals(FabService.class.getName(), started.getComponent().getClassName());
            FabService service = Robolectric.buildService(FabService.class, started).create().get();
            // The joined texts under the app's content view are what the snapshot must carry; the
            // check that it is not empty keeps the equality below meaningful.
            String shown = TextCollector.join(TextCollector.collectTexts(activity.findViewById(android.R.id.content)));
            assertFalse(shown.isEmpty());
            // Requests already in the shared log are skipped when looking for this tap's snapshot.
            int before = received().length();

            service.widget.modeIcon.performClick();

            JSONObject snapshot = lastSnapshot(before);
            assertEquals("PerViews", snapshot.getString("screenMode"));
            assertEquals("pritalia", snapshot.getString("projectId"));
            assertEquals(shown, snapshot.getJSONObject("screenInfo").getString("text"));
            // The status text changes once the upload returns, so it is awaited rather than read
            // at once.
            CollectServer.await(() -> "Snapshot saved".equals(service.widget.statusText.getText().toString()));
            assertEquals(View.VISIBLE, service.widget.statusView.getVisibility());

            service.widget.modeIcon.performLongClick();
            assertEquals(SettingsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        } finally {
            content.destroy();
            content.waitFor();
        }
    }

    @Test
    public void aFailedUploadShowsTheFailure() throws Exception {
        FabService service = startWithClientMode();
        Robolectric.buildActivity(ShownActivity.class).setup();
        // Set after the service has started, so the tap's upload goes to a loopback port where it
        // is expected to fail.
        flags.putString(ClientSettingKey.DEVELOPER_SESSION_REPLAY_URL, "http://127.0.0.1:1");

        service.widget.modeIcon.performClick();

        CollectServer.await(() -> "Snapshot failed".equals(service.widget.statusText.getText().toString()));
        // The failure also leaves the close button visible.
        assertEquals(View.VISIBLE, service.widget.closeButton.getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void staticSnapshotModeUploadsTheWindowsPixels() throws Exception {
        // The flag is set before the service starts, and native graphics mode gives the window
        // real pixels to capture.
        flags.putBoolean(ClientSettingKey.CLIENT_MODE_STATIC_SNAPSHOT_MODE, true);
        FabService service = startWithClientMode();
        Robolectric.buildActivity(ShownActivity.class).setup();
        int before = received().length();

        service.widget.modeIcon.performClick();

        JSONObject snapshot = lastSnapshot(before);
        assertEquals("Fullscreen", snapshot.getString("screenMode"));
        // Only the start of the encoded image is checked, not its pixels.
        assertTrue(snapshot.getJSONObject("screenInfo").getString("image").startsWith("iVBOR"));
        CollectServer.await(() -> "Static snapshot saved".equals(service.widget.statusText.getText().toString()));
    }

    @Test
    public void settingsChangedOnTheScreenAreReadBackByTheSdk() throws Exception {
        new SettingsToggler(app).setDeveloperModeActive(true);
        startWithClientMode();
        // The settings screen is opened only once the SDK's configuration has loaded.
        CollectServer.await(() -> ServiceLocator.getInstance().getConfigurationHolder().getCurrentConfig() != null);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) activity.getSupportFragmentManager().getFragments().get(0);

        // Each click flips a two-state preference; the checks below read the new values back
        // through the flags, RecorderFactory and the god-mode manager.
        fragment.findPreference("CLIENT_MODE_STATIC_SNAPSHOT_MODE").performClick();
        fragment.findPreference("CLIENT_MODE_GOD_MODE").performClick();
        fragment.findPreference("LOCAL_SESSION_REPLAY_MODE").performClick();
        fragment.findPreference("SESSION_REPLAY_FORCE_START").performClick();
        fragment.findPreference("SESSION_REPLAY_DEFAULT_MASKING").performClick();
        ListPreference presets = fragment.findPreference("DEVELOPER_SESSION_REPLAY_PRESET_URL");
        String preset = presets.getEntryValues()[0].toString();
        assertTrue(presets.callChangeListener(preset));
        presets.setValue(preset);

        assertTrue(new RecorderFactory(app).isStaticSnapshotMode());
        assertTrue(ServiceLocator.getInstance().getGodModeManager().isGodModeEnabled());
        assertTrue(flags.getBoolean(ClientSettingKey.LOCAL_SESSION_REPLAY_MODE, false));
        assertTrue(flags.getBoolean(ClientSettingKey.SESSION_REPLAY_FORCE_START, false));
        // Masking read with a default of true comes back false, so the click turned it off.
        assertFalse(flags.getBoolean(ClientSettingKey.SESSION_REPLAY_DEFAULT_MASKING, true));
        assertEquals("http://localhost:8766", flags.getString(ClientSettingKey.DEVELOPER_SESSION_REPLAY_URL, null));
        assertEquals(preset, flags.getString(ClientSettingKey.DEVELOPER_SESSION_REPLAY_PRESET_URL, null));
    }

    @Test
    public void disablingTheInAppFeatureTurnsReplayAndClientModeOff() {
        startWithClientMode();
        ClientModeNavigator navigator = ClientModeModule.getInstance(app).getNavigator();
        // Both flags are on before the settings screen opens, so the deactivation can be seen
        // clearing them.
        flags.putBoolean(ClientSettingKey.LOCAL_SESSION_REPLAY_MODE, true);
        flags.putBoolean(ClientSettingKey.CLIENT_MODE_STATIC_SNAPSHOT_MODE, true);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) settings.getSupportFragmentManager().getFragments().get(0);
        // The button is hidden while the settings are shown.
        assertEquals(FabService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        fragment.findPreference("CLIENT_MODE_ACTIVATION_STATE").performClick();

        // The click alone clears local replay, before any confirmation.
        assertFalse(flags.getBoolean(ClientSettingKey.LOCAL_SESSION_REPLAY_MODE, true));
        Intent dialog = shadowOf(settings).getNextStartedActivity();
        assertEquals(DeactivationActivity.class.getName(), dialog.getComponent().getClassName());
        DeactivationActivity deactivation = Robolectric.buildActivity(DeactivationActivity.class, dialog).setup().get();
        // The dialog's confirm button is taken as the second child of its content's first view.
        LinearLayout layout = (LinearLayout) ((android.view.ViewGroup) deactivation.findViewById(android.R.id.content)).getChildAt(0);
        ((Button) layout.getChildAt(1)).performClick();

        assertFalse(flags.getBoolean(ClientSettingKey.CLIENT_MODE_ACTIVATION_STATE, true));
        assertFalse(flags.getBoolean(ClientSettingKey.CLIENT_MODE_STATIC_SNAPSHOT_MODE, true));
        // Confirming deactivates the navigator, leaving its state at 2 as in the button test.
        assertEquals(2, navigator.state);
    }
}
