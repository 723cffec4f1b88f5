package com.solraren.android.sdk;

import android.app.Application;

import androidx.annotation.NonNull;

/**
 * The settings the client-mode snapshot is described with.
 */
public class SdkSettings extends Settings {
    public SdkSettings(@NonNull Application application) {
        super(application);
    }
}
