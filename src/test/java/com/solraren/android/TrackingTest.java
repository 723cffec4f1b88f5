/*
 * Starts the SDK against a local CollectServer and checks, end to end, that bridged WebView,
 * hybrid view and public events arrive there as posted batches. Each test first runs startSdk,
 * which clears the SDK's static singletons so nothing carries over between tests, then waits until
 * the recorder is enabled. The tests then act on views or on the SDK and call awaitEvents. That
 * method pumps the Robolectric main looper and rereads everything the server has logged until the
 * expected number of events of one kind has arrived.
 */
package com.solraren.android;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.solraren.android.sdk.BridgeEventProcessor;
import com.solraren.android.sdk.EventQueue;
import com.solraren.android.sdk.JavascriptBridge;
import com.solraren.android.sdk.NamedConfig;
import com.solraren.android.sdk.QueuedEvent;
import com.solraren.android.sdk.ServiceLocator;
import com.solraren.android.sdk.SessionReplay;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The SDK started as the app starts it follows screens, gestures and bridged WebViews, and what it
 * records reaches the collection stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest {
    CollectServer server;
    Application app;

    /** A view of a hybrid framework, found by its class name. */
    public static class HybridView extends View {
        public HybridView(android.content.Context context) {
            super(context);
        }
    }

    /**
     * Lays out a JavaScript-enabled WebView at index 0 and a HybridView at index 1 of one
     * LinearLayout, which is why the expected labels end in WebView:eq(0) and HybridView:eq(1).
     */
    public static class WebActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            LinearLayout layout = new LinearLayout(this);
            WebView webView = new WebView(this);
            webView.getSettings().setJavaScriptEnabled(true);
            layout.addView(webView);
            layout.addView(new HybridView(this));
            setContentView(layout);
        }
    }

    @Before
    public void startSdk() throws Exception {
        server = new CollectServer();
        // The singletons are nulled and the replay stopped before start, since an earlier test in
        // the same JVM would otherwise hand its instances to this one.
        ServiceLocator.instance = null;
        BridgeEventProcessor.INSTANCE = null;
        Solraren.sessionFacade = null;
        SessionReplay.stop();
        app = RuntimeEnvironment.getApplication();
        // The app must point at the server before start, so the SDK posts its batches there from
        // the first request on.
        server.pointAt(app);
        Solraren.start(app);
        Solraren.optIn(app);
        // Blocks until the recorder reports enabled, which follows the opt-in; a test that acted
        // earlier could see nothing recorded.
        CollectServer.await(() -> Solraren.sessionFacade.recorder.isEnabled());
    }

    @After
    public void stopServer() {
        server.close();
    }

    /** The events the server received, in order. */
    static List<JSONObject> received(CollectServer server) throws Exception {
        List<JSONObject> events = new ArrayList<>();
        // The server answers with every post it has received, as a JSON array of objects holding
        // path and body; the \A delimiter makes the Scanner return the whole stream as one token.
        try (InputStream in = new URL(server.url + "/received").openStream()) {
            JSONArray posts = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            for (int i = 0; i < posts.length(); i++) {
                // Only posts to /events carry event batches, and each body is itself a JSON array;
                // flattening them keeps the arrival order of posts and of the events within each
                // post.
                if (posts.getJSONObject(i).getString("path").equals("/events")) {
                    JSONArray batch = new JSONArray(posts.getJSONObject(i).getString("body"));
                    for (int j = 0; j < batch.length(); j++) {
                        events.add(batch.getJSONObject(j));
                    }
                }
            }
        }
        return events;
    }

    List<JSONObject> awaitEvents(int kind, int count) throws Exception {
        return awaitEvents(server, kind, count);
    }

    /** Runs the main looper until the server has received count events of the kind. */
    public static List<JSONObject> awaitEvents(CollectServer server, int kind, int count) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        // At most 100 rounds of 100 ms of looper time plus 50 ms of real sleep, about 5 s of wall
        // time, so background sends have a chance to finish.
        for (int i = 0; i < 100 && found.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            // received returns the full history on every call, so the match list is rebuilt rather
            // than appended to.
            found.clear();
            for (JSONObject event : received(server)) {
                if (event.getInt("kind") == kind) {
                    found.add(event);
                }
            }
        }
        // The loop stops once count is reached, but an extra matching event that arrived in the
        // same round still fails this exact check.
        assertEquals(count, found.size());
        return found;
    }

    static void touch(View target, int action) {
        int[] at = new int[2];
        target.getLocationOnScreen(at);
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same uptime, and the point is the view's centre in
        // screen coordinates, dispatched from the root view so window-level handling sees the
        // touch.
        target.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                at[0] + target.getWidth() / 2f, at[1] + target.getHeight() / 2f, 0));
    }

    @Test
    public void bridgedWebViewsSendTheirPagesEvents() throws Exception {
        ActivityController<WebActivity> controller = Robolectric.buildActivity(WebActivity.class).setup();
        LinearLayout layout = (LinearLayout) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
        WebView webView = (WebView) layout.getChildAt(0);
        // The SDK attaches its bridge to the WebView on screen, and the test reads it back under
        // the interface name the page uses.
        JavascriptBridge bridge = (JavascriptBridge) shadowOf(webView).getJavascriptInterface("CSJavascriptBridge");
        assertNotNull(bridge);

        // A page event with type 6 and target buy is expected as a kind 1 event whose subtype is
        // the page's type and whose label is the WebView's view path, then |webview|, then the
        // target.
        bridge.sendEvent("{\"type\":6,\"target\":\"buy\"}");
        // Hybrid views report through the processor by class name, and the label resolves to the
        // matching view in the hierarchy.
        BridgeEventProcessor.getInstance().processEvent("HybridView", new JSONObject("{\"type\":9}"));
        List<JSONObject> events = awaitEvents(1, 2);
        assertTrue(events.get(0).getString("label").endsWith(">LinearLayout:eq(0)>WebView:eq(0)|webview|buy"));
        assertEquals(6, events.get(0).getInt("subtype"));
        assertEquals(9, events.get(1).getInt("subtype"));
        assertTrue(events.get(1).getString("label").endsWith(">LinearLayout:eq(0)>HybridView:eq(1)"));

        // Pausing the activity removes the bridge, so a paused page can no longer send.
        controller.pause();
        assertNull(shadowOf(webView).getJavascriptInterface("CSJavascriptBridge"));
    }

    @Test
    public void publicEventsReachTheServerOnlyWhileTrackingIsOn() throws Exception {
        Solraren.sessionFacade.addEvent("purchase", 3, true);
        // A public event is posted as kind 17, carrying its name and level.
        JSONObject event = awaitEvents(17, 1).get(0);
        assertEquals("purchase", event.getString("name"));
        assertEquals(3, event.getInt("level"));

        // After reset, neither a queued event nor a new addEvent may reach the server; the sleep
        // and a second await that still expects exactly one kind 17 event give any late post time
        // to arrive and fail the count.
        Solraren.sessionFacade.reset();
        EventQueue.getInstance().enqueue(new QueuedEvent(new NamedConfig.NamedConfigBuilder().setName("late").build()));
        Solraren.sessionFacade.addEvent("ignored", 1, false);
        Thread.sleep(300);
        awaitEvents(17, 1);
    }
}
