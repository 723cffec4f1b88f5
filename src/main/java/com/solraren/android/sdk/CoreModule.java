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
    public final SystemBarHeights settings = new SystemBarHeights(Resources.getSystem());

    @NonNull
    public static CoreModule getInstance() {
        return INSTANCE;
    }

    @NonNull
    public SystemBarHeights getSettings() {
        return settings;
    }
}
