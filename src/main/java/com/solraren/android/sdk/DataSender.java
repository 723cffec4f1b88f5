package com.solraren.android.sdk;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * Sends the SDK's data to the collection server under the configuration last handed to it.
 */
public class DataSender {
    @NonNull
    public final Application application;
    @Nullable
    public JSONObject config;

    public DataSender(@NonNull Application application) {
        this.application = application;
    }

    public void send(@NonNull JSONObject config) {
        this.config = config;
    }
}
