/*
 * Checks session replay end to end on Robolectric, against a local CollectServer the app is
 * pointed at. Before each test, startReplay resets the locator, stops replay, sets a user id,
 * opens a one-text activity and forces replay on. Tests then act on the screen, calling settle
 * after each step so frame work and both background pools finish. nextPage raises the screen
 * number so the pending batch is uploaded, and received reads back from the server each event that
 * reached the replay route, with its request's query attached.
 */
package com.solraren.android.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solraren.android.CollectServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.ThreadPoolExecutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SessionReplayTest {
    CollectServer server;
    Activity activity;
    FeatureFlags flags;
    TextView text;

    public static class ScreenActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            LinearLayout layout = new LinearLayout(this);
            TextView text = new TextView(this);
            text.setId(1);
            text.setText("first");
            layout.addView(text);
            setContentView(layout);
        }
    }

    @Before
    public void startReplay() throws Exception {
        server = new CollectServer();
        // Dropping the static locator and stopping replay first keeps state left by an earlier
        // test in this JVM out of this one.
        ServiceLocator.instance = null;
        SessionReplay.stop();
        Application app = RuntimeEnvironment.getApplication();
        server.pointAt(app);
        flags = ServiceLocator.getInstance(app).getFeatureFlags();
        flags.putString(ClientSettingKey.USER_ID, "{\"uid\":\"u1\"}");
        activity = Robolectric.buildActivity(ScreenActivity.class).setup().get();
        text = activity.findViewById(1);
        // Forcing start only after the activity is visible, then settling, lets the first frame
        // hold the full screen, which the recording test expects as event 0.
        flags.putBoolean(ClientSettingKey.SESSION_REPLAY_FORCE_START, true);
        settle();
    }

    @After
    public void stopServer() {
        server.close();
    }

    /** Runs the main looper past the frame interval, then waits for the background runners. */
    public static void settle() throws Exception {
        // Three rounds, in case work run on the looper hands tasks to the pools whose results post
        // back to the looper.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            for (ThreadPoolExecutor pool : new ThreadPoolExecutor[]{DiscardTaskRunner.executor, CpuTaskRunner.threadPool.executor}) {
                // Waits in real time, 20 ms steps up to 500 times (about 10 s per pool per round);
                // the JDK gives both counts only approximately, and on timeout the loop moves on
                // without failing.
                for (int j = 0; j < 500 && pool.getCompletedTaskCount() < pool.getTaskCount(); j++) {
                    Thread.sleep(20);
                }
            }
        }
    }

    /** A new screen number makes the next frame start a new batch, so the previous one is sent. */
    void nextPage() throws Exception {
        flags.putInt(ClientSettingKey.SCREEN_NUMBER, flags.getInt(ClientSettingKey.SCREEN_NUMBER, 0) + 1);
        // Changing the text gives the replay something new to capture in the frame that sees the
        // new number.
        text.setText(text.getText() + "!");
        settle();
    }

    /** The events the server received at the replay route, each with its request's query. */
    public static List<JSONObject> received(CollectServer server) throws Exception {
        // Events keep the server's request order, then each body's order, so index 0 is the first
        // event of the first upload.
        List<JSONObject> events = new ArrayList<>();
        try (InputStream in = new URL(server.url + "/received").openStream()) {
            // The \\A delimiter makes Scanner read the whole response as one token; an empty
            // response makes next() throw NoSuchElementException.
            JSONArray requests = new JSONArray(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next());
            for (int i = 0; i < requests.length(); i++) {
                JSONObject request = requests.getJSONObject(i);
                if (request.getString("path").equals("/v2/recording-mobile")) {
                    JSONArray body = new JSONArray(request.getString("body"));
                    for (int j = 0; j < body.length(); j++) {
                        // put returns the same object, so the event is added with the query copied
                        // onto it.
                        events.add(body.getJSONObject(j).put("query", request.getString("query")));
                    }
                }
            }
        }
        return events;
    }

    @Test
    public void theScreenShownAndItsChangesAreRecorded() throws Exception {
        // Settled as its own frame before nextPage, so this change arrives as a separate event
        // ahead of nextPage's edit.
        text.setText("second");
        settle();
        nextPage();

        List<JSONObject> events = received(server);
        // The whole screen first, then the text's new look.
        assertEquals(1, events.get(0).getInt("type"));
        assertEquals(System.identityHashCode(activity.getWindow().getDecorView()),
                events.get(0).getJSONObject("view").getInt("recordingId"));
        assertEquals(3, events.get(1).getInt("type"));
        assertEquals(System.identityHashCode(text), events.get(1).getInt("recordingId"));
    }

    @Test
    public void batchesGoToTheReplayServerWithTheSessionInTheirQuery() throws Exception {
        nextPage();

        JSONObject first = received(server).get(0);
        // The leading "?" makes Uri.parse read the string as a query, so getQueryParameter can
        // split it.
        Uri query = Uri.parse("?" + first.getString("query"));
        assertEquals("u1", query.getQueryParameter("uu"));
        assertEquals("1", query.getQueryParameter("sn"));
        assertEquals("0", query.getQueryParameter("pn"));
        assertEquals("1", query.getQueryParameter("ri"));
        assertEquals("5", query.getQueryParameter("rt"));
        assertEquals(String.valueOf(System.identityHashCode(activity)), query.getQueryParameter("pid"));
    }

    @Test
    public void aTapIsRecordedAsAGesture() throws Exception {
        long now = SystemClock.uptimeMillis();
        // The decor view passes touches to the window callback that replay wraps, so a down and an
        // up at (10, 60), 50 ms apart, reach it as a tap.
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 60, 0));
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 60, 0));
        settle();
        nextPage();

        JSONObject gesture = null;
        // The last type-4 event wins; with none, gesture stays null and the asserts fail with
        // NullPointerException.
        for (JSONObject event : received(server)) {
            if (event.getInt("type") == 4) {
                gesture = event;
            }
        }
        assertEquals("[10,10]", gesture.getJSONArray("x").toString());
        assertEquals("[60,60]", gesture.getJSONArray("y").toString());
    }

    @Test
    public void stoppingTheReplayStopsTheUploads() throws Exception {
        Window.Callback wrapped = activity.getWindow().getCallback();
        // Replay is expected to stop at once, as isStarted is checked with no settle in between.
        flags.putBoolean(ClientSettingKey.FORGET_ME, true);
        assertFalse(SessionReplay.isStarted());
        // The saved callback was a wrapper, and the window holds the activity again, so stopping
        // unwrapped the window.
        assertTrue(wrapped != activity && activity.getWindow().getCallback() == activity);

        nextPage();
        // Not even the batch setup left pending is expected.
        assertTrue(received(server).isEmpty());
    }
}
