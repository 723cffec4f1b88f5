/*
 * Drives ContainerActivity's first start against a content server run as a Python process, which
 * all tests in the class share. startServer reads the server's port, each test points ProxyClient
 * at it, and tearDown points ProxyClient back at the app's configured base URL. The first test
 * waits for the loader to go away, then checks that the configuration reached the data manager's
 * local config, InstantDeals and the Marketing Cloud SDK. The second checks that the session the
 * activity starts can be used by other callers.
 */
package com.pritalia.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.URApplication;
import com.pritalia.R;
import com.pritalia.helper.UBSharedPreferencesHelper;
import com.prinedor.instantdeals.InstantDeals;
import com.prinedor.proxyclient.ProxyClient;
import com.salesforce.marketingcloud.MarketingCloudSdk;
import com.solraren.android.CollectServer;
import com.solraren.android.Solraren;
import com.solraren.android.TrackingTest;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;

@RunWith(RobolectricTestRunner.class)
public class ContainerActivityTest {

    private static Process server;
    private static String url;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ProcessBuilder("python3", "-u", "stubs/content-server/server.py", "--port", "0").start();
        // Blocks until the server prints its first line; the port is that line's second
        // space-separated field.
        url = "http://127.0.0.1:" + new BufferedReader(new InputStreamReader(server.getInputStream())).readLine().split(" ")[1] + "/";
    }

    /** Later tests find the client where the app puts it. */
    @After
    public void tearDown() {
        ProxyClient.INSTANCE.init(RuntimeEnvironment.getApplication().getString(R.string.proxy_base_url));
    }

    @AfterClass
    public static void stopServer() throws InterruptedException {
        // waitFor after destroy makes sure the process has exited before the run goes on.
        server.destroy();
        server.waitFor();
    }

    @Test
    public void firstStartLoadsStoresAndHandsOnTheConfiguration() throws Exception {
        // Fresh Robolectric preferences hold no configuration, so this start goes through the
        // first-start path.
        assertNull(UBSharedPreferencesHelper.getConfig());
        ProxyClient.INSTANCE.init(url);
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class).setup().get();
        View loader = activity.findViewById(R.id.loader);
        // Polls up to 200 times at 50 ms (about 10 s), pumping the main looper so results posted
        // to it are handled. The loop stops once the loader is no longer visible.
        for (int i = 0; i < 200 && loader.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(View.GONE, loader.getVisibility());
        assertTrue(activity.findViewById(R.id.container_toolbar).isShown());
        assertTrue(activity.findViewById(R.id.tab_bar).isShown());
        assertFalse(ContainerActivity.isUserConnected());
        assertNotNull(ProxyClient.INSTANCE.getAppConfiguration());
        assertEquals(ProxyClient.INSTANCE.getAppConfiguration().getSalesforce(),
                ((URApplication) RuntimeEnvironment.getApplication()).mDataManager.getLocalConfig().getSalesforce());
        assertTrue(InstantDeals.getInstance().isSdkInitialized());
        String[] salesforceAppId = new String[1];
        // A one-element array, because a lambda can only capture effectively final locals; the
        // check below relies on the callback having already run.
        MarketingCloudSdk.requestSdk(sdk -> salesforceAppId[0] = sdk.getMarketingCloudConfig().applicationId);
        assertEquals(ProxyClient.INSTANCE.getAppConfiguration().getSalesforce().getAppId(), salesforceAppId[0]);

        Fragment fragment = new Fragment();
        activity.changeMainFragment(fragment, true, true);
        // The fragment transaction is committed to the main looper, so it has to be idled before
        // findFragmentById can see it.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(fragment, activity.getSupportFragmentManager().findFragmentById(R.id.container_content));
    }

    @Test
    public void aCallerOfTheSdkGetsItsSessionAfterTheAppStartedIt() throws Exception {
        // try-with-resources closes the collect server even when an assertion fails.
        try (CollectServer collect = new CollectServer()) {
            CollectServer.resetSdk();
            collect.pointAt(RuntimeEnvironment.getApplication());
            ProxyClient.INSTANCE.init(url);
            Robolectric.buildActivity(ContainerActivity.class).setup();
            // Waits until the app itself has created the session facade and its recorder is
            // enabled, so the test never starts the SDK on its own.
            CollectServer.await(() -> Solraren.getSessionFacade() != null && Solraren.getSessionFacade().recorder.isEnabled());

            Solraren.getSessionFacade().addEvent("purchase", 3, true);
            // The first event collected must be the one this caller just added through the app's
            // session.
            assertEquals("purchase", TrackingTest.awaitEvents(collect, 17, 1).get(0).getString("name"));
        }
    }
}
