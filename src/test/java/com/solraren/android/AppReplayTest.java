/*
 * Launches the app's ContainerActivity under Robolectric with native graphics, against a content
 * server script on port 8765 and a collection server on the port named by the app's collect-URL
 * string, and pumps the main looper until session replay has started. It then raises the stored
 * screen number by one and invalidates the window's root view. It expects the first received event
 * to have type 1 and a recordingId equal to that root view's identity hash.
 */
package com.solraren.android;

import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.pritalia.ui.activity.ContainerActivity;
import com.solraren.android.sdk.ClientSettingKey;
import com.solraren.android.sdk.FeatureFlags;
import com.solraren.android.sdk.ServiceLocator;
import com.solraren.android.sdk.SessionReplay;
import com.solraren.android.sdk.SessionReplayTest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app started as a user starts it records its screen once the SDK's rules turn replay on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppReplayTest {
    Process content;
    CollectServer collect;

    @Before
    public void startServers() throws Exception {
        content = new ProcessBuilder("python3", "-u", "stubs/content-server/server.py", "--port", "8765").start();
        // Blocks until the script prints its first line; -u keeps Python from buffering that line,
        // so it arrives as soon as the server is ready.
        new BufferedReader(new InputStreamReader(content.getInputStream())).readLine();
        // With no developer setting, the SDK uploads to the collection server that its settings name.
        collect = new CollectServer(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.solraren_collect_url)).getPort());
        CollectServer.resetSdk();
        // Replay is stopped here so the wait in the test sees only a start made by this run of the
        // app.
        SessionReplay.stop();
    }

    @After
    public void stopServers() throws Exception {
        SessionReplay.stop();
        collect.close();
        content.destroy();
        // Waiting for the process to exit frees port 8765 before the next test starts another
        // content server.
        content.waitFor();
    }

    @Test
    public void theAppsScreenIsRecordedAndUploaded() throws Exception {
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class).setup().get();
        // The app loads its configuration, then the SDK its own, before the rules turn replay on.
        for (int i = 0; i < 600 && !SessionReplay.isStarted(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        SessionReplayTest.settle();

        FeatureFlags flags = ServiceLocator.getInstance().getFeatureFlags();
        flags.putInt(ClientSettingKey.SCREEN_NUMBER, flags.getInt(ClientSettingKey.SCREEN_NUMBER, 0) + 1);
        View decor = activity.getWindow().getDecorView();
        decor.invalidate();
        SessionReplayTest.settle();

        List<JSONObject> events = SessionReplayTest.received(collect);
        assertEquals(1, events.get(0).getInt("type"));
        assertEquals(System.identityHashCode(decor), events.get(0).getJSONObject("view").getInt("recordingId"));
    }
}
