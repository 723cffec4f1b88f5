package com.solraren.android.sdk;

import androidx.annotation.NonNull;

import org.json.JSONException;

/**
 * Turns the configuration text the server sends into a {@link ConfigDocument}.
 */
public class ConfigParser {
    @NonNull
    public ConfigDocument parse(@NonNull String text) throws JSONException {
        return new ConfigDocument(JsonObjects.parseJson(text));
    }
}
