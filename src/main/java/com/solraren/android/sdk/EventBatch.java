/*
 * Collects serialized event strings for one URL and keeps a running character count as they are
 * added, so callers can read the batch size without measuring each string.
 */
package com.solraren.android.sdk;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Serialized events sent together to one recording URL.
 */
public class EventBatch {
    @NonNull
    public final String url;
    /**
     * Set when the batch object is created, in epoch milliseconds.
     */
    public final long creationTime = System.currentTimeMillis();
    @NonNull
    public final List<String> events = new ArrayList<>();
    public int size;

    public EventBatch(@NonNull String url) {
        this.url = url;
    }

    public void addEvent(@NonNull String event) {
        events.add(event);
        // Counts chars, not bytes: events of 10 and 25 characters give 35.
        size += event.length();
    }

    /** The length of the events in characters. */
    public int getSize() {
        return size;
    }

    @NonNull
    public String getUrl() {
        return url;
    }

    public long getCreationTime() {
        return creationTime;
    }

    public boolean isEmpty() {
        return events.isEmpty();
    }

    @NonNull
    public List<String> getEvents() {
        return events;
    }
}
