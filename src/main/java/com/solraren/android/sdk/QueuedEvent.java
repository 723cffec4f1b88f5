package com.solraren.android.sdk;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * A built event waiting in the {@link EventQueue} to be sent.
 */
public class QueuedEvent {
    @NonNull
    public final BaseEvent event;

    public QueuedEvent(@NonNull BaseEvent event) {
        this.event = event;
    }

    /**
     * The event's public fields, its kind's own ones included, by name.
     */
    @NonNull
    public JSONObject toJson() throws JSONException, IllegalAccessException {
        JSONObject json = JsonObjects.newJsonObject();
        for (Field field : event.getClass().getFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                json.put(field.getName(), JSONObject.wrap(field.get(event)));
            }
        }
        return json;
    }
}
