package com.solraren.android.sdk;

import android.util.Base64;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Handed through the object graph to the identifier store and the recording service.
 */
public class Encoder {
    @NonNull
    public static String encodeBase64(@NonNull JSONObject json) {
        return Base64.encodeToString(json.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
