/*
 * Checks that UserIdManager keeps one user id until its stored entry is removed. It also checks
 * that SessionCounters and the session state writer copy the session id, screen count and user id
 * into FeatureFlags. Both tests build their parts from ReservoirProvider on an ApplicationService
 * after clearing the ServiceLocator.
 */
package com.solraren.android.sdk;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SessionIdsTest {
    Application app;
    ApplicationService storage;
    FeatureFlags flags;

    @Before
    public void setUp() {
        ServiceLocator.instance = null;
        app = RuntimeEnvironment.getApplication();
        storage = ReservoirProvider.provideApplicationService(app);
        flags = ServiceLocator.getInstance(app).getFeatureFlags();
    }

    @Test
    public void userIdIsKeptUntilItsEntryIsRemovedThenRenewedWithAnEmptyCache() throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        UserIdManager users = ReservoirProvider.provideManager(SdkModule.provideCacheDirectory(app),
                ReservoirProvider.provideUserIdStore(storage, app), executor, ReservoirProvider.provideSdkStorage(app));
        // Creates a replay cache directory under files/cs/replay, so the test can later see it
        // deleted.
        File cache = new File(app.getFilesDir(), "cs/replay");
        assertTrue(cache.mkdirs());

        String userId = users.getUserId();
        assertEquals(userId, users.getUserId());
        // The id is persisted in the uid_config entry of the application storage.
        assertTrue(storage.getString("uid_config", "").contains(userId));
        assertTrue(cache.exists());

        // Removing the entry makes the manager delete the cache on the executor. shutdown followed
        // by awaitTermination waits up to 5 s for that task before the checks run.
        storage.remove("uid_config");
        executor.shutdown();
        executor.awaitTermination(5, TimeUnit.SECONDS);

        // The whole cs directory, the cache's parent, is gone, and a new id is issued.
        assertFalse(cache.getParentFile().exists());
        assertNotEquals(userId, users.getUserId());
    }

    @Test
    public void countersAndTheSessionStateReachTheSettings() {
        SessionCounters counters = new SessionCounters(storage, app);
        // Fresh counters start at session 1 and screen 0.
        assertEquals(1, counters.getSessionId());
        assertEquals(0, counters.getScreenCount());
        counters.setScreenCount(4);
        counters.setSessionId(7);
        // The screen count reaches the flags as soon as it is set.
        assertEquals(4, flags.getInt(ClientSettingKey.SCREEN_NUMBER, 0));

        UserIdManager users = ReservoirProvider.provideManager(SdkModule.provideCacheDirectory(app),
                ReservoirProvider.provideUserIdStore(storage, app), Executors.newSingleThreadExecutor(),
                ReservoirProvider.provideSdkStorage(app));
        ReservoirProvider.provideSessionStateWriter(app, storage).writeSessionState(counters, users);

        // writeSessionState copies the session id and stores the user id as a {"uid": ...} JSON
        // string.
        assertEquals(7, flags.getInt(ClientSettingKey.SESSION_ID, 0));
        assertEquals("{\"uid\":\"" + users.getUserId() + "\"}", flags.getString(ClientSettingKey.USER_ID, null));
    }
}
