/*
 * Binds PreferencesStore to one fixed store name and declares a default enabled flag of false.
 */
package com.solraren.android.sdk;

import android.content.Context;

import androidx.annotation.NonNull;

public class AppSettingsStore extends PreferencesStore {

    public static final Boolean defaultEnabled = false;

    public AppSettingsStore(@NonNull Context context) {
        super(context, "cs_app");
    }
}
