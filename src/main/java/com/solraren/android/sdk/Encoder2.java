package com.solraren.android.sdk;

import android.util.Base64;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class Encoder2 {
    @NonNull
    public static String encodeBase64(@NonNull JSONObject json) {
        return Base64.encodeToString(json.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
