package com.solraren.android.sdk;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * One event of the replay protocol, sent as its JSON form.
 */
public abstract class ProtocolEvent {
    public int type;
    public long timestampMs;

    @NonNull
    public abstract JSONObject toJson();
}
