/*
 * Checks the SDK's public entry points against a collection server shared by the class. Before
 * each test the SDK singletons are cleared, replay is stopped, the SDK is pointed at the server
 * and started, and the test waits until the configuration has loaded. One test follows opt-in
 * turning tracking and the recorder on. The other drives SessionFacade calls and reads each
 * resulting event builder back from the SDK's event reservoir.
 */
package com.solraren.android;

import android.app.Application;

import com.google.android.agera.Reservoir;
import com.solraren.android.api.model.DynamicVar;
import com.solraren.android.api.model.Transaction;
import com.solraren.android.sdk.BaseEvent;
import com.solraren.android.sdk.ClientSettingKey;
import com.solraren.android.sdk.FeatureFlags;
import com.solraren.android.sdk.NamedConfig;
import com.solraren.android.sdk.NamedEvent;
import com.solraren.android.sdk.ServiceLocator;
import com.solraren.android.sdk.SessionFacade;
import com.solraren.android.sdk.SessionReplay;
import com.solraren.android.sdk.TimestampedEvent;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SolrarenTest {
    static CollectServer server;
    Application app;
    FeatureFlags flags;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new CollectServer();
    }

    @AfterClass
    public static void stopServer() {
        server.close();
    }

    @Before
    public void startSdk() throws Exception {
        CollectServer.resetSdk();
        SessionReplay.stop();
        app = RuntimeEnvironment.getApplication();
        server.pointAt(app);
        Solraren.start(app);
        flags = ServiceLocator.getInstance().getFeatureFlags();
        // The main looper is pumped until the configuration is present, or the test fails after 30
        // s.
        CollectServer.await(() -> ServiceLocator.getInstance().getConfigurationHolder().getCurrentConfig() != null);
    }

    @Test
    public void startLoadsTheConfigurationAndOptInTurnsTrackingOn() throws Exception {
        assertEquals(3, ServiceLocator.getInstance().getConfigurationHolder().getCurrentConfig().getVersion());
        // The served default section requires an opt-in.
        assertFalse(flags.getBoolean(ClientSettingKey.TRACKING_ENABLE, true));
        assertFalse(Solraren.sessionFacade.recorder.isEnabled());

        Solraren.optIn(app);

        assertTrue(flags.getBoolean(ClientSettingKey.TRACKING_ENABLE, false));
        assertTrue(Solraren.sessionFacade.recorder.isEnabled());
    }

    @Test
    public void publicCallsActOnTheSession() throws Exception {
        Solraren.optIn(app);
        SessionFacade facade = Solraren.sessionFacade;
        // Each facade call below queues one event builder; events.get() takes the next as an Agera
        // Result, whose get() unwraps it.
        Reservoir<BaseEvent.Builder> events = Solraren.component.getEventReservoir();

        facade.addDynamicVar(new DynamicVar("screen", "home"));
        NamedEvent.NamedEventBuilder variable = (NamedEvent.NamedEventBuilder) events.get().get();
        assertEquals("screen", variable.getName());
        assertEquals("home", variable.getValue());
        // A variable with the same name but another value still removes the one added above.
        facade.removeDynamicVar(new DynamicVar("screen", "other"));
        assertTrue(facade.eventTracker.dynamicVars.isEmpty());

        facade.addTransaction(new Transaction("order-1", 12.5, "EUR"));
        TimestampedEvent.TimestampedEventBuilder transaction = (TimestampedEvent.TimestampedEventBuilder) events.get().get();
        assertEquals("order-1", transaction.getName());
        // The transaction's amount travels in the payload under value, compared with zero
        // tolerance.
        assertEquals(12.5, transaction.getPayload().getDouble("value"), 0);

        facade.addEvent("purchase", 3, true);
        NamedConfig.NamedConfigBuilder event = (NamedConfig.NamedConfigBuilder) events.get().get();
        assertEquals(17, event.getKind());
        assertEquals(3, event.getLevel());
        assertTrue(event.isEnabled());

        String session = facade.getSessionId();
        // The session id ends with its counter: an id ending -1 becomes the same id ending -2
        // after refresh, and the stored SESSION_ID follows to 2.
        assertTrue(session.endsWith("-1"));
        facade.refreshSession();
        assertEquals(session.substring(0, session.length() - 1) + "2", facade.getSessionId());
        assertEquals(2, flags.getInt(ClientSettingKey.SESSION_ID, 0));

        facade.pause();
        assertFalse(facade.recorder.isEnabled());
        facade.resume();
        assertTrue(facade.recorder.isEnabled());

        // reset notifies the opt-out once: events are dropped from then on.
        facade.reset();
        assertFalse(facade.recorder.isEnabled());
        facade.addEvent("ignored", 1, false);
        // An empty Result shows that the event added after reset was dropped rather than queued.
        assertFalse(events.get().isPresent());
    }
}
