package com.solraren.android.sdk;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Utility used to provide a screen name associated with a specific layout view hierarchy.
 * It implements the {@link Mapper} interface to map a view hierarchy to a screen name.
 */
public class ScreenNameProvider implements Mapper<String,ViewGroup> {
    @NonNull
    public final Activity activity;
    @Nullable
    public final String screenName;
    @NonNull
    public final ViewNameResolver nameResolver;

    /**
     * The activity and screen name are fixed here and passed with every view group resolved.
     */
    public ScreenNameProvider(@NonNull Activity activity, @NonNull String screenName, @NonNull ViewNameResolver nameResolver) {
        this.activity = activity;
        this.screenName = screenName;
        this.nameResolver = nameResolver;
    }

    @Override
    public String resolveName(ViewGroup arg) {
        return nameResolver.resolve(activity, arg, screenName);
    }
}
