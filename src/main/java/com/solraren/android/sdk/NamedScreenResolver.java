package com.solraren.android.sdk;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Names a screen with the name the app or a web page gave it; without one, after its activity.
 */
public class NamedScreenResolver extends ScreenNameProvider {
    public NamedScreenResolver(@NonNull Activity activity, @Nullable String screenName, @NonNull ViewNameResolver nameResolver) {
        super(activity, screenName, nameResolver);
    }
}
