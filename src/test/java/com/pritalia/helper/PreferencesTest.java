/*
 * Exercises UBSharedPreferencesHelper as a store whose writes reach other components. Connecting a
 * user also sets up InstantDeals, and the selected language is forwarded to InstantDeals and to
 * the Marketing Cloud registration attributes. Burned offers written through
 * OfferPreferencesHelper are visible through the helper, and a debug flag switches the logger's
 * file output on. Robolectric gives each test fresh preferences, but the SDK singletons keep their
 * state across tests.
 */
package com.pritalia.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;
import com.pritalia.datas.bean.CognitoAuthentication;
import com.pritalia.datas.preferences.OfferPreferencesHelper;
import com.pritalia.ui.activity.ContainerActivity;
import com.prinedor.instantdeals.InstantDeals;
import com.prinedor.proxyclient.ProxyClient;
import com.salesforce.marketingcloud.MarketingCloudConfig;
import com.salesforce.marketingcloud.MarketingCloudSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void connectingStoresTheUserAndConnectsInstantDeals() throws Exception {
        // Before the configuration has loaded, connecting starts Instant Deals itself.
        ProxyClient.INSTANCE.setAppConfiguration(null);
        // InstantDeals is a singleton that outlives each test, so its private initialized flag is
        // forced back to false by reflection. Otherwise an earlier test that initialised it would
        // make the isSdkInitialized check pass without connectUser doing the work.
        Field initialized = InstantDeals.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.set(InstantDeals.getInstance(), false);
        // Built with Gson so the nested customer and tokens objects are filled without setters;
        // vip true is what isVIP must read back.
        CognitoAuthentication auth = new Gson().fromJson("{\"customer\":{\"id\":\"c1\",\"vip\":true},"
                + "\"tokens\":{\"accessToken\":\"at\",\"refreshToken\":\"rt\"}}", CognitoAuthentication.class);
        UBSharedPreferencesHelper.connectUser(auth, app);

        assertTrue(UBSharedPreferencesHelper.getConnectedUser().isVIP());
        assertEquals("at", UBSharedPreferencesHelper.getCognitoAccessToken());
        assertEquals("rt", UBSharedPreferencesHelper.getCognitoRefreshToken());
        assertTrue(InstantDeals.getInstance().isSdkInitialized());
        assertEquals("at", InstantDeals.getInstance().getAccessToken());
        assertEquals("c1", InstantDeals.getInstance().getCustomer().id);

        // Disconnecting clears both the stored user and the access token.
        UBSharedPreferencesHelper.disconnectUser();
        assertNull(UBSharedPreferencesHelper.getConnectedUser());
        assertNull(UBSharedPreferencesHelper.getCognitoAccessToken());
    }

    @Test
    public void languageIsTheSelectedOneElseTheDefaultElseTheFirstElseEnglish() {
        // Fallback order: with nothing stored the answer is "en". With a language list but no
        // default, it is the first entry ("fr"). Once an entry has defaultLanguage true, that
        // entry wins ("de"), even in second place. A selected language beats both and is returned
        // whole, and the short form keeps only the part before the underscore ("nl_NL" gives
        // "nl").
        assertEquals("en", UBSharedPreferencesHelper.getSelectedOrDefaultLanguage());
        UBSharedPreferencesHelper.setLanguages("[{\"code\":\"fr\"},{\"code\":\"de\"}]");
        assertEquals("fr", UBSharedPreferencesHelper.getSelectedOrDefaultLanguage());
        UBSharedPreferencesHelper.setLanguages("[{\"code\":\"fr\"},{\"code\":\"de\",\"defaultLanguage\":true}]");
        assertEquals("de", UBSharedPreferencesHelper.getSelectedOrDefaultLanguage());
        UBSharedPreferencesHelper.setSelectedLanguage("nl_NL");
        assertEquals("nl_NL", UBSharedPreferencesHelper.getSelectedOrDefaultLanguage());
        assertEquals("nl", UBSharedPreferencesHelper.getSelectedOrDefaultLanguageShort());
    }

    @Test
    public void selectedLanguageReachesInstantDealsAndSalesforce() {
        // The SDK must be initialised before the language is selected so there is an SDK to
        // receive the attribute. The assertion below relies on requestSdk having run its callback
        // before returning.
        MarketingCloudSdk.init(app, MarketingCloudConfig.builder().build(app), status -> { });
        UBSharedPreferencesHelper.setSelectedLanguage("fr");

        assertEquals("fr", InstantDeals.getInstance().getLanguage());
        List<Map<String, String>> attributes = new ArrayList<>();
        MarketingCloudSdk.requestSdk(sdk -> attributes.add(sdk.getRegistrationManager().getAttributes()));
        // The stored code "fr" must arrive as the attribute value "French".
        assertEquals("French", attributes.get(0).get("Preferred_Language"));
    }

    @Test
    public void burnedOffersAreSharedWithTheOfferHelper() {
        OfferPreferencesHelper offers = new OfferPreferencesHelper(app);
        assertFalse(UBSharedPreferencesHelper.isOfferBurned("o1"));
        offers.addBurnedOfferId("o1");
        offers.addBurnedOfferId("o2");
        assertTrue(UBSharedPreferencesHelper.isOfferBurned("o1"));
        assertTrue(offers.isOfferBurned("o2"));
        // "o" is a prefix of "o1" yet must not count as burned, so the lookup compares whole ids.
        assertFalse(UBSharedPreferencesHelper.isOfferBurned("o"));
    }

    @Test
    public void papertrailWritesItsFileOnlyInPolestarDebug() throws Exception {
        File file = new File(app.getFilesDir(), "logfile_pritalia.txt");
        Logger logger = Logger.getLogger(PreferencesTest.class);
        // With the debug flag unset, papertrail writes no file at all.
        logger.papertrail(app, "quiet");
        assertFalse(file.exists());

        UBSharedPreferencesHelper.putBoolean(ContainerActivity.POLESTAR_DEBUG, true);
        logger.papertrail(app, "hello", "map");
        // Only the end of the written line is fixed: the tag and message as " / map] hello"
        // followed by a newline.
        assertTrue(new String(Files.readAllBytes(file.toPath())).endsWith(" / map] hello\n"));
    }
}
