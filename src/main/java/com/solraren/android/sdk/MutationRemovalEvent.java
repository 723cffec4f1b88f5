/*
 * Protocol event of type 2 carrying a timestamp and the recordingId of the removed view. It
 * serialises to JSON with the keys type, timestampMs and recordingId.
 */
package com.solraren.android.sdk;

import androidx.annotation.NonNull;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

/** A removal event of a {@link View} from the hierarchy. */
@Instrumented
public class MutationRemovalEvent extends ProtocolEvent {
    public final @NonNull Logger log = new Logger("MutationRemovalEvent");

    public final int recordingId;

    public MutationRemovalEvent(long timestampMs, int recordingId) {
        this.type = 2;
        this.timestampMs = timestampMs;
        this.recordingId = recordingId;
    }

    @Override
    public @NonNull JSONObject toJson() {
        JSONObject json = JsonObjects.newJsonObject();

        try {
            json.put("type", this.type);
            json.put("timestampMs", this.timestampMs);
            json.put("recordingId", this.recordingId);
        } catch (JSONException e) {
            // On a JSONException the partly filled object is replaced by an empty one, so callers
            // get either all three fields or none.
            log.error(e, "Failed to create MutationRemovalEvent json object");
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
