package com.pritalia.ui.utils;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

public class LocaleUtils {

    /**
     * Reads the selected language from the preferences of the given context, since the
     * application instance is not set yet when this runs. Nothing selected leaves the context as
     * it is.
     */
    public static Context setLocale(Context base) {
        String language = base.getSharedPreferences("com.pritalia.ruhrpark", Context.MODE_PRIVATE)
                .getString("module_selected_language", null);
        if (language == null) {
            return base;
        }
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(locale);
        return base.createConfigurationContext(configuration);
    }
}
