package com.pritalia.helper;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Locale;

public class Utils {

    /**
     * The language's English name, as Salesforce attributes take it: "fr" gives "French".
     */
    public static String convertLangToSFLang(String languageCode) {
        return new Locale(languageCode).getDisplayLanguage(Locale.ENGLISH);
    }

    public static boolean deviceCanTelephone(Context context) {
        return context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }
}
