package com.solraren.android.sdk;

import android.app.Application;

import androidx.annotation.NonNull;

/**
 * The application the requests are made for.
 */
public class ApplicationRef {
    @NonNull
    public final Application application;

    public ApplicationRef(@NonNull Application application) {
        this.application = application;
    }
}
