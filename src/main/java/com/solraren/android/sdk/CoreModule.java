/*
 * Keeps one process-wide instance, reached through INSTANCE or getInstance(), which holds a
 * SystemBarHeights built from the system Resources rather than from any app context.
 */
package com.solraren.android.sdk;

import android.content.res.Resources;

import androidx.annotation.NonNull;

/**
 * Holds the system bar heights the view identities read.
 */
public class CoreModule {
    @NonNull
    public static final CoreModule INSTANCE = new CoreModule();
    @NonNull
    public final SystemBarHeights systemBarHeights = new SystemBarHeights(Resources.getSystem());

    @NonNull
    public static CoreModule getInstance() {
        return INSTANCE;
    }

    @NonNull
    public SystemBarHeights getSystemBarHeights() {
        return systemBarHeights;
    }
}
