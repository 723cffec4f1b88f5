package com.solraren.android.sdk;

import android.content.res.Resources;

import androidx.annotation.NonNull;

/**
 * Holds the device settings the view identities read.
 */
public class CoreModule {
    @NonNull
    public static final CoreModule INSTANCE = new CoreModule();
    @NonNull
    public final Settings2 settings = new Settings2(Resources.getSystem());

    @NonNull
    public static CoreModule getInstance() {
        return INSTANCE;
    }

    @NonNull
    public Settings2 getSettings() {
        return settings;
    }
}
