/*
 * Protocol event of type 3 carrying a timestamp, the recordingId of the changed view and its
 * StyleChanges. It serialises to JSON with the keys type, timestampMs, recordingId and
 * styleChanges, the last nested from StyleChanges.toJson.
 */
package com.solraren.android.sdk;

import androidx.annotation.NonNull;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

/** A change for a given property of a {@link View}. */
@Instrumented
public class MutationStyleEvent extends ProtocolEvent {
    public final @NonNull Logger log = new Logger("MutationStyleEvent");

    public final int recordingId;
    public final @NonNull StyleChanges styleChanges;

    public MutationStyleEvent(long timestampMs, int recordingId, @NonNull StyleChanges styleChanges) {
        this.type = 3;
        this.timestampMs = timestampMs;
        this.recordingId = recordingId;
        this.styleChanges = styleChanges;
    }

    @Override
    public @NonNull JSONObject toJson() {
        JSONObject json = JsonObjects.newJsonObject();

        try {
            json.put("type", this.type);
            json.put("timestampMs", this.timestampMs);
            json.put("recordingId", this.recordingId);
            json.put("styleChanges", styleChanges.toJson());
        } catch (JSONException e) {
            // Any JSONException, including one from the nested styleChanges, replaces the partial
            // object with an empty one, so callers get all four fields or none.
            log.error(e, "Failed to create MutationUpdateEvent json object");
            json = JsonObjects.newJsonObject();
        }

        return json;
    }

    @Override
    public @NonNull String toString() {
        JSONObject json = toJson();
        // A non-null result goes through JSONObjectInstrumentation.toString. The other branch is
        // reached only when json is null.
        return !(json instanceof JSONObject) ? json.toString()
                : JSONObjectInstrumentation.toString(json);
    }
}
