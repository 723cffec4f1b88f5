/*
 * Robolectric tests for the application class: startup with a stored configuration, the locale
 * picked from a stored language, and string lookup that tries the stored lexicon before the app
 * resources, both on the application and through a view extension.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import com.google.gson.Gson;
import com.pritalia.extensions.ViewExtensionKt;
import com.pritalia.helper.UBSharedPreferencesHelper;
import com.pritalia.ui.utils.LocaleUtils;
import com.prinedor.proxyclient.ProxyClient;
import com.prinedor.proxyclient.model.remote.CenterLexical;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class URApplicationTest {

    private final URApplication app = (URApplication) RuntimeEnvironment.getApplication();

    @Test
    public void startInjectsAndSeedsTheStoredConfiguration() {
        // first start: nothing stored
        assertNull(ProxyClient.INSTANCE.getAppConfiguration());

        // Seeds a configuration and a launch flag before onCreate, then expects startup to expose
        // the configuration and to leave the flag false.
        UBSharedPreferencesHelper.setConfig("{\"details\":{\"isWestfield\":true}}");
        UBSharedPreferencesHelper.putBoolean("smart_park_launched", true);
        app.onCreate();

        assertTrue(ProxyClient.INSTANCE.getAppConfiguration().getDetails().isWestfield());
        assertFalse(UBSharedPreferencesHelper.getBoolean("smart_park_launched", false));
    }

    @Test
    public void localeFollowsTheSelectedLanguage() {
        Locale before = Locale.getDefault();
        try {
            // With no language stored, setLocale is expected to return the application itself;
            // once "de" is stored, it must return a context whose first locale is German.
            assertEquals(app, LocaleUtils.setLocale(app));
            app.getSharedPreferences("com.pritalia.ruhrpark", Context.MODE_PRIVATE).edit()
                    .putString("module_selected_language", "de").commit();
            Context localised = LocaleUtils.setLocale(app);
            assertEquals("de", localised.getResources().getConfiguration().getLocales().get(0).getLanguage());
        } finally {
            // Restores the JVM default locale so that later tests do not run in German.
            Locale.setDefault(before);
        }
    }

    @Test
    public void stringsComeFromTheLexiconThenTheResources() {
        // The entries hold literal percent signs: "promo" is a format string filled with the
        // argument, while "sale" takes no argument and must come back as it is.
        String lexicon = "{\"data\":{\"promo\":\"50% off %1$s\",\"sale\":\"Up to 50%\"}}";
        UBSharedPreferencesHelper.setLexical(lexicon);
        assertEquals("50% off shoes", app.getString("promo", "shoes"));
        assertEquals("Up to 50%", app.getString("sale"));
        assertEquals("Pritalia", app.getString("pritalia_app_name"));
        // A key found in neither the lexicon nor the resources is expected to give an empty
        // string.
        assertEquals("", app.getString("missing"));

        ProxyClient.INSTANCE.setCenterLexical(new Gson().fromJson(lexicon, CenterLexical.class));
        View view = new View(app);
        assertEquals("50% off bags", ViewExtensionKt.getString(view, "promo", "bags"));
        assertEquals("Up to 50%", ViewExtensionKt.getString(view, "sale"));
        assertEquals("Pritalia", ViewExtensionKt.getString(view, "pritalia_app_name"));
        // Clears the shared lexicon again for the other tests.
        ProxyClient.INSTANCE.setCenterLexical(null);
    }
}
