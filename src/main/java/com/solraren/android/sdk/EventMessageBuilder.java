package com.solraren.android.sdk;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * Builds the event of a hybrid view (web page, Flutter view): kind 1, its "type" as subtype, the
 * target's path as label and the data as payload.
 */
public class EventMessageBuilder {
    @NonNull
    public static BaseEvent.Builder<?> build(@NonNull JSONObject data, @NonNull ViewInfo target) {
        return new SecondaryConfigOptions.SecondaryConfigOptionsBuilder()
                .setSubtype(data.optInt("type"))
                .setLabel(target.getPath())
                .setPayload(data);
    }
}
