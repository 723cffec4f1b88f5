/*
 * Builds a fixed title string once, at construction, and returns it from get(). The activity-only
 * and fragment constructors both lead into the name constructor.
 */
package com.solraren.android.sdk;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Describes a screen by its activity and, when there is one, its fragment or name.
 */
public class ScreenTitleSource implements TitleSource {
    @NonNull
    public final String title;

    public ScreenTitleSource(@NonNull Activity activity) {
        this(activity, (String) null);
    }

    public ScreenTitleSource(@NonNull Activity activity, @NonNull Fragment fragment) {
        this(activity, fragment.getClass().getSimpleName());
    }

    public ScreenTitleSource(@NonNull Activity activity, @Nullable String name) {
        // With no name the title is "Screen changed: MainActivity"; with a fragment HomeFragment
        // it is "Screen changed: MainActivity / HomeFragment".
        title = "Screen changed: " + activity.getClass().getSimpleName() + (name == null ? "" : " / " + name);
    }

    @Override
    public String get() {
        return title;
    }
}
