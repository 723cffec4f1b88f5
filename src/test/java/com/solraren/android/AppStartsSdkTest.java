/*
 * Starts a content server script and a collection server, clears the SDK singletons and points the
 * SDK at the collection server, then launches ContainerActivity, waits until tracking is on and
 * expects configuration version 3.
 */
package com.solraren.android;

import com.pritalia.ui.activity.ContainerActivity;
import com.solraren.android.sdk.ClientSettingKey;
import com.solraren.android.sdk.ServiceLocator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import static org.junit.Assert.assertEquals;

/**
 * The app, whose configuration (content stand-in server) has hasSolraRen set, starts the SDK: the
 * collection stand-in serves the SDK's configuration, and after the app's opt-in tracking is on.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartsSdkTest {
    @Test
    public void appStartsTheSdkWhichLoadsItsConfigurationAndTracksAfterTheOptIn() throws Exception {
        Process content = new ProcessBuilder("python3", "-u", "stubs/content-server/server.py", "--port", "8765").start();
        try (CollectServer collect = new CollectServer()) {
            new BufferedReader(new InputStreamReader(content.getInputStream())).readLine();
            CollectServer.resetSdk();
            // Written before the activity is built, so the SDK the app starts reads this URL.
            collect.pointAt(RuntimeEnvironment.getApplication());

            Robolectric.buildActivity(ContainerActivity.class).setup();

            // The null check is needed because resetSdk cleared the locator until the app's start
            // of the SDK sets it again; await fails after 30 s.
            CollectServer.await(() -> ServiceLocator.getInstance() != null
                    && ServiceLocator.getInstance().getFeatureFlags().getBoolean(ClientSettingKey.TRACKING_ENABLE, false));
            assertEquals(3, ServiceLocator.getInstance().getConfigurationHolder().getCurrentConfig().getVersion());
        } finally {
            content.destroy();
        }
    }
}
