package com.solraren.android.sdk;

import androidx.annotation.NonNull;

import org.json.JSONArray;

/**
 * The events of one diff or one gesture, serialized when added, so the nodes they name may be
 * reused afterwards.
 */
public class TreePatch {
    @NonNull
    public final JSONArray events = new JSONArray();

    public void add(@NonNull ProtocolEvent event) {
        events.put(event.toJson());
    }

    public void addGesture(@NonNull GestureEvent event) {
        add(event);
    }

    public boolean hasMutations() {
        return events.length() > 0;
    }

    @NonNull
    public JSONArray getEvents() {
        return events;
    }
}
