/*
 * Reads the status and navigation bar heights in pixels from the platform's own dimension
 * resources, looking each one up by name on every call; a name the platform does not define gives
 * 0.
 */
package com.solraren.android.sdk;

import android.content.res.Resources;

import androidx.annotation.NonNull;

/**
 * The heights of the system bars, from the system's dimensions.
 */
public class SystemBarHeights {
    @NonNull
    public final Resources resources;

    public SystemBarHeights(@NonNull Resources resources) {
        this.resources = resources;
    }

    public int getStatusBarHeight() {
        return dimension("status_bar_height");
    }

    public int getNavigationBarHeight() {
        return dimension("navigation_bar_height");
    }

    public final int dimension(@NonNull String name) {
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
