/*
 * Protocol event of type 1 that records a view inserted under a parent at a given position. It
 * serializes itself to a JSON object holding the type, timestamp, parent id, index and the view's
 * own JSON.
 */
package com.solraren.android.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class MutationInsertionEvent extends ProtocolEvent {
    @Nullable
    public final Integer parentId; // can be null if no parent
    @Nullable
    public final Integer indexInParent; // same as before
    @NonNull
    public final StyleChanges view;
    @NonNull
    public final Logger logger = new Logger("MutationInsertionEvent");

    public MutationInsertionEvent(
            long timestamp,
            @Nullable Integer parentId,
            @Nullable Integer indexInParent,
            @NonNull StyleChanges view
    ) {
        // type and timestampMs are not declared here, so these are the inherited fields, set
        // directly in the constructor.
        this.type = 1;
        this.timestampMs = timestamp;
        this.parentId = parentId;
        this.indexInParent = indexInParent;
        this.view = view;
    }

    @NonNull
    @Override
    public JSONObject toJson() {
        JSONObject json = JsonObjects.newJsonObject();

        try {
            json.put("type", type);
            json.put("timestampMs", timestampMs);
            // org.json removes a key whose value is null, so a null parentId leaves that key out
            // of the JSON, and a null indexInParent does the same.
            json.put("parentId", parentId);
            json.put("indexInParent", indexInParent);
            json.put("view", view.toJson());
        } catch (JSONException e) {
            logger.error(e, "Failed to create MutationInsertionEvent json object");
            // A failure gives an empty object rather than a half-filled one, so callers always get
            // a non-null result.
            return JsonObjects.newJsonObject();
        }
        return json;
    }

    @NonNull
    @Override
    public String toString() {
        JSONObject json = toJson();
        return !(json instanceof JSONObject) ? json.toString()
                : JSONObjectInstrumentation.toString(json);
    }
}
