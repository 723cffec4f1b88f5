/*
 * Names the screen of an activity on its own; the second ScreenNameProvider argument is always
 * null.
 */
package com.solraren.android.sdk;

import android.app.Activity;

import androidx.annotation.NonNull;

/**
 * Names an activity's screen.
 */
public class ActivityNameResolver extends ScreenNameProvider {
    public ActivityNameResolver(@NonNull Activity activity, @NonNull ViewNameResolver nameResolver) {
        super(activity, null, nameResolver);
    }
}
