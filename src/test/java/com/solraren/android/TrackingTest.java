package com.solraren.android;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.solraren.android.sdk.BridgeEventProcessor;
import com.solraren.android.sdk.ClientSettingKey;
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

    public static class ListActivity extends FragmentActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout frame = new FrameLayout(this);
            frame.setId(android.R.id.custom);
            setContentView(frame);
            getSupportFragmentManager().beginTransaction().add(android.R.id.custom, new ShopsFragment()).commitNow();
        }
    }

    public static class ShopsFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ListView list = new ListView(inflater.getContext());
            list.setId(android.R.id.list);
            list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1,
                    new String[]{"Shoes", "Books", "Food"}));
            return list;
        }
    }

    public static class DetailActivity extends Activity {
    }

    /** A view of a hybrid framework, found by its class name. */
    public static class HybridView extends View {
        public HybridView(android.content.Context context) {
            super(context);
        }
    }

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
        ServiceLocator.instance = null;
        BridgeEventProcessor.INSTANCE = null;
        Solraren.sessionFacade = null;
        SessionReplay.stop();
        app = RuntimeEnvironment.getApplication();
        server.pointAt(app);
        Solraren.start(app);
        Solraren.optIn(app);
        CollectServer.await(() -> Solraren.sessionFacade.recorder.isEnabled());
    }

    @After
    public void stopServer() {
        server.close();
    }

    /** The events the server received, in order. */
    List<JSONObject> received() throws Exception {
        List<JSONObject> events = new ArrayList<>();
        try (InputStream in = new URL(server.url + "/received").openStream()) {
            JSONArray posts = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            for (int i = 0; i < posts.length(); i++) {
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
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < 100 && found.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            found.clear();
            for (JSONObject event : received()) {
                if (event.getInt("kind") == kind) {
                    found.add(event);
                }
            }
        }
        assertEquals(count, found.size());
        return found;
    }

    static void touch(View target, int action, float dx) {
        int[] at = new int[2];
        target.getLocationOnScreen(at);
        long now = SystemClock.uptimeMillis();
        target.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                at[0] + target.getWidth() / 2f + dx, at[1] + target.getHeight() / 2f, 0));
    }

    @Test
    public void screensAreNamedCountedAndSent() throws Exception {
        ActivityController<ListActivity> list = Robolectric.buildActivity(ListActivity.class).setup();
        List<JSONObject> screens = awaitEvents(8, 1);
        // The fragment's visit comes last and wins over its activity's.
        assertEquals("ShopsFragment", screens.get(0).getString("screenName"));
        assertEquals(1, screens.get(0).getInt("counter"));

        list.pause();
        Robolectric.buildActivity(DetailActivity.class).setup();
        screens = awaitEvents(8, 2);
        assertEquals("DetailActivity", screens.get(1).getString("path"));
        assertEquals(2, screens.get(1).getInt("counter"));
        assertEquals(2, ServiceLocator.getInstance().getFeatureFlags().getInt(ClientSettingKey.SCREEN_NUMBER, 0));
    }

    @Test
    public void tappingAListItemSendsAGestureWithItsTarget() throws Exception {
        ListActivity activity = Robolectric.buildActivity(ListActivity.class).setup().get();
        awaitEvents(8, 1);
        ListView list = activity.findViewById(android.R.id.list);
        View item = list.getChildAt(1);
        touch(item, MotionEvent.ACTION_DOWN, 0);
        touch(item, MotionEvent.ACTION_UP, 0);

        JSONObject gesture = awaitEvents(2, 1).get(0);
        assertEquals(6, gesture.getInt("subtype"));
        // The list is the deepest clickable view under the finger.
        assertTrue(gesture.getString("label").endsWith(">FrameLayout:eq(0)#custom>ListView:eq(0)#list"));
        assertEquals("ShopsFragment", gesture.getString("screenName"));
    }

    @Test
    public void bridgedWebViewsSendTheirPagesEvents() throws Exception {
        ActivityController<WebActivity> controller = Robolectric.buildActivity(WebActivity.class).setup();
        LinearLayout layout = (LinearLayout) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
        WebView webView = (WebView) layout.getChildAt(0);
        JavascriptBridge bridge = (JavascriptBridge) shadowOf(webView).getJavascriptInterface("CSJavascriptBridge");
        assertNotNull(bridge);

        bridge.sendEvent("{\"type\":6,\"target\":\"buy\"}");
        BridgeEventProcessor.getInstance().processEvent("HybridView", new JSONObject("{\"type\":9}"));
        List<JSONObject> events = awaitEvents(1, 2);
        assertTrue(events.get(0).getString("label").endsWith(">LinearLayout:eq(0)>WebView:eq(0)|webview|buy"));
        assertEquals(6, events.get(0).getInt("subtype"));
        assertEquals(9, events.get(1).getInt("subtype"));
        assertTrue(events.get(1).getString("label").endsWith(">LinearLayout:eq(0)>HybridView:eq(1)"));

        controller.pause();
        assertNull(shadowOf(webView).getJavascriptInterface("CSJavascriptBridge"));
    }

    @Test
    public void publicEventsReachTheServerOnlyWhileTrackingIsOn() throws Exception {
        Solraren.sessionFacade.addEvent("purchase", 3, true);
        JSONObject event = awaitEvents(17, 1).get(0);
        assertEquals("purchase", event.getString("name"));
        assertEquals(3, event.getInt("level"));

        Solraren.sessionFacade.reset();
        EventQueue.getInstance().enqueue(new QueuedEvent(new NamedConfig.NamedConfigBuilder().setName("late").build()));
        Solraren.sessionFacade.addEvent("ignored", 1, false);
        Thread.sleep(300);
        awaitEvents(17, 1);
    }
}
