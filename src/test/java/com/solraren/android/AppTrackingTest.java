/*
 * Launches the app with cleared SDK singletons and a fresh collection server, and checks the
 * launcher screen event. It then swaps in a three-item list fragment, checks the second screen
 * event and counter, and taps the list's second item to check the tap event's subtype, label and
 * screen. Events are fetched with TrackingTest.awaitEvents, and the content server script must be
 * up on port 8765 before the activity is built.
 */
package com.solraren.android;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritalia.ui.activity.ContainerActivity;
import com.solraren.android.sdk.BridgeEventProcessor;
import com.solraren.android.sdk.ClientSettingKey;
import com.solraren.android.sdk.ServiceLocator;
import com.solraren.android.sdk.SessionReplay;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The app started with the SDK on: its screens and a tap on a list item reach the collection
 * stand-in server. The content stand-in runs on the port the app's proxy_base_url names.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTrackingTest {

    /** A screen with a list whose items respond to taps, as the app's lists do. */
    public static class ShopsFragment extends Fragment {
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The ids set here and on each item show up as #list and #text1 in the tap label the
            // test checks.
            RecyclerView list = new RecyclerView(inflater.getContext());
            list.setId(android.R.id.list);
            list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
            list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                @NonNull
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    TextView item = new TextView(parent.getContext());
                    item.setId(android.R.id.text1);
                    // A minimum height gives each item a size when laid out, so the second item is
                    // present as child 1 when the test looks it up.
                    item.setMinHeight(100);
                    // The empty listener makes each item clickable without doing anything on
                    // click.
                    item.setOnClickListener(view -> { });
                    return new RecyclerView.ViewHolder(item) { };
                }

                @Override
                public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                    ((TextView) holder.itemView).setText("Shop " + position);
                }

                @Override
                public int getItemCount() {
                    return 3;
                }
            });
            return list;
        }
    }

    @Test
    public void screensAndListTapsOfTheAppReachTheServer() throws Exception {
        Process content = new ProcessBuilder("python3", "-u", "stubs/content-server/server.py", "--port", "8765").start();
        new BufferedReader(new InputStreamReader(content.getInputStream())).readLine();
        try (CollectServer server = new CollectServer()) {
            // Clearing these singletons and stopping replay makes the launcher start a new SDK,
            // which reads the URL written just below.
            ServiceLocator.instance = null;
            BridgeEventProcessor.INSTANCE = null;
            Solraren.sessionFacade = null;
            SessionReplay.stop();
            server.pointAt(RuntimeEnvironment.getApplication());

            // The launcher starts the SDK once the app configuration is loaded.
            ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class).setup().get();
            CollectServer.await(() -> Solraren.sessionFacade != null && Solraren.sessionFacade.recorder.isEnabled());
            JSONObject launcher = TrackingTest.awaitEvents(server, 8, 1).get(0);
            assertEquals("MovieListFragment", launcher.getString("screenName"));

            activity.changeMainFragment(new ShopsFragment(), true, false);
            // The launcher screen counts as the first, so the list fragment is screen 2, both in
            // the event's counter and in the stored SCREEN_NUMBER.
            List<JSONObject> screens = TrackingTest.awaitEvents(server, 8, 2);
            assertEquals("ShopsFragment", screens.get(1).getString("screenName"));
            assertEquals(2, screens.get(1).getInt("counter"));
            assertEquals(2, ServiceLocator.getInstance().getFeatureFlags().getInt(ClientSettingKey.SCREEN_NUMBER, 0));

            View item = ((RecyclerView) activity.findViewById(android.R.id.list)).getChildAt(1);
            // A down followed by an up on the same view forms the tap.
            TrackingTest.touch(item, MotionEvent.ACTION_DOWN);
            TrackingTest.touch(item, MotionEvent.ACTION_UP);
            JSONObject tap = TrackingTest.awaitEvents(server, 2, 1).get(0);
            assertEquals(6, tap.getInt("subtype"));
            // Only the end of the label is checked, and the label itself is the failure message,
            // so a mismatch shows what was sent.
            assertTrue(tap.getString("label"), tap.getString("label").endsWith(">RecyclerView:eq(0)#list>TextView:eq(1)#text1"));
            assertEquals("ShopsFragment", tap.getString("screenName"));
        } finally {
            content.destroy();
            // Waiting for exit frees port 8765 for the next test that starts the content server.
            content.waitFor();
        }
    }
}
