/*
 * Reads a project's configuration JSON at call time: each getter looks its key up in the wrapped
 * object and wraps the result. Opt lookups are used, so a missing key gives a default instead of
 * an exception. Missing sections become empty ConfigSections, and a missing god mode status reads
 * as disabled.
 */
package com.solraren.android.sdk;

import androidx.annotation.NonNull;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A project's configuration as the collection server serves it: a version, the god mode status,
 * and a default and a god mode section.
 */
public class ConfigDocument {
    @NonNull
    public final JSONObject json;

    public ConfigDocument(@NonNull JSONObject json) {
        this.json = json;
    }

    public int getVersion() {
        // An absent version reads as 0.
        return json.optInt("version");
    }

    @NonNull
    public GodModeStatus getGodModeStatus() {
        return new GodModeStatus(json.optJSONObject("godModeStatus"));
    }

    @NonNull
    public ConfigSection getGodModeConfig() {
        return new ConfigSection(json.optJSONObject("godModeConfig"));
    }

    @NonNull
    public ConfigSection getDefaultConfig() {
        return new ConfigSection(json.optJSONObject("defaultConfig"));
    }

    public static class GodModeStatus {
        public final boolean enabled;

        public GodModeStatus(JSONObject json) {
            // False when the status object is absent or has no true enabled value.
            enabled = json != null && json.optBoolean("enabled");
        }

        public boolean isEnabled() {
            return enabled;
        }
    }

    public static class ConfigItem {
        @NonNull
        public final JSONObject json;

        public ConfigItem(@NonNull JSONObject json) {
            this.json = json;
        }

        public String getName() {
            return json.optString("name");
        }

        public boolean getBooleanValue() {
            return json.optBoolean("booleanValue");
        }
    }

    @NonNull
    public static List<ConfigItem> items(@NonNull JSONObject section) {
        List<ConfigItem> items = new ArrayList<>();
        JSONArray array = section.optJSONArray("items");
        // A missing items array yields an empty list, because the null check sits in the loop
        // condition.
        for (int i = 0; array != null && i < array.length(); i++) {
            items.add(new ConfigItem(array.optJSONObject(i)));
        }
        return items;
    }
}
