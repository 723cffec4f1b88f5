package com.solraren.android.sdk;

import android.app.Application;

import androidx.annotation.NonNull;

/**
 * The app and device the SDK runs in.
 */
public class Settings {
    @NonNull
    public final Application application;

    public Settings(@NonNull Application application) {
        this.application = application;
    }
}
