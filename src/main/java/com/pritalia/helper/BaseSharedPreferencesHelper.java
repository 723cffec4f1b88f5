/*
 * Static wrappers over Android SharedPreferences that open the named file in private mode on each
 * call and read or write one key. Writes use apply(), which updates the in-memory values at once
 * and writes to disk in the background, so a get right after a put sees the new value. Reads
 * return the given default when the key is absent.
 */
package com.pritalia.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class BaseSharedPreferencesHelper {

    private static SharedPreferences getPreferences(Context context, String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * The Boolean default is unboxed for getBoolean, so a null defaultValue throws a
     * NullPointerException.
     */
    public static Boolean getBoolean(Context context, String fileName, String key, Boolean defaultValue) {
        return getPreferences(context, fileName).getBoolean(key, defaultValue);
    }

    /**
     * Unboxed in the same way, so a null value throws.
     */
    public static void putBoolean(Context context, String fileName, String key, Boolean value) {
        getPreferences(context, fileName).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String fileName, String key, int defaultValue) {
        return getPreferences(context, fileName).getInt(key, defaultValue);
    }

    public static void putInt(Context context, String fileName, String key, int value) {
        getPreferences(context, fileName).edit().putInt(key, value).apply();
    }

    public static String getString(Context context, String fileName, String key, String defaultValue) {
        return getPreferences(context, fileName).getString(key, defaultValue);
    }

    public static void putString(Context context, String fileName, String key, String value) {
        getPreferences(context, fileName).edit().putString(key, value).apply();
    }

    /**
     * Removing an absent key changes nothing; either way the next get returns its default.
     */
    public static void remove(Context context, String fileName, String key) {
        getPreferences(context, fileName).edit().remove(key).apply();
    }
}
