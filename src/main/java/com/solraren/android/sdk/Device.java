/*
 * Describes the running device from android.os.Build; toJson() puts the OS name, OS version,
 * manufacturer and model into one new JSON object.
 */
package com.solraren.android.sdk;

import android.os.Build;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device the SDK runs on.
 */
public class Device {
    @NonNull
    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    @NonNull
    public String getModel() {
        return Build.MODEL;
    }

    @NonNull
    public JSONObject toJson() {
        try {
            return new JSONObject()
                    .put("os", "Android")
                    .put("osVersion", getOsVersion())
                    .put("manufacturer", Build.MANUFACTURER)
                    .put("model", getModel());
        } catch (JSONException e) {
            // put() throws only for a null name or a non-finite number, and neither occurs here.
            throw new IllegalStateException(e);
        }
    }
}
