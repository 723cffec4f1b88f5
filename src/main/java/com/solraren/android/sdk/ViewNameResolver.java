package com.solraren.android.sdk;

import android.app.Application;

import androidx.annotation.NonNull;

/**
 * Resolves the names of the app's screens.
 */
public class ViewNameResolver {
    @NonNull
    public final Application application;
    @NonNull
    public final DensityConverter densityConverter;

    public ViewNameResolver(@NonNull Application application, @NonNull DensityConverter densityConverter) {
        this.application = application;
        this.densityConverter = densityConverter;
    }
}
