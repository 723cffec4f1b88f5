/*
 * Wraps one section object of the configuration, replacing a null section with an empty object so
 * that every getter and toString work on it. Values are read with opt lookups at call time.
 */
package com.solraren.android.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * One section of a {@link ConfigDocument}: the recording rate, the items (named switches) and the
 * consent policy.
 */
public class ConfigSection {
    @NonNull
    public final JSONObject json;

    public ConfigSection(@Nullable JSONObject json) {
        this.json = json != null ? json : new JSONObject();
    }

    @NonNull
    public RecordingRate getRecordingRate() {
        return new RecordingRate(json.optJSONObject("recordingRate"));
    }

    @NonNull
    public Iterable<ConfigDocument.ConfigItem> getItems() {
        // Builds a new list on every call.
        return ConfigDocument.items(json);
    }

    public static class RecordingRate {
        public final double percentage;

        public RecordingRate(@Nullable JSONObject json) {
            // A missing recordingRate object and a missing percentage both give 0.
            percentage = json != null ? json.optDouble("percentage", 0) : 0;
        }

        public double getPercentage() {
            return percentage;
        }
    }

    @NonNull
    @Override
    public String toString() {
        return json.toString();
    }
}
