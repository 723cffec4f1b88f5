package com.solraren.android.sdk;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON object loader.
 */
public class JsonObjects {

    /**
     * Creates an empty {@link JSONObject}.
     *
     * @return a {@link JSONObject}.
     */
    @NonNull
    public static JSONObject newJsonObject() {
        // A fresh instance on every call, so callers may mutate it without affecting others.
        return new JSONObject();
    }

    /**
     * Parses an input string to a JSON object.
     *
     * @param input the input string.
     * @return the parsed JSON object.
     */
    @NonNull
    public static JSONObject parseJson(@NonNull final String input) throws JSONException {
        // Throws JSONException when the input is not valid JSON object text.
        return new JSONObject(input);
    }
}
